/*
 * Detects and feeds an AC-3 audio stream ("audio/ac3"). sniff skips leading tag headers and then
 * looks for four sync frames in a row. init declares one track with an unseekable map, and read
 * pushes raw chunks of input into the shared Ac3Reader. seek clears seenFirstSample, so the next
 * read restarts the reader's timestamp at zero. The scratch buffer is reused by every read, and
 * its limit is reset each time to the count of bytes actually read.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorInput;
import java.io.IOException;

public final class Ac3Extractor implements Extractor {
    public final Ac3Reader ac3Reader;
    public final ParsableByteArray scratch;
    /**
     * False until the first read after construction or seek; it gates the timestamp reset in read.
     */
    public boolean seenFirstSample;

    public Ac3Extractor() {
        this.ac3Reader = new Ac3Reader("audio/ac3");
        this.scratch = new ParsableByteArray(2786);
    }

    @Override
    public final void release() {
    }

    @Override
    public final void seek(long position, long timeUs) {
        this.seenFirstSample = false;
        this.ac3Reader.seek();
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        // Reads at most the scratch capacity and may get fewer bytes, so the limit below uses the
        // actual count.
        int read = ((DefaultExtractorInput) input).read(this.scratch.data, 0, 2786);
        // End of input is passed on as -1; otherwise 0 tells the caller to keep reading.
        if (read == -1) {
            return -1;
        }
        this.scratch.setPosition(0);
        this.scratch.setLimit(read);
        if (!this.seenFirstSample) {
            this.ac3Reader.timeUs = 0L;
            this.seenFirstSample = true;
        }
        this.ac3Reader.consume(this.scratch);
        return 0;
    }

    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        ParsableByteArray buffer = new ParsableByteArray(10);
        DefaultExtractorInput peekInput = (DefaultExtractorInput) input;
        int i = 0;
        // Skip any ID3 tags ahead of the first frame.
        while (true) {
            peekInput.peekFully(buffer.data, 0, 10, false);
            buffer.setPosition(0);
            if (buffer.readUnsignedInt24() != 4801587) {
                break;
            }
            // Skips the rest of the tag header before its synch-safe size. Each tag moves i past
            // its 10-byte header plus its body, so a body length of 100 adds 110.
            buffer.skipBytes(3);
            int length = buffer.readSynchSafeInt();
            i += length + 10;
            peekInput.advancePeekPosition(length, false);
        }
        // Rewinds the peek and moves forward again to the first byte after all tags, so i marks
        // where the sync search starts.
        peekInput.peekBufferPosition = 0;
        peekInput.advancePeekPosition(i, false);
        int i2 = 0;
        int i3 = i;
        while (true) {
            peekInput.peekFully(buffer.data, 0, 6, false);
            buffer.setPosition(0);
            // On a mismatch the search slides forward one byte and the count of matched frames
            // restarts. It gives up once 8192 bytes past the tags have been tried.
            if (buffer.readUnsignedShort() != 2935) {
                peekInput.peekBufferPosition = 0;
                i3++;
                if (i3 - i < 8192) {
                    peekInput.advancePeekPosition(i3, false);
                    i2 = 0;
                } else {
                    return false;
                }
            } else {
                // Success needs four sync words in a row, each found exactly one computed frame
                // length after the one before.
                i2++;
                if (i2 >= 4) {
                    return true;
                }
                byte[] bArr = buffer.data;
                int i4;
                if (bArr.length < 6) {
                    i4 = -1;
                } else if ((bArr[5] & 0xf8) >> 3 > 10) {
                    // When bits 7..3 of byte 5 are above 10, the frame size is the 11-bit field
                    // from bytes 2 and 3, plus one, doubled. For example, a field of 255 gives 512
                    // bytes.
                    i4 = ((bArr[2] & 7) << 8 | bArr[3] & 0xff) + 1 << 1;
                } else {
                    byte b = bArr[4];
                    // Otherwise the size comes from Ac3Util, using the top two bits and the low
                    // six bits of byte 4.
                    i4 = Ac3Util.syncframeSize((b & 0xc0) >> 6, b & 0x3f);
                }
                if (i4 != -1) {
                    // Six header bytes were already peeked, so only the rest of the frame is
                    // skipped to land where the next sync word should be.
                    peekInput.advancePeekPosition(i4 - 6, false);
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    public final void init(ExtractorOutput output) {
        // Creates exactly one track before endTracks, and the stream is declared unseekable.
        TrackIdGenerator idGenerator = new TrackIdGenerator(0, 1);
        this.ac3Reader.createTracks(output, idGenerator);
        output.endTracks();
        output.seekMap(new UnseekableMap(-9223372036854775807L));
    }
}
