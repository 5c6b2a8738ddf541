/*
 * Runs a pending action later: it takes the action held as the target's owner and dispatches it
 * with its own payload. Both mode branches perform the same dispatch, so the mode byte doesn't
 * change what run() does.
 */
package unnamed;

public final class DelayedActionRunnable implements Runnable {
    public final byte mode;
    public final CallbackHolder target;

    public DelayedActionRunnable(CallbackHolder target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PendingAction pendingAction = (PendingAction) this.target.owner;
                ActionDispatcher.dispatch(pendingAction, (ActionPayload) pendingAction.payload);
                break;
            default:
                PendingAction pendingAction2 = (PendingAction) this.target.owner;
                ActionDispatcher.dispatch(pendingAction2, (ActionPayload) pendingAction2.payload);
                break;
        }
    }
}
