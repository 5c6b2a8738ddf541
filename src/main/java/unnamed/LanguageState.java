package unnamed;

/**
 * The language the TV shell shows, set by TvMainActivity before its content is built and read by
 * the Compose screens.
 */
public final class LanguageState {
    private static volatile Language current = Language.DEFAULT;

    private LanguageState() {
    }

    public static void setLanguage(Language language) {
        current = language == null ? Language.DEFAULT : language;
    }

    public static Language getLanguage() {
        return current;
    }
}
