package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Country names for the radio screens, in the app language, from ISO country codes as the
 * stations carry them.
 */
public final class CountryNames {

    private CountryNames() {
    }

    /**
     * The name of a two-letter country code in the app language; fallback when the code is blank
     * or not a known country.
     */
    public static String getName(Context context, String code, String fallback) {
        String clean = code == null ? "" : code.trim();
        if (clean.length() != 2) {
            return fallback;
        }
        Locale display = new Locale(LocaleHelper.getLanguage(context));
        String name = new Locale("", clean.toUpperCase(Locale.US)).getDisplayCountry(display);
        // An unknown code comes back as the code itself.
        if (TextUtils.isEmpty(name) || name.equalsIgnoreCase(clean)) {
            return fallback;
        }
        return name;
    }

    /**
     * The best place label of a station: its country, else its region's country, else the name
     * of its language; "" when none is known.
     */
    public static String resolve(Context context, String countryCode, String languageCode, String regionCode) {
        String name = getName(context, countryCode, "");
        if (TextUtils.isEmpty(name)) {
            name = getName(context, regionCode, "");
        }
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(languageCode)) {
            String language = new Locale(languageCode.trim()).getDisplayLanguage(new Locale(LocaleHelper.getLanguage(context)));
            if (!language.equalsIgnoreCase(languageCode.trim())) {
                name = language;
            }
        }
        return name;
    }
}
