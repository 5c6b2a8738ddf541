/*
 * Runs one of several deferred callbacks, picked by the byte kind given at construction, against a
 * target and an argument held in final fields. Kind 6 performs a timed step on the client held by
 * an ads_mobile_sdk.w53 owner and reports the outcome to the client's reporter. Only on success
 * does it store a string built from the config into owner.h. Kinds 7 to 12 each forward to one
 * static method of com.applovin.impl.x2, and every other kind goes to x4.h. Each branch casts
 * target and argument, so the creator must pair the kind with matching types or run throws
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CallbackRunnable2 implements Runnable {
    /**
     * Selects the branch in run, and must agree with the runtime types of target and argument.
     */
    public final byte kind;
    public final Object target;
    public final Object argument;

    public CallbackRunnable2(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;

        // Kinds 0 to 5 are left out (see below); all others go to the inner switch, where any value other
        // than 6 to 12 reaches its default.
        switch (kind) {
            // Left out: kinds 0 to 5, AppLovin ad-view callbacks that call AppLovin impl classes absent from the served
            // AppLovin 11.5.3 (a stand-in would split its package); nothing in the app creates them.
            default:
                switch (kind) {
                    case 6:
                        ads_mobile_sdk.w53 owner = (ads_mobile_sdk.w53) target;
                        ads_mobile_sdk.fm2 config = (ads_mobile_sdk.fm2) argument;
                        ads_mobile_sdk.yo3 client = owner.a;
                        // Fails fast with NullPointerException if the owner has no client, before
                        // any timing starts.
                        client.getClass();
                        ads_mobile_sdk.v6 reporter = client.c;
                        // One start time serves the success report and both failure reports, so
                        // each reports milliseconds measured from this point.
                        long currentTimeMillis = System.currentTimeMillis();
                        try {
                            // The client's one-argument a turns the config into the value its
                            // other a overload consumes; a throw from either lands in the catches
                            // below.
                            client.a(client.a(config));
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            reporter.a.a(3000, elapsed, null, null);
                            TaskCompletionSource source = new TaskCompletionSource();
                            source.setResult(Boolean.TRUE);
                            source.getTask();
                        } catch (ads_mobile_sdk.wo3 failure) {
                            // A wo3 carries its own code in failure.a and is reported with it;
                            // both catches rethrow as ParseFailure(2), so owner.h changes only
                            // when the try block completes.
                            reporter.a(failure.a, System.currentTimeMillis() - currentTimeMillis, failure);
                            throw new ParseFailure(2);
                        } catch (Exception e) {
                            reporter.a(4010, System.currentTimeMillis() - currentTimeMillis, e);
                            throw new ParseFailure(2);
                        }
                        owner.h.set("2.960507516." + config.a.r());
                        return;
                    case 7:
                        com.applovin.impl.x2.g((AppLovinAdClickListener)target, (AppLovinAd)argument);
                        break;
                    case 8:
                        com.applovin.impl.x2.i((AppLovinNativeAdLoadListener)target, (AppLovinError)argument);
                        break;
                    case 9:
                        com.applovin.impl.x2.E((AppLovinPostbackListener)target, (String)argument);
                        break;
                    case 10:
                        com.applovin.impl.x2.r((AppLovinNativeAdEventListener)target, (AppLovinNativeAd)argument);
                        break;
                    case 11:
                        com.applovin.impl.x2.q((com.applovin.impl.p2)target, (String)argument);
                        break;
                    case 12:
                        com.applovin.impl.x2.D((AppLovinAdVideoPlaybackListener)target, (AppLovinAd)argument);
                        break;
                    default:
                        // Here target must be an x4 and argument an x4.b, else the casts throw.
                        com.applovin.impl.x4.h((com.applovin.impl.x4)target, (com.applovin.impl.x4.b)argument);
                        break;
                }
        }
    }
}
