package unnamed;

import android.os.SystemClock;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Events of the entry interstitial. When it shows, the time is recorded (no video ad is requested
 * in the minute after it); when it is dismissed or cannot show, the close action runs, which
 * reloads the next ad and lets playback start.
 */
public final class AdDismissCallback implements InterstitialAdEventCallback {
    public final AtomicBoolean dismissed;
    public final Runnable onClosed;

    public AdDismissCallback(AtomicBoolean dismissed, Runnable onClosed) {
        this.dismissed = dismissed;
        this.onClosed = onClosed;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        EntryInterstitialAd.shownTimeMillis = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        dismissed.set(true);
        onClosed.run();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
        onClosed.run();
    }
}
