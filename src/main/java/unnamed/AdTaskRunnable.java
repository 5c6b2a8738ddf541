/*
 * Defers one of two static calls on an o4 target to a Runnable: kind 0 runs j, any other kind runs
 * k.
 */
package unnamed;

public final class AdTaskRunnable implements Runnable {
    public final byte kind;
    public final com.applovin.impl.o4 target;

    public AdTaskRunnable(com.applovin.impl.o4 target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.applovin.impl.o4.j(this.target);
                return;
            default:
                com.applovin.impl.o4.k(this.target);
                return;
        }
    }
}
