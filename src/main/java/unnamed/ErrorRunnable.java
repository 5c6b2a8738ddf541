package unnamed;

import app.zaldero.com.PlayerActivity;

/**
 * Reports a recording that could not start or went wrong (kind 1), on the main thread: the
 * recorder is idle again, the message is shown and the record button shows the idle state.
 */
public final class ErrorRunnable implements Runnable {
    public final StreamRecorder recorder;
    public final String message;
    public final byte kind;

    public ErrorRunnable(StreamRecorder recorder, String message, byte kind) {
        this.recorder = recorder;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        recorder.processing = false;
        recorder.recording = false;
        PlayerActivity activity = recorder.listener.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.showToast(message);
        activity.updateRecordButton();
    }
}
