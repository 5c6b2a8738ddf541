/*
 * Continuation frame for a suspending emit on FlowEmitter. When resumed, it records the result,
 * sets the top bit of stateLabel and calls emit again with itself so the suspended call can
 * continue.
 */
package unnamed;
import kotlin.coroutines.Continuation;

public final class EmitContinuation extends SuspendContinuation {
  public final FlowEmitter downstream;
  public Object pendingValue;
  public Object resultValue;
  public int stateLabel;
  public FlowEmitter upstream;

  public EmitContinuation(FlowEmitter flowEmitter, Continuation continuation2) {
    super(continuation2);
    this.downstream = flowEmitter;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.resultValue = obj;
    this.stateLabel |= Integer.MIN_VALUE;
    return this.downstream.emit(null, this);
  }
};
