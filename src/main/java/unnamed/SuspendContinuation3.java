/*
 * Continuation that stores the resumed result and re-enters owner.execute with itself.
 */
package unnamed;

public final class SuspendContinuation3 extends BaseContinuation {
    public final CoroutineOwner owner;
    public Object result;
    public int label;
    public CoroutineOwner savedOwner;

    public SuspendContinuation3(CoroutineOwner owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and leaves its lower bits unchanged; execute reads label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
