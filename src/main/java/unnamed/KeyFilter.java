package unnamed;

import android.os.Bundle;

/**
 * A session command: a custom command is named by its key and carries its extras (type 0); the
 * predefined commands have a positive type and no key. Lists of available commands are searched
 * by type and key.
 */
public final class KeyFilter {
    /** 0 for a custom command. */
    public final int type;
    public final String key;
    public final Bundle extras;

    public KeyFilter(Bundle extras, String key) {
        this.type = 0;
        this.key = key;
        this.extras = new Bundle(extras);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof KeyFilter)) {
            return false;
        }
        KeyFilter filter = (KeyFilter) other;
        return this.type == filter.type && android.text.TextUtils.equals(this.key, filter.key);
    }

    @Override
    public final int hashCode() {
        return 31 * (this.key == null ? 0 : this.key.hashCode()) + this.type;
    }
}
