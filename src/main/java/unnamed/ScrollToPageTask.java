package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Brings the side list of a category pager screen (IRIB or international) in line with the page
 * shown: kind 0 scrolls the list to the page's row and redraws the selection, kind 1 gives that
 * row the focus once it is laid out.
 */
public final class ScrollToPageTask implements Runnable {
    public final Object fragment;
    public final int position;
    public final byte kind;

    public ScrollToPageTask(Object fragment, int position, byte kind) {
        this.fragment = fragment;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RecyclerView list = fragment instanceof IribFragment
                ? ((IribFragment) fragment).recyclerView
                : ((KharejiFragment) fragment).recyclerView;
        if (list == null || list.getAdapter() == null || position < 0 || position >= list.getAdapter().getItemCount()) {
            return;
        }
        if (kind == 0) {
            list.scrollToPosition(position);
            list.getAdapter().notifyDataSetChanged();
            return;
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            View row = holder.itemView;
            row.requestFocus();
        }
    }
}
