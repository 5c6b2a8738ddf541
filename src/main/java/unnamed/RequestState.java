package unnamed;

public final class RequestState extends MessageBuilderBase {
    private RequestState() {
        super(null);
        throw null;
    }

    /**
     * Wraps an existing message, which is passed on to the base builder.
     */
    public RequestState(MessageBase java8RichMessage) {
        super(java8RichMessage);
    }
}
