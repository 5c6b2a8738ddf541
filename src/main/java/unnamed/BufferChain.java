package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;

/**
 * A queue of byte buffers read as one stream (the data a DataSource hands to its DataListener, and the bytes a
 * ReadQueue holds until a read can be served). remaining counts the unread bytes of all buffers; takeBuffer leaves
 * that count to the caller, who reads from the buffer it returns.
 */
public final class BufferChain {
    public final ArrayDeque<ByteBuffer> buffers = new ArrayDeque<>();
    public ByteOrder order = ByteOrder.BIG_ENDIAN;
    public int remaining;

    public final void add(ByteBuffer buffer) {
        if (buffer.remaining() <= 0) {
            return;
        }
        buffers.addLast(buffer);
        remaining += buffer.remaining();
    }

    public final void addFirst(ByteBuffer buffer) {
        if (buffer.remaining() <= 0) {
            return;
        }
        buffers.addFirst(buffer);
        remaining += buffer.remaining();
    }

    /** The first buffer with unread bytes, taken out of the chain (an empty buffer when none is left). */
    public final ByteBuffer removeFirst() {
        dropEmpty();
        if (buffers.isEmpty()) {
            return ByteBuffer.allocate(0);
        }
        ByteBuffer first = buffers.removeFirst();
        remaining -= first.remaining();
        return first;
    }

    /** Copies the next length bytes into the array and consumes them. */
    public final void read(byte[] destination, int offset, int length) {
        if (length > remaining) {
            throw new IllegalArgumentException("length " + length + " exceeds the " + remaining + " bytes available");
        }
        int needed = length;
        while (needed > 0) {
            ByteBuffer first = buffers.peekFirst();
            int count = Math.min(first.remaining(), needed);
            first.get(destination, offset, count);
            offset += count;
            needed -= count;
            if (first.remaining() == 0) {
                buffers.removeFirst();
            }
        }
        remaining -= length;
    }

    /** Moves the next length bytes, as buffers, to the end of the other chain. */
    public final void readInto(BufferChain into, int length) {
        if (length > remaining) {
            throw new IllegalArgumentException("length " + length + " exceeds the " + remaining + " bytes available");
        }
        int needed = length;
        while (needed > 0) {
            ByteBuffer first = buffers.removeFirst();
            int available = first.remaining();
            if (available <= needed) {
                into.add(first);
                needed -= available;
            } else {
                byte[] part = new byte[needed];
                first.get(part);
                into.add(ByteBuffer.wrap(part).order(first.order()));
                buffers.addFirst(first);
                needed = 0;
            }
        }
        remaining -= length;
    }

    /**
     * The first buffer, made to hold at least length bytes (following buffers are merged into it when needed); it
     * stays in the chain and the count is not changed.
     */
    public final ByteBuffer takeBuffer(int length) {
        dropEmpty();
        if (length > remaining) {
            throw new IllegalArgumentException("length " + length + " exceeds the " + remaining + " bytes available");
        }
        ByteBuffer first = buffers.peekFirst();
        if (first.remaining() >= length) {
            return first.order(order);
        }
        ByteBuffer merged = ByteBuffer.allocate(length);
        while (merged.hasRemaining()) {
            ByteBuffer next = buffers.peekFirst();
            int count = Math.min(next.remaining(), merged.remaining());
            byte[] part = new byte[count];
            next.get(part);
            merged.put(part);
            if (next.remaining() == 0) {
                buffers.removeFirst();
            }
        }
        merged.flip();
        buffers.addFirst(merged);
        return merged.order(order);
    }

    /** Moves every buffer to the end of the other chain; this chain is left empty. */
    public final void transferTo(BufferChain into) {
        while (!buffers.isEmpty()) {
            into.add(buffers.removeFirst());
        }
        remaining = 0;
    }

    private void dropEmpty() {
        while (!buffers.isEmpty() && buffers.peekFirst().remaining() == 0) {
            buffers.removeFirst();
        }
    }
}
