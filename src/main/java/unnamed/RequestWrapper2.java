package unnamed;

public final class RequestWrapper2 extends MessageBuilder {
    public RequestWrapper2(MessageLite_Schemes message) {
        super(message);
    }

    /**
     * Always throws, so only the public constructor can make an instance.
     */
    private RequestWrapper2() {
        super(null);
        // not meant to be used; always fails
        throw null;
    }
}
