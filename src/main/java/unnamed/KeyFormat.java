/*
 * Lite message with two int fields, keySize_ and version_, built and parsed through LiteMessage
 * around one registered default instance. dynamicMethod maps an operation code through
 * ViewUtils.ordinalOf and returns the matching object: the byte 1, field info naming both fields,
 * a new message, a builder, the default instance, or the lazily created shared parser.
 */
package unnamed;

public final class KeyFormat extends LiteMessage {
    public static final int KEY_SIZE_FIELD_NUMBER = 1;
    private static volatile MessageParser2 PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 2;
    private static final KeyFormat DEFAULT_INSTANCE = new KeyFormat();
    private int keySize_;
    private int version_;

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already set when it is
        // registered.
        LiteMessage.registerDefaultInstance(KeyFormat.class, DEFAULT_INSTANCE);
    }

    public static KeyFormatBuilder newBuilder() {
        return (KeyFormatBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyFormat parseFrom(CodedInput codedInput, ExtensionLookup copy) throws InvalidMessageException {
        return (KeyFormat) LiteMessage.parseFrom(DEFAULT_INSTANCE, codedInput, copy);
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    public final int getVersion() {
        return this.version_;
    }

    public final void setKeySize(int keySize) {
        this.keySize_ = keySize;
    }

    @Override
    public final Object dynamicMethod(int method) {
        int index = ViewUtils.ordinalOf(method);
        if (index == 0) {
            return (byte) 1;
        }
        MessageParser2 result = null;
        if (index == 2) {
            Object[] object = {"keySize_", "version_"};
            return new MessageFieldInfo(DEFAULT_INSTANCE, "", object);
        }
        if (index == 3) {
            return new KeyFormat();
        }
        if (index == 4) {
            return new KeyFormatBuilder(DEFAULT_INSTANCE);
        }
        if (index != 5) {
            if (index != 6) {
                // Ordinal 1 and any ordinal outside 0 to 6 reach here; throw null raises a
                // NullPointerException.
                throw null;
            }
            // Double-checked locking: PARSER is volatile, so the unlocked read sees a fully built
            // parser, and the second read under the class lock keeps two threads from each storing
            // their own.
            MessageParser2 parser = PARSER;
            if (parser == null) {
                synchronized (KeyFormat.class) {
                    MessageParser2 current = PARSER;
                    result = current;
                    if (current == null) {
                        ParserImpl2 created = new ParserImpl2();
                        PARSER = created;
                        result = created;
                    }
                }
                parser = result;
            }
            return parser;
        }
        return DEFAULT_INSTANCE;
    }
}
