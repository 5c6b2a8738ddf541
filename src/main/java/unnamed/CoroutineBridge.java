/*
 * Continuation state for SuspendHost.process, holding the resumed result, the saved host and
 * state, and a label.
 */
package unnamed;

public final class CoroutineBridge extends ContinuationImpl {
    public SuspendHost spilledHost;
    public Object result;
    public StateValue spilledState;
    public int label;
    public final SuspendHost owner;

    public CoroutineBridge(SuspendHost host, ContinuationImpl completion) {
        super(completion);
        this.owner = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set before the same object is passed back into owner.process.
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
