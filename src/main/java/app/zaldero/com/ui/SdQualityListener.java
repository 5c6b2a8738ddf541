/*
 * Writes the SD-quality switch's new value through the settings fragment's shared prefsEditor as
 * soon as it changes.
 */
package app.zaldero.com.ui;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

/** Stores the SD-quality switch as "sd_quality_enabled" in the "Prefs" file the player reads. */
public final class SdQualityListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment.SettingsScreenFragment fragment;
    public final SwitchPreference preference;

    public SdQualityListener(SettingsFragment.SettingsScreenFragment fragment, SwitchPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceChange(Preference changed, Object newValue) {
        // Anything other than Boolean.TRUE, null included, is stored as off.
        boolean enabled = Boolean.TRUE.equals(newValue);
        fragment.prefsEditor.putBoolean("sd_quality_enabled", enabled).apply();
        // Returning true lets the switch take the new state too.
        return true;
    }
}
