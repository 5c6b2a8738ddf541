package ads_mobile_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the SDK's process state: d is set
 * once the WebView startup task ran, b holds the SDK component once built.
 */
public final class gu0 {
    public static final AtomicBoolean d = new AtomicBoolean(false);
    public static final c7 b = new c7();

    private gu0() {
    }
}
