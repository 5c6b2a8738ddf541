package unnamed;

/**
 * Options handed with the player view to the server-side ad insertion binding (AdViewBinding's
 * overlay configuration). The kind tells which player set it up: kind 1 is PlayerActivity's.
 */
public final class AdsState {
    public final byte kind;

    public AdsState(byte kind) {
        this.kind = kind;
    }
}
