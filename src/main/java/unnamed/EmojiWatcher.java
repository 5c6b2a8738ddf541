/*
 * Each text change is handled in onTextChanged. When the emoji data has loaded, only the inserted
 * range is processed. While it is still loading or EmojiCompat is unconfigured, one reused
 * callback is registered with the shared EmojiRegistry. When the registry later reports success,
 * the static refresh processes the whole field, checking the state and attachment again itself.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

/**
 * Replaces emoji in an EditText's text with emoji spans as the user types, while enabled. Text
 * typed before the emoji data has loaded is processed once loading succeeds.
 */
public final class EmojiWatcher implements TextWatcher {
    public final EditText editText;
    public boolean enabled = true;
    /**
     * Created on first need and reused, so repeated registrations add the same object to the
     * registry's set rather than new entries.
     */
    public EmojiCompat.InitCallback initCallback;

    public EmojiWatcher(EditText editText) {
        this.editText = editText;
    }

    /** After loading succeeds, the whole text of an attached field is processed, keeping the selection. */
    public static void refresh(EditText editText, int loadState) {
        if (loadState != EmojiCompat.LOAD_STATE_SUCCEEDED || editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        Editable text = editText.getEditableText();
        // The selection is read before processing and set back afterwards so the caret ends where
        // it was; an end below zero means there is none, and only the ends that exist are
        // restored.
        int selectionStart = Selection.getSelectionStart(text);
        int selectionEnd = Selection.getSelectionEnd(text);
        EmojiCompat.get().process(text);
        if (selectionStart >= 0 && selectionEnd >= 0) {
            Selection.setSelection(text, selectionStart, selectionEnd);
        } else if (selectionStart >= 0) {
            Selection.setSelection(text, selectionStart);
        } else if (selectionEnd >= 0) {
            Selection.setSelection(text, selectionEnd);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        // Skips layout previews, a disabled watcher, non-spannable text and pure deletions. For
        // example, replacing 3 characters with 1 gives before 3 and after 1, so nothing is done;
        // replacing 2 with 5 is processed.
        if (editText.isInEditMode() || !enabled || before > after || !(text instanceof Spannable)) {
            return;
        }
        EmojiRegistry registry = EmojiRegistry.get();
        int loadState = registry.getLoadState();
        if (loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            // Only the inserted span is scanned, with no cap on the emoji count; typing two
            // characters at offset 4 scans 4 to 6.
            EmojiCompat.get().process((Spannable) text, start, start + after, Integer.MAX_VALUE, 0);
        } else if (loadState == EmojiCompat.LOAD_STATE_LOADING || loadState == EmojiCompat.LOAD_STATE_DEFAULT) {
            if (initCallback == null) {
                initCallback = new EmojiCompat.InitCallback() {
                    @Override
                    public void onInitialized() {
                        refresh(editText, EmojiCompat.LOAD_STATE_SUCCEEDED);
                    }
                };
            }
            // Registered again on each qualifying change, because the registry empties its list
            // and unbridges once it has reported.
            registry.register(initCallback);
        }
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
