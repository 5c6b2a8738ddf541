package unnamed;

/** The default layout source of the full runtime; kind tells the instances apart. */
public final class DefaultInfoSource implements LiteInfoSource {
    public static final DefaultInfoSource INSTANCE = new DefaultInfoSource((byte) 0);

    public final byte kind;

    public DefaultInfoSource(byte kind) {
        this.kind = kind;
    }
}
