package unnamed;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * The eye icon next to a password field shows or hides the typed text, keeping the cursor at the
 * end.
 */
public final class ShowPasswordClickListener implements View.OnClickListener {
    public final byte kind;
    public final EditText field;

    public ShowPasswordClickListener(EditText field, byte kind) {
        this.kind = kind;
        this.field = field;
    }

    @Override
    public final void onClick(View view) {
        boolean hidden = (field.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
        field.setInputType(hidden
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setSelection(field.getText() == null ? 0 : field.getText().length());
        view.setActivated(hidden);
    }
}
