/*
 * Value key built from a Format, two ints, a TrackInfo and a label, compared field by field.
 */
package unnamed;
import androidx.media3.common.Format;

public final class ParameterKey {
    public final int firstValue;
    public final TrackInfo extra;
    public final String label;
    public final int secondValue;
    public final Format source;

    public ParameterKey(Format format, int i, int i2, SurfaceInfo surfaceInfo, String str) {
        this.firstValue = i;
        this.secondValue = i2;
        this.source = format;
        // extra holds TrackInfo.copyOf(surfaceInfo) rather than the argument itself.
        this.extra = TrackInfo.copyOf(surfaceInfo);
        this.label = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ParameterKey.class == obj.getClass()) {
            ParameterKey key = (ParameterKey) obj;
            // source and label must be non-null here, since equals is called on them directly.
            return this.firstValue == key.firstValue && this.secondValue == key.secondValue && this.source.equals(key.source) && CollectionChecks.sameElements(key.extra, this.extra) && this.label.equals(key.label);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds fields with multiplier 31, starting from 217; firstValue 1 and secondValue 2 give
        // (218*31+2)*31 = 209560 before the hashes of source, extra and label are added.
        return this.label.hashCode() + ((this.extra.hashCode() + ((this.source.hashCode() + ((((this.firstValue + 217) * 31) + this.secondValue) * 31)) * 31)) * 31);
    }
}
