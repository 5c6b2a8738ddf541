/*
 * Creates editables with SpannableBuilder of a configured class when one is set, and otherwise
 * uses the platform default.
 */
package unnamed;

import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

public final class SpannableEditableFactory extends Editable.Factory {

	public static volatile SpannableEditableFactory instance;
	public static final Object lock = new Object();

	@Override
	public Editable newEditable(CharSequence source) {
		Class c = editableClass;
		return c != null ? SpannableBuilder.create(c, source) : super.newEditable(source);
	}

	/**
	 * Shared by every instance; while this is null, newEditable falls back to the default factory.
	 */
	public static Class editableClass = null;
}
