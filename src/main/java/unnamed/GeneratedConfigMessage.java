/*
 * Message in the generated-protobuf style that holds a one-of payload field with its case number,
 * a presence bit field, a counter and a timestamp. The class registers its default instance when
 * it loads. newBuilder and dispatch both depend on that instance, to create builders, hand back
 * new messages or the default, and describe the schema.
 */
package unnamed;

public final class GeneratedConfigMessage extends ProtoMessageBase {
    private static final GeneratedConfigMessage DEFAULT_INSTANCE;
    private Object payload;
    private int bitField0;

    private int counter;
    private long timestampMicros;
    static {
        // The default instance is created and registered with the base class in the static
        // initializer, so it exists before newBuilder or dispatch can use it.
        ProtoMessageBase.registerDefaultInstance(GeneratedConfigMessage.class, DEFAULT_INSTANCE = new GeneratedConfigMessage());
    }

    /**
     * Records which one-of member payload currently holds: 0 means none has been set, and
     * setPayload marks case 38.
     */
    private int payloadCase = 0;


    public static void setPayload(GeneratedConfigMessage gen, ConfigPayload value) {
        gen.payload = value;
        gen.payloadCase = 38;
    }

    public static void setTimestampMicros(GeneratedConfigMessage instance, long value) {
        // Bit 0 records that timestampMicros was set, so an explicit zero can be told apart from
        // an unset field.
        instance.bitField0 |= 1;
        instance.timestampMicros = value;
    }

    public static GeneratedConfigMessageBuilder newBuilder() {
        return (GeneratedConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dispatch(int operation) {
        // The operation code is shifted down by one before matching: 1 returns byte 1, 3 the
        // schema info, 4 a new message, 5 a builder and 6 the default instance. Any other code
        // reaches throw null, which raises a NullPointerException.
        switch(operation-1) {
            case 3:
                return new GeneratedConfigMessage();
            case 4:
                return new GeneratedConfigMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 2:
                // The schema info pairs the default instance with this object table, which lists
                // the payload variant classes in the order given here.
                Object[] objects = new Object[]{"", "", "", PayloadVariant1.class, "", PayloadVariant2.class, PayloadVariant3.class, PayloadVariant4.class, PayloadVariant5.class, PayloadVariant6.class, PayloadVariant7.class, PayloadVariant8.class, PayloadVariant9.class, PayloadVariant10.class, PayloadVariant11.class, PayloadVariant12.class, PayloadVariant13.class, PayloadVariant14.class, "", PayloadVariant15.class, PayloadVariant16.class, PayloadVariant17.class, PayloadVariant18.class, PayloadVariant19.class, PayloadVariant20.class, PayloadVariant21.class, PayloadVariant22.class, ConfigPayload.class};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 0:
                return (byte)1;
            default:
                throw null;
        }
    }
}
