/*
 * Fills in the two resource hooks of NavigationItemViewBase with the bottom-navigation item layout
 * and its default margin dimension; the rest of the item view comes from the base class.
 */
package unnamed;

import android.content.Context;

public final class BottomNavigationItemFactory extends NavigationItemViewBase {
    public BottomNavigationItemFactory(Context context) {
        super(context);
    }

    @Override
    public int getItemDefaultMarginResId() {
        return app.zaldero.com.R.dimen.design_bottom_navigation_margin;
    }

    @Override
    public int getItemLayoutResId() {
        return app.zaldero.com.R.layout.design_bottom_navigation_item;
    }
}
