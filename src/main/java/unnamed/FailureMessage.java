package unnamed;

/**
 * A load's failure on its way to the thread that owns the request: posted to the request's handler
 * or queued on the client's loop, it runs there. Kind 4: the load task's source is closed and the
 * failure is handed to the task's completion callback.
 */
public final class FailureMessage implements Runnable {
    public final HttpRequest request;
    public final LoadTask task;
    public final Exception exception;
    public final Object context;
    public final byte kind;

    public FailureMessage(HttpRequest request, LoadTask task, Exception exception, Object context, byte kind) {
        this.request = request;
        this.task = task;
        this.exception = exception;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        task.closeSource();
        task.complete(exception, null);
    }
}
