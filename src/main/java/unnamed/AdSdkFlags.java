/*
 * Reads two SDK flags by key from the source handed to the superclass, each lookup given a default
 * and a value reader.
 */
package unnamed;

public final class AdSdkFlags extends ads_mobile_sdk.yu {
    public final long getJsEngineLoadTimeoutMillis() {
        int ignored = AdsTimeUtils.initFlag;
        // Sixty seconds becomes the duration wrapped as the lookup's default, and the wrapper's
        // value is unwrapped from whatever the lookup returns.
        long timeout = Checks.toDuration(60, TimeUnitRef.SECONDS);
        return ((AdsTimeUtils) a("gads:js_eng_full_load:timeout_millis", new AdsTimeUtils(timeout), ads_mobile_sdk.ao.a)).value;
    }

    public final String getExperimentId() {
        return (String) a("gads:sdk_core_constants:experiment_id", "", ads_mobile_sdk.ao.a$5);
    }

    public AdSdkFlags(FlagSource source) {
        super(source);
    }
}
