/*
 * Defers a reward callback. The run method passes the listener, the ad and the parameter map to
 * one of three static helpers in com.applovin.impl.y2, chosen by the type byte.
 */
package unnamed;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

public final class RewardCallbackRunnable implements Runnable {
   public final byte type;
   public final AppLovinAdRewardListener listener;
   public final AppLovinAd ad;
   public final Map params;

   public RewardCallbackRunnable(AppLovinAdRewardListener listener, AppLovinAd ad, Map params, byte type) {
      this.type = type;
      this.listener = listener;
      this.ad = ad;
      this.params = params;
   }

   @Override
   public final void run() {
      switch (this.type) {
         case 0:
            com.applovin.impl.y2.M(this.listener, this.ad, this.params);
            break;
         case 1:
            com.applovin.impl.y2.Q(this.listener, this.ad, this.params);
            break;
         // Any type other than 0 or 1 goes to g.
         default:
            com.applovin.impl.y2.g(this.listener, this.ad, this.params);
      }

   }
}
