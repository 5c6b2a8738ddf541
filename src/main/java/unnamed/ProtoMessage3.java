/*
 * Message type with two int fields and one shared default instance, created and registered when
 * the class loads. buildMessage takes a 1-based mode: mode 1 returns byte 1, mode 3 returns the
 * schema info, mode 4 a new instance, mode 5 a builder over the default instance, and mode 6 the
 * default instance.
 */
package unnamed;

public final class ProtoMessage3 extends GeneratedMessage3 {
    private static final ProtoMessage3 DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zzd;
    private int zze;

    public static ProtoMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object buildMessage(int mode) {
        switch (mode - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", ValueVerifier.INSTANCE};
                ProtoMessage3 defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objects);
            case 3:
                return new ProtoMessage3();
            case 4:
                return new MessageBuilder3(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        // Every other mode, including mode 2, falls through here, and throw null raises a
        // NullPointerException.
        throw null;
    }

    static {
        ProtoMessage3 msg = new ProtoMessage3();
        DEFAULT_INSTANCE = msg;
        GeneratedMessage3.registerDefault(ProtoMessage3.class, msg);
    }
}
