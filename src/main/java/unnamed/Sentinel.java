package unnamed;

/**
 * A marker object compared by identity: each instance stands for one special state (a released or
 * no-op value) that no real value can equal. kind tells the markers apart when printed.
 */
public final class Sentinel {
    public final byte kind;

    public Sentinel() {
        this((byte) -1);
    }

    public Sentinel(byte kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "Sentinel(" + kind + ")";
    }
}
