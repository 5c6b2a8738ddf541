package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/**
 * A later try to focus a card of the pager's current page (kind 0: after 60 ms, kind 1: once the
 * page has been scrolled into place), starting at the preferred slot.
 */
public final class PageFocusTask implements Runnable {
    public final MainTvFragment fragment;
    public final ViewPager2 pager;
    public final int preferredSlot;
    public final byte kind;

    public PageFocusTask(MainTvFragment fragment, ViewPager2 pager, int preferredSlot, byte kind) {
        this.fragment = fragment;
        this.pager = pager;
        this.preferredSlot = preferredSlot;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.getView() == null) {
            return;
        }
        fragment.focusCardInPage(pager, preferredSlot);
    }
}
