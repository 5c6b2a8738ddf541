/*
 * Lite protobuf-style message whose dispatch() answers numbered runtime requests for
 * initialization status, schema info, a new instance, a builder or the shared default instance.
 */
package unnamed;

public final class LiteProtoMessageA extends ProtoMessageBase {
    private static final LiteProtoMessageA DEFAULT_INSTANCE = new LiteProtoMessageA();
    private int bitField0;
    private Object oneofValue;
    private int bitField1 = 0;
    private String firstField = "";
    private String secondField = "";

    @Override
    public final Object dispatch(int method) {
        // Any code other than 1, 3, 4, 5 or 6 throws a NullPointerException through throw null.
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] objects = {"", "", "", "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return new LiteProtoMessageA();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        // Runs at class initialization, after DEFAULT_INSTANCE is built above, handing it to the
        // base class keyed by this class.
        ProtoMessageBase.registerDefaultInstance(LiteProtoMessageA.class, DEFAULT_INSTANCE);
    }
}
