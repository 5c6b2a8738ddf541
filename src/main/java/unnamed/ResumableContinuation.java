/*
 * Continuation that can be resumed either before or after its owner suspends. The two cases are
 * settled by one int decision field updated through Unsafe compare-and-swap. onComplete and
 * onResume share one path: an undecided state is claimed as resumed, and a suspended one forwards
 * the result to the intercepted continuation.
 */
package unnamed;

import sun.misc.Unsafe;

public final class ResumableContinuation extends ScopeCoroutineBase {
    public static final long decisionOffset;
    // Looked up by name through Unsafe; 0 = undecided, 1 = suspended, 2 = resumed.
    private volatile int _decision$volatile;

    static {
        try {
            // Any failure in the lookup is rethrown unchanged through sneakyThrow, which fails
            // class initialization.
            decisionOffset = UnsafeAccess.UNSAFE.objectFieldOffset(ResumableContinuation.class.getDeclaredField("_decision$volatile"));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void onComplete(Object o) {
        this.onResume(o);
    }

    @Override
    public final void onResume(Object value) {
        Unsafe unsafe;
        long offset;
        do {
            unsafe = UnsafeAccess.UNSAFE;
            offset = decisionOffset;
            int decision = unsafe.getIntVolatile(this, offset);
            // At 0 the loop retries the CAS to 2 until it either wins or sees another state;
            // winning records that a result arrived before suspension.
            if (decision != 0) {
                if (decision == 1) {
                    ResumeUtils.resumeCancellable(MathUtils.intercepted(continuation), LocaleUtils.toResult(value));
                    return;
                }
                Log2.failState("Already resumed");
                return;
            }
        } while (!unsafe.compareAndSwapInt(this, offset, 0, 2));
    }

    public ResumableContinuation(kotlin.coroutines.Continuation channelItem, ResumeTarget resumeTarget) {
        super(channelItem, resumeTarget);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
