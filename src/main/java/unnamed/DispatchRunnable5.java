/*
 * Runnable that passes its stored target to one static method of com.applovin.impl.f2, chosen by a
 * byte fixed at construction.
 */
package unnamed;

public final class DispatchRunnable5 implements Runnable {
    public final byte actionId;
    public final com.applovin.impl.f2 target;

    public DispatchRunnable5(com.applovin.impl.f2 instance, byte b) {
        this.actionId = b;
        this.target = instance;
    }

    @Override
    public final void run() {
        // Values 0 to 5 each pick their own method, and every other value falls to i0; for
        // example, actionId 9 or -1 both run i0.
        switch (this.actionId) {
            case 0:
                com.applovin.impl.f2.m0(this.target);
                break;
            case 1:
                com.applovin.impl.f2.p0(this.target);
                break;
            case 2:
                com.applovin.impl.f2.n0(this.target);
                break;
            case 3:
                com.applovin.impl.f2.k0(this.target);
                break;
            case 4:
                com.applovin.impl.f2.l0(this.target);
                break;
            case 5:
                com.applovin.impl.f2.j0(this.target);
                break;
            default:
                com.applovin.impl.f2.i0(this.target);
                break;
        }
    }
}
