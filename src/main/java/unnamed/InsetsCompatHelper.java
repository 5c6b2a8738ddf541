package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import app.zaldero.com.R;

public abstract class InsetsCompatHelper {
    public static void dispatchApplyWindowInsets(WindowInsets insets, View view) {
        View.OnApplyWindowInsetsListener listener = (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback);
        if (listener != null)
            listener.onApplyWindowInsets(view, insets);
    }
    public static InsetsWrapper computeInsets(View view, InsetsWrapper insets, Rect outLocalInsets) {
        WindowInsets rootWindowInsets = insets.toWindowInsets();
        if(rootWindowInsets != null)
            return InsetsWrapper.wrap(view, view.computeSystemWindowInsets(rootWindowInsets, outLocalInsets));

        outLocalInsets.setEmpty();
        return insets;
    }

    public static void setupInsetsListener(View view, Observer listener) {
        final InsetsListenerAdapter compatInsetsListener;
        if (listener != null) {
            compatInsetsListener = new InsetsListenerAdapter(view, listener);
        } else {
            compatInsetsListener = null;
        }
        if (Build.VERSION.SDK_INT < 30) {
            view.setTag(R.id.tag_on_apply_window_listener, compatInsetsListener);
        }
        if (view.getTag(R.id.tag_compat_insets_dispatch) != null) {
            return;
        }
        if (compatInsetsListener != null) {
            view.setOnApplyWindowInsetsListener(compatInsetsListener);
        } else {
            view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback));
        }
    }
}
