/*
 * Turns loose language and country codes, aliases and names into normalized codes, display names,
 * flag emoji and short labels. Raw input goes through cleanValue, then normalizeLanguageCode or
 * normalizeCountryCode, which look it up in alias tables filled once by the static initializer.
 * The name getters check a fixed set of codes first, using a second string when
 * LocaleHelper.getLanguage reports "fa". Other codes fall back to platform Locale display names in
 * the app language. getLocationLabel and buildChannelSubtitle join these names into one line for
 * display.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * Abstract with only static members, so it is used through the class and never instantiated.
 */
public abstract class LocaleUtils {
    /**
     * Keys are lower-case with '_' and spaces turned into '-', such as "afghan-persian"; values
     * are primary codes such as "fa" or "fa-af". Declared as a raw map, so lookups cast to String.
     */
    public static final HashMap languageAliases;
    /**
     * Keys are upper-case codes, three-letter codes and names, such as "IRN" or "UNITED STATES";
     * values are the two-letter code. Spaces stay as they are, matching normalizeCountryCode,
     * which does not replace them.
     */
    public static final HashMap countryAliases;
    /**
     * Maps a normalized language code to a lower-case two-letter country code; in the code shown
     * it is read only by getFlagEmoji.
     */
    public static final HashMap languageCountries = new HashMap();

    /**
     * Convert language+country to human-friendly label.
     */
    public static String getLocationLabel(Context context, String countryCode, String language, String fallback) {
        // Both lookups pass an empty fallback, so each part comes only from the code. For example
        // ("IR", "fa") in a non-"fa" app gives "Iran" and "Persian", joined as "Iran • Persian".
        String country = getCountryName(context, countryCode, "");
        String lang = getLanguageName(context, language, "");
        if (!country.isEmpty() && !lang.isEmpty()) {
            return StringUtils2.concat(country, " \u2022 ", lang);
        }
        if (!lang.isEmpty()) return lang;
        if (!country.isEmpty()) return country;
        // Reached only when neither code gave a name; the fallback is cleaned, so "null" or blank
        // yields "".
        return cleanValue(fallback);
    }

    /**
     * Treats null, blank, "null" and "undefined" (any case) as missing and returns "" for them.
     * Otherwise it returns the trimmed text, so "  NULL " gives "" and " DE " gives "DE".
     */
    public static String cleanValue(String value) {
        String out = value != null ? value.trim() : "";
        if (out.isEmpty()) return "";
        if ("null".equalsIgnoreCase(out) || "undefined".equalsIgnoreCase(out)) return "";
        return out;
    }

    // ─── Country ────────────────────────────────────────────────────────

    /**
     * Display name of a country, in Persian for a few countries when the app language is Persian,
     * otherwise from the platform in the app language.
     */
    public static String getCountryName(Context context, String code, String fallback) {
        // Normalizing first lets aliases reach the fixed cases below: "iran", "IRN" and "uk"
        // become "IR", "IR" and "GB".
        String countryCode = normalizeCountryCode(code);
        boolean fa = "fa".equalsIgnoreCase(LocaleHelper.getLanguage(context));
        if ("IR".equals(countryCode)) return fa ? "\u0627\u06cc\u0631\u0627\u0646" : "Iran";
        if ("AF".equals(countryCode)) return fa ? "\u0627\u0641\u063a\u0627\u0646\u0633\u062a\u0627\u0646" : "Afghanistan";
        if ("US".equals(countryCode)) return fa ? "\u0627\u06cc\u0627\u0644\u0627\u062a \u0645\u062a\u062d\u062f\u0647" : "United States";
        if ("GB".equals(countryCode)) return fa ? "\u0628\u0631\u06cc\u062a\u0627\u0646\u06cc\u0627" : "United Kingdom";
        if ("TR".equals(countryCode)) return fa ? "\u062a\u0631\u06a9\u06cc\u0647" : "Turkey";
        if ("SA".equals(countryCode)) return fa ? "\u0639\u0631\u0628\u0633\u062a\u0627\u0646 \u0633\u0639\u0648\u062f\u06cc" : "Saudi Arabia";
        if ("AE".equals(countryCode)) return fa ? "\u0627\u0645\u0627\u0631\u0627\u062a" : "United Arab Emirates";
        if ("IL".equals(countryCode)) return fa ? "\u0627\u0633\u0631\u0627\u0626\u06cc\u0644" : "Israel";
        String normalizedFallback = cleanValue(fallback);
        // The platform name is used when the fallback is empty or looks like a bare code, two or
        // three letters with an optional '-' or '_' part, such as "us" or "en_US". A fallback of
        // real text such as "Some Land" is returned unchanged instead.
        if (normalizedFallback.isEmpty() || normalizedFallback.trim().matches("^[A-Za-z]{2,3}([-_][A-Za-z]{2,3})?$")) {
            if (!countryCode.isEmpty()) {
                Locale countryLocale = new Locale("", countryCode);
                String storedLanguage = LocaleHelper.getLanguage(context);
                // Uses the stored app language when there is one, otherwise the device default, so
                // the name is in the language the UI shows.
                String appLanguage = TextUtils.isEmpty(storedLanguage) ? Locale.getDefault().getLanguage() : storedLanguage;
                String localizedName = countryLocale.getDisplayCountry(
                        new Locale(appLanguage));
                // The platform echoes the code back when it has no name for it; that case and an
                // empty result both fall through to the bare code.
                if (!TextUtils.isEmpty(localizedName) && !localizedName.equalsIgnoreCase(countryCode)) {
                    return localizedName;
                }
                return countryCode;
            }
            // With no usable code, a code-like fallback such as "US" is returned as it stands
            // below, and an empty one gives "".
            if (normalizedFallback.isEmpty()) return "";
        }
        return normalizedFallback;
    }

    // ─── Flag ──────────────────────────────────────────────────────────

    public static String getFlagEmoji(String languageCode) {
        // Works from the language, not a country: "fa-IR" normalizes to "fa", which maps to "ir".
        String lc = normalizeLanguageCode(languageCode);
        String cc = (String) languageCountries.get(lc);
        if (cc == null) cc = "";
        // Languages missing from languageCountries give the literal "CC", as do the range failures
        // below.
        if (cc.isEmpty() || cc.length() != 2) return "CC";
        // offset from 'A' to REGIONAL INDICATOR SYMBOL LETTER A
        int base = 127397;
        String code = cc.trim().toUpperCase(Locale.US);
        if (code.length() != 2) return "CC";
        // Each letter is shifted into the regional indicator block. For "IR", 'I' (73) becomes
        // 127470 and 'R' (82) becomes 127479, and the pair renders as one flag.
        int first = Character.codePointAt(code, 0) + base;
        int second = Character.codePointAt(code, 1) + base;
        // 127462 and 127487 are 'A' (65) and 'Z' (90) plus the base, so any character other than
        // A–Z is rejected.
        if (first < 127462 || first > 127487 || second < 127462 || second > 127487)
            return "CC";
        return new String(Character.toChars(first)) + new String(Character.toChars(second));
    }

    // ─── Language ──────────────────────────────────────────────────────

    public static String getLanguageName(Context context, String code, String fallback) {
        // Aliases and regional forms collapse first, so "Farsi" and "fa_IR" both reach the "fa"
        // case and "fa_AF" reaches "fa-af".
        String languageCode = normalizeLanguageCode(code);
        boolean fa = "fa".equalsIgnoreCase(LocaleHelper.getLanguage(context));
        if ("fa-af".equals(languageCode)) return fa ? "\u062f\u0631\u06cc" : "Dari";
        if ("fa".equals(languageCode))   return fa ? "\u0641\u0627\u0631\u0633\u06cc" : "Persian";
        if ("en".equals(languageCode))   return fa ? "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc" : "English";
        if ("ar".equals(languageCode))   return fa ? "\u0639\u0631\u0628\u06cc" : "Arabic";
        if ("ku".equals(languageCode))   return fa ? "\u06a9\u0631\u062f\u06cc" : "Kurdish";
        if ("tr".equals(languageCode))   return fa ? "\u062a\u0631\u06a9\u06cc" : "Turkish";
        if ("de".equals(languageCode))   return fa ? "\u0622\u0644\u0645\u0627\u0646\u06cc" : "German";
        if ("es".equals(languageCode))   return fa ? "\u0627\u0633\u067e\u0627\u0646\u06cc\u0627\u06cc\u06cc" : "Spanish";
        if ("fr".equals(languageCode))   return fa ? "\u0641\u0631\u0627\u0646\u0633\u0648\u06cc" : "French";
        if ("it".equals(languageCode))   return fa ? "\u0627\u06cc\u062a\u0627\u0644\u06cc\u0627\u06cc\u06cc" : "Italian";
        if ("ru".equals(languageCode))   return fa ? "\u0631\u0648\u0633\u06cc" : "Russian";
        if ("pt".equals(languageCode))   return fa ? "\u067e\u0631\u062a\u063a\u0627\u0644\u06cc" : "Portuguese";
        if ("nl".equals(languageCode))   return fa ? "\u0647\u0644\u0646\u062f\u06cc" : "Dutch";
        if ("he".equals(languageCode))   return fa ? "\u0639\u0628\u0631\u06cc" : "Hebrew";
        if ("hi".equals(languageCode))   return fa ? "\u0647\u0646\u062f\u06cc" : "Hindi";
        if ("az".equals(languageCode))   return fa ? "\u0622\u0630\u0631\u0628\u0627\u06cc\u062c\u0627\u0646\u06cc" : "Azerbaijani";
        if ("zh".equals(languageCode))   return fa ? "\u0686\u06cc\u0646\u06cc" : "Chinese";
        if ("da".equals(languageCode))   return fa ? "\u062f\u0627\u0646\u0645\u0627\u0631\u06a9\u06cc" : "Danish";
        if ("bg".equals(languageCode))   return fa ? "\u0628\u0644\u063a\u0627\u0631\u06cc" : "Bulgarian";
        if ("sr".equals(languageCode))   return fa ? "\u0635\u0631\u0628\u06cc" : "Serbian";
        if ("el".equals(languageCode))   return fa ? "\u06cc\u0648\u0646\u0627\u0646\u06cc" : "Greek";
        if ("cs".equals(languageCode))   return fa ? "\u0686\u06a9\u06cc" : "Czech";
        if ("sv".equals(languageCode))   return fa ? "\u0633\u0648\u0626\u062f\u06cc" : "Swedish";
        if ("fi".equals(languageCode))   return fa ? "\u0641\u0646\u0644\u0627\u0646\u062f\u06cc" : "Finnish";
        if ("no".equals(languageCode))   return fa ? "\u0646\u0631\u0648\u0698\u06cc" : "Norwegian";
        if ("hr".equals(languageCode))   return fa ? "\u06a9\u0631\u0648\u0627\u062a\u06cc" : "Croatian";
        if ("ja".equals(languageCode))   return fa ? "\u0698\u0627\u067e\u0646\u06cc" : "Japanese";
        if ("ko".equals(languageCode))   return fa ? "\u06a9\u0631\u0647\u200c\u0627\u06cc" : "Korean";
        if ("pl".equals(languageCode))   return fa ? "\u0644\u0647\u0633\u062a\u0627\u0646\u06cc" : "Polish";
        if ("ro".equals(languageCode))   return fa ? "\u0631\u0648\u0645\u0627\u0646\u06cc\u0627\u06cc\u06cc" : "Romanian";
        if ("uk".equals(languageCode))   return fa ? "\u0627\u0648\u06a9\u0631\u0627\u06cc\u0646\u06cc" : "Ukrainian";
        String normalizedFallback = cleanValue(fallback);
        // Same fallback rule as getCountryName: an empty or code-like fallback lets the platform
        // name the language.
        if (normalizedFallback.isEmpty() || normalizedFallback.trim().matches("^[A-Za-z]{2,3}([-_][A-Za-z]{2,3})?$")) {
            if (!languageCode.isEmpty()) {
                String storedLanguage = LocaleHelper.getLanguage(context);
                String appLanguage = TextUtils.isEmpty(storedLanguage) ? Locale.getDefault().getLanguage() : storedLanguage;
                Locale targetLocale = new Locale(appLanguage);
                // Parsed as a language tag, so "fa-af" keeps only its language part when the
                // platform names it.
                String displayLanguage = Locale.forLanguageTag(languageCode).getDisplayLanguage(targetLocale);
                // An unknown code such as "xx" comes back unnamed or equal to itself and is shown
                // as "XX".
                if (TextUtils.isEmpty(displayLanguage) || displayLanguage.equalsIgnoreCase(languageCode))
                    return languageCode.toUpperCase(Locale.US);
                if (displayLanguage.isEmpty()) return displayLanguage;
                // Platform names can be lower-case in some languages, so the first character is
                // upper-cased, for example "german" to "German".
                return displayLanguage.substring(0,1).toUpperCase(Locale.getDefault() == null ? Locale.US : Locale.getDefault())
                        + displayLanguage.substring(1);
            }
            if (normalizedFallback.isEmpty()) return "";
        }
        return normalizedFallback;
    }

    // ─── Normalization ─────────────────────────────────────────────────

    public static String normalizeLanguageCode(String code) {
        // Lower-cases and joins parts with '-', so "Afghan Persian" becomes "afghan-persian" and
        // "pt_BR" becomes "pt-br", matching how aliases are stored.
        String lc = cleanValue(code).toLowerCase(Locale.US).replace('_', '-').replace(" ", "-");
        if (lc.isEmpty()) return "";
        String mapped = (String) languageAliases.get(lc);
        if (mapped != null) return mapped;
        // Runs before the split below so regional Persian keeps Dari apart: "fa-af-x" gives
        // "fa-af", while "fa-ir-x" gives "fa".
        if (lc.startsWith("fa-af") || lc.startsWith("fa-ir")) return lc.startsWith("fa-af") ? "fa-af" : "fa";
        int dash = lc.indexOf("-");
        // Keeps only the first part and looks it up again, so "pt-br" gives "pt" and "english-us"
        // gives "en". A base that is not an alias passes through unchanged.
        if (lc.length() >= 2 && dash >= 0) {
            String base = lc.split("-", 2)[0];
            mapped = (String) languageAliases.get(base);
            return mapped != null ? mapped : base;
        }
        if (lc.length() == 2 || lc.length() == 3) {
            if ("iw".equals(lc)) return "he";
            return lc;
        }
        return lc;
    }

    /**
     * The short upper-case label of a language, such as "FA" or "EN"; "" when the code is empty.
     * A region is dropped: "pt-br" gives "PT".
     */
    public static String shortLabel(String code) {
        // "fa-af" is the case that still has a dash after normalization, so it gives "FA".
        String normalized = normalizeLanguageCode(code == null ? "" : code);
        int dash = normalized.indexOf('-');
        return (dash > 0 ? normalized.substring(0, dash) : normalized).toUpperCase(Locale.US);
    }

    public static String normalizeCountryCode(String code) {
        // Only '_' is replaced, so "us_ca" becomes "US-CA" while "united states" keeps its space
        // and matches its alias.
        String cc = cleanValue(code).toUpperCase(Locale.US).replace('_', '-');
        if (cc.isEmpty()) return "";
        String mapped = (String) countryAliases.get(cc);
        // After the alias lookup, a code with a dash keeps its first part ("US-CA" gives "US"),
        // and anything else is returned upper-cased.
        return mapped != null ? mapped : (cc.length() >= 2 && cc.contains("-")
                ? cc.split("-", 2)[0]
                : (cc.length() == 2 ? cc : ("UK".equals(cc) ? "GB" : cc)));
    }

    public static void addCountryAliases(String code, String... aliases) {
        // The code itself is registered too, so normalizing "ir" finds "IR" directly.
        countryAliases.put(code.toUpperCase(Locale.US), code.toUpperCase(Locale.US));
        for (String alias : aliases)
            countryAliases.put(alias.toUpperCase(Locale.US), code.toUpperCase(Locale.US));
    }

    public static void addLanguageAliases(String language, String primary, String... aliases) {
        // The language name and the primary code both become keys. The primary is only
        // lower-cased, which keeps "fa-af" as written.
        languageAliases.put(language.toLowerCase(Locale.US), primary);
        languageAliases.put(primary.toLowerCase(Locale.US), primary);
        for (String alias : aliases)
            languageAliases.put(alias.toLowerCase(Locale.US)
                    .replace('_', '-').replace(" ", "-"), primary);
    }

    static  {
            // These must be created before the add calls below, which put into them.
            // languageCountries already exists, because its initializer comes earlier in the class
            // and static initializers run in textual order.
            languageAliases = new HashMap();
            countryAliases = new HashMap();
    languageCountries.put("fa", "ir");
        languageCountries.put("fa-af", "af");
        languageCountries.put("en", "us");
        languageCountries.put("ar", "sa");
        languageCountries.put("ku", "iq");
        languageCountries.put("tr", "tr");
        languageCountries.put("de", "de");
        languageCountries.put("es", "es");
        languageCountries.put("fr", "fr");
        languageCountries.put("it", "it");
        languageCountries.put("ru", "ru");
        languageCountries.put("pt", "pt");
        languageCountries.put("nl", "nl");
        languageCountries.put("he", "il");
        languageCountries.put("hi", "in");
        languageCountries.put("az", "az");
        languageCountries.put("zh", "cn");
        languageCountries.put("da", "dk");
        languageCountries.put("bg", "bg");
        languageCountries.put("sr", "rs");
        languageCountries.put("el", "gr");
        languageCountries.put("cs", "cz");
        languageCountries.put("sv", "se");
        languageCountries.put("fi", "fi");
        languageCountries.put("no", "no");
        languageCountries.put("hr", "hr");
        languageCountries.put("ja", "jp");
        languageCountries.put("ko", "kr");
        languageCountries.put("pl", "pl");
        languageCountries.put("ro", "ro");
        languageCountries.put("uk", "ua");
    // Each call overwrites keys set by earlier ones, so the order of these calls decides which
    // primary a shared key ends with.
    addLanguageAliases("persian", "fa", "farsi", "fas", "per", "\u0641\u0627\u0631\u0633\u06cc",
                "iranian", "\u0641\u0627\u0631\u0633\u064a");
        addLanguageAliases("dari", "fa-af", "fa_af", "fa-af", "faaf", "persian-afghanistan",
                "afghan persian", "\u0641\u0627\u0631\u0633\u06cc \u062f\u0631\u06cc", "\u062f\u0631\u06cc");
        addLanguageAliases("english", "en", "eng", "gb", "uk", "united kingdom", "us", "usa", "american");
        addLanguageAliases("arabic", "ar", "ara", "\u0639\u0631\u0628\u064a", "\u0639\u0631\u0628\u06cc");
        addLanguageAliases("kurdish", "ku", "kur", "\u06a9\u0631\u062f\u06cc", "\u0643\u0631\u062f\u064a");
        addLanguageAliases("turkish", "tr", "tur", "\u062a\u0631\u06a9\u06cc");
        addLanguageAliases("german", "de", "deu", "ger", "deutsch", "\u0622\u0644\u0645\u0627\u0646\u06cc");
        addLanguageAliases("spanish", "es", "spa", "espanol", "espa\u00f1ol", "spanish alt",
                "\u0627\u0633\u067e\u0627\u0646\u06cc\u0627\u06cc\u06cc");
        addLanguageAliases("french", "fr", "fra", "fre", "fran\u00e7ais", "\u0641\u0631\u0627\u0646\u0633\u0648\u06cc");
        addLanguageAliases("italian", "it", "ita", "italiano", "\u0627\u06cc\u062a\u0627\u0644\u06cc\u0627\u06cc\u06cc");
        addLanguageAliases("russian", "ru", "rus", "\u0631\u0648\u0633\u06cc");
        addLanguageAliases("portuguese", "pt", "por", "\u067e\u0631\u062a\u063a\u0627\u0644\u06cc");
        addLanguageAliases("dutch", "nl", "nld", "\u0647\u0644\u0646\u062f\u06cc");
        addLanguageAliases("serbian", "sr", "srp", "\u0635\u0631\u0628\u06cc");
        addLanguageAliases("hebrew", "he", "iw", "heb", "israeli", "\u0639\u0628\u0631\u06cc");
        addLanguageAliases("hindi", "hi", "hin", "\u0647\u0646\u062f\u06cc");
        addLanguageAliases("azerbaijani", "az", "azeri", "\u0622\u0630\u0631\u06cc",
                "\u0622\u0630\u0631\u0628\u0627\u06cc\u062c\u0627\u0646\u06cc");
        addLanguageAliases("chinese", "zh", "zho", "chi", "mandarin", "\u0686\u06cc\u0646\u06cc");
        addLanguageAliases("danish", "da", "dk", "dan", "\u062f\u0627\u0646\u0645\u0627\u0631\u06a9\u06cc");
        addLanguageAliases("bulgarian", "bg", "bul", "\u0628\u0644\u063a\u0627\u0631\u06cc");
        addLanguageAliases("greek", "el", "ell", "gre", "\u06cc\u0648\u0646\u0627\u0646\u06cc");
        addLanguageAliases("czech", "cs", "ces", "cze", "\u0686\u06a9\u06cc");
        addLanguageAliases("swedish", "sv", "swe", "\u0633\u0648\u0626\u062f\u06cc");
        addLanguageAliases("finnish", "fi", "fin", "\u0641\u0646\u0644\u0627\u0646\u062f\u06cc");
        addLanguageAliases("norwegian", "no", "nor", "\u0646\u0631\u0648\u0698\u06cc");
        addLanguageAliases("croatian", "hr", "hrv", "\u06a9\u0631\u0648\u0627\u062a\u06cc");
        addLanguageAliases("japanese", "ja", "jpn", "\u0698\u0627\u067e\u0646\u06cc");
        addLanguageAliases("korean", "ko", "kor", "\u06a9\u0631\u0647\u200c\u0627\u06cc");
        addLanguageAliases("polish", "pl", "pol", "\u0644\u0647\u0633\u062a\u0627\u0646\u06cc");
        addLanguageAliases("romanian", "ro", "ron", "rum", "\u0631\u0648\u0645\u0627\u0646\u06cc\u0627\u06cc\u06cc");
        // Runs after the English entry, so the key "uk" ends as "uk", while "gb" and
        // "united-kingdom" stay mapped to "en".
        addLanguageAliases("ukrainian", "uk", "ukr", "\u0627\u0648\u06a9\u0631\u0627\u06cc\u0646\u06cc");
        // Keys are upper-cased by addCountryAliases, so lower-case input normalized by
        // normalizeCountryCode matches them.
        addCountryAliases("IR", "IRN", "IRAN", "\u0627\u06cc\u0631\u0627\u0646");
        addCountryAliases("AF", "AFG", "AFGHANISTAN", "\u0627\u0641\u063a\u0627\u0646\u0633\u062a\u0627\u0646");
        addCountryAliases("US", "USA", "AMERICA", "UNITED STATES");
        addCountryAliases("GB", "UK", "UNITED KINGDOM", "BRITAIN", "ENGLAND");
        addCountryAliases("TR", "TURKEY", "T\u00dcRKIYE", "\u062a\u0631\u06a9\u06cc\u0647");
        addCountryAliases("SA", "SAUDI", "SAUDI ARABIA", "\u0639\u0631\u0628\u0633\u062a\u0627\u0646");
        addCountryAliases("AE", "UAE", "UNITED ARAB EMIRATES", "\u0627\u0645\u0627\u0631\u0627\u062a");
        addCountryAliases("IL", "ISRAEL", "\u0627\u0633\u0631\u0627\u0626\u06cc\u0644");
        addCountryAliases("DE", "GERMANY", "\u0622\u0644\u0645\u0627\u0646");
        addCountryAliases("FR", "FRANCE", "\u0641\u0631\u0627\u0646\u0633\u0647");
        addCountryAliases("ES", "SPAIN", "\u0627\u0633\u067e\u0627\u0646\u06cc\u0627");
        addCountryAliases("IT", "ITALY", "\u0627\u06cc\u062a\u0627\u0644\u06cc\u0627");
        addCountryAliases("RU", "RUSSIA", "\u0631\u0648\u0633\u06cc\u0647");
        addCountryAliases("PT", "PORTUGAL", "\u067e\u0631\u062a\u063a\u0627\u0644");
        addCountryAliases("NL", "NETHERLANDS", "HOLLAND", "\u0647\u0644\u0646\u062f");
        addCountryAliases("IN", "INDIA", "\u0647\u0646\u062f");
        addCountryAliases("CN", "CHINA", "\u0686\u06cc\u0646");
        addCountryAliases("DK", "DENMARK", "\u062f\u0627\u0646\u0645\u0627\u0631\u06a9");
        addCountryAliases("BG", "BULGARIA", "\u0628\u0644\u063a\u0627\u0631\u0633\u062a\u0627\u0646");
        addCountryAliases("RS", "SERBIA", "\u0635\u0631\u0628\u0633\u062a\u0627\u0646");
    }

    /**
     * The line under a favourite channel's name: its country's name, its quality and its category,
     * joined with " · " and leaving out what is unknown.
     */
    public static String buildChannelSubtitle(Context context, String countryCode, String quality, String category) {
        java.util.ArrayList<String> parts = new java.util.ArrayList<>();
        // The raw code is also the fallback. A bare code like "de" is named by the platform; alias
        // text such as "Iran" normalizes to "IR" and reaches the fixed name; other text such as
        // "Some Land" comes back as given.
        String country = cleanValue(countryCode).isEmpty() ? "" : cleanValue(getCountryName(context, countryCode, countryCode));
        if (!country.isEmpty()) {
            parts.add(country);
        }
        // cleanValue screens out null, blank, "null" and "undefined", so the trim below always
        // gets a non-null value.
        if (!cleanValue(quality).isEmpty()) {
            parts.add(quality.trim());
        }
        if (!cleanValue(category).isEmpty()) {
            parts.add(category.trim());
        }
        // An empty list joins to "", so a channel with no known parts gets an empty subtitle.
        return android.text.TextUtils.join(" \u00b7 ", parts);
    }
}
