/*
 * Protocol-buffer style message with a bit field and two nested messages; a static block builds
 * one default instance and registers it with ProtoMessageBase, and dispatch answers numbered
 * requests from it.
 */
package unnamed;

public final class CodedMessage extends ProtoMessageBase {
    private static final CodedMessage DEFAULT_INSTANCE;
    private int bitField;
    private ChannelInfo channelInfo;
    private MessageOptions options;

    static {
        CodedMessage defaultInstance = new CodedMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessageBase.registerDefaultInstance(CodedMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int operation) {
        // Cases are shifted by one: request 1 yields the byte 1, 3 raw schema info, 4 a new
        // instance, 5 a builder and 6 the shared default.
        switch (operation - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return new ProtoRawInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new CodedMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
