/*
 * Source that reads into a stream input, exposes its buffer and seeks to an offset.
 */
package unnamed;

import java.io.IOException;

public interface SeekableSource {
    long read(StreamInput streamInput) throws IOException;

    Buffer2 getBuffer();

    void seek(long j);
}
