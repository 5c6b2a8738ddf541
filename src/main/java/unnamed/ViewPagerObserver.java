/*
 * Forwards an adapter's data-set changes and invalidations to the ViewPager, which handles both
 * through dataSetChanged.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerObserver extends DataSetObserver {
    public final ViewPager pager;

    public ViewPagerObserver(ViewPager viewPager) {
        this.pager = viewPager;
    }

    @Override
    public final void onChanged() {
        this.pager.dataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        this.pager.dataSetChanged();
    }
}
