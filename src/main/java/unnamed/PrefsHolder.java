/*
 * Holds a SharedPreferences instance for a SessionHolder and throws NullPointerException when that
 * holder is null.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Objects;

public final class PrefsHolder {
    public final SharedPreferences prefs;

    public PrefsHolder(SessionHolder outer, SharedPreferences prefs) {
        this.prefs = prefs;
        Objects.requireNonNull(outer);
    }
}
