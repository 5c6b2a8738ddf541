/*
 * Static window-inset helpers. One forwards platform insets to a listener kept in a view tag. One
 * converts compat insets to platform form to compute a view's system window insets. One installs a
 * compat listener.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.zaldero.com.R;

public abstract class InsetsCompatHelper {
    public static void dispatchApplyWindowInsets(WindowInsets insets, View view) {
        // The tag must hold a View.OnApplyWindowInsetsListener or the cast throws. A view with no
        // tag set is skipped silently.
        View.OnApplyWindowInsetsListener listener = (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback);
        if (listener != null)
            listener.onApplyWindowInsets(view, insets);
    }
    public static WindowInsetsCompat computeInsets(View view, WindowInsetsCompat insets, Rect outLocalInsets) {
        WindowInsets rootWindowInsets = insets.toWindowInsets();
        // toWindowInsets can give null, and then nothing can be computed: outLocalInsets is
        // emptied and the input insets are returned unchanged.
        if(rootWindowInsets != null)
            return WindowInsetsCompat.toWindowInsetsCompat(view.computeSystemWindowInsets(rootWindowInsets, outLocalInsets), view);

        outLocalInsets.setEmpty();
        return insets;
    }

    /**
     * Installs the listener through ViewCompat, which wraps it for the platform listener on every
     * SDK level; null removes it.
     */
    public static void setupInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
