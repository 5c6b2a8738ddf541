package unnamed;

import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A coroutine body of the ads SDK, chosen by kind. Kind 15 (AppStateUtils.initMobileAds): runs the
 * mediation adapter initializer (receiver) and hands its status to the app's listener (payload).
 */
public final class SuspendLambdaState implements Function2<Object, Object, Object> {
    public final Object receiver;
    public final Object payload;
    public final Object continuation;
    public final byte kind;

    public SuspendLambdaState(Object receiver, Object payload, Object continuation, byte kind) {
        this.receiver = receiver;
        this.payload = payload;
        this.continuation = continuation;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (kind) {
            case 15: {
                ads_mobile_sdk.of1 initializer = (ads_mobile_sdk.of1) receiver;
                OnAdapterInitializationCompleteListener listener = (OnAdapterInitializationCompleteListener) payload;
                if (listener != null) {
                    listener.onAdapterInitializationComplete(initializer.initializeAdapters());
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
