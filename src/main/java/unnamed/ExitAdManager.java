/*
 * Keeps one process-wide exit interstitial from the Google Mobile Ads SDK in static fields. loadAd
 * moves the work onto the main looper and reaches loadInternal, which checks the Pref settings and
 * drops an ad that is older than 55 minutes or was loaded for another unit. It then starts a load
 * tagged with a fresh loadToken. clearState bumps that token so earlier loads stop matching it,
 * and a load that throws falls back to scheduleRetry's fixed backoff list.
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

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public abstract class ExitAdManager {
    public static com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd interstitial;
    public static String loadedUnit = "";
    public static boolean loading = false;
    public static boolean disabled = false;
    /**
     * Indexed by retryCount, so at most four retries wait 5, 15, 30 and 60 seconds; once
     * retryCount reaches the array length, retrying stops.
     */
    public static final long[] RETRY_DELAYS_MS = {5000, 15000, 30000, 60000};
    public static int retryCount = 0;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static AdWatchdog pendingTask;
    public static ContextTask retryTask;
    public static long loadToken = 0L;
    public static long loadStartTime = 0L;
    public static StreamRequestTimeout timeoutTask;

    /**
     * Runs the task inline when already on the main looper and otherwise posts it to mainHandler;
     * a null task is ignored.
     */
    public static void runOnMainThread(Runnable task) {
        if (task == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void cancelRetry() {
        if (retryTask != null) {
            mainHandler.removeCallbacks(retryTask);
            retryTask = null;
        }
    }

    public static String getExitUnitId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        return prefs.getString("admob_inter_exit_unit", "");
    }

    public static void clearState(boolean resetRetryCount) {
        loadToken++;
        interstitial = null;
        loading = false;
        loadedUnit = "";
        loadStartTime = 0L;
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        // Passing false keeps retryCount and any queued retry, so expiring a stale ad does not
        // restart the backoff.
        if (resetRetryCount) {
            retryCount = 0;
            cancelRetry();
        }
    }

    public static boolean isAlive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * An activity that is not a LifecycleOwner skips the RESUMED check and only has to be alive
     * and have window focus.
     */
    public static boolean isActivityReady(Activity activity) {
        if (!isAlive(activity)) return false;
        if (activity instanceof LifecycleOwner) {
            Lifecycle.State state = ((LifecycleOwner) activity).getLifecycle().getCurrentState();
            if (state.compareTo(Lifecycle.State.RESUMED) < 0) return false;
        }
        return activity.hasWindowFocus();
    }

    public static void scheduleRetry(Context context) {
        cancelRetry();
        // Example: retryCount 0 waits 5000 ms and becomes 1; at 4 nothing is scheduled until
        // retryCount is reset.
        if (retryCount >= RETRY_DELAYS_MS.length) return;
        if (!isEnabled(context)) return;
        if (loading || interstitial != null || disabled) return;

        long delay = RETRY_DELAYS_MS[retryCount];
        retryCount++;
        retryTask = new ContextTask(context, (byte) 4);
        mainHandler.postDelayed(retryTask, delay);
    }

    public static boolean isEnabled(Context context) {
        if (!AdsUtils.isAdsRequestAllowed(context)) return false;
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("Pref", Context.MODE_PRIVATE);
        // Missing keys default to false or empty, so all three settings and the AdsUtils check
        // must pass.
        return prefs.getBoolean("admob", false)
                && prefs.getBoolean("admob_exit_full", false)
                && !TextUtils.isEmpty(prefs.getString("admob_inter_exit_unit", ""));
    }

    public static void loadAd(Context context) {
        if (context == null) return;
        Context appCtx = context.getApplicationContext();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main looper nothing loads here; a ContextTask holding the application
            // context is posted to mainHandler instead.
            mainHandler.post(new ContextTask(appCtx, (byte) 3));
            return;
        }
        loadInternal(appCtx, true);
    }

    public static void loadInternal(Context context, boolean resetRetry) {
        if (context == null) return;
        Context appCtx = context.getApplicationContext();
        // Disabled settings or an empty unit clear everything, including the retry count and any
        // queued retry.
        if (!isEnabled(appCtx)) {
            reset();
            return;
        }
        String unit = getExitUnitId(appCtx);
        if (TextUtils.isEmpty(unit)) {
            reset();
            return;
        }
        // A loaded ad is dropped after 55 minutes
        if (interstitial != null && (loadStartTime <= 0L
                || SystemClock.elapsedRealtime() - loadStartTime >= 55 * 60 * 1000L)) {
            // A loadStartTime of 0 or less also counts as expired; 55 minutes is 3,300,000 ms.
            clearState(false);
        }
        if ((loading || interstitial != null) && !TextUtils.equals(loadedUnit, unit)) {
            // A different configured unit discards the current ad or in-flight load, along with
            // its retry progress.
            clearState(true);
        }
        if (loading || interstitial != null || disabled) return;

        cancelRetry();
        // loadAd passes true, so the backoff restarts at the 5000 ms step.
        if (resetRetry) retryCount = 0;
        loading = true;
        loadedUnit = unit;
        long token = ++loadToken;

        try {
            com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd.load(
                    new com.google.android.libraries.ads.mobile.sdk.common.AdRequest.Builder(unit).build(),
                    new EntryAdLoadCallback(token, appCtx, unit, (byte) 1));
        } catch (RuntimeException e) {
            // Rolls back only if no clearState call and no newer load has changed loadToken since
            // this load started.
            if (token == loadToken) {
                interstitial = null;
                loadedUnit = "";
                loadStartTime = 0L;
                loading = false;
                scheduleRetry(appCtx);
            }
            Log.w("ExitInterstitialAd", "Exit interstitial load threw: " + e.getMessage(), e);
        }
    }

    public static void reset() {
        clearState(true);
        // pendingTask stays queued while disabled is true.
        if (!disabled && pendingTask != null) {
            mainHandler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
    }
}
