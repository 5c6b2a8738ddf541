package unnamed;

import android.view.View;

import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

/**
 * A tap on a continue-watching card. Kind 0, the remove button: the card still bound to the holder
 * goes to the remove listener; kind 1, the card itself: it goes to the open callback. A holder
 * that was rebound to another card in the meantime does nothing.
 */
public final class ContinueWatchingClickListener implements View.OnClickListener {
    public final ContinueWatchingAdapter adapter;
    public final ContinueWatchingViewHolder holder;
    public final VodPlaybackProgressUiModel item;
    public final byte kind;

    public ContinueWatchingClickListener(ContinueWatchingAdapter adapter, ContinueWatchingViewHolder holder,
            VodPlaybackProgressUiModel item, byte kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        VodPlaybackProgressUiModel current = adapter.resolveItem(holder, item);
        if (current == null) {
            return;
        }
        if (kind == 0) {
            if (adapter.onRemove != null) {
                adapter.onRemove.onProgressChanged(current);
            }
            return;
        }
        if (adapter.actionCallback != null) {
            adapter.actionCallback.onItemClick(current);
        }
    }
}
