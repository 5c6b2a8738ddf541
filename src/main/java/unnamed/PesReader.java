/*
 * Reassembles table sections that may span several transport packets and hands each complete
 * section to the wrapped section reader. The first three bytes of a section are gathered to learn
 * its length and whether it ends in a CRC, then the rest is copied into the shared buffer. An
 * intact section is passed on with any CRC trimmed off. After a seek, on init, on a failed CRC or
 * on a 0xFF byte, input is skipped until the next packet that starts a unit.
 */
package unnamed;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.ts.SectionPayloadReader;
import androidx.media3.extractor.ts.TsPayloadReader;

public final class PesReader implements TsPayloadReader {

    public final SectionPayloadReader reader;
    public final ParsableByteArray buffer;
    /**
     * Full section length, including its three header bytes.
     */
    public int payloadSize;
    /**
     * Bytes of the current section already copied into the buffer; zero means a new section is
     * awaited.
     */
    public int bytesRead;
    public boolean hasCrc;
    public boolean discardingPacket;

    public PesReader(SectionPayloadReader reader) {
        this.reader = reader;
        this.buffer = new ParsableByteArray(32);
    }

    @Override
    public final void consume(ParsableByteArray data, int flags) {
        boolean pusi = (flags & 1) != 0;
        int newOffset = -1;
        if (pusi) {
            int firstByteNewOffset = data.readUnsignedByte();
            // The pointer byte gives how far past itself a new section begins, e.g. pointer 5 read
            // leaving position 5 gives offset 10.
            newOffset = data.getPosition() + firstByteNewOffset;
        }

        if (discardingPacket) {
            if (!pusi) return;
            discardingPacket = false;
            // Resynchronise at the pointed-to section, since earlier bytes finish a section that
            // was dropped.
            data.setPosition(newOffset);
            bytesRead = 0;
        }

        while (data.bytesLeft() > 0) {
            if (bytesRead < 3) {
                if (bytesRead == 0) {
                    int nextByte = data.readUnsignedByte();
                    // Peek only: the byte is rewound so it is still copied as the first header
                    // byte.
                    data.setPosition(data.getPosition() - 1);

                    // A leading 0xFF byte: drop data until the next unit start.
                    if (nextByte == 255) {

                        discardingPacket = true;
                        return;
                    }
                }

                int bytesToRead = Math.min(data.bytesLeft(), 3 - bytesRead);
                data.readBytes(buffer.getData(), bytesRead, bytesToRead);
                bytesRead += bytesToRead;

                if (bytesRead == 3) {
                    buffer.setPosition(0);
                    buffer.setLimit(3);
                    buffer.skipBytes(1);

                    int byteA = buffer.readUnsignedByte();
                    int byteB = buffer.readUnsignedByte();

                    hasCrc = (byteA & 0x80) != 0;

                    // E.g. header bytes 0xB0 then 0x11 give 0x011 + 3 = 20 bytes, with a CRC.
                    payloadSize = ((byteA & 0x0F) << 8 | byteB) + 3;

                    if (buffer.getData().length < payloadSize) {
                        // 4098 is the largest 12-bit length, 4095, plus the three header bytes.
                        buffer.ensureCapacity(Math.min(4098, Math.max(payloadSize, buffer.getData().length * 2)));
                    }
                }
            } else {
                // Reading payload.
                int bytesToRead = Math.min(data.bytesLeft(), payloadSize - bytesRead);
                data.readBytes(buffer.getData(), bytesRead, bytesToRead);
                bytesRead += bytesToRead;

                if (bytesRead == payloadSize) {
                    if (hasCrc) {
                        // A CRC over the section including its own trailing CRC comes out zero
                        // when the data is intact.
                        if (Util.crc32(buffer.getData(), 0, payloadSize, -1) != 0) {
                            discardingPacket = true;
                            return;
                        }

                        buffer.setLimit(payloadSize - 4);
                    } else {
                        buffer.setLimit(payloadSize);
                    }
                    buffer.setPosition(0);
                    reader.consume(buffer);
                    // Reset so any further bytes in this packet start another section.
                    bytesRead = 0;
                }
            }
        }
    }

    @Override
    public final void seek() {
        // Wait for the next unit start before reading again.
        discardingPacket = true;
    }

    @Override
    public final void init(TimestampAdjuster adjuster, ExtractorOutput output, TsPayloadReader.TrackIdGenerator idGenerator) {
        reader.init(adjuster, output, idGenerator);
        discardingPacket = true;
    }
}
