package unnamed;

/** The message-description source that needs no generated descriptors; DEFAULT is the shared one. */
public final class SimpleInfoFactory implements InfoFactory {
    public static final SimpleInfoFactory DEFAULT = new SimpleInfoFactory((byte) 0);

    public final byte kind;

    public SimpleInfoFactory(byte kind) {
        this.kind = kind;
    }
}
