package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zaldero.com.R;
import app.zaldero.com.Views.VideoDetailsActivity;
import app.zaldero.com.Views.VodBrowseActivity;
import app.zaldero.com.Views.WatchHistoryActivity;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Runs one action on obj, chosen by type. obj must be of the class that the chosen case casts to,
 * or the cast throws ClassCastException.
 */
public final class RunnableDispatcher implements Runnable {
   public final Object obj;
   public final byte type;

   /**
    * Always runs case 8. The tag is not stored.
    */
   public RunnableDispatcher(TypedHolder2 holder, String tag) {
      this.type = 8;
      this.obj = holder;
   }

   public RunnableDispatcher(Object obj, byte type) {
      this.type = type;
      this.obj = obj;
   }

   @Override
   public final void run() {
      byte type = this.type;
      Object target = this.obj;
      switch (type) {
         // Left out: kinds 0-2: another version's scroll-load and live-sports server retries (ScrollLoadHelper/ServerRetryTask/ReplayRules absent; nothing creates kinds 0-2); moved to src/main/leftout/unnamed/RunnableDispatcher.txt
         case 3:
            VideoDetailsActivity detailsActivity = (VideoDetailsActivity)((TaggedHolder)target).target;
            ArrayList emptyList = new ArrayList<>();
            int detailsTag = VideoDetailsActivity.DEFAULT_ID;
            detailsActivity.bindSimilar(emptyList);
            break;
         // Left out: kinds 4-5: a pending-action hop and the GMA next-gen SDK idle watchdog copy (PendingAction/IdleWatchdog/Clocks internals; nothing creates kinds 4-5); moved to src/main/leftout/unnamed/RunnableDispatcher.txt
         case 6:
            ((TextView)target).requestFocus();
            break;
         case 7:
            ((VodBrowseActivity)((Filter)target).owner).pendingRequest = null;
            break;
         case 8:
            VodBrowseActivity browseActivity = (VodBrowseActivity)((TypedHolder2)target).payload;
            browseActivity.isLoading = false;
            // 8 is View.GONE.
            browseActivity.loadingView.setVisibility(8);
            browseActivity.onLoadFinished();
            boolean networkOk;
            // Without a data source the network is taken as available, so the generic load error
            // is shown.
            if (browseActivity.dataSource != null) {
               networkOk = ApiClient.checkNetworkConnection(browseActivity);
            } else {
               networkOk = true;
            }

            String message;
            if (networkOk) {
               message = browseActivity.getString(R.string.content_error_load_failed);
            } else {
               message = browseActivity.getString(R.string.no_internet_connection);
            }

            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(browseActivity, message, 0).show();
            break;
         case 9:
            WatchHistoryActivity historyActivity = (WatchHistoryActivity)target;
            int historyTag = WatchHistoryActivity.classTag;
            historyActivity.setLoadingState(false);
            historyActivity.updateEmptyState();
            break;
         // Left out: kinds 10-12, the GMA next-gen SDK's load-success hop, Firebase Messaging's intent timeout and a
         // redirect-policy task queue hop (internals of those libraries; only TaskRunnable5's GMA copy creates kind 10).
         case 10:
         case 11:
         case 12:
            break;
         // Left out: kinds 13-15, 18-23 and 25-27, calls into Mintegral and AppLovin internals (not public in, or
         // absent from, the served SDKs); nothing in the app creates these kinds.
         case 13:
         case 14:
         case 15:
            break;
         // Left out: kinds 16-17: GMA next-gen SDK banner placeholder and network-monitor copies (obfuscated ads_mobile_sdk a72/ae2 internals; nothing creates kinds 16-17); moved to src/main/leftout/unnamed/RunnableDispatcher.txt
         case 18:
         case 19:
         case 20:
         case 21:
         case 22:
         case 23:
            break;
         case 24:
            // Left out: an AppLovin internal call (com.applovin.impl.a is not in the served AppLovin); nothing creates kind 24.
            break;
         case 25:
         case 26:
         case 27:
            break;
         case 28:
            ((SharedPreferences.Editor)target).commit();
            break;
         // Every type value not listed above cancels obj as an OkHttp Call.
         default:
            ((Call)target).cancel();
      }

   }
}
