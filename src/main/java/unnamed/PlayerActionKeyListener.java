package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * D-pad keys on one of the mini player's buttons (favourite, previous, play/pause, next, sources,
 * record): left and right step along the row in reading order, past the first button the forward
 * key hands focus to the navigation, up goes to the station list; select clicks.
 */
public final class PlayerActionKeyListener implements View.OnKeyListener {
    public final RadioFragment fragment;
    public final int index;
    public final View[] actions;

    public PlayerActionKeyListener(RadioFragment fragment, int index, View[] actions) {
        this.fragment = fragment;
        this.index = index;
        this.actions = actions;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (RadioFragment.isEnterKey(keyCode)) {
            view.performClick();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            return fragment.scrollListTo(fragment.stationsList, 0);
        }
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
            return false;
        }
        int step = fragment.isForwardKey(keyCode) ? -1 : 1;
        for (int next = index + step; next >= 0 && next < actions.length; next += step) {
            View candidate = actions[next];
            if (RadioFragment.isFocusableVisible(candidate)) {
                candidate.requestFocus();
                return true;
            }
        }
        // Past the first button the forward key leaves for the navigation; past the last it stays.
        return step < 0 ? fragment.isMainTabSelected() : true;
    }
}
