package unnamed;

import app.zaldero.com.PlayerActivity;

/**
 * The screen a stream recording reports to: StreamRecorder's tasks post the recording indicator,
 * the result and the errors to it. activity is the player screen; value is the same host as an
 * object, for the tasks that serve more than one kind of screen.
 */
public final class RecordListener {
    public final PlayerActivity activity;
    public final Object value;

    public RecordListener(PlayerActivity activity) {
        this.activity = activity;
        this.value = activity;
    }
}
