package unnamed;

public final class ProtobufMessage extends ProtoMessageBase 
{
    private static final ProtobufMessage DEFAULT_INSTANCE;
    
    static {
        final ProtobufMessage defaultInstance = 
        (DEFAULT_INSTANCE = new ProtobufMessage());
        ProtoMessageBase.registerDefaultInstance(ProtobufMessage.class, defaultInstance);
    }
    
    // Answers the generated-message operation selected by its index
    @Override
    public final Object createFromParcel(int n) {
        final int n2 = n - 1;
        if (n2 == 0) {
            return (byte)1;
        }
        if (n2 == 2) {
            return new MessageSchemaInfo(ProtobufMessage.DEFAULT_INSTANCE, "\u0004\0", null);
        }
        if (n2 == 3) {
            return new ProtobufMessage();
        }
        if (n2 == 4) {
            return new MessageBuilder(ProtobufMessage.DEFAULT_INSTANCE);
        }
        if (n2 == 5) {
            return ProtobufMessage.DEFAULT_INSTANCE;
        }
        throw null;
    }
}
