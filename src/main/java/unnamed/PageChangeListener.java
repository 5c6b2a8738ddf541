package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

/**
 * Page changes of a TV home pager: the dots under the pager follow the selected page, sized from
 * that pager's own adapter.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MainTvFragment fragment;
    public final ViewPager2 pager;

    public PageChangeListener(MainTvFragment fragment, ViewPager2 pager) {
        this.fragment = fragment;
        this.pager = pager;
    }

    @Override
    public final void onPageSelected(int position) {
        MainTvFragment fragment = this.fragment;
        if (pager == fragment.countryPager && fragment.countryIndicators != null && fragment.countryAdapter != null) {
            fragment.updateIndicators(fragment.countryIndicators, ((ArrayList) fragment.countryAdapter.pages).size(), position);
        } else if (pager == fragment.topicPager && fragment.topicIndicators != null && fragment.topicAdapter != null) {
            fragment.updateIndicators(fragment.topicIndicators, ((ArrayList) fragment.topicAdapter.pages).size(), position);
        }
    }
}
