package unnamed;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

/**
 * Brings the player's favourite button in line with the playlist cache after a favourite change
 * (RunnableTask kind 4). A requested change that the cache took is shown as requested; otherwise
 * the stored state is shown, and a refused request is reported.
 */
public final class FavoriteStateUpdate implements Runnable {
    public final PlayerActivity activity;
    public final int requestId;
    public final Channel channel;
    public final boolean storedFavorite;
    public final Boolean desired;
    public final boolean patched;

    public FavoriteStateUpdate(PlayerActivity activity, int requestId, Channel channel, boolean storedFavorite,
            Boolean desired, boolean patched) {
        this.activity = activity;
        this.requestId = requestId;
        this.channel = channel;
        this.storedFavorite = storedFavorite;
        this.desired = desired;
        this.patched = patched;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed() || activity.channel != channel) {
            return;
        }
        boolean favorite = desired != null && patched ? desired : storedFavorite;
        activity.isFavorite = favorite;
        activity.updateFavoriteIcon(favorite);
        if (desired != null && !patched) {
            ToastUtils.show(activity, R.string.error_message_text, 0);
        }
    }
}
