package ads_mobile_sdk;

import android.app.Application;
import android.webkit.WebSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the WebView startup task (kind 6)
 * run once on the SDK's WebView thread. Plain: it only reads the default user agent so WebView is
 * loaded; nothing of the ad service starts.
 */
public final class si implements Function2<Object, Object, Object> {
    private final Application application;
    private final Object extra;
    private final byte kind;

    public si(Application application, Object extra, byte kind) {
        this.application = application;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        if (kind == 6) {
            try {
                WebSettings.getDefaultUserAgent(application);
            } catch (RuntimeException e) {
                // no WebView on this device
            }
        }
        return Unit.INSTANCE;
    }
}
