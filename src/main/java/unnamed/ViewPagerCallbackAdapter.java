/*
 * Page-change callback with two roles, picked by which constructor ran. Kind 0 watches one of a
 * TvRadioFragment's pagers and rebuilds that pager's indicator dots on each page selection. Kind 1
 * reads pages from a LinearLayoutManager and, during scrolling, feeds each visible child to the
 * PageTransformer held in owner.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Locale;

public final class ViewPagerCallbackAdapter extends ViewPager2.OnPageChangeCallback {
    public final byte kind;
    public final Object target;
    /**
     * Not set by the kind 1 constructor; until a PageTransformer is assigned here, scrolling does
     * nothing.
     */
    public Object owner;

    public ViewPagerCallbackAdapter(TvRadioFragment owner, ViewPager2 target) {
        this.kind = 0;
        this.target = target;
        this.owner = owner;
    }

    private final void onDragEnd(int position) {
    }

    private final void onDragStart(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // No kind reacts to scroll state changes.
        byte b = this.kind;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (this.kind) {
            case 1:
                LinearLayoutManager layoutManager = (LinearLayoutManager) this.target;
                if (((ViewPager2.PageTransformer) this.owner) != null) {
                    float f = -positionOffset;
                    for (int i = 0; i < layoutManager.getChildCount(); i++) {
                        View child = layoutManager.getChildAt(i);
                        if (child == null) {
                            Locale locale = Locale.US;
                            // A null child stops the pass after logging, leaving the remaining
                            // pages untransformed for this event.
                            Log2.stateError("LayoutManager returned a null child at pos " + i + "/" + layoutManager.getChildCount() + " while transforming pages");
                            return;
                        }
                        ((ViewPager2.PageTransformer) this.owner).transformPage(child, (layoutManager.getPosition(child) - position) + f);
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.kind) {
            case 0:
                ViewPager2 viewPager2 = (ViewPager2) this.target;
                TvRadioFragment channelCategoriesFragment = (TvRadioFragment) this.owner;
                // The pager is matched by identity against the fragment's country and topic
                // pagers; any other pager is ignored.
                if (viewPager2 == channelCategoriesFragment.countryPager) {
                    // The dot count comes from the matching adapter's item list, with position
                    // passed as the selected page.
                    channelCategoriesFragment.buildIndicators(channelCategoriesFragment.countryIndicators, ((ArrayList) channelCategoriesFragment.countryAdapter.items).size(), position);
                    return;
                } else {
                    if (viewPager2 == channelCategoriesFragment.topicPager) {
                        channelCategoriesFragment.buildIndicators(channelCategoriesFragment.topicIndicators, ((ArrayList) channelCategoriesFragment.topicAdapter.items).size(), position);
                        return;
                    }
                    return;
                }
            default:
                return;
        }
    }

    public ViewPagerCallbackAdapter(LinearLayoutManager layoutManager) {
        this.kind = 1;
        this.target = layoutManager;
    }
}
