package ads_mobile_sdk;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;

import java.util.HashMap;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the mediation adapter initializer.
 * Plain: no adapter is present, so the status it reports lists none.
 */
public final class of1 {
    public InitializationStatus initializeAdapters() {
        return new InitializationStatus(new HashMap<>());
    }
}
