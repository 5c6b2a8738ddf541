package unnamed;

/** The running state of the resolver's key stream: its table, which slots are set, and its value. */
public final class KeyState {
    public Object table;
    public Object filled;
    public long current;
}
