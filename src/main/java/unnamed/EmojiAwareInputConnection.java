/*
 * Each delete call first asks EmojiCompat to act on the EditText's editable, and the wrapped
 * connection runs only when EmojiCompat returns false, so one delete is never applied twice.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

/**
 * An input connection that deletes a whole emoji span when the keyboard deletes into one, and
 * tells the keyboard which emoji the font supports.
 */
public final class EmojiAwareInputConnection extends InputConnectionWrapper {
    public final EditText editText;

    public EmojiAwareInputConnection(EditorInfo info, InputConnection connection, EditText editText) {
        // false marks the wrapper as not allowing its target connection to be replaced later.
        super(connection, false);
        this.editText = editText;
        // EmojiCompat.get() throws when EmojiCompat was never initialised, hence the isConfigured
        // guard.
        if (EmojiCompat.isConfigured()) {
            EmojiCompat.get().updateEditorInfo(info);
        }
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        return EmojiCompat.handleDeleteSurroundingText(this, editText.getEditableText(), beforeLength, afterLength, false)
                || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        // The final true makes EmojiCompat count both lengths in code points instead of UTF-16
        // chars.
        return EmojiCompat.handleDeleteSurroundingText(this, editText.getEditableText(), beforeLength, afterLength, true)
                || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
