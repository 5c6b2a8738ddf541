/*
 * Text watcher tied to one TextInputLayout and its EditText; after each edit it passes the new
 * text to the layout's update calls and then tracks the field's line count. When the text loses
 * lines, the field's minimum height is set back to the value the layout holds. The line count is
 * seeded at construction, so the first edit is compared against the starting text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class MinHeightLineWatcher implements TextWatcher {
    public int lastLineCount;
    public final TextInputLayout layout;
    public final EditText editText;

    public MinHeightLineWatcher(TextInputLayout layout, EditText editText) {
        this.layout = layout;
        this.editText = editText;
        this.lastLineCount = editText.getLineCount();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        TextInputLayout textInputLayout = this.layout;
        textInputLayout.w(true ^ textInputLayout.B0, false);
        if (textInputLayout.l) {
            textInputLayout.p(editable);
        }
        if (textInputLayout.t) {
            textInputLayout.x(editable);
        }
        EditText editText = this.editText;
        int lineCount = editText.getLineCount();
        int previousLineCount = this.lastLineCount;
        if (lineCount != previousLineCount) {
            // when lines were removed, restore the layout's minimum height
            if (lineCount < previousLineCount) {
                int minHeight = textInputLayout.u0;
                // Setting only on a mismatch avoids a needless layout request from
                // setMinimumHeight.
                if (editText.getMinimumHeight() != minHeight) {
                    editText.setMinimumHeight(minHeight);
                }
            }
            // Stored on every change, growth included, so a later shrink is measured from the
            // larger count; for example 3 to 2 lines resets the height, while 2 to 4 only records
            // 4.
            this.lastLineCount = lineCount;
        }
    }
}
