package app.zaldero.com.ui;

import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

/**
 * Stores the server link typed on the settings screen in the "Prefs" file: as "server_link", which
 * this screen shows, and as "pref_server_link", which ChannelService reads when it picks the server.
 */
public final class ServerLinkListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment.SettingsScreenFragment fragment;
    public final EditTextPreference preference;

    public ServerLinkListener(SettingsFragment.SettingsScreenFragment fragment, EditTextPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceChange(Preference changed, Object newValue) {
        String link = newValue == null ? "" : newValue.toString().trim();
        fragment.prefsEditor.putString("server_link", link).putString("pref_server_link", link).apply();
        preference.setSummary(TextUtils.isEmpty(link) ? "وارد نشده" : link);
        return true;
    }
}
