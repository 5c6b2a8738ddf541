/*
 * Default instance and dispatch hooks of a generated message with three nested message fields and
 * an int mode. dispatch maps a numbered request to the message info, an initialization byte, a new
 * instance, a builder or the shared default.
 */
package unnamed;

public final class AdSettingsMessage extends ProtoMessageBase {

    private static final AdSettingsMessage DEFAULT_INSTANCE = new AdSettingsMessage();

    private TimingConfig timingConfig;
    private SourceDetails sourceDetails;
    private SourceInfo sourceInfo;
    private int mode;

    @Override
    public final Object dispatch(int ord) {
        // Cases are offset by one: dispatch(4) gives case 3, a new empty message, and dispatch(6)
        // gives the shared default.
        switch (ord - 1) {
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE,
                        "",
                        new Object[] { "", "", "", "", "", FieldVerifiers.MODE_VERIFIER });
            case 0:
                return Byte.valueOf((byte) 1);
            case 3:
                return new AdSettingsMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        throw null;
    }

    static {
        // The field initializer above runs first in textual order, so the instance registered here
        // is never null.
        ProtoMessageBase.registerDefault(AdSettingsMessage.class, DEFAULT_INSTANCE);
    }

    private int bitField0;
}
