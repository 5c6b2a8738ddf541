package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Save button of a settings input dialog: hands the trimmed text to the callback; an error keeps
 * the dialog open and shows under the field, otherwise the dialog closes.
 */
public final class SaveButtonClickListener implements View.OnClickListener {
    public final byte kind;
    public final TextInputLayout inputLayout;
    public final TextInputEditText inputEdit;
    public final TextInputCallback callback;
    public final AlertDialog dialog;

    public SaveButtonClickListener(TextInputLayout inputLayout, TextInputEditText inputEdit, TextInputCallback callback, AlertDialog dialog, byte kind) {
        this.kind = kind;
        this.inputLayout = inputLayout;
        this.inputEdit = inputEdit;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String value = inputEdit.getText() == null ? "" : inputEdit.getText().toString().trim();
        String error = callback.onTextSaved(value);
        if (error != null) {
            inputLayout.setError(error);
            return;
        }
        inputLayout.setError(null);
        dialog.dismiss();
    }
}
