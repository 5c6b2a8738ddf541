package unnamed;

import java.util.concurrent.Executor;

/** Runs the follow-up work of a group of tasks on its executor. */
public final class TaskCoordinator {
    public final Executor executor;

    public TaskCoordinator(Executor executor) {
        this.executor = executor;
    }
}
