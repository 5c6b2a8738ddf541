/*
 * Runs when one child of a finishing job completes. It moves on to wait for the next child, and
 * once none is left it finalizes the parent's FinishingState with the stored value and runs the
 * parent's completion step. It never handles the cancelling phase.
 */
package unnamed;

public final class ResolverTask extends JobListener {
    public final JobCore parent;
    public final FinishingState node;
    public final JobChildHandle waiter;
    public final Object value;

    @Override
    public boolean handlesCancelling() {
        return false;
    }

    public ResolverTask(JobCore jobCore, FinishingState state, JobChildHandle jobChildHandle, Object obj) {
        this.parent = jobCore;
        this.node = state;
        this.waiter = jobChildHandle;
        this.value = obj;
    }

    // Waits for the next child if there is one; otherwise closes the list and finishes the state.
    @Override
    public final void onComplete(Throwable th) {
        JobChildHandle jobChildHandle = this.waiter;
        JobChildHandle child = JobCore.nextChild(jobChildHandle);
        JobCore jobCore = this.parent;
        FinishingState state = this.node;
        Object obj = this.value;
        if (child != null && jobCore.tryWaitForChild(state, child, obj)) {
            return;
        }
        // After the list is closed with the marker, nextChild is asked again, so a child added
        // just before the close is still waited for.
        state.list.append(new ClosedMarker(2), 2);
        JobChildHandle nextChild = JobCore.nextChild(jobChildHandle);
        if (nextChild != null && jobCore.tryWaitForChild(state, nextChild, obj)) {
            return;
        }
        // Reached only when no further child could be waited on.
        jobCore.afterCompletion(jobCore.finalizeState(state, obj));
    }
}
