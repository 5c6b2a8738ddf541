package unnamed;

/** A shared marker object, told apart by its kind. */
public final class ByteTagC {
    public final byte kind;

    public ByteTagC(byte kind) {
        this.kind = kind;
    }
}
