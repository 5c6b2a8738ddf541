package app.zaldero.com;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener for the topic subscription. It only asks the finished task whether it
 * succeeded; the answer is not used.
 */
public final class TopicSubscribeListener implements OnCompleteListener<Void> {
    @Override
    public final void onComplete(Task<Void> task) {
        task.isSuccessful();
    }
}
