package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.zaldero.com.R;

public abstract class WindowInsetsHelper {

	/** Passes the {@link WindowInsets} to the listener stored in the {@link View}'s tag. */
	public static void dispatchApplyWindowInsets(WindowInsets insets, View view) {
		// Does nothing when the view has no listener stored in this tag.
		View.OnApplyWindowInsetsListener listener =
				(View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback);

		if (listener != null) {
			listener.onApplyWindowInsets(view, insets);
		}
	}

	/**
	 * Computes some system window insets from a {@link View}'s current children and padding. Consumed system
	 * window insets will be reported via the outInsets {@link Rect}.
	 */
	public static WindowInsetsCompat computeInsets(
			View v, WindowInsetsCompat insets, Rect outInsets) {
		// When unwrapped is null, outInsets is cleared and the given insets are returned as they
		// are.
		android.view.WindowInsets unwrapped = insets.toWindowInsets();
		if (unwrapped != null) {
			return WindowInsetsCompat.toWindowInsetsCompat(
					v.computeSystemWindowInsets(unwrapped, outInsets), v);
		} else {
			outInsets.setEmpty();
			return insets;
		}
	}

	/**
	 * Installs the listener through ViewCompat, which wraps it for the platform listener on every
	 * SDK level; null removes it.
	 */
	public static void setWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
		ViewCompat.setOnApplyWindowInsetsListener(view, listener);
	}
}
