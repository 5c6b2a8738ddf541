/*
 * Reports whether a CharSequence is a PrecomputedText instance, and passes its byte tag to the
 * CharSequenceMatcher base.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedTextChecker extends CharSequenceMatcher {
  @Override
  public final boolean isPrecomputed(CharSequence charSequence) {
    return charSequence instanceof PrecomputedText;
  }

  public PrecomputedTextChecker(byte b) {
    super(b);
  }
}
