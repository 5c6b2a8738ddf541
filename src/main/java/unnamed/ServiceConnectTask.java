/*
 * Queues a service request under the connection manager's lock. It records the completion source
 * as pending, attaches a completion listener, counts the connection and hands the wrapped task to
 * the manager.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceConnectTask extends ServiceTask {
    public final TaskCompletionSource completionSource;
    public final ServiceTask task;
    public final ServiceConnectionManager manager;

    public ServiceConnectTask(ServiceConnectionManager manager, TaskCompletionSource taskCompletionSource, TaskCompletionSource completionSource, ServiceTask task) {
        super(taskCompletionSource);
        this.manager = manager;
        this.completionSource = completionSource;
        this.task = task;
    }

    @Override
    public final void connectToService() {
        // Holding manager.lock makes the pending-list add, the counter increment and the submit
        // one step with respect to any other code locking the same object.
        synchronized (this.manager.lock) {
            ServiceConnectionManager connectionManager = this.manager;
            TaskCompletionSource taskCompletionSource = this.completionSource;
            connectionManager.pendingTasks.add(taskCompletionSource);
            // The listener gets the manager and this same source, so it runs once this source's
            // task completes.
            taskCompletionSource.getTask().addOnCompleteListener(new MultiCallback(connectionManager, taskCompletionSource, false, (byte) 10));
            // getAndIncrement returns the old count, so only the first caller sees zero; later
            // callers just log, and the task is submitted in both cases.
            if (this.manager.connectionCount.getAndIncrement() > 0) {
                this.manager.logger.log("Already connected to the service.");
            }
            ServiceConnectionManager.submit(this.manager, this.task);
        }
    }
}
