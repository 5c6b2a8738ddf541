/*
 * Abstract base that marks its subclasses as Android Spannable text and adds no members of its
 * own.
 */
package unnamed;

import android.text.Spannable;

public abstract class AbstractSpannable implements Spannable {
}
