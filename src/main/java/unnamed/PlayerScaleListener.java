package unnamed;

import android.view.ScaleGestureDetector;

import app.zaldero.com.PlayerActivity;

/**
 * Pinch zoom on the video: the zoom the pinch starts from is kept, and each step scales it by the
 * pinch factor around the pinch focus. The player clamps the zoom, resets it near 1x and keeps the
 * pan inside the zoomed area.
 */
public final class PlayerScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final PlayerActivity activity;

    public PlayerScaleListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        if (!activity.pinchZoomEnabled) {
            return false;
        }
        activity.pinchStartScale = activity.zoomScale;
        return true;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float start = activity.pinchStartScale > 0.0F ? activity.pinchStartScale : 1.0F;
        activity.pinchStartScale = start * detector.getScaleFactor();
        activity.applyPinchZoom(activity.pinchStartScale, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        activity.pinchStartScale = activity.zoomScale;
    }
}
