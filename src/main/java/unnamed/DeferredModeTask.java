/*
 * Runnable that later acts on a u3 target: mode 0 calls the static u3.j with it, and any other
 * mode calls its instance method h.
 */
package unnamed;

import com.applovin.impl.u3;

public final class DeferredModeTask
        implements Runnable
{
    public final byte mode;
    public final u3 target;

    public DeferredModeTask(u3 target, byte mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run()
    {
        final byte mode = this.mode;
        final u3 target = this.target;

        switch (mode)
        {
            case 0:
                u3.j(target);
                return;
            // Every nonzero mode value lands here.
            default:
                target.h();
                return;
        }
    }
}
