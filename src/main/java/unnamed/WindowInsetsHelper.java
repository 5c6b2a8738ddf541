package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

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
	public static m95 computeInsets(
			View v, m95 insets, Rect outInsets) {
		// When unwrapped is null, outInsets is cleared and the given insets are returned as they
		// are.
		android.view.WindowInsets unwrapped = insets.g();
		if (unwrapped != null) {
			return m95.h(
					v, v.computeSystemWindowInsets(unwrapped, outInsets));
		} else {
			outInsets.setEmpty();
			return insets;
		}
	}

	public static void setWindowInsetsListener(View view, InsetsCallback listener) {
		ListenerWrapper wrappedListener =
				listener != null ? new ListenerWrapper(view, listener) : null;
		// Below API 30 the wrapper is also kept in a tag, even when it is null.
		if (Build.VERSION.SDK_INT < 30) {
			view.setTag(R.id.tag_on_apply_window_listener, wrappedListener);
		}

		// When the compat dispatch tag is set, the view's own listener is left unchanged.
		if (view.getTag(R.id.tag_compat_insets_dispatch) != null) {
			return;
		}
		if (wrappedListener != null) {
			view.setOnApplyWindowInsetsListener(wrappedListener);
		} else {
			View.OnApplyWindowInsetsListener delegateListener =
					(View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback);
			view.setOnApplyWindowInsetsListener(delegateListener);
		}
	}
}
