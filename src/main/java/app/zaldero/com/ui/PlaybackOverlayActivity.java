/*
 * Hosts the playback overlay fragment and finishes itself when stopped. The fragment is found by
 * tag in onCreate, and again on each key-down event while it is still missing. With the controls
 * overlay hidden, D-pad right or media next moves to the next channel and left or previous to the
 * previous one, but only for non-video content; a missing or empty channel list shows a message
 * instead. Trigger axes set and clear a flag with a gap between thresholds.
 */
package app.zaldero.com.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;
import app.zaldero.com.R;

public class PlaybackOverlayActivity extends FragmentActivity {

    /**
     * Null until a fragment with the controls tag is found; every key path checks it first.
     */
    public PlaybackOverlayFragment overlayFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playback_overlay);
        Fragment frag = getSupportFragmentManager().findFragmentByTag(getString(R.string.playback_controls_fragment));
        if (frag instanceof PlaybackOverlayFragment) {
            overlayFragment = (PlaybackOverlayFragment) frag;
        }
    }

    /**
     * Set when either trigger passes 0.5 and cleared only when both fall below 0.45. Example: 0.6
     * sets it, 0.48 keeps it set, 0.4 on both clears it.
     */
    public boolean axisActive = false;
    @Override
    public final boolean onGenericMotionEvent(MotionEvent ev) {
        if(ev.getAxisValue(MotionEvent.AXIS_LTRIGGER) > 0.5f && !axisActive) {
            axisActive = true;
        }
        else if(ev.getAxisValue(MotionEvent.AXIS_RTRIGGER) > 0.5f && !axisActive) {
            axisActive = true;
        }
        else if(ev.getAxisValue(MotionEvent.AXIS_LTRIGGER) < 0.45f && ev.getAxisValue(MotionEvent.AXIS_RTRIGGER) < 0.45f) {
            axisActive = false;
        }
        // The event is always passed on; the flag never consumes it.
        return super.onGenericMotionEvent(ev);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Finishing on stop keeps this activity from staying on the back stack once playback
        // leaves the screen.
        finish();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is handled, so each press acts once; key-up and repeats of other actions
        // pass through.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(event);
        if (overlayFragment == null) {
            Fragment frag = getSupportFragmentManager().findFragmentByTag(getString(R.string.playback_controls_fragment));
            if (frag instanceof PlaybackOverlayFragment) overlayFragment = (PlaybackOverlayFragment) frag;
        }
        // Without the fragment the key gets default handling.
        if (overlayFragment == null) return super.dispatchKeyEvent(event);
        int code = event.getKeyCode();
        if (code == KeyEvent.KEYCODE_DPAD_RIGHT || code == KeyEvent.KEYCODE_MEDIA_NEXT) {
            // While the controls are shown the key falls through to normal handling. Otherwise the key is
            // consumed even for video, where it does nothing.
            if(!overlayFragment.isControlsOverlayVisible()) {
                // Channel switching applies only when isVideo is false; for video nothing changes.
                if (!overlayFragment.isVideo) {
                    if (overlayFragment.loadedChannels == null || overlayFragment.loadedChannels.isEmpty()) {
                        overlayFragment.adsLoader.showMessage(overlayFragment.getActivity(), "\u0644\u06cc\u0633\u062a \u06a9\u0627\u0646\u0627\u0644\u200c\u0647\u0627 \u0647\u0646\u0648\u0632 \u0622\u0645\u0627\u062f\u0647 \u0646\u06cc\u0633\u062a.");
                    } else {
                        if (overlayFragment.adPlaybackListener != null) overlayFragment.adPlaybackListener.next();
                    }
                }
                return true;
            }
        } else if (code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            // Mirrors the right/next branch, calling previous on the playback listener.
            if(!overlayFragment.isControlsOverlayVisible()) {
                if (!overlayFragment.isVideo) {
                    if (overlayFragment.loadedChannels == null || overlayFragment.loadedChannels.isEmpty()) {
                        overlayFragment.adsLoader.showMessage(overlayFragment.getActivity(), "\u0644\u06cc\u0633\u062a \u06a9\u0627\u0646\u0627\u0644\u200c\u0647\u0627 \u0647\u0646\u0648\u0632 \u0622\u0645\u0627\u062f\u0647 \u0646\u06cc\u0633\u062a.");
                    } else {
                        if (overlayFragment.adPlaybackListener != null) overlayFragment.adPlaybackListener.previous();
                    }
                }
                return true;
            }
        }
        // Any other key, or left/right while the controls are visible, gets default handling.
        return super.dispatchKeyEvent(event);
    }


}
