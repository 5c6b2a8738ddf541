package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * The TV application's start: the saved language ("language" in "Pref"; English only for its
 * code, Persian otherwise) becomes the process's default locale and the TV screens' language.
 */
public final class Startup {
    public static final Startup INSTANCE = new Startup();

    private Startup() {
    }

    public void init(Context context) {
        String saved = context.getSharedPreferences("Pref", Context.MODE_PRIVATE)
                .getString("language", Language.DEFAULT.code);
        Language language = saved != null && saved.toLowerCase(Locale.US).equals(Language.English.code)
                ? Language.English : Language.Persian;
        Locale.setDefault(language.locale);
        LanguageState.setLanguage(language);
    }
}
