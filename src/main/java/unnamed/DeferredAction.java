/*
 * Holds a view, an action and a mode byte, and when run passes the view and action to one of three
 * static methods of y1 picked by the mode.
 */
package unnamed;

public final class DeferredAction implements Runnable {
    public final com.applovin.impl.adview.g view;
    public final Runnable action;
    public final byte mode;

    public DeferredAction(com.applovin.impl.adview.g view, Runnable action, byte mode) {
        this.mode = mode;
        this.view = view;
        this.action = action;
    }

    @Override
    public final void run() {
        // Mode 0 calls d0 and mode 1 calls e0. Every other byte value, negative ones included,
        // falls through to the b0 call after the switch.
        switch (this.mode) {
            case 0: {
                com.applovin.impl.y1.d0((com.applovin.impl.adview.g)this.view, (Runnable)this.action);
                return;
            }
            case 1: {
                com.applovin.impl.y1.e0((com.applovin.impl.adview.g)this.view, (Runnable)this.action);
                return;
            }
        }
        com.applovin.impl.y1.b0((com.applovin.impl.adview.g)this.view, (Runnable)this.action);
    }
}
