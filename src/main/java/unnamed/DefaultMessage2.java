/*
 * Defines an empty message type that keeps one shared default instance, registered with
 * LiteMessageBase when the class loads. The runtime asks dynamicMethod for objects by code number.
 */
package unnamed;

public final class DefaultMessage2 extends LiteMessageBase {
    private static final DefaultMessage2 DEFAULT_INSTANCE;

    static {
        DefaultMessage2 message = new DefaultMessage2();
        DEFAULT_INSTANCE = message;
        LiteMessageBase.registerDefaultInstance(DefaultMessage2.class, message);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Codes are one-based. Code 1 yields the byte 1, code 3 message info, 4 a new instance, 5
        // a builder and 6 the default instance. Code 2 and any other code throw.
        switch (methodToInvoke - 1) {
            default:
                throw null;
            case 0:
                return (byte) 1;
            case 3:
                return new DefaultMessage2();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 2:
                return new LiteMessageInfo(DEFAULT_INSTANCE, "", null);
        }
    }
}
