package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Focus asked again once the view hierarchy has settled. Kind 0: the view itself (a tab) takes
 * focus if it lost it. Kind 10: the TV tab's pager tries to focus its current item again.
 */
public final class DeferredFocusTask implements Runnable {
    public final byte kind;
    public final Object owner;
    public final View view;

    public DeferredFocusTask(Object owner, View view, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        if (view == null || !view.isAttachedToWindow()) {
            return;
        }
        if (kind == 10) {
            ViewPager2 pager = (ViewPager2) view;
            ((MainTvFragment) owner).focusPagerItem(pager, pager.getCurrentItem(), 0);
            return;
        }
        if (!view.hasFocus()) {
            view.requestFocus();
        }
    }
}
