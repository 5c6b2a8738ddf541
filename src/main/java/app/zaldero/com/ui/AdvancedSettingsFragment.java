/*
 * Loads a preference screen from a resource and caps how many of its switch preferences can be on
 * at once at MAX_SELECTION. It first counts the switches already on, reading the value from the
 * "Prefs" store when the key is present and the switch state otherwise. It then installs a change
 * listener on each top-level switch. The listener refuses to turn a switch on at the cap, and
 * otherwise updates the count and writes the new value to the same store.
 */
package app.zaldero.com.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.leanback.preference.LeanbackPreferenceFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreference;

public class AdvancedSettingsFragment extends LeanbackPreferenceFragment {

    private static final int MAX_SELECTION = 15;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Running count of the switches that are on. After the initial count, only
     * onPreferenceSwitched changes it.
     */
    private int selectedCount = 0;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(2132213760, rootKey);
        sharedPreferences = getActivity().getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        updateSelectedCount();

        // limit how many switches may be on at once
        PreferenceGroup preferenceScreen = getPreferenceScreen();
        // Only direct children of the screen are visited, so switches nested inside a category get
        // no listener and are not counted.
        for (int i = 0; i < preferenceScreen.getPreferenceCount(); i++) {
            Preference preference = preferenceScreen.getPreference(i);
            if (preference instanceof SwitchPreference) {
                SwitchPreference switchPreference = (SwitchPreference) preference;
                switchPreference.setOnPreferenceChangeListener((p, newValue) ->
                        onPreferenceSwitched(p, newValue));
            }
        }
    }

    private boolean onPreferenceSwitched(Preference preference, Object newValue) {
        boolean isChecked = (Boolean) newValue;

        // Returning false rejects the change, so the switch stays off. For example, with 15 on,
        // turning on a sixteenth is refused; turning one off drops the count to 14 and allows one
        // more.
        if (isChecked && selectedCount >= MAX_SELECTION) {
            Toast.makeText(getActivity(), "\u062d\u062f\u0627\u06a9\u062b\u0631 \u06f1\u06f5 \u062f\u0633\u062a\u0647\u200c\u0628\u0646\u062f\u06cc \u0642\u0627\u0628\u0644 \u0627\u0646\u062a\u062e\u0627\u0628 \u0627\u0633\u062a!", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (isChecked) {
            selectedCount++;
        } else {
            selectedCount--;
        }

        // The value is stored under the preference's own key, which updateSelectedCount reads
        // first the next time the screen is created.
        editor.putBoolean(preference.getKey(), isChecked).apply();
        return true;
    }

    private void updateSelectedCount() {
        selectedCount = 0;
        PreferenceGroup preferenceScreen = getPreferenceScreen();
        for (int i = 0; i < preferenceScreen.getPreferenceCount(); i++) {
            Preference preference = preferenceScreen.getPreference(i);
            if (preference instanceof SwitchPreference) {
                SwitchPreference switchPreference = (SwitchPreference) preference;
                // A key present in "Prefs" decides the state; otherwise the switch's own checked
                // state is counted.
                boolean isChecked = sharedPreferences.contains(switchPreference.getKey())
                        ? sharedPreferences.getBoolean(switchPreference.getKey(), false)
                        : switchPreference.isChecked();
                if (isChecked) {
                    selectedCount++;
                }
            }
        }
    }
}
