/*
 * Hands the result of an interstitial load back to the static state of EntryInterstitialAd (type
 * 0) or ExitInterstitialAd (any other type). A result whose generation no longer equals the
 * holder's current loadGeneration is dropped. Otherwise the loading flag is cleared and the ad is
 * kept only if ads are still enabled and its unit id still equals the configured one; if not, the
 * cache is emptied and a new load starts. Keeping an exit ad also swaps any pending timeout task
 * for a new one on the main handler.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

public final class AdLoadTask implements Runnable {
   public final Context context;
   public final String adUnitId;
   public final InterstitialHandle ad;
   public final long requestId;
   public final byte type;

   public AdLoadTask(long loadGeneration, Context contextArg, String adUnitIdArg, InterstitialHandle adArg, byte kind) {
      this.type = kind;
      this.requestId = loadGeneration;
      this.context = contextArg;
      this.adUnitId = adUnitIdArg;
      this.ad = adArg;
   }

   @Override
   public final void run() {
      byte kind = this.type;
      InterstitialHandle loaded = this.ad;
      String adUnitId = this.adUnitId;
      Context ctx = this.context;
      long generation = this.requestId;
      // Arrow cases do not fall through, so type 0 never reaches the exit-ad branch.
      switch (kind) {
         case 0 -> {
            // Results of an outdated load request are ignored.
            if (generation == EntryInterstitialAd.loadGeneration) {
               EntryInterstitialAd.loading = false;
               // A unit id that changed while the load was running makes this ad stale, so it is
               // discarded below.
               if (EntryInterstitialAd.isEnabled(ctx) && TextUtils.equals(adUnitId, EntryInterstitialAd.getInterOpenUnit(ctx))) {
                  EntryInterstitialAd.loadedAd = loaded;
                  EntryInterstitialAd.loadedUnitId = adUnitId;
                  EntryInterstitialAd.loadedTimeMillis = SystemClock.elapsedRealtime();
                  Log.d("EntryInterstitialAd", "Entry interstitial loaded.");
               } else {
                  EntryInterstitialAd.loadedAd = null;
                  EntryInterstitialAd.loadedUnitId = "";
                  EntryInterstitialAd.loadedTimeMillis = 0L;
                  // Starts a fresh load for the unit id that is configured now.
                  EntryInterstitialAd.load(ctx);
               }
            }
         }
         default -> {
            if (generation == ExitInterstitialAd.loadGeneration) {
               ExitInterstitialAd.loading = false;
               if (ExitInterstitialAd.isEnabled(ctx) && TextUtils.equals(adUnitId, ExitInterstitialAd.getInterExitUnit(ctx))) {
                  ExitInterstitialAd.loadedAd = loaded;
                  ExitInterstitialAd.loadedUnitId = adUnitId;
                  ExitInterstitialAd.loadedTimeMillis = SystemClock.elapsedRealtime();
                  ExitInterstitialAd.shownTimeMillis = 0;
                  ExitInterstitialAd.reset();
                  // Cancels the earlier timeout so only one stays pending.
                  ExitTimeoutTask pending = ExitInterstitialAd.timeoutRunnable;
                  if (pending != null) {
                     ExitInterstitialAd.mainHandler.removeCallbacks(pending);
                     ExitInterstitialAd.timeoutRunnable = null;
                  }

                  pending = new ExitTimeoutTask(generation, ctx, (byte)3);
                  ExitInterstitialAd.timeoutRunnable = pending;
                  // Fires 3,300,000 ms (55 minutes) after the ad was stored, carrying this load's
                  // generation.
                  ExitInterstitialAd.mainHandler.postDelayed(pending, 3300000L);
                  Log.d("ExitInterstitialAd", "Exit interstitial loaded.");
               } else {
                  ExitInterstitialAd.loadedAd = null;
                  ExitInterstitialAd.loadedUnitId = "";
                  ExitInterstitialAd.loadedTimeMillis = 0L;
                  ExitInterstitialAd.load(ctx);
               }
            }
         }
      }
   }
}
