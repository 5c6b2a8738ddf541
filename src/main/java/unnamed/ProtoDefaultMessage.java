/*
 * A protobuf-lite style message whose single default instance is created and registered with
 * MessageBase when the class is initialized. dispatch answers the base class's numbered requests
 * from that instance.
 */
package unnamed;

public final class ProtoDefaultMessage extends MessageBase {
    private static final ProtoDefaultMessage DEFAULT_INSTANCE;
    private int bitField;
    private NestedMessage firstProp;
    private int intValue;
    private Object objectValue;
    private NestedMessage secondProp;
    private int memoizedIsInitialized = 0;

    static {
        ProtoDefaultMessage defaultInstance = new ProtoDefaultMessage();
        DEFAULT_INSTANCE = defaultInstance;
        MessageBase.registerDefault(ProtoDefaultMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int method) {
        // Requests are numbered from 1. Request 1 returns 1, 3 returns the message-info object, 4
        // a new instance, 5 a builder over the default and 6 the default itself. Request 2 and any
        // unknown number throw a NullPointerException.
        int opType = method - 1;
        switch (opType) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                // The object array ends with a value verifier and the class of a referenced
                // message, used alongside the message info.
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ValueVerifier.INSTANCE,
                        ReferencedMessage.class});
            case 3:
                return new ProtoDefaultMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
