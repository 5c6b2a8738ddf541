package unnamed;

import androidx.activity.OnBackPressedCallback;

import app.zaldero.com.PlayerActivity;

/**
 * Back on the player screen leaves through the exit path, which shows the exit interstitial to
 * users without premium before the player closes.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final PlayerActivity activity;

    public BackPressCallback(PlayerActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        activity.exitWithInterstitial();
    }
}
