package unnamed;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Runs on the main thread after one sports provider gave nothing for a home section: the section
 * moves on to the next provider with what it has collected so far.
 */
public final class AdsFailedTask implements Runnable {
    public final AdViewCallback callback;
    public final JSONObject json;
    public final ArrayList cells;
    public final int index;
    public final int count;
    public final ArrayList items;
    public final ArrayList list;
    public final StreamListAdapter renderer;
    public final View anchorView;

    public AdsFailedTask(AdViewCallback callback, JSONObject json, ArrayList cells, int index, int count,
                         ArrayList items, ArrayList list, StreamListAdapter renderer, View anchorView) {
        this.callback = callback;
        this.json = json;
        this.cells = cells;
        this.index = index;
        this.count = count;
        this.items = items;
        this.list = list;
        this.renderer = renderer;
        this.anchorView = anchorView;
    }

    @Override
    public final void run() {
        callback.owner.loadSportStreams(json, cells, index + 1, count, items, list, renderer, anchorView);
    }
}
