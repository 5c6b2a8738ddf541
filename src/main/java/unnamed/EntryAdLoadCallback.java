/*
 * Each load carries the generation that was current when it started. An answer reaches the static
 * slot of EntryInterstitialAd or ExitAdManager only while that generation is still current, so a
 * late answer from a replaced load cannot overwrite a newer one. For the entry kind, pending
 * callbacks run even after a stale answer, so waiters are released.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;

/**
 * The end of one interstitial load: kind 0 the entry interstitial, kind 1 the exit one. Only the
 * newest load (its generation still current) may change the ad's slot. For the entry ad the
 * callbacks waiting for the load run either way; a failed exit load schedules its next retry.
 */
public final class EntryAdLoadCallback implements AdLoadCallback<InterstitialAd> {
    public final long generation;
    public final Context context;
    public final String unitId;
    /**
     * Only 1 selects the exit path; any other value is handled as the entry ad.
     */
    public final byte kind;

    public EntryAdLoadCallback(long generation, Context context, String unitId, byte kind) {
        this.generation = generation;
        this.context = context;
        this.unitId = unitId;
        this.kind = kind;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        if (kind == 1) {
            if (generation == ExitAdManager.loadToken) {
                ExitAdManager.interstitial = ad;
                ExitAdManager.loadedUnit = unitId;
                // elapsedRealtime is monotonic and keeps counting through sleep, so the stored
                // load time is unaffected by wall-clock changes.
                ExitAdManager.loadStartTime = SystemClock.elapsedRealtime();
                ExitAdManager.loading = false;
                // A success resets the count, so a later failure counts its retries from zero.
                ExitAdManager.retryCount = 0;
            }
            return;
        }
        if (generation == EntryInterstitialAd.loadGeneration) {
            EntryInterstitialAd.loadedAd = ad;
            EntryInterstitialAd.loadedUnitId = unitId;
            EntryInterstitialAd.loadedTimeMillis = SystemClock.elapsedRealtime();
            EntryInterstitialAd.loading = false;
        }
        // Outside the generation check, so waiters run for stale answers too.
        EntryInterstitialAd.runPendingCallbacks();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        if (kind == 1) {
            if (generation == ExitAdManager.loadToken) {
                ExitAdManager.interstitial = null;
                // The unit is set to an empty string rather than null, matching the cleared entry
                // slot.
                ExitAdManager.loadedUnit = "";
                ExitAdManager.loadStartTime = 0L;
                ExitAdManager.loading = false;
                // Only the current load schedules a retry; a stale failure adds none.
                ExitAdManager.scheduleRetry(context);
            }
            // Logged whether or not the load was current.
            Log.w("ExitInterstitialAd", "Exit interstitial failed to load: " + (adError != null ? adError.getMessage() : ""));
            return;
        }
        if (generation == EntryInterstitialAd.loadGeneration) {
            EntryInterstitialAd.loadedAd = null;
            EntryInterstitialAd.loadedUnitId = "";
            EntryInterstitialAd.loadedTimeMillis = 0L;
            EntryInterstitialAd.loading = false;
        }
        Log.w("EntryInterstitialAd", "Entry interstitial failed to load: " + (adError != null ? adError.getMessage() : ""));
        EntryInterstitialAd.runPendingCallbacks();
    }
}
