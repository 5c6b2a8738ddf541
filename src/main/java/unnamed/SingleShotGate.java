/*
 * Admits one holder at a time. tryAcquire succeeds only while pending is null and then marks it
 * with SdkUtils.NONE. releaseAll clears the mark and returns an empty array, so no continuations
 * are resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleShotGate extends InterceptorBase {
  public final AtomicReference pending = new AtomicReference(null);

  @Override
  public final Continuation[] releaseAll(SharedFlowBase sharedFlowBase) {
    StateFlowHolder stateFlowHolder = (StateFlowHolder) sharedFlowBase;
    this.pending.set(null);
    return AppStateUtils.emptyArray;
  }

  @Override
  public final boolean tryAcquire(SharedFlowBase sharedFlowBase) {
    StateFlowHolder stateFlowHolder = (StateFlowHolder) sharedFlowBase;
    AtomicReference atomicReference = this.pending;
    if (atomicReference.get() != null) {
      return false;
    }
    atomicReference.set(SdkUtils.NONE);
    return true;
  }
};
