/*
 * A posted task that focuses and scrolls to the item at targetIndex in a RecyclerView owned by a
 * CinemaFragment. It first checks that the fragment's interactionCount and requestVersion still
 * equal the values captured at posting, and that the list is attached. A stale task therefore does
 * nothing. Mode 0 may schedule one retry, and any other mode is that retry.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScrollTask
        implements Runnable {
    /**
     * 0 allows one delayed retry. Any other value gives up if the item is still not laid out.
     */
    public final byte mode;
    public final CinemaFragment holder;
    /**
     * token and position hold the interactionCount and requestVersion snapshots that run compares
     * against the fragment.
     */
    public final long token;
    public final int position;
    public final RecyclerView recyclerView;
    public final int targetIndex;

    public RecyclerScrollTask(CinemaFragment fragment, long interactionCount, int requestVersion, RecyclerView recyclerView, int targetIndex, byte mode) {
        this.mode = mode;
        this.holder = fragment;
        this.token = interactionCount;
        this.position = requestVersion;
        this.recyclerView = recyclerView;
        this.targetIndex = targetIndex;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                CinemaFragment fragment = this.holder;
                if (this.token != fragment.interactionCount) {
                    return;
                }
                if (this.position != fragment.requestVersion) {
                    return;
                }
                RecyclerView recyclerView = this.recyclerView;
                if (!recyclerView.isAttachedToWindow()) {
                    return;
                }
                int index = this.targetIndex;
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
                if (holder == null) {
                    // Not laid out yet: scroll to it and retry once
                    recyclerView.scrollToPosition(index);
                    // The retry carries both snapshots, so a new interaction or request during the
                    // 45 ms delay still cancels it. Mode 1 stops a chain of further retries.
                    recyclerView.postDelayed(new RecyclerScrollTask(fragment, this.token, this.position, recyclerView, index, (byte) 1), 45L);
                    return;
                }
                View itemView = holder.itemView;
                fragment.setupItemFocus(itemView, recyclerView);
                itemView.requestFocus();
                fragment.scrollIntoView(itemView);
                return;
            }
            default: {
                CinemaFragment fragment = this.holder;
                if (this.token != fragment.interactionCount) {
                    return;
                }
                if (this.position != fragment.requestVersion) {
                    return;
                }
                RecyclerView recyclerView = this.recyclerView;
                if (!recyclerView.isAttachedToWindow()) {
                    return;
                }
                int index = this.targetIndex;
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
                // If the item is still not laid out after the retry, the task stops here, leaving
                // only the earlier scrollToPosition in effect.
                if (holder == null) return;


                View itemView = holder.itemView;
                fragment.setupItemFocus(itemView, recyclerView);
                itemView.requestFocus();
                fragment.scrollIntoView(itemView);
                return;
            }
        }
    }
}
