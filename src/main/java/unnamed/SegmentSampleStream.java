/*
 * Serves the entries of a ResourceKey as a SampleStream, one sample per time offset, with each
 * Item turned into bytes by a PremiumStateManager. updateManifest swaps in a new entry list and
 * finds the read position again by timestamp. readData hands out the format first, then the
 * samples in order, then either an end-of-stream buffer or, while live, nothing. skipData moves
 * the position forward only.
 */
package unnamed;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.FormatHolder;

public final class SegmentSampleStream implements SampleStream {
    /**
     * Sentinel meaning that no time is set, for both pendingSeekUs and the remembered start time.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    public final Format format;
    public final PremiumStateManager payloadReader;
    /**
     * Seek target still to be applied. It is kept across updates only while a live list has no
     * sample at or after it.
     */
    public long pendingSeekUs;
    public ResourceKey segmentList;
    public int sampleIndex;
    public boolean live;
    public long[] timesUs;
    public boolean formatSent;

    public SegmentSampleStream(ResourceKey baseUrl, Format format, boolean z) {
        this.format = format;
        this.segmentList = baseUrl;
        this.payloadReader = new PremiumStateManager((byte) 17);
        this.pendingSeekUs = TIME_UNSET;
        timesUs = baseUrl.offsets;
        // With sampleIndex 0 and no pending seek, neither branch of updateManifest runs on
        // construction, so reading starts at the first entry.
        this.updateManifest(baseUrl, z);
    }

    public void updateManifest(ResourceKey baseUrl, boolean z) {
        // The timestamp of the last sample handed out is captured before timesUs is replaced, so
        // the position can be found again in the new offsets.
        long startTimeUs = this.sampleIndex == 0 ? TIME_UNSET : this.timesUs[this.sampleIndex - 1];
        this.live = z;
        this.segmentList = baseUrl;
        this.timesUs = baseUrl.offsets;
        if (this.pendingSeekUs != TIME_UNSET) {
            this.sampleIndex = ArrayUtil.binarySearchFloor(this.timesUs, this.pendingSeekUs, true);
            // Example: a live list whose search lands at timesUs.length has not reached the target
            // yet, so the seek stays pending for the next update.
            this.pendingSeekUs = (this.live && this.sampleIndex == this.timesUs.length)
                    ? this.pendingSeekUs
                    : TIME_UNSET;
        } else if (startTimeUs != TIME_UNSET) {
            this.sampleIndex = ArrayUtil.binarySearchFloor(this.timesUs, startTimeUs, false);
        }
    }

    @Override
    public void maybeThrowError() {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderBuffer decoderBuffer, int readFlags) {
        boolean endOfStream = this.sampleIndex == this.timesUs.length;
        // The end is signalled only when the list is not live. A live stream at the end returns -3
        // instead, once the format has been sent.
        if (endOfStream && !this.live) {
            decoderBuffer.flags = 4;
            return -4;
        } else if ((readFlags & 2) != 0 || !this.formatSent) {
            formatHolder.format = this.format;
            this.formatSent = true;
            return -5;
        } else if (endOfStream) {
            return -3;
        } else {
            int index = this.sampleIndex;
            // With bit 1 set the index does not advance, so the same sample is returned again on
            // the next call.
            if ((readFlags & 1) == 0) {
                this.sampleIndex++;
            }
            // Bit 4 leaves out the payload bytes while still setting the timestamp and flags.
            if ((readFlags & 4) == 0) {
                Item item = this.segmentList.entries[index];
                byte[] itemData = this.payloadReader.toBytes(item);
                decoderBuffer.ensureCapacity(itemData.length);
                decoderBuffer.data.put(itemData);
            }
            decoderBuffer.timeUs = this.timesUs[index];
            decoderBuffer.flags = 1;
            return -4;
        }
    }

    @Override
    public int skipData(long j) {
        // Math.max keeps the index from moving backward. At index 2, a search result of 5 skips 3,
        // while a result of 1 skips 0.
        int sampleIndex = Math.max(this.sampleIndex,
                ArrayUtil.binarySearchFloor(this.timesUs, j, true));
        int skipped = sampleIndex - this.sampleIndex;
        this.sampleIndex = sampleIndex;
        return skipped;
    }
}
