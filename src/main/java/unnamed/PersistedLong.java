/*
 * Holds a long that, depending on the constructor, is either read from and written to shared
 * preferences under a string key, or tied to an SQLiteDatabase transaction. The preferences form
 * reads lazily and caches the result in value with loaded set. setValue updates both the stored
 * and the cached value. endTransaction2 ends the transaction only while loaded is set.
 */
package unnamed;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import androidx.media3.common.util.Assertions;

import java.util.Objects;

// Backs either a long stored in shared preferences or an open database transaction.
public final class PersistedLong {

    public final Object owner;
    public final Object key;
    public int defaultValue;
    public boolean loaded;
    public long value;

    public PersistedLong(PrefsOwner owner, String s, long j) {
        Objects.requireNonNull(owner);
        this.owner = owner;
        Assertions.checkNotEmpty(s);
        this.key = s;
        // The default is narrowed to int, so a j outside the int range is truncated before getLong
        // uses it.
        this.defaultValue = (int) j;
    }

    public final void endTransaction2() {
        if (!this.loaded) {
            return;
        }
        // Any RuntimeException from endTransaction is ignored, and loaded and defaultValue are
        // reset on every path.
        try {
            ((SQLiteDatabase) key).endTransaction();
        } catch (RuntimeException unused) {
        } finally {
            this.loaded = false;
            defaultValue = 0;
        }
    }

    public final long getValue() {
        if (!this.loaded) {
            // After the first read the cached value is returned, so changes made to the same
            // preference outside this object aren't picked up; setValue keeps the cache in step.
            this.loaded = true;
            this.value = ((PrefsOwner) this.owner).getPrefs().getLong((String) this.key, defaultValue);
        }
        return this.value;
    }

    public final void setValue(long j) {
        SharedPreferences.Editor edit = ((PrefsOwner) this.owner).getPrefs().edit();
        edit.putLong((String) this.key, j);
        // apply writes the preference in the background, while the cached value updates
        // immediately.
        edit.apply();
        this.value = j;
    }

    public PersistedLong(TransactionOwner owner, SQLiteDatabase database, long value) {
        this.owner = owner;
        defaultValue = 0;
        this.loaded = false;
        this.key = database;
        this.value = value;
    }
}
