package app.zaldero.com.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.zaldero.player_lib.ChannelService;

/**
 * Tasks of the playback screen. Kind 0 (a second after the video size is known): hides the
 * controls so the picture shows. Kind 1 (background, at start): checks the network and, when
 * offline, says so on the main thread, as the other TV screens do.
 */
public class FragmentTask implements Runnable {
    public final PlaybackOverlayFragment fragment;
    public final int kind;

    public FragmentTask(PlaybackOverlayFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (kind == 0) {
            if (fragment.isAdded() && fragment.isControlsOverlayVisible()) {
                fragment.hideControlsOverlay(true);
            }
            return;
        }
        if (!ChannelService.isNetworkAvailable(activity)) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (fragment.adsLoader != null && !activity.isFinishing()) {
                    fragment.adsLoader.showMessage(activity, "\u0628\u0631\u0627\u06cc \u062a\u0645\u0627\u0634\u0627\u06cc \u06a9\u0627\u0646\u0627\u0644\u0647\u0627 \u0644\u0637\u0641\u0627 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0634\u0648\u06cc\u062f.");
                }
            });
        }
    }
}
