// Stand-in for the next-gen Google Mobile Ads SDK (not served): told when the user has earned the
// reward of a rewarded ad.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
