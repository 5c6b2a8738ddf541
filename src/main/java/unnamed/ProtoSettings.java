/*
 * Message type with level, mode and label fields around a default instance that the static block
 * creates and registers before storing it. dynamicMethod shifts the code down by one and returns
 * the byte 1, message info, a new instance, a builder or the default; code 2 and codes outside 1
 * to 6 hit throw null, a NullPointerException.
 */
package unnamed;

public final class ProtoSettings extends BaseMessage {
    private static final ProtoSettings defaultInstance;
    private int level;
    private int mode;
    private String label = "";

    static {
        ProtoSettings instance = new ProtoSettings();
        BaseMessage.registerDefaultInstance(ProtoSettings.class, instance);
        defaultInstance = instance;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        int index = methodToInvoke - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            Object[] object = {"", "", EventCategory.CODE_5, ""};
            return new RawMessageInfo2(defaultInstance, "", object);
        }
        if (index == 3) {
            return new ProtoSettings();
        }
        if (index == 4) {
            return new DefaultInstanceBuilder(defaultInstance);
        }
        if (index == 5) {
            return defaultInstance;
        }
        throw null;
    }
}
