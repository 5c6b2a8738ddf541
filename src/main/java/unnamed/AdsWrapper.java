/*
 * Final subclass of ads_mobile_sdk.au0 that hands its ads_mobile_sdk.cu0 instance to the
 * superclass constructor.
 */
package unnamed;

public final class AdsWrapper extends ads_mobile_sdk.au0 {
    public AdsWrapper(ads_mobile_sdk.cu0 instance) {
        super(instance);
    }
}
