/*
 * Keeps one process-wide entry interstitial ad in static fields, loaded and checked on the main
 * thread. load reads the unit id and switches from the shared "Pref" preferences. It discards an
 * ad that is stale or was loaded for another unit, and starts at most one request at a time,
 * tagging it with a generation number. canShow repeats the staleness and unit checks before
 * reporting an ad ready, and reloads when it drops one. Code that must wait for a running load
 * queues a Runnable with addPendingCallback, and runPendingCallbacks drains that queue when the
 * load ends.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.zaldero.com.PlayerActivity;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public abstract class EntryInterstitialAd {
   // A loaded ad older than this is discarded and loaded again
   private static final long INTER_FRESH_MS = 3300000L;
   private static final String TAG = "EntryInterstitialAd";
   public static com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd loadedAd;
   public static boolean loading;
   public static boolean showing;
   /**
    * Zero means no load time is known; canShow and load treat an ad stamped zero or less as stale.
    */
   public static long loadedTimeMillis;
   /**
    * Bumped by reset and by each new load, so a generation captured before either no longer equals
    * it.
    */
   public static long loadGeneration;
   public static long shownTimeMillis;
   public static AdWatchdog timeoutRunnable;
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Unit the held or loading ad was requested for; it is compared with the current preference so
    * that a changed unit forces a fresh load.
    */
   public static String loadedUnitId = "";
   // Waiting for the load in progress: each runs once when it ends, whatever its result.
   public static final java.util.ArrayList<Runnable> pendingCallbacks = new java.util.ArrayList<>();

   /**
    * Returns the empty string when no unit is stored, which isEnabled and load treat as off.
    */
   public static String getInterOpenUnit(Context context) {
      return context.getApplicationContext().getSharedPreferences("Pref", 0).getString("admob_inter_open_unit", "");
   }

   /**
    * Drops the ad and any load in progress; the generation bump makes the number held by an
    * earlier request outdated. showing and timeoutRunnable are left for callers to handle.
    */
   public static void reset() {
      loadGeneration += 1L;
      loadedAd = null;
      loading = false;
      loadedUnitId = "";
      loadedTimeMillis = 0L;
   }

   public static boolean isActivityAlive(Activity activity) {
      return !activity.isFinishing() && !activity.isDestroyed();
   }

   /**
    * Ready only when alive, at least RESUMED if the activity exposes a Lifecycle (others skip that
    * test), and holding window focus.
    */
   public static boolean isActivityReady(Activity activity) {
      return isActivityAlive(activity)
            && (!(activity instanceof androidx.lifecycle.LifecycleOwner)
                  || ((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.RESUMED) >= 0)
            && activity.hasWindowFocus();
   }

   /**
    * Besides the shared ads permission, all three must hold: the "admob" and "admob_enter_full"
    * switches and a non-empty entry unit id.
    */
   public static boolean isEnabled(Context context) {
      if (!AdsUtils.isAdsRequestAllowed(context)) {
         return false;
      }
      SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("Pref", 0);
      return preferences.getBoolean("admob", false)
            && preferences.getBoolean("admob_enter_full", false)
            && !TextUtils.isEmpty(preferences.getString("admob_inter_open_unit", ""));
   }

   /**
    * True only when enabled, an ad is held, it is younger than INTER_FRESH_MS, it was loaded for
    * the current unit and none is showing. Example: an ad loaded at elapsedRealtime 1,000,000 is
    * dropped and reloaded at 4,300,000, since the gap reaches 3,300,000.
    */
   public static boolean canShow(PlayerActivity playerActivity) {
      Context applicationContext = playerActivity.getApplicationContext();
      if (!isEnabled(applicationContext)) {
         // Disabled: clear the ad, and unless one is on screen cancel the pending watchdog; every
         // path through this branch returns false.
         reset();
         if (!showing) {
            AdWatchdog timeout = timeoutRunnable;
            if (timeout != null) {
               mainHandler.removeCallbacks(timeout);
               timeoutRunnable = null;
               return false;
            }
         }
      } else {
         if (loadedAd != null && (loadedTimeMillis <= 0L || SystemClock.elapsedRealtime() - loadedTimeMillis >= INTER_FRESH_MS)) {
            reset();
            load(applicationContext);
            return false;
         }
         String unitId = getInterOpenUnit(applicationContext);
         // An ad loaded for an older unit id is never reported ready; a new load for the current
         // unit replaces it.
         if (loadedAd != null && !TextUtils.equals(loadedUnitId, unitId)) {
            reset();
            load(applicationContext);
            return false;
         }
         if (loadedAd != null && !showing) {
            return true;
         }
      }
      return false;
   }

   public static void load(Context context) {
      if (context == null) {
         return;
      }
      Context applicationContext = context.getApplicationContext();
      Looper looper = Looper.myLooper();
      Looper mainLooper = Looper.getMainLooper();
      Handler handler = mainHandler;
      // Shared state is only changed on the main thread, so calls from elsewhere hand work to
      // mainHandler and return at once.
      if (looper != mainLooper) {
         handler.post(new ContextRunnable(applicationContext, (byte) 2));
         return;
      }
      if (!isEnabled(applicationContext)) {
         reset();
         if (!showing) {
            AdWatchdog timeout = timeoutRunnable;
            if (timeout != null) {
               handler.removeCallbacks(timeout);
               timeoutRunnable = null;
            }
         }
         return;
      }
      String unitId = getInterOpenUnit(applicationContext);
      if (TextUtils.isEmpty(unitId)) {
         reset();
         if (!showing) {
            AdWatchdog timeout = timeoutRunnable;
            if (timeout != null) {
               handler.removeCallbacks(timeout);
               timeoutRunnable = null;
            }
         }
         return;
      }
      // Same staleness rule as canShow; after the reset the checks below may start a new request.
      if (loadedAd != null && (loadedTimeMillis <= 0L || SystemClock.elapsedRealtime() - loadedTimeMillis >= INTER_FRESH_MS)) {
         reset();
      }
      // A request or ad for a different unit is abandoned; the generation bump in reset marks its
      // pending result as outdated.
      if ((loading || loadedAd != null) && !TextUtils.equals(loadedUnitId, unitId)) {
         reset();
      }
      // At most one request at a time, and none while an ad is showing.
      if (!loading && loadedAd == null && !showing) {
         loading = true;
         loadedUnitId = unitId;
         // Captured before the call so the callback and the catch below can tell whether a reset
         // or newer load came in between.
         long generation = loadGeneration + 1L;
         loadGeneration = generation;
         try {
            LinkedHashSet keywords = new LinkedHashSet<>();
            LinkedHashMap extras = new LinkedHashMap<>();
            Bundle bundle = new Bundle();
            HashSet testDevices = new HashSet<>();
            HashSet categories = new HashSet<>();
            LinkedHashMap adapterExtras = new LinkedHashMap<>();
            com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd.load(new com.google.android.libraries.ads.mobile.sdk.common.AdRequest.Builder(unitId).build(),
                  new EntryAdLoadCallback(generation, applicationContext, unitId, (byte) 0));
         } catch (RuntimeException e) {
            // Only clear the state if no newer load has started meanwhile
            if (generation == loadGeneration) {
               loadedAd = null;
               loadedUnitId = "";
               loadedTimeMillis = 0L;
               loading = false;
            }
            Log.w(TAG, "Entry interstitial load threw: " + e.getMessage(), e);
         }
      }
   }

   /**
    * Runs the task inline when already on the main thread, otherwise posts it; null is ignored.
    */
   public static void runOnMainThread(Runnable task) {
      if (task == null) {
         return;
      }
      if (Looper.myLooper() == Looper.getMainLooper()) {
         task.run();
         return;
      }
      mainHandler.post(task);
   }

   /**
    * Runs the callback once the load in progress ends (loaded or failed); with no load running it
    * is posted at once.
    */
   public static void addPendingCallback(Runnable callback) {
      if (callback == null) {
         return;
      }
      if (!loading) {
         mainHandler.post(callback);
         return;
      }
      pendingCallbacks.add(callback);
   }

   /** The load ended: every waiting callback runs, in the order they were added. */
   public static void runPendingCallbacks() {
      // Copied and cleared before running, so callbacks added while these run land in the emptied
      // list for a later pass and the loop never iterates a list being changed.
      java.util.ArrayList<Runnable> callbacks = new java.util.ArrayList<>(pendingCallbacks);
      pendingCallbacks.clear();
      for (Runnable callback : callbacks) {
         callback.run();
      }
   }
}
