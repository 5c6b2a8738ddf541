/*
 * Protobuf-lite style message with one shared default instance, which is registered with the base
 * class when the class loads. The base class asks dynamicMethod for the initialized flag, the
 * message info, new instances, builders and the default.
 */
package unnamed;

public final class ConsentSettings extends AbstractMessage {
    private static final ConsentSettings defaultInstance;
    private int bitField0_;
    private ConsentState settings_;
    private int version_;

    static {
        ConsentSettings defaultInstance2 = new ConsentSettings();
        defaultInstance = defaultInstance2;
        AbstractMessage.registerDefaultInstance(ConsentSettings.class, defaultInstance2);
    }

    @Override // unnamed.AbstractMessage
    public final Object dynamicMethod(int methodToInvoke) {
        // Codes are 1-based: methodToInvoke 1 maps to case 0 and returns initialized flag 1. Code
        // 2 and codes above 6 fall to the default branch, where throw null raises a
        // NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", VerifierHolder.VERIFIER, ""};
                ConsentSettings consentSettings = defaultInstance;
                return new RawMessageInfo2(consentSettings, "", objects);
            case 3:
                return new ConsentSettings();
            case 4:
                return new ProtoBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                throw null;
        }
    }
}
