/*
 * Receives the outcome of a stream request made for a HomeFragment and moves it onto the UI
 * thread. The constructor captures all the state either outcome needs. onStreams passes the
 * returned ad banners, along with that state, to an AdsLoadedTask. onEmpty builds an AdsFailedTask
 * from the same state but without banners. Neither posts anything once the fragment is no longer
 * added.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

public final class AdViewCallback implements StreamCallback {
    public final ArrayList items;
    public final JSONObject json;
    public final ArrayList cells;
    public final int index;
    public final int count;
    public final ArrayList list;
    public final StreamListAdapter renderer;
    public final View anchorView;
    public final HomeFragment owner;

    public AdViewCallback(HomeFragment owner, ArrayList items, JSONObject json, ArrayList cells, int index, int count, ArrayList list, StreamListAdapter renderer, View anchorView) {
        this.items = items;
        this.json = json;
        this.cells = cells;
        this.index = index;
        this.count = count;
        this.list = list;
        this.renderer = renderer;
        this.anchorView = anchorView;
        this.owner = owner;
    }

    @Override
    public final void onStreams(String content, ArrayList adBanners) {
        HomeFragment fragment = this.owner;
        // isAdded is checked first because requireActivity throws when the fragment has no
        // activity.
        if (fragment.isAdded()) {
            fragment.requireActivity().runOnUiThread(new AdsLoadedTask(
                this, this.items, adBanners, this.json, this.cells, this.index, this.count, this.list, this.renderer, this.anchorView));
        }
    }

    @Override
    public final void onEmpty() {
        HomeFragment fragment = this.owner;
        if (fragment.isAdded()) {
            fragment.requireActivity().runOnUiThread(new AdsFailedTask(
                this, this.json, this.cells, this.index, this.count, this.items, this.list, this.renderer, this.anchorView));
        }
    }
}
