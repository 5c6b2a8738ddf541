/*
 * Reports an ad load's outcome: the error on failure, the loaded ad on success.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
public interface AdLoadCallback {
    void onAdFailedToLoad(LoadAdError error);
    void onAdLoaded(Object ad);
}
