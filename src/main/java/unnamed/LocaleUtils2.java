/*
 * Parses a comma-separated string of language tags into a platform LocaleList.
 */
package unnamed;

import android.os.LocaleList;

/**
 * Utils for LocaleList.
 */
public abstract class LocaleUtils2 {
    public static LocaleList toLocaleList(String tags) {
        return LocaleList.forLanguageTags(tags);
    }
}
