package unnamed;

import android.text.Spannable;

/**
 * Base class for Spannable objects.
 */
public abstract class SpannableBase implements Spannable {}
