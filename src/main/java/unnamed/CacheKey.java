/*
 * Keys a cache by a media format plus two strings, with the format's id and label cleared so that
 * two formats differing only in those fields give equal keys.
 */
package unnamed;

import androidx.media3.common.Format;
import java.util.Objects;

public final class CacheKey {
    public final Format config;
    public final String label;
    public final String suffix;

    public CacheKey(Format config, String label, String suffix) {
        // The fields are cleared on a copy made by buildUpon, so the caller's format is left
        // unchanged; a null config fails here.
        Format.Builder builder = config.buildUpon();
        builder.setId((String) null);
        builder.setLabel(null);
        this.config = builder.build();
        this.label = label;
        this.suffix = suffix;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CacheKey) {
                CacheKey other = (CacheKey)o;
                // The label and suffix may be null, since Objects.equals treats two nulls as
                // equal.
                return this.config.equals(other.config) && Objects.equals(this.label, other.label) && Objects.equals(this.suffix, other.suffix);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        Object[] parts = new Object[]{this.config, this.label, this.suffix};
        return Objects.hash(parts);
    }
}
