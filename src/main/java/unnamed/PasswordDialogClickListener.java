/*
 * Handles the buttons of the password dialogs in a settings fragment. The mode byte picks one of
 * four actions: save a new password, cancel with the preference switched off, cancel with it
 * switched on, or check the typed text and clear the stored password. The listener shares state
 * with the fragment through its preferences editor, its stored password, its hasStoredPassword
 * flag and its channelPasswordPref toggle, and it changes all of them directly.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import app.zaldero.com.R;

public final class PasswordDialogClickListener
        implements View.OnClickListener {
    /**
     * Mode 0 saves, 1 cancels and unchecks, 2 cancels and keeps the preference checked, and any
     * other value checks the typed text and then removes the password.
     */
    public final byte mode;
    public final SettingsFragment fragment;
    public final EditText input;
    public final AlertDialog dialog;

    /**
     * Always builds a mode-1 listener; the dialog comes before the edit text here, the reverse of
     * the four-argument constructor.
     */
    public PasswordDialogClickListener(SettingsFragment f, AlertDialog d, EditText e) {
        mode = 1;
        fragment = f;
        dialog = d;
        input = e;
    }

    public PasswordDialogClickListener(
            SettingsFragment f,
            EditText e,
            AlertDialog d,
            byte m) {
        mode = m;
        fragment = f;
        input = e;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // The check counts characters, so "1234" (4) only shows a toast, and the dialog
                // stays open with the text kept.
                if (input.getText().length() < 5) {
                    ToastUtils.show(fragment.getActivity(), null,
							fragment.getString(R.string.enter_5_digits), 1);
                } else {
                    fragment.prefsEditor.putString(
                            "storedKey", input.getText().toString());
                    fragment.hasStoredPassword = true;
                    // Sets the preference checked only when it is not already.
                    if (!fragment.channelPasswordPref.isChecked()) {
                        fragment.channelPasswordPref.setChecked(true);
                    }
                    ToastUtils.show(fragment.getActivity(), null,
							fragment.getString(R.string.password_saved), 1);
                    input.setText("");
                    // Persists the putString made above; on this path the write is committed
                    // before the dialog closes.
                    fragment.prefsEditor.apply();
                    dialog.dismiss();
                }
                break;
            case 1:
                dialog.dismiss();
                input.setText("");
                fragment.channelPasswordPref.setChecked(false);
                break;
            case 2:
                input.setText("");
                fragment.channelPasswordPref.setChecked(true);
                dialog.dismiss();
                break;
            default:
                if (!input.getText().equals("") &&
                        input.getText().toString().equals(fragment.storedPassword)) {
                    fragment.hasStoredPassword = false;
                    fragment.prefsEditor.remove("storedKey");
                    fragment.prefsEditor.apply();
                    fragment.channelPasswordPref.setChecked(false);
                    dialog.dismiss();
                } else {
                    ToastUtils.show(fragment.getActivity(), null,
							fragment.getString(R.string.entered_password_is_not_correct), 1);
                    // On a mismatch only the field is cleared, so the dialog stays open for
                    // another try.
                    input.setText("");
                }
                break;
        }
    }
}
