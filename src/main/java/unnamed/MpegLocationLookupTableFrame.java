/*
 * Holds the decoded fields of an ID3 frame with id MLLT as an immutable value: the spacing between
 * reference points, two bit widths for deviations, and two int arrays of byte and millisecond
 * references. Equality and hashing cover all five fields and compare the arrays by content, so two
 * frames parsed from identical data are equal.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;

import java.util.Arrays;

public final class MpegLocationLookupTableFrame extends Id3Frame {
    public final int bitsForBytesDeviation;
    public final int bitsForMillisecondsDeviation;
    public final int bytesBetweenReferences;
    public final int[] referenceBytes;
    public final int[] referenceMillis;

    /**
     * The arrays are stored by reference, not copied, so equals and hashCode reflect whatever the
     * arrays hold when they are called.
     */
    public MpegLocationLookupTableFrame(int bytesBetweenReferences, int bitsForBytesDeviation, int bitsForMillisecondsDeviation, int[] referenceBytes, int[] referenceMillis) {
        super("MLLT");
        this.bytesBetweenReferences = bytesBetweenReferences;
        this.bitsForBytesDeviation = bitsForBytesDeviation;
        this.bitsForMillisecondsDeviation = bitsForMillisecondsDeviation;
        this.referenceBytes = referenceBytes;
        this.referenceMillis = referenceMillis;
    }

    @Override
    public final boolean equals(Object o) {
        // An exact class match is required, and Arrays.equals treats two null arrays as equal, so
        // frames with both arrays null still compare equal.
        if (this != o) {
            if (o != null) {
                Class otherClass = o.getClass();
                if (MpegLocationLookupTableFrame.class == otherClass) {
                    MpegLocationLookupTableFrame other = (MpegLocationLookupTableFrame) o;
                    if (this.bytesBetweenReferences == other.bytesBetweenReferences
                            && this.bitsForBytesDeviation == other.bitsForBytesDeviation
                            && this.bitsForMillisecondsDeviation == other.bitsForMillisecondsDeviation
                            && Arrays.equals(this.referenceBytes, other.referenceBytes)
                            && Arrays.equals(this.referenceMillis, other.referenceMillis)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from 17 and folds in each field times 31 in the same order equals checks them,
        // using Arrays.hashCode so content-equal arrays hash alike.
        return (((((17 * 31 + this.bytesBetweenReferences) * 31 + this.bitsForBytesDeviation) * 31 + this.bitsForMillisecondsDeviation) * 31 + Arrays.hashCode(this.referenceBytes)) * 31 + Arrays.hashCode(this.referenceMillis));
    }
}
