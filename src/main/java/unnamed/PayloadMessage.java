/*
 * Generated-style message that holds at most one payload in a single slot, plus an optional
 * header. Each static setter stores its payload in value and records its kind in valueCase_, so
 * setting one replaces any earlier payload. setHeader marks presence in bitField0, and
 * dynamicMethod answers the runtime's requests for schema, instances and builders.
 */
package unnamed;

public final class PayloadMessage extends GeneratedMessage3 {
    private static final PayloadMessage DEFAULT_INSTANCE = new PayloadMessage();
    private int bitField0;
    private Object value;
    private HeaderInfo header;
    private Extensions extension;
    /**
     * 0 means no payload is set, and the setters use 2, 3, 4, 5, 7 and 8 to tag which kind value
     * holds.
     */
    private int valueCase_ = 0;

    static {
        // Registers the default instance when the class loads, so it is in place before any
        // message is built.
        GeneratedMessage3.registerDefaultInstance(PayloadMessage.class, DEFAULT_INSTANCE);
    }

    public static void setFormPayload(PayloadMessage message, FormPayload value) {
        message.value = value;
        message.valueCase_ = 8;
    }

    public static void setProtoMessage(PayloadMessage message, ProtoMessage3 value) {
        message.value = value;
        message.valueCase_ = 4;
    }

    public static MessageBuilder2 newBuilder() {
        // Builders start from the shared default instance.
        return (MessageBuilder2) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setDataPayload(PayloadMessage message, DataPayload value) {
        message.value = value;
        message.valueCase_ = 2;
    }

    public static void setTextPayload(PayloadMessage message, TextPayload value) {
        message.value = value;
        message.valueCase_ = 3;
    }

    public static void setErrorPayload(PayloadMessage message, ErrorPayload value) {
        // getClass() throws a NullPointerException on a null payload, unlike the other payload
        // setters.
        value.getClass();
        message.value = value;
        message.valueCase_ = 7;
    }

    public static void setStatusPayload(PayloadMessage message, StatusPayload value) {
        message.value = value;
        message.valueCase_ = 5;
    }

    public static void setHeader(PayloadMessage message, HeaderInfo header) {
        header.getClass();
        message.header = header;
        // Bit 1 records that a header is present, separately from the payload case.
        message.bitField0 |= 1;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Dispatches the runtime's requests for this message type
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // The class entries name the payload types that the schema refers to.
                Object[] objects = new Object[]{
                        "", "", "", "", DataPayload.class, TextPayload.class, ProtoMessage3.class,
                        StatusPayload.class, "", ErrorPayload.class, FormPayload.class
                };
                return new SchemaInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                // Case 3 builds a fresh empty message, while case 5 returns the shared default.
                return new PayloadMessage();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
