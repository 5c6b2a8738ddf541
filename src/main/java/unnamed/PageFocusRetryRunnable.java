package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Another try at focusing a card of a TV category pager once its page is bound: kind 0 after the
 * 60 ms delay of focusPage, kind 1 after the page's list was scrolled to the current page. Only
 * while the fragment still shows its view.
 */
public final class PageFocusRetryRunnable implements Runnable {
    public final TvRadioFragment fragment;
    public final ViewPager2 pager;
    public final int preferredSlot;
    public final byte kind;

    public PageFocusRetryRunnable(TvRadioFragment fragment, ViewPager2 pager, int preferredSlot, byte kind) {
        this.fragment = fragment;
        this.pager = pager;
        this.preferredSlot = preferredSlot;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.isAdded() && fragment.getView() != null && pager.isAttachedToWindow()) {
            fragment.focusCard(pager, preferredSlot);
        }
    }
}
