package unnamed;

/**
 * A shared format setting singleton; the kind tells the holders apart (AppStateUtils.defaultFormat
 * is kind 7).
 */
public final class FormatSpec {
    public final byte kind;

    public FormatSpec(byte kind) {
        this.kind = kind;
    }
}
