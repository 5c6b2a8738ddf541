package unnamed;

/** Layout sources asked in order; the first that knows a message type answers. */
public final class ChainedInfoSource implements LiteInfoSource {
    public LiteInfoSource[] sources;
}
