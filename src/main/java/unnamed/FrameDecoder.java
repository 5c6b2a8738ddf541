/*
 * Serves two roles selected by kind: as a stream parser it reads a whole input into ByteContent,
 * and as a fragmentation rule it derives flag from packet header bits. The two preset instances
 * have kind 0, only carry a fixed flag and render as IncorrectFragmentation in toString. The
 * packet constructor gives kind 1 and computes flag from up to four header bytes checked against
 * DecoderSupport, while the no-argument constructor gives kind 4 with flag false.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class FrameDecoder implements StreamParser, FragmentationRule {
    public static final FrameDecoder DEFAULT_FALSE = new FrameDecoder((byte) 0, false);
    public static final FrameDecoder DEFAULT_TRUE = new FrameDecoder((byte) 0, true);
    public final byte kind;
    public boolean flag;

    public FrameDecoder(byte b, boolean z) {
        this.kind = b;
        this.flag = z;
    }

    @Override
    public final Object readBytes(AdUrlHelper by) throws IOException {
        InputStream stream = Preconditions3.openStream(by);
        ByteContent content;
        try {
            boolean b = this.flag;
            // The buffer is 4096 bytes unless flag is set and the stream is file-backed: an empty
            // file uses 512 and a file under 4096 bytes uses its exact length, e.g. 1000 bytes
            // gives 1000.
            int i = 4096;
            if (b) {
                // Size the read buffer from the backing file when it is known
                if (stream instanceof FileBackedStream) {
                    long length = ((FileBackedStream) stream).getFile().length();
                    if (length == 0L) {
                        i = 512;
                    } else if (length < 4096L) {
                        i = (int) length;
                    }
                }
                content = ByteContent.of(StreamUtils.readAll(stream, i), true);
            } else {
                content = ByteContent.of(StreamUtils.readAll(stream, 4096), false);
            }
        } catch (Throwable th) {
            // The stream is closed on both paths, with the pending Throwable passed on failure and
            // null on success.
            Preconditions2.closeFinally(stream, th);
            throw th;
        }
        Preconditions2.closeFinally(stream, null);
        return content;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                // Prints the inverse of flag, so DEFAULT_TRUE shows expected=false.
                return "IncorrectFragmentation{expected=" + (!this.flag) + "}";
            default:
                return super.toString();
        }
    }

    public FrameDecoder() {
        this.kind = 4;
    }

    public FrameDecoder(DecoderSupport support, BufferedPacket bufferedPacket) throws UnsupportedStreamException {
        this.kind = 1;
        boolean z = true;
        byte type = bufferedPacket.type;
        ByteBuffer byteBuffer = bufferedPacket.data;
        // Only packet types 6 and 3 are accepted.
        Preconditions3.checkArgument(type == 6 || type == 3);
        // Copies at most four bytes through a read-only view, so the packet buffer's own position
        // is left unchanged.
        int min = Math.min(4, byteBuffer.remaining());
        byte[] bytes = new byte[min];
        byteBuffer.asReadOnlyBuffer().get(bytes);
        BitReader reader = new BitReader(min, bytes);
        if (support.blocksAll) {
            throw new UnsupportedStreamException();
        }
        // A set first bit gives flag false; otherwise a 2-bit value g and a bit f follow, and a
        // clear f gives flag true.
        if (reader.readBit()) {
            this.flag = false;
        } else {
            int g = reader.readBits(2);
            boolean f = reader.readBit();
            if (support.blocksSecondStage) {
                throw new UnsupportedStreamException();
            }
            if (!f) {
                this.flag = true;
            } else {
                // For g of 1 or 2 an extra bit is read; for g of 0 or 3 it counts as set.
                boolean z1 = g != 3 && g != 0 ? reader.readBit() : true;
                reader.skipBit();
                if (!support.supportsExtension) {
                    throw new UnsupportedStreamException();
                }
                if (reader.readBit()) {
                    if (!support.supportsOptionalField) {
                        throw new UnsupportedStreamException();
                    }
                    reader.skipBit();
                }
                if (support.blocksTail) {
                    throw new UnsupportedStreamException();
                }
                if (g != 3) {
                    reader.skipBit();
                }
                reader.skipBits(support.reservedBits);
                // Only g equal to 1 with that extra bit clear reaches this 3-bit skip.
                if (g != 2 && g != 0 && !z1) {
                    reader.skipBits(3);
                }
                // For g of 1 or 2 eight bits are read, otherwise 255 is used; flag is true unless
                // the value is 0, so g of 3 always gives true.
                this.flag = (g != 3 && g != 0 ? reader.readBits(8) : 255) == 0 ? false : z;
            }
        }
    }
}
