package unnamed;

/** The fallback layout source of the lite runtime; kind tells the instances apart. */
public final class LiteDefaultInfoSource implements LiteInfoSource {
    public final byte kind;

    public LiteDefaultInfoSource(byte kind) {
        this.kind = kind;
    }
}
