package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.zaldero.com.Search;

/**
 * Work of the search screen. Kind 0 (a seasonal theme was applied): the filter chips are
 * restyled in the season's colors. Kind 1 (just after the screen opened in portrait): the
 * keyboard opens for the search field.
 */
public final class SearchRunnable implements Runnable {
    public final byte kind;
    public final Search search;

    public SearchRunnable(Search search, byte kind) {
        this.kind = kind;
        this.search = search;
    }

    @Override
    public final void run() {
        if (search.isFinishing() || search.isDestroyed()) {
            return;
        }
        if (kind == 0) {
            search.updateChipStyles();
            return;
        }
        if (search.searchInput != null && search.searchInput.hasFocus()) {
            InputMethodManager keyboard = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (keyboard != null) {
                keyboard.showSoftInput(search.searchInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
