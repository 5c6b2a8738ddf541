/*
 * ID3 metadata frame with the fixed id "----" that carries three strings: domain, description and
 * mean. Equality needs the exact same class and equal values in all three strings, and hashCode
 * mixes all three through Hasher.combine plus mean's own hash, while toString leaves mean out.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;

public final class FreeformFrame extends Id3Frame {

    public final String domain;
    public final String description;
    public final String mean;

    public FreeformFrame(String domain, String description, String mean) {
        super("----");
        this.domain = domain;
        this.description = description;
        this.mean = mean;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                Class<?> c = o.getClass();
                if (FreeformFrame.class == c) {
                    FreeformFrame frame = (FreeformFrame) o;
                    // The strings of this frame are dereferenced here, so a frame built with a
                    // null field throws when compared.
                    if (!this.description.equals(frame.description) || !domain.equals(frame.domain) || !mean.equals(frame.mean)) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return mean.hashCode() + Hasher.combine(Hasher.combine(527, 31, domain), 31, description);
    }

    @Override
    public final String toString() {
        return id + ": domain=" + domain + ", description=" + description;
    }
}
