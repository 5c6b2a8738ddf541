package unnamed;

/**
 * Shared state for applying stream snapshots to several items in one pass: the snapshots are
 * read once, and the time and scope are fixed for every item checked with it.
 */
public final class ResolveRunnable {
    public final Object owner;
    public final byte kind;
    public Object snapshots;
    public long timestamp;
    public Object scope;

    public ResolveRunnable(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
