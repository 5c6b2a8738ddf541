package ads_mobile_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

/**
 * Stand-in for the next-gen Google Mobile Ads SDK's one-shot resumer of an ad request (not
 * served): the suspended caller (a) and whether it was already resumed (b).
 */
public class f01 {
    public final Continuation a;
    public final AtomicBoolean b;

    public f01(AtomicBoolean b, Continuation a) {
        this.b = b;
        this.a = a;
    }
}
