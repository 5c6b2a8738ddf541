package unnamed;

/** A shared marker object, told apart by its kind. */
public final class ByteTagB {
    public final byte kind;

    public ByteTagB(byte kind) {
        this.kind = kind;
    }
}
