package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import app.zaldero.com.R;

/**
 * The channel password switch of the settings screen opens the password dialog. Without a saved
 * password the typed one (at least 4 characters) is saved under "storedKey" and the switch turns
 * on; with one, only the same password removes it and turns the switch off. Cancel leaves
 * everything as it was.
 */
public final class ChannelPasswordClickListener implements Preference.OnPreferenceClickListener {
    public final byte kind;
    public final SettingsFragment fragment;
    public final TextView infoText;
    public final Button okButton;
    public final AlertDialog dialog;
    public final EditText passwordField;
    public final Button cancelButton;

    public ChannelPasswordClickListener(SettingsFragment fragment, TextView infoText, Button okButton, AlertDialog dialog,
                                        EditText passwordField, Button cancelButton, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.infoText = infoText;
        this.okButton = okButton;
        this.dialog = dialog;
        this.passwordField = passwordField;
        this.cancelButton = cancelButton;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The click already flipped the switch; it is put back until the password is confirmed.
        fragment.channelPasswordPref.setChecked(fragment.hasStoredPassword);
        passwordField.setText("");
        infoText.setText(fragment.hasStoredPassword ? R.string.channel_password_remove_explain : R.string.channel_password_set_explain);
        okButton.setOnClickListener(this::confirm);
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        passwordField.requestFocus();
        return true;
    }

    public final void confirm(View view) {
        String typed = passwordField.getText() == null ? "" : passwordField.getText().toString().trim();
        if (!fragment.hasStoredPassword) {
            if (typed.length() < 4) {
                infoText.setText(R.string.channel_password_too_short);
                return;
            }
            fragment.prefsEditor.putString("storedKey", typed).apply();
            fragment.storedPassword = typed;
            fragment.hasStoredPassword = true;
            fragment.channelPasswordPref.setChecked(true);
            dialog.dismiss();
            return;
        }
        if (!TextUtils.equals(typed, fragment.storedPassword)) {
            infoText.setText(R.string.channel_password_wrong);
            return;
        }
        fragment.prefsEditor.remove("storedKey").apply();
        fragment.storedPassword = "";
        fragment.hasStoredPassword = false;
        fragment.channelPasswordPref.setChecked(false);
        dialog.dismiss();
    }
}
