/*
 * Instantiates a mediation adapter class by name through its no-argument constructor and wraps it
 * in one of three wrapper types. The wrapper is picked by the rtb flag, the ad format and the
 * interfaces the instance implements. Any reflection failure or unmatched type yields null.
 */
package unnamed;

import ads_mobile_sdk.b03;
import ads_mobile_sdk.e52;
import ads_mobile_sdk.ko1;
import ads_mobile_sdk.qw2;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationNativeAdapter;
import com.google.android.gms.ads.mediation.rtb.RtbAdapter;

public final class AdapterFactory {

    // Each set bit of mask marks a parameter left at its default value.
    public static AdapterWrapper createAdapter(AdapterFactory adapterFactory, String className, boolean rtb, qw2 adFormat, int mask) {
        if ((mask & 2) != 0) {
            rtb = false;
        }
        // Legacy wrapping is only possible when bit 4 is set. For example, mask 10 (bits 2 and 8)
        // forces rtb false and format UNKNOWN and leaves legacyExcluded true, so only the
        // SdkAdapter branch can return.
        boolean legacyExcluded = (mask & 4) == 0;
        if ((mask & 8) != 0) {
            adFormat = qw2.UNKNOWN;
        }
        // These null checks sit outside the try, so a null argument throws instead of returning
        // null.
        adapterFactory.getClass();
        className.getClass();
        adFormat.getClass();
        try {
            Object instance = Class.forName(className).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            if (rtb) {
                if (instance instanceof RtbAdapter) {
                    return new b03((RtbAdapter) instance);
                }
            } else {
                if (instance instanceof LegacyMediationAdapter) {
                    LegacyMediationAdapter legacyAdapter = (LegacyMediationAdapter) instance;
                    if (((adFormat == qw2.BANNER && (legacyAdapter instanceof MediationBannerAdapter)) || ((adFormat == qw2.INTERSTITIAL && (legacyAdapter instanceof MediationInterstitialAdapter)) || (adFormat == qw2.NATIVE && (legacyAdapter instanceof MediationNativeAdapter)))) && !legacyExcluded) {
                        return new e52((LegacyMediationAdapter) instance);
                    }
                }
                if (instance instanceof SdkAdapter) {
                    return new ko1((SdkAdapter) instance);
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
