package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/** After a group of tasks finished: the results of those that succeeded, in order. */
public final class ResultCollector implements Continuation<Object, List<Object>> {
    public final List tasks;

    public ResultCollector(List tasks) {
        this.tasks = tasks;
    }

    @Override
    public List<Object> then(Task<Object> finished) {
        List<Object> results = new ArrayList<>();
        for (Object entry : tasks) {
            Task task = (Task) entry;
            if (task.isSuccessful()) {
                results.add(task.getResult());
            }
        }
        return results;
    }
}
