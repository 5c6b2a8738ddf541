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
         case 0:
            ScrollLoadHelper scrollHelper = (ScrollLoadHelper)target;
            // Direction 1 is downward, so this loads more only once the list cannot scroll further
            // down.
            if (scrollHelper.recyclerView != null && scrollHelper.canLoadMore() && !scrollHelper.recyclerView.canScrollVertically(1)) {
               scrollHelper.loadMore(false);
            }
            break;
         case 1:
            ReplayRules koshtiFragment = ((ServerRetryTask)target).fragment;
            // Skips the retry once the fragment is detached or its view is gone.
            if (koshtiFragment.isAdded() && koshtiFragment.getView() != null) {
               koshtiFragment.loadServer("koshti", koshtiFragment.koshtiSource, koshtiFragment.koshtiTarget, false);
            }
            break;
         case 2:
            ReplayRules embedFragment = ((ServerRetryTask)target).fragment;
            if (embedFragment.isAdded() && embedFragment.getView() != null) {
               embedFragment.loadServer("embedhd", embedFragment.embedHdSource, embedFragment.embedHdTarget, false);
            }
            break;
         case 3:
            VideoDetailsActivity detailsActivity = (VideoDetailsActivity)((TaggedHolder)target).target;
            ArrayList emptyList = new ArrayList<>();
            int detailsTag = VideoDetailsActivity.DEFAULT_ID;
            detailsActivity.bindSimilar(emptyList);
            break;
         case 4:
            ((PendingAction)target).perform();
            break;
         case 5:
            IdleWatchdog watchdog = (IdleWatchdog)target;
            LinkedHashSet conditions = watchdog.conditions;
            // An empty condition set does nothing and schedules no further check.
            if (!conditions.isEmpty()) {
               // Finishes at once when any condition no longer holds.
               for (Object condition : conditions) {
                  if (!((Boolean)((ValuePair)condition).first.invoke())) {
                     watchdog.finish();
                     return;
                  }
               }

               long now = ((Number)Clocks.currentTime.invoke()).longValue();
               if (watchdog.waiting) {
                  long signalTime = watchdog.lastSignalTime;
                  // Long.MAX_VALUE means no signal was recorded, so polling goes on. Otherwise 15
                  // s without a signal finishes the watchdog, e.g. a signal at 1000 and now at
                  // 16000.
                  if (signalTime != Long.MAX_VALUE && now - signalTime >= 15000L) {
                     watchdog.finish();
                  } else {
                     watchdog.schedule(5000L);
                  }
               } else {
                  long deadline = watchdog.deadline;
                  // Past the deadline it switches to waiting, keeps polling every 5 s and reports
                  // the timeout. Before the deadline, the next check is at most 5 s away, e.g.
                  // 2000 ms left schedules 2000.
                  if (now >= deadline) {
                     watchdog.waiting = true;
                     watchdog.schedule(5000L);
                     watchdog.onTimeout.invoke(new TaskRunnable(watchdog, (byte)8));
                  } else {
                     watchdog.schedule(Math.min(5000L, deadline - now));
                  }
               }
            }
            break;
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
         case 16:
            ads_mobile_sdk.a72 bannerHost = (ads_mobile_sdk.a72)target;
            synchronized (bannerHost) {
               if (!bannerHost.d.get()) {
                  Context context = bannerHost.b.getContext();
                  if (context != null) {
                     View placeholder = bannerHost.e;
                     if (placeholder == null) {
                        placeholder = new View(context);
                        // -1 and 0 give a MATCH_PARENT width and a zero height.
                        placeholder.setLayoutParams(new FrameLayout.LayoutParams(-1, 0));
                        bannerHost.e = placeholder;
                     }

                     // The parent check stops the same placeholder from being added twice.
                     if (!bannerHost.b.equals(placeholder.getParent())) {
                        bannerHost.b.addView(bannerHost.e);
                     }
                  }
               }
            }
            break;
         case 17:
            ads_mobile_sdk.ae2 networkMonitor = (ads_mobile_sdk.ae2)target;
            NetworkCallbackImpl callback = new NetworkCallbackImpl(networkMonitor, (byte)2);

            // Any Throwable from the lookup or the registration is swallowed, and then no callback
            // is registered.
            try {
               Object systemService = networkMonitor.a.getSystemService("connectivity");
               ((ConnectivityManager)systemService).registerDefaultNetworkCallback(callback);
            } catch (Throwable ignored) {
            }
            break;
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
