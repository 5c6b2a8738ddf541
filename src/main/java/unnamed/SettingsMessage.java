/*
 * Lite message with a text field and a list of EntryMessage values. One default instance is
 * created and registered at class load, and dispatch hands out new instances, builders, the
 * schema, the default and a shared parser.
 */
package unnamed;

public final class SettingsMessage extends LiteMessage {
    public static final int RESERVED;
    private static volatile MessageParser PARSER;
    private static final SettingsMessage DEFAULT_INSTANCE;
    private String text = "";
    private MessageList entries = ArrayMessageList.EMPTY;

    @Override
    public final Object dispatch(int i) {
        // i is 1-based because it indexes methods at i - 1, so an i of 0 or less throws
        // ArrayIndexOutOfBoundsException.
        switch (SettingsSwitchMap.methods[i - 1]) {
            case 1:
                return new SettingsMessage();
            case 2:
                return new SettingsMessageBuilder(DEFAULT_INSTANCE);
            case 3:
                return new RawSchema(DEFAULT_INSTANCE, "", new Object[]{"", "", EntryMessage.class});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: PARSER is volatile so other threads see a fully built
                // parser, and the lock lets only one be created.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                // throw null raises a NullPointerException for any unmapped value.
                throw null;
        }
    }

    static {
        RESERVED = 0;
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        LiteMessage.registerDefault(SettingsMessage.class, settingsMessage);
    }
}
