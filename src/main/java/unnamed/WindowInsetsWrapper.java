/*
 * Adds nothing to WindowInsetsBase; the constructor passes both insets objects straight to it.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsWrapper extends WindowInsetsBase {
    public WindowInsetsWrapper(WindowInsets2 windowInsets2, WindowInsets windowInsets) {
        super(windowInsets2, windowInsets);
    }
}
