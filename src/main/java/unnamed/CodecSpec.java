package unnamed;

/**
 * A shared codec setting singleton; the kind tells the holders apart (AppStateUtils 5,
 * ReflectUtils 14, UrlUtils 15).
 */
public final class CodecSpec {
    public final byte kind;

    public CodecSpec(byte kind) {
        this.kind = kind;
    }
}
