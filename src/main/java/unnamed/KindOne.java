package unnamed;

/** The kind tag a KeyBuilder is made for (UrlUtils.kindOne). */
public final class KindOne {
    public final byte kind;

    public KindOne(byte kind) {
        this.kind = kind;
    }
}
