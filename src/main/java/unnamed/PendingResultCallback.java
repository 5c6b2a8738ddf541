/*
 * Handles a Status in one of two ways, chosen by the constructor used. Mode 0 completes a
 * TaskCompletionSource: it takes the result out of a BasePendingResult, or sets an exception built
 * from the status. Mode 1 removes the pending result from a ControllerService's pendingResults
 * map. taskSource holds either the completion source or the service, and onResult casts it
 * according to mode.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class PendingResultCallback {
    /**
     * 0 selects task completion and any other value map removal; only the constructors set it.
     */
    public final byte mode;
    public final BasePendingResult pendingResult;
    public final Object taskSource;

    public PendingResultCallback(ControllerService controllerService, BasePendingResult basePendingResult) {
        this.mode = (byte) 1;
        this.pendingResult = basePendingResult;
        Objects.requireNonNull(controllerService);
        this.taskSource = controllerService;
    }

    public final void onResult(Status status) {
        switch (this.mode) {
            case 0:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.taskSource;
                // When status.d() is true the held result is taken; otherwise the task fails with
                // an ApiException built from the status.
                if (status.d()) {
                    BasePendingResult basePendingResult = this.pendingResult;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    jv1.n("Result has already been consumed.", !basePendingResult.g);
                    try {
                        // A zero timeout makes the await return at once; a false return or an
                        // interrupt leads to c being called with a status before readiness is
                        // checked.
                        if (!basePendingResult.b.await(0L, unit)) {
                            basePendingResult.c(Status.k);
                        }
                    } catch (InterruptedException e) {
                        basePendingResult.c(Status.i);
                    }
                    jv1.n("Result is not ready.", basePendingResult.d());
                    StatusHolder result;
                    // Both checks are repeated under the lock on a, and there the result is taken
                    // and cleared and g set, so the result is handed out at most once.
                    synchronized (basePendingResult.a) {
                        jv1.n("Result has already been consumed.", !basePendingResult.g);
                        jv1.n("Result is not ready.", basePendingResult.d());
                        result = basePendingResult.e;
                        basePendingResult.e = null;
                        basePendingResult.g = true;
                    }
                    // getAndSet(null) clears d; the task is completed with null only when d was
                    // already null, otherwise CallbackErrors.fail is called.
                    if (basePendingResult.d.getAndSet(null) == null) {
                        jv1.l(result);
                        taskCompletionSource.setResult(null);
                    } else {
                        CallbackErrors.fail();
                    }
                } else {
                    taskCompletionSource.setException(com.google.android.gms.common.internal.ApiExceptionUtil.fromStatus(status));
                }
                break;
            default:
                ((Map) ((ControllerService) this.taskSource).pendingResults).remove(this.pendingResult);
                break;
        }
    }

    public PendingResultCallback(BasePendingResult basePendingResult, TaskCompletionSource taskCompletionSource, CharSequenceMatcher charSequenceMatcher) {
        this.mode = (byte) 0;
        this.pendingResult = basePendingResult;
        this.taskSource = taskCompletionSource;
    }
}
