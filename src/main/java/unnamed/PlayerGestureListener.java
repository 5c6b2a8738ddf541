package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PlayerActivity activity;

    public PlayerGestureListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        float touchX = e.getX();
        float touchY = e.getY();

        if (!activity.isTouchOnVideo(touchX, touchY)) {
            return false;
        }

        // Seule la zone centrale (entre 22 % et 78 % de la largeur) affiche ou masque les contrôles
        float width = activity.playerView.getWidth();
        if (touchX > width * 0.22f && touchX < width * 0.78f) {
            if (activity.playerView.isControllerFullyVisible()) {
                activity.playerView.hideController();
            } else {
                activity.playerView.showController();
            }
            return true;
        }

        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {

        if (!activity.zoomEnabled || !activity.isTouchOnVideo(e.getX(), e.getY())) {
            return false;        }

        if (activity.isZoomed) {
            activity.resetVideoView();
            activity.showToastOnce(R.string.player_feedback_zoom_reset);
        } else {
            activity.applyPinchZoom(2.0f, e.getX(), e.getY()); // Zoom x2
            activity.showToast(activity.getString(R.string.player_feedback_zoom_level, Math.round(activity.zoomScale * 100)));
        }
        return true; // Empêche les double clics de remonter
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        if (e1 == null || e2 == null) return false;

        // Left out: the swipe down from the time bar to a source menu or a replay (another version's player: time bar
        // rect, swipe and menu members that this PlayerActivity lacks).
        return false;
    }
}
