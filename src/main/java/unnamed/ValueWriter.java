/*
 * Writes objects, ints and longs to an OutputWriter; each call may throw IOException and returns a
 * ValueWriter, so calls can be chained.
 */
package unnamed;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeValue(OutputWriter writer, Object value) throws IOException;
    ValueWriter writeInt(OutputWriter writer, int value) throws IOException;
    ValueWriter writeLong(OutputWriter writer, long value) throws IOException;
}
