/*
 * Provides static atomic field updaters for compare-and-set on a Waiter's thread and next link,
 * and on a FutureState's waiters, callback and value fields. All of them are created once, when
 * the class loads. They are shared by every caller instead of each object holding its own atomic
 * wrappers.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FutureUpdaters2 extends FutureAtomicHelper {
  public static final AtomicReferenceFieldUpdater waiterThread;
  public static final AtomicReferenceFieldUpdater waiterNext;
  public static final AtomicReferenceFieldUpdater waiters;
  public static final AtomicReferenceFieldUpdater callback;
  public static final AtomicReferenceFieldUpdater value;

  public FutureUpdaters2(int marker) {
  }

  static {
    waiterThread = AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Thread.class, "");
    waiterNext = AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Waiter.class, "");
    waiters = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Waiter.class, "");
    callback = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, ExecutorTask2.class, "");
    value = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Object.class, "");
  }
}
