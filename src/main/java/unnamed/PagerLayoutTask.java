package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Runs once a TV home pager is laid out: its inner list gets the same clipping as the pager (off in
 * portrait, so neighbouring pages show in the padding) and no overscroll glow.
 */
public final class PagerLayoutTask implements Runnable {
    public final MainTvFragment fragment;
    public final ViewPager2 pager;
    public final boolean landscape;
    public final byte kind;

    public PagerLayoutTask(MainTvFragment fragment, ViewPager2 pager, boolean landscape, byte kind) {
        this.fragment = fragment;
        this.pager = pager;
        this.landscape = landscape;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View child = pager.getChildCount() != 0 ? pager.getChildAt(0) : null;
        if (child instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) child;
            list.setClipToPadding(landscape);
            list.setClipChildren(landscape);
            list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }
}
