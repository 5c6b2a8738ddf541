package unnamed;

import app.zaldero.com.Views.VideoDetailsActivity;

/**
 * Works out, off the main thread, whether the signed-in user may comment: commenting needs an
 * active paid access. The answer is shown on the details page.
 */
public final class AuthRefreshTask implements Runnable {
    public final VideoDetailsActivity activity;
    public final byte kind;

    public AuthRefreshTask(VideoDetailsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        boolean allowed = NetworkUtils.hasPremiumAccess(activity);
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.canComment = allowed;
            activity.updateCommentAction();
        });
    }
}
