/*
 * Turns key events on one view into actions on the channel list screen, acting only on key-down
 * and reporting each key it handles as consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import app.zaldero.com.ChannelListActivity;

/**
 * D-pad on ChannelListActivity's refresh button: down moves to the first channel of the grid,
 * centre/enter presses the button.
 */
public final class ButtonKeyListener implements View.OnKeyListener {
    public final ChannelListActivity activity;
    public final byte kind;

    public ButtonKeyListener(ChannelListActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key-up and repeat-free release events return false, so a press acts once and the system
        // still sees the release.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            activity.focusFirstItem();
            // Returning true stops the default focus search from also moving focus down.
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            view.performClick();
            return true;
        }
        return false;
    }
}
