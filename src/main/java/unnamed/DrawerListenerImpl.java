package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.zaldero.com.BaseActivity;

/**
 * Drawer events of the shell screen: once the drawer is open, focus goes into it (close button or
 * profile card); once it is closed again on a TV layout, focus returns to the menu button.
 */
public final class DrawerListenerImpl extends DrawerLayout.SimpleDrawerListener {
    public final byte kind;
    public final Object target;

    public DrawerListenerImpl(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        BaseActivity activity = (BaseActivity) target;
        activity.requestInitialFocus();
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        BaseActivity activity = (BaseActivity) target;
        if (activity.isTvLayout && activity.menuButton != null) {
            activity.menuButton.requestFocus();
        }
    }
}
