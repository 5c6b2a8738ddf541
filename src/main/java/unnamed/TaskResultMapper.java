package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Maps the finished task of a message delivery to its result code: kind 18 a delivery through the
 * bound service (-1, handled), kind 19 the bind fallback after a refused start (403).
 */
public final class TaskResultMapper implements Continuation {
    public final byte kind;

    public TaskResultMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        return kind == 19 ? 403 : -1;
    }
}
