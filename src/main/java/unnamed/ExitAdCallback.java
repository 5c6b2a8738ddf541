package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Events of the exit interstitial. A dismissed ad leaves the player (unless the watchdog already
 * gave up on the show and left it) and then settles the show; an ad that cannot show only settles,
 * and settling leaves the player through the fallback.
 */
public final class ExitAdCallback implements InterstitialAdEventCallback {
    public final AtomicBoolean timedOut;
    public final Runnable navigateAction;
    public final Runnable settleAction;

    public ExitAdCallback(AtomicBoolean timedOut, Runnable navigateAction, Runnable settleAction) {
        this.timedOut = timedOut;
        this.navigateAction = navigateAction;
        this.settleAction = settleAction;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        if (!timedOut.get()) {
            navigateAction.run();
        }
        settleAction.run();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
        settleAction.run();
    }
}
