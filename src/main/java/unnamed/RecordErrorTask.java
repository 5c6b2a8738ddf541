package unnamed;

import android.widget.Toast;

/**
 * Shows on the main thread why a radio recording failed and lets the radio tab show its record
 * button as idle again.
 */
public final class RecordErrorTask implements Runnable {
    public final RadioRecorder recorder;
    public final String message;

    public RecordErrorTask(RadioRecorder recorder, String message) {
        this.recorder = recorder;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(recorder.context, message, Toast.LENGTH_LONG).show();
        Object host = recorder.listener != null ? recorder.listener.value : null;
        if (host instanceof RadioFragment && ((RadioFragment) host).isAdded()) {
            ((RadioFragment) host).updateRecordButton();
        }
    }
}
