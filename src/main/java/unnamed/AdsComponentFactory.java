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
        return new ads_mobile_sdk.db0();
    }
}
