/*
 * Runs work for a ConnectionManager, chosen by kind. Kind 0 handles an idle timeout: it drains the
 * queue, then disconnects and logs the inactivity if the connection is still up. Any other kind
 * only logs a warning that tasks have waited a long time.
 */
package unnamed;

public final class InactivityTask extends BaseTask {
    public final byte kind;
    public final ConnectionManager owner;

    public InactivityTask(ConnectionManager connManager, AppComponents appComponents, byte kind) {
        super(appComponents);
        this.kind = kind;
        this.owner = connManager;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                // The queue is processed first so that pending tasks run before the disconnect
                // check.
                this.owner.processQueue();
                if (this.owner.isConnected()) {
                    ServiceLogger serviceLogger = ((ServiceHolder) this.owner.service).logger;
                    // The logger is checked for initialisation before it is used.
                    ServiceHolder.requireInit(serviceLogger);
                    serviceLogger.inactivityLog.log("Inactivity, disconnecting from the service");
                    this.owner.disconnect();
                    return;
                }
                return;
            default:
                ServiceLogger serviceLogger2 = ((ServiceHolder) this.owner.service).logger;
                ServiceHolder.requireInit(serviceLogger2);
                serviceLogger2.warningLog.log("Tasks have been queued for a long time");
                return;
        }
    }
}
