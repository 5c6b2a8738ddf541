/*
 * Moves focus among cards laid out in a three-column grid, reacting to arrow, page and channel
 * keys on key-down only. Left, right, up and down first try to focus the neighbouring position
 * through the view holder. If that neighbour is outside the row or list, or cannot take focus, the
 * holder's handleEdgeKey decides instead. Page and channel keys always go to handleEdgeKey, and
 * the returned value tells Android whether the key was consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import java.util.WeakHashMap;

public final class KeyNavigationListener implements View.OnKeyListener {
    public final CardRowViewHolder holder;
    public final int itemCount;
    public final int position;
    public final ConfigHolder selection;

    public KeyNavigationListener(CardRowViewHolder cardRowViewHolder, int position, int itemCount, ConfigHolder configHolder) {
        this.holder = cardRowViewHolder;
        this.position = position;
        this.itemCount = itemCount;
        this.selection = configHolder;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Anything but ACTION_DOWN (0), and the centre, Enter and numpad Enter keys, are returned
        // unconsumed.
        if (event.getAction() != 0 || keyCode == 23 || keyCode == 66 || keyCode == 160) {
            return false;
        }
        if (keyCode != 21 && keyCode != 22 && keyCode != 19 && keyCode != 20 && keyCode != 92 && keyCode != 93 && keyCode != 166 && keyCode != 167) {
            return false;
        }
        CardRowViewHolder cardRowViewHolder = this.holder;
        WeakHashMap viewPropertyAnimatorMap = ViewCompat.sViewPropertyAnimatorMap;
        // In a right-to-left layout (direction 1) the left and right keys swap, so previousKey
        // always points toward the lower position.
        boolean rtl = cardRowViewHolder.itemView.getLayoutDirection() == 1;
        int previousKey = rtl ? 22 : 21;
        int nextKey = rtl ? 21 : 22;
        int current = this.position;
        ConfigHolder configHolder = this.selection;
        if (keyCode == 92 || keyCode == 166) {
            return cardRowViewHolder.handleEdgeKey(current, keyCode, configHolder);
        }
        if (keyCode == 93 || keyCode == 167) {
            return cardRowViewHolder.handleEdgeKey(current, keyCode, configHolder);
        }
        // items are laid out three per row
        int column = current % 3;
        if (keyCode == previousKey) {
            // Column 0 has no earlier neighbour in its row, so position 3 goes to handleEdgeKey
            // rather than moving focus to position 2 on the row above.
            if (column > 0 && cardRowViewHolder.focusPosition(current - 1)) {
                return true;
            }
            return cardRowViewHolder.handleEdgeKey(current, keyCode, configHolder);
        } else if (keyCode == nextKey) {
            int count = this.itemCount;
            int next = current + 1;
            // The last row may be partial, hence the bound on next: with 5 items, position 4 is in
            // column 1 but position 5 does not exist.
            if (column < 2 && next < count && cardRowViewHolder.focusPosition(next)) {
                return true;
            }
            return cardRowViewHolder.handleEdgeKey(current, keyCode, configHolder);
        } else if (keyCode == 19) {
            int above = current - 3;
            if (above < 0 || !cardRowViewHolder.focusPosition(above)) {
                return cardRowViewHolder.handleEdgeKey(current, keyCode, configHolder);
            }
            return true;
        } else if (keyCode != 20) {
            return false;
        } else {
            int total = this.itemCount;
            int below = current + 3;
            if (below >= total || !cardRowViewHolder.focusPosition(below)) {
                return cardRowViewHolder.handleEdgeKey(current, keyCode, configHolder);
            }
            return true;
        }
    }
}
