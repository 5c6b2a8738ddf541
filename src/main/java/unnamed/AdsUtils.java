package unnamed;

import android.content.Context;

import com.google.android.ump.UserMessagingPlatform;

/**
 * Whether the app may ask for ads. canRequestAds is the user's ad consent; isAdsRequestAllowed
 * adds that the account is a free one, as subscribers never get ads.
 */
public final class AdsUtils {
    private AdsUtils() {
    }

    public static boolean canRequestAds(Context context) {
        if (context == null) {
            return false;
        }
        return UserMessagingPlatform.getConsentInformation(context.getApplicationContext()).canRequestAds();
    }

    public static boolean isAdsRequestAllowed(Context context) {
        return context != null && NetworkUtils.isFreeAccount(context.getApplicationContext()) && canRequestAds(context);
    }
}
