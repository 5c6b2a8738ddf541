/*
 * Callback that receives a Preference and returns a boolean result.
 */
package unnamed;

import androidx.preference.Preference;

public interface PreferenceChangeListener {
    boolean onPreferenceChange(Preference preference);
}
