package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * kind selects the role; target holds its object. Kind 2: the delivery of a wakeful message
 * intent finished, so the wake lock it holds is released.
 */
public final class ChannelSink implements OnCompleteListener {
    public final Object target;
    public final byte kind;

    public ChannelSink(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        WakeLockHolder.completeWakefulIntent((Intent) target);
    }
}
