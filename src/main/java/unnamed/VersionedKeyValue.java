/*
 * A lite message with an int version (field 1) and key bytes (field 2), tied to a shared default
 * instance that is registered at class load. Reading goes through parseFrom or parser(), and
 * building goes through newBuilder. dynamicMethod maps each request ordinal to the byte 1, message
 * info naming both fields, a new instance, a builder, the default instance or the lazily made
 * parser.
 */
package unnamed;

public final class VersionedKeyValue extends GeneratedLiteMessage {
    private int version_;

    private ByteStringValue keyValue_ = ByteStringValue.EMPTY;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionedKeyValue DEFAULT_INSTANCE = new VersionedKeyValue();
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    private static volatile ParserRef PARSER;

    public static VersionedKeyValueBuilder newBuilder() {
        return (VersionedKeyValueBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedKeyValue parseFrom(ByteStringValue data, ExtensionRegistryRef extensionRegistry) throws ParseFailure {
        return (VersionedKeyValue) GeneratedLiteMessage.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ParserRef parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public final int getVersion() {
        return this.version_;
    }

    public final void setKeyValue(KeyValueBytes value) {
        this.keyValue_ = value;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Ordinal 1 has no case and, like any ordinal above 6, falls to the default, where throw
        // null raises a NullPointerException.
        switch (ViewUtils.ordinalOf(method)) {
            case 0:
                return (byte)1;
            case 2:
                // The strings are the declared field names, listed in field-number order.
                Object[] objects = new Object[]{"version_", "keyValue_"};
                VersionedKeyValue defaultInstance = DEFAULT_INSTANCE;
                return new MessageInfoRecord(defaultInstance, "", objects);
            case 3:
                return new VersionedKeyValue();
            case 4:
                return new VersionedKeyValueBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The volatile read avoids the lock once the parser exists. The second read under
                // the class lock keeps racing threads from each storing one.
                ParserRef parser = PARSER;
                if (parser == null) {
                    synchronized(VersionedKeyValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ParserImplLite();
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            default:
                throw null;
        }
    }

    public final ByteStringValue getKeyValue() {
        return this.keyValue_;
    }

    static {
        // Runs after the field initialiser, so DEFAULT_INSTANCE is already set when it is
        // registered.
        GeneratedLiteMessage.registerDefaultInstance(VersionedKeyValue.class, DEFAULT_INSTANCE);
    }
}
