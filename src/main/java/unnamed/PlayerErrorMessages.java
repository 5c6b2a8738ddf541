package unnamed;

import android.util.Pair;

import androidx.media3.common.ErrorMessageProvider;
import androidx.media3.common.PlaybackException;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

/**
 * The message the player view shows for a playback error: the VOD "unavailable" text for a video,
 * the general error text for a live channel, with the error's code name after it.
 */
public final class PlayerErrorMessages implements ErrorMessageProvider<PlaybackException> {
    public final PlayerActivity activity;

    public PlayerErrorMessages(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Pair<Integer, String> getErrorMessage(PlaybackException error) {
        String message = activity.getString(activity.isVideo ? R.string.vod_playback_unavailable : R.string.error_message_text);
        if (error != null) {
            message = message + " (" + error.getErrorCodeName() + ")";
        }
        return Pair.create(0, message);
    }
}
