package unnamed;

import java.nio.ByteBuffer;

public final class ChunkedBodyWriter extends FilteringSink {
    @Override
    public void writeChunk(ByteBufferQueue bb) {
        // Chunk header: payload length in hex followed by CRLF; the chunk ends with CRLF.
        byte[] raw = (Integer.toString(bb.remaining, 16) + "\r\n").getBytes();
        // Header goes in front and the CRLF trailer after, so the payload stays between them.
        bb.addFirst(ByteBuffer.wrap(raw));
        bb.add(ByteBuffer.wrap("\r\n".getBytes()));
    }

    @Override
    public void end() {
        // Raising the limit lets the final empty write through; the empty queue becomes the
        // zero-length chunk that ends a chunked body. The limit is then dropped to 0.
        this.maxBuffer = Integer.MAX_VALUE;
        write(new ByteBufferQueue());
        this.maxBuffer = 0;
    }

    public ChunkedBodyWriter(ByteSink emitter) {
        super(emitter);
    }
}
