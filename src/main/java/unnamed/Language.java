package unnamed;

import java.util.Locale;

/**
 * The two display languages of the TV screens. The saved "language" preference (file "Pref")
 * holds the code; any value other than English's code means Persian.
 */
public enum Language {
    English("en", Locale.ENGLISH, false),
    Persian("fa", new Locale("fa"), true);

    /** The code written to and read from the "language" preference when none is saved. */
    public static final Language DEFAULT = Persian;

    public final String code;
    public final Locale locale;
    private final boolean rtl;

    Language(String code, Locale locale, boolean rtl) {
        this.code = code;
        this.locale = locale;
        this.rtl = rtl;
    }

    public boolean isRtl() {
        return rtl;
    }
}
