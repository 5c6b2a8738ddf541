package app.zaldero.com.ui;

import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

/**
 * Stores the activation code typed on the settings screen as "active_code" in the "Prefs" file,
 * shows it as the summary, and re-evaluates which settings the activation unlocks.
 */
public final class ActivationCodeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment.SettingsScreenFragment fragment;
    public final EditTextPreference preference;

    public ActivationCodeListener(SettingsFragment.SettingsScreenFragment fragment, EditTextPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceChange(Preference changed, Object newValue) {
        String code = newValue == null ? "" : newValue.toString().trim();
        fragment.prefsEditor.putString("active_code", code).apply();
        preference.setSummary(TextUtils.isEmpty(code) ? "وارد نشده" : code);
        fragment.updateActivationState();
        fragment.refreshPreferenceStates();
        return true;
    }
}
