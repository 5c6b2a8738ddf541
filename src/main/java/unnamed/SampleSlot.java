/*
 * Base for sample slots that tie an index to one position in a track group and cache that
 * position's Format at construction. Subclasses report the size; canMerge casts its argument to
 * SpecificSampleSlot, so other slot types throw, and otherwise it answers false.
 */
package unnamed;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Format;

public abstract class SampleSlot {
    public final int index;
    public final TrackGroup group;
    public final int position;
    public final Format format;

    public SampleSlot(final int index, final TrackGroup group, final int position) {
        this.index = index;
        this.group = group;
        this.position = position;
        this.format = group.getFormat(position);
    }

    public abstract int getSize();

    public boolean canMerge(final SampleSlot sampleSlot) {
        SpecificSampleSlot specificSlot = (SpecificSampleSlot) sampleSlot;
        return false;
    }
}
