/*
 * Pager adapter over two parallel lists: fragments supplies the page count and the pages, and
 * titles supplies each page's title at the same position.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import java.util.ArrayList;

public final class FragmentPagerAdapterImpl extends FragmentPagerBase {
    /**
     * Not set by the constructor. Both lists must be assigned before the pager queries the
     * adapter, and titles needs at least as many entries as fragments.
     */
    public ArrayList fragments;
    public ArrayList titles;

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    public FragmentPagerAdapterImpl(FragmentLogger fragmentLogger) {
        super(fragmentLogger);
    }
}
