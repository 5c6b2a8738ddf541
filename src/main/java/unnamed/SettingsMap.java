package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * An immutable set of named settings (DataHolder's setConfig / excludeKeys); two maps are equal when their entries
 * are.
 */
public final class SettingsMap {
    public static final SettingsMap EMPTY = new SettingsMap(Collections.emptyMap());

    public final Map entries;

    public SettingsMap(Map entries) {
        this.entries = Collections.unmodifiableMap(entries);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof SettingsMap && this.entries.equals(((SettingsMap) other).entries);
    }

    @Override
    public final int hashCode() {
        return this.entries.hashCode();
    }

    @Override
    public final String toString() {
        return this.entries.toString();
    }
}
