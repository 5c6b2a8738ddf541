package unnamed;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

/**
 * Tells the player, on the main thread, that a recording of the channel is starting: a message
 * names the channel and the record button switches to its recording look.
 */
public final class RecordingStartRunnable implements Runnable {
    public final StreamRecorder recorder;
    public final String channelLabel;

    public RecordingStartRunnable(StreamRecorder recorder, String channelLabel) {
        this.recorder = recorder;
        this.channelLabel = channelLabel;
    }

    @Override
    public final void run() {
        PlayerActivity activity = recorder.listener.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.showToast(activity.getString(R.string.player_record_start) + " \u2022 " + channelLabel);
        activity.updateRecordButton();
        activity.blinkRecordingButton();
    }
}
