package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

/**
 * A session's playback state: state, position and speed at updateTime, buffered position, the
 * actions offered, an error message, custom actions, the active queue item and extras.
 * stateFwk caches the framework PlaybackState built from it.
 */
public final class PlaybackStateInfo {
    public final int state;
    public final long position;
    public final float speed;
    public final long updateTime;
    public final long bufferedPosition;
    public final long actions;
    public final CharSequence errorMessage;
    public final List customActions;
    public final long activeItemId;
    public final Bundle extras;
    public PlaybackState stateFwk;

    public PlaybackStateInfo(int state, long position, float speed, long updateTime, long bufferedPosition,
            long actions, CharSequence errorMessage, List customActions, long activeItemId, Bundle extras) {
        this.state = state;
        this.position = position;
        this.speed = speed;
        this.updateTime = updateTime;
        this.bufferedPosition = bufferedPosition;
        this.actions = actions;
        this.errorMessage = errorMessage;
        this.customActions = customActions;
        this.activeItemId = activeItemId;
        this.extras = extras;
    }

    /** The same state as the support library's PlaybackStateCompat, the form controller callbacks take. */
    public final PlaybackStateCompat toCompat() {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        builder.setState(state, position, speed, updateTime);
        builder.setBufferedPosition(bufferedPosition);
        builder.setActions(actions);
        builder.setErrorMessage(errorMessage);
        if (customActions != null) {
            for (Object item : customActions) {
                CustomActionInfo customAction = (CustomActionInfo) item;
                builder.addCustomAction(new PlaybackStateCompat.CustomAction.Builder(
                        customAction.action, customAction.name, customAction.icon)
                        .setExtras(customAction.extras).build());
            }
        }
        builder.setActiveQueueItemId(activeItemId);
        builder.setExtras(extras);
        return builder.build();
    }
}
