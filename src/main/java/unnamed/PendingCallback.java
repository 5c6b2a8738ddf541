/*
 * A Runnable that plays the stored channel entry, with its adapter payload, on the HomeFragment
 * held in host.target.
 */
package unnamed;

public final class PendingCallback implements Runnable {
    public final byte type;
    public final AdConfig host;
    public final Channel entry;
    public final ChannelListAdapter payload;

    public PendingCallback(AdConfig host, Channel entry, ChannelListAdapter payload, byte type) {
        this.type = type;
        this.host = host;
        this.entry = entry;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Both branches make the same call, so type does not change what runs; host.target must be
        // a HomeFragment or the cast throws.
        switch (type) {
            case 0:
                ((HomeFragment) host.target).playChannel(entry, payload, true);
                break;
            default:
                ((HomeFragment) host.target).playChannel(entry, payload, true);
                break;
        }
    }
}
