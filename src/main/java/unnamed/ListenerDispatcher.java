/*
 * Routes ViewPager2 page events by kind, with target holding what each kind acts on. Kind 1, made
 * by the no-argument constructor, holds a list of callbacks and forwards every event to each one
 * in list order. Kind 0 updates a ChannelListActivity, and kind 3 and every value outside 0 to 3
 * refresh a fragment's adapter and scroll its RecyclerView; these only react to page selection.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.zaldero.com.ChannelListActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class ListenerDispatcher extends ViewPager2.OnPageChangeCallback {
    public final byte kind;
    public final Object target;

    public ListenerDispatcher() {
        super();
        this.kind = (byte) 1;
        // Kind 1 target: an empty list sized for three callbacks, whose elements the dispatch
        // loops below cast to OnPageChangeCallback.
        this.target = new ArrayList(3);
    }

    /**
     * The target's type must match kind: ChannelListActivity for 0, a callback list for 1,
     * IribFragment for 3 and KharejiFragment for any value outside 0 to 3; a mismatch fails with
     * ClassCastException on the first event that casts it.
     */
    public ListenerDispatcher(Object obj, byte kind) {
        super();
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onPageSelected(int errorCode) {
        byte kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ChannelListActivity channelListActivity = (ChannelListActivity) obj;
                // Page index 1 marks the sports tab, so selecting page 0 or 2 clears the flag
                // before the subtitle count is recomputed.
                channelListActivity.sportsTabSelected = errorCode == 1;
                channelListActivity.updateSubtitleCount();
                return;
            case 1:
                try {
                    ArrayList<ViewPager2.OnPageChangeCallback> arrayList = (ArrayList) obj;
                    int size = arrayList.size();
                    // The loop bound is read once before dispatch; a
                    // ConcurrentModificationException raised while calling a callback is rethrown
                    // with an explanatory message and the original as its cause.
                    for (int i = 0; i < size; i++) {
                        arrayList.get(i).onPageSelected(errorCode);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throwModifiedDuringDispatch(e);
                    return;
                }
            case 2:
                // Left out: kind 2, an ads SDK page listener (obfuscated internal; nothing creates this kind).
                return;
            case 3:
                IribFragment pageHost = (IribFragment) obj;
                RecyclerView.Adapter pageAdapter = pageHost.adapter;
                // The adapter is refreshed first and the scroll to the selected page is posted, so
                // ScrollToPageTask runs from the view's message queue after this callback returns.
                if (pageAdapter != null) {
                    pageAdapter.notifyDataSetChanged();
                }
                View pageView = pageHost.recyclerView;
                if (pageView != null) {
                    pageView.post(new ScrollToPageTask(pageHost, errorCode, (byte) 0));
                    return;
                }
                return;
            default:
                // Every value outside 0 to 3 lands here, so the target must be a KharejiFragment;
                // the steps mirror kind 3.
                KharejiFragment otherPageHost = (KharejiFragment) obj;
                RecyclerView.Adapter otherPageAdapter = otherPageHost.adapter;
                if (otherPageAdapter != null) {
                    otherPageAdapter.notifyDataSetChanged();
                }
                View otherPageView = otherPageHost.recyclerView;
                if (otherPageView != null) {
                    otherPageView.post(new ScrollToPageTask(otherPageHost, errorCode, (byte) 0));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPageScrolled(int position, float speed, int duration) {
        // Only the callback list forwards scroll progress; every other kind ignores it.
        switch (this.kind) {
            case 1:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        ((ViewPager2.OnPageChangeCallback) arrayList.get(i)).onPageScrolled(position, speed, duration);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throwModifiedDuringDispatch(e);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int errorCode) {
        byte kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 1:
                try {
                    ArrayList arrayList = (ArrayList) obj;
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        ((ViewPager2.OnPageChangeCallback) arrayList.get(i)).onPageScrollStateChanged(errorCode);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throwModifiedDuringDispatch(e);
                    return;
                }
            case 2:
                // Left out: kind 2, an ads SDK page listener (obfuscated internal; nothing creates this kind).
                return;
            default:
                return;
        }
    }

    /** As ViewPager2's composite callback: a callback list changed while it was being dispatched to. */
    public static void throwModifiedDuringDispatch(ConcurrentModificationException cause) {
        throw new ConcurrentModificationException("Adding and removing callbacks during dispatch to callbacks is not supported", cause);
    }
}
