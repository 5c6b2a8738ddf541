package unnamed;

import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import app.zaldero.com.PlayerActivity;

/**
 * Touches on the player screen. Kind 1 is the video: two fingers pinch-zoom, one finger pans a
 * zoomed video, and a vertical swipe changes brightness on the left half and volume on the right
 * half (each only when its gesture setting is on); taps and double taps go to the gesture detector.
 * Kind 0 (the source list), kind 2 (the embedded page) and kind 3 (the live controls) keep the controls on screen while they
 * are touched; their own views still get the touch.
 */
public final class PlayerTouchListener implements View.OnTouchListener {
    public final PlayerActivity activity;
    public final byte kind;

    public PlayerTouchListener(PlayerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (kind != 1) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                activity.scheduleHideControls();
            }
            return false;
        }
        PlayerActivity activity = this.activity;
        activity.touchPointerCount = event.getPointerCount();
        if (activity.scaleDetector != null) {
            activity.scaleDetector.onTouchEvent(event);
        }
        if (activity.touchPointerCount > 1 || (activity.scaleDetector != null && activity.scaleDetector.isInProgress())) {
            activity.isPanning = false;
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.downX = x;
                activity.downY = y;
                activity.lastX = x;
                activity.lastY = y;
                activity.panStartX = x;
                activity.panStartY = y;
                activity.isPanning = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!activity.isLocked) {
                    handleMove(activity, view, x, y);
                }
                activity.lastX = x;
                activity.lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.isPanning = false;
                break;
            default:
                break;
        }
        if (activity.gestureDetector != null) {
            activity.gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private static void handleMove(PlayerActivity activity, View view, float x, float y) {
        // A zoomed video follows the finger.
        if (activity.zoomActive && activity.zoomScale > 1.01F) {
            View target = activity.playerView != null ? activity.playerView.getVideoSurfaceView() : null;
            if (target == null) {
                target = activity.playerView;
            }
            if (target != null) {
                activity.isPanning = true;
                activity.applyPanTranslation(target, target.getTranslationX() + (x - activity.panStartX),
                        target.getTranslationY() + (y - activity.panStartY));
                activity.panStartX = x;
                activity.panStartY = y;
            }
            return;
        }
        float totalX = x - activity.downX;
        float totalY = y - activity.downY;
        int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // Only clearly vertical swipes change brightness or volume.
        if (Math.abs(totalY) <= slop || Math.abs(totalY) <= Math.abs(totalX)) {
            return;
        }
        int height = Math.max(1, view.getHeight());
        // Moving up raises the level; the full height of the view spans the whole range.
        float fraction = (activity.lastY - y) / height;
        if (activity.downX < view.getWidth() / 2.0F) {
            if (!activity.gestureBrightnessEnabled) {
                return;
            }
            if (activity.brightness <= 0.0F) {
                activity.readScreenBrightness();
            }
            float level = PlayerActivity.clamp(activity.brightness + fraction, 0.01F, 1.0F);
            activity.brightness = level;
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = level;
            activity.getWindow().setAttributes(params);
            activity.windowParams = params;
            activity.showBrightnessLevel(level);
        } else {
            if (!activity.gestureVolumeEnabled) {
                return;
            }
            AudioManager audioManager = activity.audioManager;
            if (audioManager == null) {
                audioManager = (AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE);
                activity.audioManager = audioManager;
            }
            if (audioManager == null) {
                return;
            }
            int maxVolume = Math.max(1, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            float volume = PlayerActivity.clamp(activity.lastVolume + fraction * maxVolume, 0.0F, maxVolume);
            activity.lastVolume = volume;
            int rawVolume = Math.round(volume);
            if (rawVolume != audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, rawVolume, 0);
            }
            activity.updateVolumeOverlay(rawVolume);
        }
    }
}
