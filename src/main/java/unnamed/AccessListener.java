package unnamed;

import java.util.concurrent.Callable;

/**
 * One screen's interest in an access watcher: the check that says whether it may still play, and
 * what to do once it may not.
 */
public final class AccessListener {
    public final Callable<Boolean> check;
    public final Runnable onAccessLost;

    public AccessListener(Callable<Boolean> check, Runnable onAccessLost) {
        this.check = check;
        this.onAccessLost = onAccessLost;
    }
}
