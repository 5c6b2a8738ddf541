/*
 * Static helpers that call the SearchEvent form of onSearchRequested and the typed form of
 * onWindowStartingActionMode on a Window.Callback, returning its answer unchanged.
 */
package unnamed;

import android.view.ActionMode;
import android.view.SearchEvent;
import android.view.Window;

public abstract class WindowCallbackCompat {
    public static boolean dispatchSearchRequested(Window.Callback callback, SearchEvent event) {
        return callback.onSearchRequested(event);
    }

    public static ActionMode startActionModeFromWindow(Window.Callback callback, ActionMode.Callback wrapped, int starting_event) {
        return callback.onWindowStartingActionMode(wrapped, starting_event);
    }
}
