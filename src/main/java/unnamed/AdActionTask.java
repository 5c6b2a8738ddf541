/*
 * Holds a byte action code, a target and two arguments, and runs one of several static helpers
 * when executed. Each helper gets the three stored objects cast to the types its branch expects.
 * Whoever builds the task must pair the code with objects of matching types, because a mismatch
 * only surfaces as a ClassCastException when run executes.
 */
package unnamed;

import android.view.MotionEvent;
import android.webkit.WebView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.sdk.AppLovinPostbackListener;

import java.util.concurrent.Executor;

public final class AdActionTask implements Runnable {
    /**
     * Codes 0 to 7 each have their own branch in run; every other byte value, negatives included,
     * takes the default branch.
     */
    public final byte action;
    public final Object arg1;
    public final Object arg2;
    public final Object target;

    /**
     * Arguments come in the order target, arg1, arg2, action, which differs from the field order
     * above.
     */
    public AdActionTask(Object target, Object arg1, Object arg2, byte action) {
        this.action = action;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                com.applovin.impl.sdk.o.f((com.applovin.impl.sdk.o) target, (Long) arg1, arg2);
                return;
            case 1:
                com.applovin.impl.q7.d((com.applovin.impl.sdk.l) target, (String) arg1, (com.applovin.impl.sdk.ad.b) arg2);
                return;
            case 2:
                com.applovin.impl.r8.h((com.applovin.impl.r8) target, (com.applovin.impl.sdk.network.e) arg1, (AppLovinPostbackListener) arg2);
                return;
            case 3:
                com.applovin.impl.t8.f((WebView) target, (String) arg1, (com.applovin.impl.x4) arg2);
                return;
            case 4:
                com.applovin.impl.u5.q((com.applovin.impl.u5) target, (com.applovin.impl.i5) arg1, (com.applovin.impl.h5.a) arg2);
                return;
            case 5:
                // The handler receives the event, and a wo3 thrown by it is reported through the
                // owner's reporter instead of propagating; any other exception still propagates.
                ads_mobile_sdk.w53 owner = (ads_mobile_sdk.w53) this.target;
                ads_mobile_sdk.cm1 handler = (ads_mobile_sdk.cm1) this.arg1;
                MotionEvent motionEvent = (MotionEvent) this.arg2;
                try {
                    handler.a(motionEvent);
                } catch (ads_mobile_sdk.wo3 e) {
                    ads_mobile_sdk.vi3 reporter = owner.d;
                    ads_mobile_sdk.yk0 eventId = ads_mobile_sdk.yk0.EVENT_ID_UNSPECIFIED;
                    reporter.a.a(15004, -1L, e, null);
                } finally {
                    // Recycling runs whether or not the handler succeeds, so the task owns the
                    // event, and running it a second time would pass an already recycled event to
                    // the handler.
                    motionEvent.recycle();
                }
                return;
            case 6:
                com.applovin.impl.x2.L((MaxAdReviewListener) target, (String) arg1, (MaxAd) arg2);
                return;
            case 7:
                com.applovin.impl.x4.i((com.applovin.impl.x4) target, (Executor) arg1, (com.applovin.impl.x4.b) arg2);
                return;
            default:
                com.applovin.impl.y1.Y((com.applovin.impl.y1) target, (com.applovin.impl.b) arg1, (com.applovin.impl.x4) arg2);
        }
    }
}
