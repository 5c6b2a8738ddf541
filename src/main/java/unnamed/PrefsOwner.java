package unnamed;

import android.content.SharedPreferences;

/** Owns the preferences a persisted value is kept in. */
public interface PrefsOwner {
    SharedPreferences getPrefs();
}
