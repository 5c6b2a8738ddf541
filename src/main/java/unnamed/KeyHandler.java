package unnamed;

import android.view.KeyEvent;
import android.view.View;

import app.zaldero.com.NewMainActivity;

/**
 * D-pad keys on the main screen's TV layout. Kind 0 (a tab): the forward key moves focus into the
 * tab's content. Kind 1 (a toolbar button): down moves focus to the selected tab. Kind 2 (a home
 * tab view outside the card lists) goes to the home tab's D-pad router.
 */
public final class KeyHandler implements View.OnKeyListener {
    public final byte kind;
    public final Object target;

    public KeyHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (kind == 2) {
            return ((HomeFragment) target).handleDpadKey(view, null, keyCode, event);
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN || !(target instanceof NewMainActivity)) {
            return false;
        }
        NewMainActivity activity = (NewMainActivity) target;
        if (kind == 0) {
            boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int forwardKey = rtl ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
            if (keyCode == forwardKey) {
                return activity.requestFocusInCurrentTab();
            }
            return false;
        }
        if (kind == 1 && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            return activity.focusSelectedTab();
        }
        return false;
    }
}
