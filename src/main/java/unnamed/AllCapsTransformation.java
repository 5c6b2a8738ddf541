/*
 * Text transformation that shows text upper-cased with the locale held in its field, leaving the
 * stored text unchanged; focus changes are ignored.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformation implements TransformationMethod {
    public Locale locale;

    @Override
    public final CharSequence getTransformation(final CharSequence source, final View view) {
        // A null source stays null instead of being converted.
        if (source == null) return null;
        return source.toString().toUpperCase(this.locale);
    }

    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
