/*
 * Cancellable with a cause-taking cancel, an iterator() returning ByteIterator2, and a
 * ChannelConfig DEFAULT.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CancelableIterable extends Cancellable {
    ChannelConfig DEFAULT = ChannelConfig.INSTANCE;


    void cancel(CancellationException cause);
    ByteIterator2 iterator();
}
