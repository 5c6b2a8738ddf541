package unnamed;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

import java.util.ArrayList;

/**
 * Told when the ads SDK's initialization (SwitchTask kind 1) ends: from then on the controller counts as initialised
 * (formDisplayed, so postWhenReady runs actions at once), and the ad loads queued while it started run on the main
 * thread in the order they came.
 */
public final class InitCallback implements OnAdapterInitializationCompleteListener {
    public final AdConsentController controller;

    public InitCallback(AdConsentController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAdapterInitializationComplete(InitializationStatus status) {
        AdConsentController controller = this.controller;
        controller.runOnMainThread(() -> {
            controller.formDisplayed = true;
            ArrayList queued = new ArrayList(controller.pendingActions);
            controller.pendingActions.clear();
            for (Object action : queued) {
                ((Runnable) action).run();
            }
        });
    }
}
