package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

/**
 * The app theme: "dark" (default) or "light", stored as "pref_app_theme" in the default
 * preferences by the settings screen, and applied as AppCompat's night mode.
 */
public class ThemeHelper {
    public static final String KEY_THEME = "pref_app_theme";
    public static final String THEME_DARK = "dark";
    public static final String THEME_LIGHT = "light";

    protected ThemeHelper() {
    }

    public static String getSavedTheme(Context context) {
        String theme = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_THEME, THEME_DARK);
        return THEME_LIGHT.equals(theme) ? THEME_LIGHT : THEME_DARK;
    }

    public static String getThemeMode(Context context) {
        return getSavedTheme(context);
    }

    /**
     * Sets the night mode (AppCompatDelegate.MODE_NIGHT_NO or MODE_NIGHT_YES) for the whole app.
     * Returns true when it changed.
     */
    public static boolean applyNightMode(int mode) {
        if (AppCompatDelegate.getDefaultNightMode() == mode) {
            return false;
        }
        AppCompatDelegate.setDefaultNightMode(mode);
        return true;
    }

    public static boolean applyTheme(Context context) {
        return applyNightMode(THEME_LIGHT.equals(getSavedTheme(context))
                ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
    }

    public static boolean apply(Context context) {
        return applyTheme(context);
    }

    /** A whole double as a long, so that it prints without a fraction (TypefaceCompatBase.formatNumber). */
    public static Number toWholeNumber(double value) {
        return (long) value;
    }
}
