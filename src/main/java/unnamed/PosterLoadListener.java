package unnamed;

import android.view.View;

/**
 * Runs when a team logo of a live sports card finished loading (side 0 left, 1 right). A logo
 * that failed is hidden by then, so the logo row is laid out again: the gap shows only between two
 * logos, and a row left without any logo is hidden.
 */
public final class PosterLoadListener implements Runnable {
    public final StreamListAdapter adapter;
    public final StreamViewHolder holder;
    public final byte side;

    public PosterLoadListener(StreamListAdapter adapter, StreamViewHolder holder, byte side) {
        this.adapter = adapter;
        this.holder = holder;
        this.side = side;
    }

    @Override
    public final void run() {
        boolean left = holder.leftLogo != null && holder.leftLogo.getVisibility() == View.VISIBLE;
        boolean right = holder.rightLogo != null && holder.rightLogo.getVisibility() == View.VISIBLE;
        if (holder.logoGap != null) {
            holder.logoGap.setVisibility(left && right ? View.VISIBLE : View.GONE);
        }
        if (holder.logoRow != null) {
            holder.logoRow.setVisibility(left || right ? View.VISIBLE : View.GONE);
        }
    }
}
