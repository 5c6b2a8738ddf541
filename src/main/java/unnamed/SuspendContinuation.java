/*
 * Holds the receiver, result, resume label and saved locals of one suspended
 * SuspendingFlow.collect call, so that collect can continue from this object.
 */
package unnamed;

/** Continuation state for the suspending {@link SuspendingFlow#collect} call. */
public final class SuspendContinuation extends BaseContinuation {
    public Object receiver;
    public Object result;
    public int label;
    public final SuspendingFlow owner;
    public Future2 flow;
    public Object argument;
    public Collector collector;
    public Object scratch;

    public SuspendContinuation(SuspendingFlow channelFlow, BaseContinuation completion) {
        super(completion);
        this.owner = channelFlow;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit of label and keeps its lower bits. It then re-enters collect with a
        // null first argument and this continuation.
        this.label |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
