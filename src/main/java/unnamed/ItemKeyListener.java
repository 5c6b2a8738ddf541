package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * D-pad keys on an item of one of the radio tab's lists. type 0 is the country chips and 1 the
 * featured cards (horizontal rows), 2 the station list (vertical). Select clicks; within a row
 * left and right step (the forward key past the first item goes to the navigation); up and down
 * move between the rows and along the station list.
 */
public final class ItemKeyListener implements View.OnKeyListener {
    public final RadioFragment fragment;
    public final RecyclerView list;
    public final int type;

    public ItemKeyListener(RadioFragment fragment, RecyclerView list, int type) {
        this.fragment = fragment;
        this.list = list;
        this.type = type;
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
        int position = list.getChildAdapterPosition(view);
        int count = RadioFragment.itemCount(list);
        if (position == RecyclerView.NO_POSITION || count <= 0) {
            return false;
        }
        boolean horizontal = type != 2;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            boolean forward = fragment.isForwardKey(keyCode);
            if (!horizontal) {
                return forward && fragment.isMainTabSelected();
            }
            int target = position + (forward ? -1 : 1);
            if (target < 0) {
                return fragment.isMainTabSelected();
            }
            if (target >= count) {
                return true;
            }
            return fragment.scrollListTo(list, target);
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (type == 0) {
                return fragment.scrollListTo(fragment.featuredList, 0) || fragment.scrollListTo(fragment.stationsList, 0);
            }
            if (type == 1) {
                return fragment.scrollListTo(fragment.stationsList, 0);
            }
            return position + 1 < count ? fragment.scrollListTo(list, position + 1) : true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (type == 2 && position > 0) {
                return fragment.scrollListTo(list, position - 1);
            }
            if (type == 2) {
                return fragment.scrollListTo(fragment.featuredList, 0) || fragment.scrollListTo(fragment.countriesList, 0);
            }
            if (type == 1) {
                return fragment.scrollListTo(fragment.countriesList, 0);
            }
            return false;
        }
        return false;
    }
}
