/*
 * A registered message type with two int fields; its single shared default instance is built once
 * in the static block. The runtime asks dynamicMethod for things by index: the initialized flag,
 * the schema info, a new instance, a wrapper or the default itself.
 */
package unnamed;

public final class DefaultUserMessage extends ProtoMessageBase {
    private static final DefaultUserMessage DEFAULT_INSTANCE;
    private int flags;
    private int version;

    static {
        DefaultUserMessage defaultUserMessage = new DefaultUserMessage();
        DEFAULT_INSTANCE = defaultUserMessage;
        registerDefaultInstance(DefaultUserMessage.class, defaultUserMessage);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // After the shift, i=1 returns byte 1, i=3 the schema info, i=4 a new message, i=5 a
        // wrapper and i=6 the default; i=2 and all other values reach the throw.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 != 4) {
                    if (i2 != 5) {
                        throw null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
            }
            return new DefaultUserMessage();
        }
        return new ProtoRawInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", CryptoHelper.VARIANT_13});
    }
}
