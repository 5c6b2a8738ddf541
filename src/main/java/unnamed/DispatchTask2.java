package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import app.zaldero.com.R;
import app.zaldero.com.Views.VipPlusActivity;
import app.zaldero.com.Views.WatchHistoryActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * One runnable for several unrelated jobs; taskType picks the job and decides how target must be
 * cast.
 */
public final class DispatchTask2 implements Runnable {
   public final byte taskType;
   public final Object target;
   public final boolean flag;

   // Left out: kind-2 constructor of the library I/O task copy (nothing calls it); moved to src/main/leftout/unnamed/DispatchTask2.txt

   public DispatchTask2(byte taskType, Object target, boolean flag) {
      this.taskType = taskType;
      this.target = target;
      this.flag = flag;
   }

   public DispatchTask2(Activity activity, boolean finish) {
      this.taskType = (byte)1;
      this.flag = finish;
      this.target = activity;
   }

   @Override
   public final void run() {
      byte type = this.taskType;
      boolean flag = this.flag;
      Object target = this.target;
      switch(type) {
      case 0:
         // Left out: kind 0, ExoPlayerImpl's private offload-flag event (media3 internals; nothing creates kind 0); moved to src/main/leftout/unnamed/DispatchTask2.txt
         break;
      case 1:
         Activity hostActivity = (Activity)target;
         // Closes this activity and the ones below it in the same task only when asked.
         if (flag) {
            hostActivity.finishAffinity();
         }
         break;
      case 2:
         // Left out: kind 2, a library subscription-restart step (internals not served; only the uncompiled kind-2 constructor makes it); moved to src/main/leftout/unnamed/DispatchTask2.txt
         break;
      case 3:
         // Left out: kind 3, another version's VIP Plus filter setup (nothing creates it; FilterSetupTask kind 0 does this step); moved to src/main/leftout/unnamed/DispatchTask2.txt
         break;
      case 4:
         VipPlusActivity vipScreen = (VipPlusActivity)((ProtocolHandler)target).target;
         int errorMode = VipPlusActivity.MODE_DEFAULT;
         vipScreen.hideLoadingOverlay();
         vipScreen.setLoading(false);
         // With no cached channels this is a full error; with a cache the old list stays visible
         // and a toast shows only when the flag is set.
         if (vipScreen.channelStore.countChannels(null, null, null, "") == 0) { // no cached channels
            vipScreen.statusText.setText(R.string.vip_plus_error_loading);
            vipScreen.metaText.setText("");
            vipScreen.channelsStateText.setText(R.string.vip_plus_channels_empty);
            ToastUtils.show(vipScreen, R.string.vip_plus_error_loading, 1);
         } else {
            vipScreen.channelsStateText.setText(R.string.vip_plus_profile_failed_cache_visible);
            if (flag) {
               ToastUtils.show(vipScreen, R.string.vip_plus_error_loading, 1);
            }
         }
         break;
      case 5:
         WatchHistoryActivity historyActivity = (WatchHistoryActivity)target;
         int initialValue = WatchHistoryActivity.INITIAL_VALUE;
         // Unlocks the list and clears loading before reporting whether clearing succeeded.
         historyActivity.isReadOnlyHistory = false;
         historyActivity.setLoadingState(false);
         historyActivity.updateEmptyState();
         ToastUtils.show(historyActivity, flag ? R.string.watch_history_clear_success : R.string.watch_history_clear_failed, 0);
         break;
      case 6:
         // Left out: a private AppLovin ad-view lambda (not public in the served AppLovin); nothing creates kind 6.
         break;
      case 7:
         // Left out: com.applovin.impl.q4.M(target, flag), an obfuscated AppLovin step (not public in the served AppLovin; nothing creates kind 7).
         break;
      default:
         // Left out: com.applovin.impl.t8.e(webView, flag), an obfuscated AppLovin web-view step (not public in the served AppLovin; nothing creates this kind).
      }

   }
}
