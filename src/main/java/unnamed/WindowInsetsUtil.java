package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public abstract class WindowInsetsUtil {

    /**
     * Returns null when the view has no root insets. Otherwise the result is tied to the view's
     * root view and updated from it before return.
     */
    public static WindowInsetsCompat getRootWindowInsetsCompat(View view) {
        final WindowInsets rootWindowInsets = view.getRootWindowInsets();
        if (rootWindowInsets == null) {
            return null;
        }

        // The compat wrapper's root insets and root view bounds are set by ViewCompat itself (its impl is package-private).
        WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(view);
        return windowInsetsCompat;
    }
}
