package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.Preference;

import app.zaldero.com.R;

/**
 * Stores the value typed in a settings input dialog under the preference's key. Kind 0 is the
 * screen size (a number of inches); kind 1 is the server code, whose shape is checked, and a
 * change of server drops the cached API token.
 */
public final class InputResultHandler implements TextInputCallback {
    public final byte kind;
    public final SettingsFragment fragment;
    public final Preference preference;

    public InputResultHandler(SettingsFragment fragment, Preference preference, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final String onTextSaved(String value) {
        SharedPreferences preferences = preference.getSharedPreferences();
        if (preferences == null) {
            return null;
        }
        String key = preference.getKey();
        if (kind == 0) {
            if (!TextUtils.isEmpty(value)) {
                try {
                    double inches = Double.parseDouble(value.replace(',', '.'));
                    if (inches <= 0d) {
                        return fragment.getString(R.string.screen_size_invalid);
                    }
                } catch (NumberFormatException e) {
                    return fragment.getString(R.string.screen_size_invalid);
                }
            }
            preferences.edit().putString(key, value).apply();
            fragment.updateScreenSizeSummary(preference);
            return null;
        }
        if (!TextUtils.isEmpty(value)) {
            try {
                ServerCode.validate(value);
            } catch (Exception e) {
                return fragment.getString(R.string.server_code_invalid_saved_summary);
            }
        }
        String previous = preferences.getString(key, "");
        preferences.edit().putString(key, value).apply();
        if (!TextUtils.equals(previous, value)) {
            fragment.clearApiCredentials();
        }
        fragment.updateServerLinkSummary(preference);
        return null;
    }
}
