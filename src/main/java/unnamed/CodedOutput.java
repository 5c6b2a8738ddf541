package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Protocol-buffer wire writer: tags and unsigned varints go to the underlying stream. wrapper is
 * the schema-facing writer that registered itself on this output, handed to nested messages. The
 * static size helpers give the encoded length of a varint without writing it.
 */
public final class CodedOutput {
    public final OutputStream out;
    public Object wrapper;

    public CodedOutput(OutputStream out) {
        this.out = out;
    }

    /** Bytes a 32-bit value takes as an unsigned varint (1 to 5). */
    public static int uint32Size(int value) {
        if ((value & (~0 << 7)) == 0) return 1;
        if ((value & (~0 << 14)) == 0) return 2;
        if ((value & (~0 << 21)) == 0) return 3;
        if ((value & (~0 << 28)) == 0) return 4;
        return 5;
    }

    public static int uint32Size(Integer value) {
        return uint32Size(value.intValue());
    }

    /** Bytes a 64-bit value takes as an unsigned varint (1 to 10); an int is sign-extended. */
    public static int uint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0L) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int uint64Size(int value) {
        return uint64Size((long) value);
    }

    public static int uint64Size(Long value) {
        return uint64Size(value.longValue());
    }

    /** Writes the key of a field: its number and wire type packed as one varint. */
    public final void writeTag(int fieldNumber, int wireType) throws IOException {
        writeUInt32((fieldNumber << 3) | wireType);
    }

    public final void writeUInt32(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}
