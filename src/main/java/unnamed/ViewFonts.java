/*
 * Walks a view tree depth first and sets one typeface on each TextView in it, keeping that view's
 * current style.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Gives every text view of a view tree one typeface, keeping each view's own style. */
public final class ViewFonts {

    private ViewFonts() {
    }

    public static void apply(View view, Typeface typeface) {
        if (view == null || typeface == null) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            // Passing the old style keeps bold or italic text; with no current typeface the text
            // becomes normal.
            textView.setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recursion reaches nested groups, so text views at any depth change.
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), typeface);
            }
        }
    }
}
