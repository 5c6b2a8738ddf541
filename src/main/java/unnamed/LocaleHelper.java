package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app language: stored under "language" in the "Pref" file ("fa" until the user picks one),
 * applied as the JVM default locale and to each screen's resources through wrapContext.
 */
public final class LocaleHelper {
    public static final String PREFS_NAME = "Pref";
    public static final String KEY_LANGUAGE = "language";
    public static final String DEFAULT_LANGUAGE = "fa";

    private LocaleHelper() {
    }

    /**
     * The saved language code; a missing, null or blank value reads as "fa".
     */
    public static String getLanguage(Context context) {
        if (context == null) {
            return DEFAULT_LANGUAGE;
        }
        String language = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
        if (language == null || TextUtils.isEmpty(language.trim())) {
            return DEFAULT_LANGUAGE;
        }
        return language.trim();
    }

    public static String getSavedLocale(Context context) {
        return getLanguage(context);
    }

    public static String getSavedLanguage(Context context) {
        return getLanguage(context);
    }

    public static String currentLanguage(Context context) {
        return getLanguage(context);
    }

    public static String getLanguageCode(Context context) {
        return getLanguage(context);
    }

    /**
     * Makes the code the JVM default locale. Returns true when the default changed, so a caller
     * can rebuild what it already rendered.
     */
    public static boolean updateLocale(String language) {
        String code = TextUtils.isEmpty(language) ? DEFAULT_LANGUAGE : language;
        Locale current = Locale.getDefault();
        if (current != null && code.equalsIgnoreCase(current.getLanguage())) {
            return false;
        }
        Locale.setDefault(new Locale(code));
        return true;
    }

    public static void applyLocale(String language) {
        updateLocale(language);
    }

    public static void setLanguage(String language) {
        updateLocale(language);
    }

    /**
     * Saves the language and applies it. Returns true when the stored language changed.
     */
    public static boolean applyLanguage(Context context, String language) {
        String code = TextUtils.isEmpty(language) ? DEFAULT_LANGUAGE : language.trim();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean changed = !code.equals(prefs.getString(KEY_LANGUAGE, DEFAULT_LANGUAGE)) || !prefs.contains(KEY_LANGUAGE);
        // commit, so a screen recreated right after reads the new value
        prefs.edit().putString(KEY_LANGUAGE, code).commit();
        updateLocale(code);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        Locale locale = new Locale(code);
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return changed;
    }

    public static void setLocale(Activity activity, String language) {
        applyLanguage(activity, language);
    }

    /**
     * A context whose resources use the saved language and its layout direction (right to left for
     * Persian).
     */
    public static Context wrapContext(Context base) {
        if (base == null) {
            return null;
        }
        Locale locale = new Locale(getLanguage(base));
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return base.createConfigurationContext(configuration);
    }

    public static Context wrap(Context base) {
        return wrapContext(base);
    }

    public static Context localizedContext(Context base) {
        return wrapContext(base);
    }
}
