package unnamed;

import android.view.View;
import android.widget.EditText;

/** Hides the field's hint while it has focus and shows it again when focus leaves. */
public final class HintFocusListener implements View.OnFocusChangeListener {
    public final EditText editText;
    public final String hint;

    public HintFocusListener(EditText editText, String hint) {
        this.editText = editText;
        this.hint = hint;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        editText.setHint(hasFocus ? "" : hint);
    }
}
