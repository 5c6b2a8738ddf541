package unnamed;

/**
 * The ads SDK's component as the app-side code sees it: AppStateUtils.initMobileAds builds it once
 * (AdsComponentFactory) and keeps it in the SDK's slot; instance is the SDK's singleton marker.
 */
public interface AdsSdkHolder {
    Object instance = new Object();
}
