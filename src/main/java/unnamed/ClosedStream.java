/*
 * A channel that is closed from the moment it is built. Ending, closing and incoming packets do
 * nothing, isOpen always reports false, and written data is thrown away. Errors still pass through
 * the superclass, but only the first one is forwarded to the listener.
 */
package unnamed;

public class ClosedStream extends AbstractChannel implements CacheValue {
    public DataListener listener;
    public final ChannelOwner owner;
    public boolean notified = false;

    public ClosedStream(ChannelOwner owner, ChannelConfig config, long timeoutMs) {
        super(config, timeoutMs);
        this.owner = owner;
        this.closed = true;
    }

    @Override
    public final void end() {
    }

    @Override
    public final void close() {
    }

    @Override
    public final boolean isOpen() {
        return false;
    }

    @Override
    public final void onError(Exception error) {
        super.onError(error);
        // The notified flag stays set once raised, so a listener set later never hears of an error
        // that came earlier.
        if (this.notified) {
            return;
        }
        this.notified = true;
        DataListener l = this.listener;
        if (l != null) {
            l.onFailure(error);
        }
    }

    @Override
    public final void setListener(DataListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPacket(Packet bb) {
    }

    @Override
    public final void write(SegmentBuffer data) {
        // Data is cleared instead of sent, so the caller's buffer is emptied as if written.
        data.clear();
    }

    @Override
    public final Dispatcher getDispatcher() {
        // The dispatcher belongs to the owner, not to this channel.
        return this.owner.dispatcher;
    }
}
