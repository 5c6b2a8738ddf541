/*
 * Base for a request tied to a host that carries a request code and an extras bundle. It starts
 * enabled and not done, and subclasses decide when it is ready and how it dispatches a result.
 */
package unnamed;

import android.os.Bundle;

public abstract class PendingTask {
    public final Host target;
    public final Host owner;
    public final Bundle extras;
    public final int requestCode;
    public boolean done;
    public Boolean enabled;

    public PendingTask(Host activity, int requestCode, Bundle args) {
        this.target = activity;
        this.owner = activity;
        this.enabled = Boolean.TRUE;
        this.done = false;
        this.requestCode = requestCode;
        this.extras = args;
    }

    public abstract boolean isReady();

    public abstract void dispatch(Result result);
}
