/*
 * Wraps a view's root window insets in WindowInsetsCompat and fills in root data on its
 * implementation. Returns null while the view has no root insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsUtil {

    public static WindowInsetsCompat getRootWindowInsetsCompat(View view) {
        final WindowInsets rootWindowInsets = view.getRootWindowInsets();
        if (rootWindowInsets == null) {
            return null;
        }

        WindowInsetsCompat windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(null, rootWindowInsets);
        WindowInsetsCompatImpl impl = windowInsetsCompat.impl;
        // updateFromRoot runs last, after the implementation has been given the wrapper, the root
        // view's bounds and the root view itself.
        impl.setRootWindowInsets(windowInsetsCompat);
        impl.copyRootViewBounds(view.getRootView());
        impl.setRootView(view.getRootView());
        impl.updateFromRoot();
        return windowInsetsCompat;
    }
}
