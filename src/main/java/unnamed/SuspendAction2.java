/*
 * Declares one callback taking a ConfigFetcher and a continuation object and returning a result.
 */
package unnamed;

public interface SuspendAction2 {
    Object invoke(ConfigFetcher configFetcher, ads_mobile_sdk.pk1 continuation);
}
