/*
 * Applies payload to owner.request in one of three ways chosen by action: 0 processes it, 1
 * flushes and then resets with it, and any other value completes with it. Every branch first calls
 * verifyReady.
 */
package unnamed;

public final class DispatchRunnable6 implements Runnable {
    public final byte action;
    public final EventPayload payload;
    public final DispatchOwner owner;

    public DispatchRunnable6(DispatchOwner owner, EventPayload payload, byte action) {
        this.action = action;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                Request request = owner.request;
                request.verifyReady();
                request.process(payload);
                break;
            case 1:
                Request n = owner.request;
                n.verifyReady();
                // Before the reset, the scheduler thread is asserted and payload.identifier is
                // passed to Preconditions.requireValue.
                n.scheduler().assertOnThread();
                n.flush();
                Preconditions.requireValue(payload.identifier);
                n.reset(payload);
                break;
            default:
                owner.request.verifyReady();
                owner.request.complete(payload);
                break;
        }
    }
}
