/*
 * Looks up message layout info for classes, and only kind 0, which INSTANCE uses, does anything.
 * supports and infoFor share the same DataSource isAssignableFrom check, so infoFor can return a
 * layout only for classes that supports accepts.
 */
package unnamed;

public final class MessageInfoResolver implements MessageInfoSource {
    public static final MessageInfoResolver INSTANCE = new MessageInfoResolver((byte) 0);
    public final byte kind;

    public MessageInfoResolver(byte kind) {
        this.kind = kind;
    }

    @Override
    public final MessageLayout infoFor(Class cls) {
        switch (this.kind) {
            case 0:
                boolean isAssignableFrom = DataSource.class.isAssignableFrom(cls);
                MessageLayout layout = null;
                if (isAssignableFrom) {
                    try {
                        // The class's default instance answers dispatch(3), and that answer is
                        // cast to MessageLayout; any exception there is logged and null is
                        // returned instead.
                        return (MessageLayout) DataSource.defaultFor(cls.asSubclass(DataSource.class)).dispatch(3);
                    } catch (Exception e2) {
                        Logger3.logError("Unable to get message info for ".concat(cls.getName()), e2);
                        return layout;
                    }
                } else {
                    Log2.error("Unsupported message type: ".concat(cls.getName()));
                    return null;
                }
            default:
                // Other kinds report no class as supported, so infoFor on them throws.
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override
    public final boolean supports(Class cls) {
        switch (this.kind) {
            case 0:
                return DataSource.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }
}
