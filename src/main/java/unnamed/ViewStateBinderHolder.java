package unnamed;

import android.view.View;

import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

/**
 * Remove button of the home continue-watching row: the item is dismissed in the playback store and,
 * when that changed the list, taken off the row; an emptied row is hidden. The one-element holders
 * reach the adapter and the row view, which are created after this callback.
 */
public final class ViewStateBinderHolder implements VodProgressListener {
    public final HomeFragment fragment;
    public final ContinueWatchingAdapter[] adapterHolder;
    public final View[] viewHolder;
    public final byte kind;

    public ViewStateBinderHolder(HomeFragment fragment, ContinueWatchingAdapter[] adapterHolder, View[] viewHolder, byte kind) {
        this.fragment = fragment;
        this.adapterHolder = adapterHolder;
        this.viewHolder = viewHolder;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(VodPlaybackProgressUiModel item) {
        if (item == null || !fragment.isAdded() || fragment.watchHistory == null) {
            return;
        }
        fragment.watchHistory.markDismissed(item, new SyncCallback() {
            @Override
            public void onComplete(boolean success, boolean changed) {
                if (success && changed) {
                    fragment.requireActivity().runOnUiThread(() -> removeFromRow(item));
                }
            }
        });
    }

    public final void removeFromRow(VodPlaybackProgressUiModel item) {
        ContinueWatchingAdapter adapter = adapterHolder[0];
        if (!fragment.isAdded() || adapter == null) {
            return;
        }
        adapter.removeItem(item);
        fragment.resumeToken = fragment.watchHistory.getRevision();
        View row = viewHolder[0];
        if (row != null && adapter.getItemCount() == 0) {
            row.setVisibility(View.GONE);
        }
    }
}
