package unnamed;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Runs on the main thread after one sports provider answered for a home section: its streams join
 * the collected list and the section moves on to the next provider.
 */
public final class AdsLoadedTask implements Runnable {
    public final AdViewCallback callback;
    public final ArrayList items;
    public final ArrayList adBanners;
    public final JSONObject json;
    public final ArrayList cells;
    public final int index;
    public final int count;
    public final ArrayList list;
    public final StreamListAdapter renderer;
    public final View anchorView;

    public AdsLoadedTask(AdViewCallback callback, ArrayList items, ArrayList adBanners, JSONObject json, ArrayList cells,
                         int index, int count, ArrayList list, StreamListAdapter renderer, View anchorView) {
        this.callback = callback;
        this.items = items;
        this.adBanners = adBanners;
        this.json = json;
        this.cells = cells;
        this.index = index;
        this.count = count;
        this.list = list;
        this.renderer = renderer;
        this.anchorView = anchorView;
    }

    @Override
    public final void run() {
        if (adBanners != null) {
            items.addAll(adBanners);
        }
        callback.owner.loadSportStreams(json, cells, index + 1, count, items, list, renderer, anchorView);
    }
}
