/*
 * Abstract base for messages that write themselves to a CodedOutput and report their serialized
 * size through a SizeComputer.
 */
package unnamed;

import java.io.IOException;

public abstract class AbstractMessage {

    protected int memoizedHashCode = 0;

    public abstract void writeTo(final CodedOutput output) throws IOException;

    public abstract int getSerializedSize(SizeComputer sizeComputer);
}
