package unnamed;

import android.widget.EditText;

/** Emoji support of an EditText: delegate holds its text watcher (a PremiumStateManager of kind 23). */
public final class EditTextEmojiHelper {
    public final PremiumStateManager delegate;

    public EditTextEmojiHelper(EditText editText) {
        this.delegate = new PremiumStateManager(editText, (byte) 23);
    }
}
