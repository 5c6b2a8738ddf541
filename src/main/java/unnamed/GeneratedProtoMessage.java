/*
 * Message class with one list field; dynamicMethod answers schema, construction and
 * default-instance requests by methodId. The default instance is created and registered once
 * during class initialization.
 */
package unnamed;

public final class GeneratedProtoMessage extends ProtoMessageBase {
    private static final GeneratedProtoMessage DEFAULT_INSTANCE;
    // resolved by field name through the message schema
    private ProtoList zzd = FieldSetDefaults.EMPTY_FIELDS;

    @Override // unnamed.ProtoMessageBase
    public final Object dynamicMethod(int methodId) {
        // Ids are shifted by one: 1 returns byte 1, 3 the message info, 4 a new instance, 5 a
        // builder, 6 the default instance; 2 and any other id throw NullPointerException through
        // throw null.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objectInfoFields = {"", CryptoHelper.INFO};
                return new ProtoRawInfo(DEFAULT_INSTANCE, "", objectInfoFields);
            case 3:
                return new GeneratedProtoMessage();
            case 4:
                return new InstanceBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        GeneratedProtoMessage defaultInstance = new GeneratedProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessageBase.registerDefaultInstance(GeneratedProtoMessage.class, defaultInstance);
    }
}
