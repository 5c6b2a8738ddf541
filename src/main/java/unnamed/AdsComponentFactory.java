package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Builds the ads SDK component for AppStateUtils.initMobileAds (kind 2: the component of the
 * application). The SDK is not served: the component is the stand-in's plain one.
 */
public final class AdsComponentFactory {
    public final Context context;
    public final Application application;
    public final byte kind;

    public AdsComponentFactory(Context context, Application application, byte kind) {
        this.context = context;
        this.application = application;
        this.kind = kind;
    }

    public final Object invoke() {
        return new Component();
    }

    /** The stand-in SDK component, seen by the app side as the SDK holder. */
    public static final class Component extends ads_mobile_sdk.db0 implements AdsSdkHolder {
    }
}
