package unnamed;

import android.graphics.Rect;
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
            if (activity.playerView.l != null && activity.playerView.l.isShowing()) {
                activity.playerView.c();
            } else {
                activity.playerView.j(activity.playerView.i());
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
            activity.showFeedback(R.string.player_feedback_zoom_reset);
        } else {
            activity.applyPinchZoom(2.0f, e.getX(), e.getY()); // Zoom x2
            activity.showFeedbackText(activity.getString(R.string.player_feedback_zoom_level, Math.round(activity.zoomScale * 100)));
        }
        return true; // Empêche les double clics de remonter
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        if (e1 == null || e2 == null) return false;

        Rect timeBarRect = activity.getTimeBarRect();

        // Seuls les gestes qui commencent dans cette zone sont traités
        if (timeBarRect == null || !timeBarRect.contains((int) e1.getRawX(), (int) e1.getRawY())) {
            return false;        }

        if (Math.abs(e2.getX() - e1.getX()) < activity.dpToPx(80)) {

            if (e2.getY() - e1.getY() > activity.dpToPx(120)) {
                if (activity.swipeAllowed) {
                    if (activity.menuOnSwipe) {
                        activity.hideControls();
                        activity.showMenu(activity.menuSelection);
                        activity.swipeAllowed = false;
                    } else {
                        SourceRequest currentMediaItem = activity.getCurrentSource();
                        if (currentMediaItem != null) {
                            activity.playSource(currentMediaItem, Math.max(activity.resumePosition, 0), false);
                        }
                    }
                    return true; // Le geste a été exécuté, on "mange" l'événement
                }
            }
        }
        return false;
    }
}
