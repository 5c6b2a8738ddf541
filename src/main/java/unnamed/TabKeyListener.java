/*
 * Handles key presses on one tab of a ChannelsTab screen, found by its page index. Only key-down
 * events act, and nothing happens until the activity has its view pager.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import app.zaldero.com.ChannelsTab;

/**
 * D-pad on a ChannelsTab tab: centre/enter shows that tab's page; down moves into the page.
 */
public final class TabKeyListener implements View.OnKeyListener {
    public final ChannelsTab activity;
    public final int index;

    public TabKeyListener(ChannelsTab activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || activity.viewPager == null) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            activity.viewPager.setCurrentItem(index);
            activity.updateTabSelection(index);
            return true;
        }
        // Down shows the tab's page first, then passes focus into the pager. The result is whether
        // the focus moved, so if it did not, the key goes on to other handlers.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            activity.viewPager.setCurrentItem(index);
            return activity.viewPager.requestFocus(View.FOCUS_DOWN);
        }
        return false;
    }
}
