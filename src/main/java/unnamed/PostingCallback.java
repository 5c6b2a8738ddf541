/*
 * AsyncConsumer that carries a source-fetch request's context and hands its result on. onComplete
 * wraps the error, the result string and every stored field into a SourceFetchTask and posts it to
 * the dispatcher's mainHandler. Nothing else happens on the calling thread, so the follow-up runs
 * later in that handler's order.
 */
package unnamed;

public final class PostingCallback implements AsyncConsumer {

    public final ChannelSourceResolver dispatcher;
    public final AuthSessionManager request;
    public final String requestKey;
    public final String requestTag;
    public final Channel sourceHolder;
    public final ChannelSource listener;
    public final ErrorReporter callback;
    /**
     * retryOnFailure and retryCount pass unchanged into SourceFetchTask; this class never alters
     * them.
     */
    public final boolean retryOnFailure;
    public final int retryCount;

    public PostingCallback(ChannelSourceResolver dispatcher,
                           AuthSessionManager request,
                           String requestKey,
                           String requestTag,
                           Channel sourceHolder,
                           ChannelSource listener,
                           ErrorReporter callback,
                           boolean retryOnFailure,
                           int retryCount) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.requestKey = requestKey;
        this.requestTag = requestTag;
        this.sourceHolder = sourceHolder;
        this.listener = listener;
        this.callback = callback;
        this.retryOnFailure = retryOnFailure;
        this.retryCount = retryCount;
    }

    @Override
    public final void onComplete(Exception exception, Object obj) {
        // The result is cast to String, so a non-String result throws ClassCastException before
        // anything is posted.
        String str = (String) obj;
        ChannelSourceResolver dispatcher = this.dispatcher;
        dispatcher.mainHandler.post(new SourceFetchTask(
                dispatcher,
                request,
                exception,
                str,
                this.requestKey,
                this.requestTag,
                this.sourceHolder,
                this.listener,
                this.callback,
                this.retryOnFailure,
                this.retryCount));
    }
}
