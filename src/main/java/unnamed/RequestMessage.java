/*
 * Declares a message type holding a bit field, three strings and a boolean, and answers the
 * integer-coded dispatch method d with a new instance, descriptor objects, the shared default
 * instance, a lazily built parser or a constant byte.
 */
package unnamed;

public final class RequestMessage extends vd6 {
    private static final RequestMessage DEFAULT_INSTANCE;
    /**
     * Volatile so a parser published by one thread is seen fully built by others in the
     * double-checked locking below.
     */
    private static volatile ue6 PARSER = null;
    private int bitField0_;
    private String geminiRendererFullType_ = "";
    private boolean geminiRequestContextId_;
    private String request_ = "";
    private String trackingId_ = "";

    @Override
    public final Object d(int i) {
        // Codes start at 1, hence the minus one before the lookup.
        switch (RequestMessageSwitchMap.indices[i - 1]) {
            case 1:
                return new RequestMessage();
            case 2:
                return new MessageInfo3(DEFAULT_INSTANCE);
            case 3:
                return new ye6(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                ue6 parser = PARSER;
                if (parser == null) {
                    synchronized (RequestMessage.class) {
                        // Re-read under the lock so two threads that both saw null build only one
                        // parser.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ParserImpl();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                // Throwing null raises a NullPointerException for any unmapped code.
                throw null;
        }
    }

    static {
        // Built once at class load, so code 4 never returns null.
        RequestMessage requestMessage = new RequestMessage();
        DEFAULT_INSTANCE = requestMessage;
        vd6.l(RequestMessage.class, requestMessage);
    }
}
