/*
 * Applies an optional wrapped TransformationMethod and then runs EmojiCompat over the result once
 * EmojiCompat has loaded. Focus changes are forwarded to the wrapped method unchanged.
 */
package unnamed;

import android.graphics.Rect;
import androidx.emoji2.text.EmojiCompat;
import android.text.method.TransformationMethod;
import android.view.View;

public final class WrappedTransformationMethod implements TransformationMethod {
	public final TransformationMethod delegate;

	public WrappedTransformationMethod(TransformationMethod transformationMethod) {
		this.delegate = transformationMethod;
	}

	@Override
	public final CharSequence getTransformation(CharSequence charSequence, View view) {
		// In edit mode the raw text is returned, skipping both the delegate and emoji processing.
		if (view.isInEditMode()) {
			return charSequence;
		}
		TransformationMethod delegate = this.delegate;
		if (delegate != null) {
			charSequence = delegate.getTransformation(charSequence, view);
		}
		// A null from the delegate is returned as is, before EmojiCompat is touched.
		if (charSequence == null) {
			return null;
		}
		EmojiCompat state = EmojiCompat.get();
		// 1 is EmojiCompat.LOAD_STATE_SUCCEEDED; while loading or after a failure the text passes
		// through unprocessed.
		if (state.getLoadState() != 1) {
			return charSequence;
		}
		EmojiCompat instance = EmojiCompat.get();
		return instance.process(charSequence, 0, charSequence.length());
	}

	@Override
	public final void onFocusChanged(View view, CharSequence charSequence, boolean focused, int direction, Rect rect) {
		TransformationMethod delegate = this.delegate;
		if (delegate != null) {
			delegate.onFocusChanged(view, charSequence, focused, direction, rect);
		}
	}
}
