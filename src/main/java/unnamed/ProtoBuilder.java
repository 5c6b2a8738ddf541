package unnamed;

/**
 * The concrete builder of a lite protocol-buffer message: setters of the message classes write to
 * instance after one of the copy-on-write calls below has made it a private mutable copy.
 */
public final class ProtoBuilder extends MessageBuilder {
    public ProtoBuilder(AbstractMessage defaultInstance) {
        super(defaultInstance);
    }

    /** Makes instance a mutable copy before a setter writes to it (the name the Tink key code uses). */
    public final void copyOnWrite() {
        ensureMutable();
    }

    /** Makes instance a mutable copy before a setter writes to it (the name the flag code uses). */
    public final void prepare() {
        ensureMutable();
    }

    /** Freezes and returns the built message (the name the Tink key serialization uses for build). */
    public final AbstractMessage buildMessage() {
        return build();
    }
}
