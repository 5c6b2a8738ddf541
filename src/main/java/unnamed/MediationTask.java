/*
 * A Runnable that holds a mediation handler, an ad container view, a lifecycle and an activity.
 * When run, it passes all four to one of two static calls on the handler's class, chosen by mode.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

public final class MediationTask implements Runnable {
    public final byte mode;
    public final com.applovin.impl.mediation.h handler;
    public final ViewGroup container;
    public final Lifecycle lifecycle;
    public final Activity activity;

    public MediationTask(com.applovin.impl.mediation.h mediationHandler, ViewGroup adView, Lifecycle lifecycle, Activity activity, byte mode) {
        this.mode = mode;
        this.handler = mediationHandler;
        this.container = adView;
        this.lifecycle = lifecycle;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Mode 0 calls r; every other mode value calls m.
        switch (this.mode) {
            case 0:
                com.applovin.impl.mediation.h.r(this.handler, this.container, this.lifecycle, this.activity);
                break;
            default:
                com.applovin.impl.mediation.h.m(this.handler, this.container, this.lifecycle, this.activity);
        }

    }
}
