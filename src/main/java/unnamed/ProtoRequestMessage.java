/*
 * Lite protobuf message holding a format number plus config and metadata submessages, with one
 * shared default instance registered at class load. The static setters mutate a given message and
 * record submessage presence in bitField0; the getters return default instances for unset
 * submessages and map the stored number back to a ProtoFormat. dynamicMethod answers the runtime's
 * requests for a new instance, a builder, schema info, the default instance and the parser.
 */
package unnamed;

public final class ProtoRequestMessage extends AbstractMessageLite {

    /**
     * Bit 1 marks metadata as set and bit 2 marks config; format has no presence bit, so setFormat
     * leaves this unchanged.
     */
    private int bitField0;
    private int format;
    private ProtoConfig config;
    private EcdsaParams metadata;
    private static volatile Parser PARSER;
    private static final ProtoRequestMessage DEFAULT_INSTANCE;

    static {

        ProtoRequestMessage defaultInstance = new ProtoRequestMessage();
        DEFAULT_INSTANCE = defaultInstance;

        AbstractMessageLite.registerDefault(ProtoRequestMessage.class, defaultInstance);
    }

    public static void setFormat(ProtoRequestMessage message, ProtoFormat format) {
        message.format = format.getNumber();
    }

    public static void setConfig(ProtoRequestMessage message, ProtoConfig config) {
        message.config = config;
        message.bitField0 |= 2;
    }

    public static void setMetadata(ProtoRequestMessage message, EcdsaParams metadata) {
        message.metadata = metadata;
        message.bitField0 |= 1;
    }

    public final EcdsaParams getMetadata() {
        EcdsaParams metadata = this.metadata;
        if (metadata == null) {
            metadata = EcdsaParams.getDefaultInstance();
        }
        return metadata;
    }

    @Override
    public final Object dynamicMethod(int op) {
        // op is 1-based: it is shifted down by one to index FieldSwitchMap.ordinalMap, whose entry
        // picks the case.
        switch (FieldSwitchMap.ordinalMap[op - 1]) {
            case 1:
                return new ProtoRequestMessage();
            case 2:
                return new ProtoRequestBuilder(DEFAULT_INSTANCE);
            case 3:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile field is read again under the class lock,
                // so racing threads publish only one ParserImpl.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoRequestMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            ParserImpl m = new ParserImpl();
                            parser = m;
                            PARSER = m;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public static ProtoRequestMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoRequestBuilder newBuilder() {
        // Builders start from the default instance, where every field is unset.
        return (ProtoRequestBuilder) ((AbstractMessageLite) DEFAULT_INSTANCE).createBuilder();
    }

    public final ProtoConfig getConfig() {
        ProtoConfig config = this.config;
        if (config == null) {
            config = ProtoConfig.getDefaultInstance();
        }
        return config;
    }

    public final ProtoFormat getFormat() {
        int i = this.format;
        // Numbers 0 to 3 map to their constants; any other stored number, such as 7, gives
        // UNRECOGNIZED instead of null.
        ProtoFormat m = (i != 0 ? i != 1 ? i != 2 ? i != 3 ? null : ProtoFormat.DO_NOT_USE_CRUNCHY_UNCOMPRESSED : ProtoFormat.COMPRESSED : ProtoFormat.UNCOMPRESSED : ProtoFormat.UNKNOWN_FORMAT);
        return m == null ? ProtoFormat.UNRECOGNIZED : m;
    }
}
