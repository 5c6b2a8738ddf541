/*
 * Wraps a source and counts delivered bytes against an expected length, throwing IOException when
 * the stream ends short or runs past that length; with enforceLength set, each read is also capped
 * to the bytes left and end of stream is reported once all are read.
 */
package unnamed;

import java.io.IOException;

public final class FixedLengthSource extends ForwardingSource {
    public long bytesRead;
    public final boolean enforceLength;
    public final long expectedLength;

    public FixedLengthSource(Source delegate, long expectedLength, boolean enforceLength) {
        super(delegate);
        this.expectedLength = expectedLength;
        this.enforceLength = enforceLength;
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead0 = this.bytesRead;
        long expected = this.expectedLength;
        // Once the count exceeds the limit, reads ask for 0 bytes and then fail below.
        if (bytesRead0 > expected) {
            byteCount = 0;
        } else if (this.enforceLength) {
            long expectedBytes = expected - this.bytesRead;
            if (expectedBytes != 0) {
                byteCount = Math.min(byteCount, expectedBytes);
            } else {
                return -1;
            }
        }
        long read = this.delegate.read(sink, byteCount);
        if (read != -1) {
            this.bytesRead += read;
        }
        long bytesRead1 = this.bytesRead;
        long expectedTotal = this.expectedLength;
        // Returns read while the total stays within the limit; end of stream before the limit,
        // e.g. 90 of 100 bytes then -1, falls through to the exception.
        if (bytesRead1 >= expectedTotal || read != -1) {
            if (bytesRead1 <= expectedTotal) {
                return read;
            }
            if (read > 0 && bytesRead1 > expectedTotal) {
                // keep only the bytes up to the expected length in the sink
                long keptBytes = sink.size - (bytesRead1 - expectedTotal);
                Buffer temp = new Buffer();
                temp.copyFrom(sink);
                sink.moveTo(temp, keptBytes);
                temp.clear();
            }
        }
        // Example: expected 100 with the total reaching 110 throws with both counts in the
        // message.
        throw new IOException(StringBuilders.joinLong(expectedTotal, "expected ", " bytes but got ").append(this.bytesRead).toString());
    }
}
