/*
 * Pairs a SharedPreferences instance with a set of keys; a null preferences object is rejected at
 * construction, while a null key set is accepted.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

public final class PrefsSnapshot {
    public final SharedPreferences prefs;
    public final Set keys;

    public PrefsSnapshot(SharedPreferences prefs, Set keys) {
        if (prefs == null) {
            throw new NullPointerException();
        }
        this.prefs = prefs;
        this.keys = keys;
    }
}
