/*
 * Opens a stream from an input at a start position; reset does nothing unless overridden.
 */
package unnamed;

import java.io.IOException;

public interface StreamOpener {
    OpenedStream openStream(StreamInput input, long positionUs) throws IOException;

    default void reset() {}
}
