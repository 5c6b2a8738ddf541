/*
 * Adapts an InputStream to a ReadableByteChannel. read copies straight into a heap buffer's
 * backing array, or for other buffers reads through a temporary array; the stream's result,
 * including -1 at the end, is returned unchanged. close closes the stream only once, through an
 * atomic flag.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.concurrent.atomic.AtomicBoolean;

public final class InputStreamChannel implements ReadableByteChannel {
    public final AtomicBoolean open = new AtomicBoolean(true);
    public final InputStream stream;

    public InputStreamChannel(InputStream inputStream) {
        this.stream = inputStream;
    }

    @Override
    public final int read(ByteBuffer byteBuffer) throws IOException {
        int length;
        int read;
        if (byteBuffer.hasArray()) {
            byte[] array = byteBuffer.array();
            int arrayOffset = byteBuffer.arrayOffset();
            read = this.stream.read(array, byteBuffer.position() + arrayOffset, byteBuffer.remaining());
            // Only a positive count moves the position, so 0 or -1 leaves the buffer as it was.
            if (read > 0) {
                ((Buffer) byteBuffer).position(byteBuffer.position() + read);
            }
            return read;
        }
        int max = Math.max(this.stream.available(), 4096);
        length = byteBuffer.remaining();
        // The temporary array is sized from available() but at least 4096, capped at 16384 and at
        // the space left; e.g. available 0 with 100000 remaining gives 4096, and 100 remaining
        // gives 100.
        byte[] bArr = new byte[Math.min(16384, max > length ? length : max)];
        read = this.stream.read(bArr);
        if (read > 0) {
            byteBuffer.put(bArr, 0, read);
        }
        return read;
    }

    @Override
    public final boolean isOpen() {
        return this.open.get();
    }

    @Override
    public final void close() throws IOException {
        // compareAndSet lets just the first close call reach the stream, even under concurrent
        // calls.
        if (this.open.compareAndSet(true, false)) {
            this.stream.close();
        }
    }
}
