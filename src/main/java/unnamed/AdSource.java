/*
 * Interface that exposes a request's info, its ad info and its settings.
 */
package unnamed;

public interface AdSource {
    RequestInfo getRequestInfo();

    ads_mobile_sdk.ii2 getAdInfo();

    ads_mobile_sdk.nz3 getSettings();
}
