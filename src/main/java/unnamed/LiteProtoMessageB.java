/*
 * Lite protobuf-style message with two fields whose dispatch() answers numbered requests for
 * initialization status, schema info, a new instance, a builder or the default instance.
 */
package unnamed;

public final class LiteProtoMessageB extends ProtoMessageBase {
    private static final LiteProtoMessageB DEFAULT_INSTANCE = new LiteProtoMessageB();
    private int bitField0;
    private ProtoFieldSet fieldA;
    private ProtoUnknownSet fieldB;

    @Override
    public final Object dispatch(int method) {
        // Codes other than 1, 3, 4, 5 or 6 throw a NullPointerException through throw null.
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] objects = {"", "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return new LiteProtoMessageB();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        // Runs once at class initialization, giving the base class this class's default instance.
        ProtoMessageBase.registerDefaultInstance(LiteProtoMessageB.class, DEFAULT_INSTANCE);
    }
}
