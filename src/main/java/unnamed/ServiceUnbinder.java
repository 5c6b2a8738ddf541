/*
 * Releases a service link in one of two ways, picked by the mode byte. Mode 0 drops one reference
 * to a ServiceConnector and unbinds once none remain. Any other mode detaches the death recipient
 * from the connector held by a BinderDeathHandler.
 */
package unnamed;

public final class ServiceUnbinder extends ServiceTask {
    public final Object target;
    public final byte mode;

    public ServiceUnbinder(Object target, byte mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void release() {
        switch(this.mode) {
            case 0:
                ServiceConnector service = (ServiceConnector)target;
                Object lock;
                lock = service.lock;
                synchronized (lock) {
                    // Counts references under the lock: a count of 2 drops to 1 and the connection
                    // stays open, while 1 drops to 0 and the connection is torn down; a count
                    // already at 0 skips the decrement and goes straight to teardown.
                    if (service.pendingCalls.get() > 0 && service.pendingCalls.decrementAndGet() > 0) {
                        service.logger.info("Leaving the connection open for other ongoing calls.");
                    } else {
                        if (service.remoteService != null) {
                            service.logger.info("Unbind from service.");
                            service.context.unbindService(service.connection);
                            service.bound = false;
                            service.remoteService = null;
                            service.connection = null;
                        }
                        // Runs whether or not a service was bound.
                        service.flushPendingTasks();
                    }
                }
                break;

            default:
                ServiceConnector connector = (ServiceConnector)((BinderDeathHandler) target).connector;
                connector.logger.info("unlinkToDeath");
                // Requires remoteService to still be non-null when this branch runs.
                connector.remoteService.asBinder().unlinkToDeath(connector.deathRecipient, 0);
                connector.remoteService = null;
                connector.bound = false;
        }
    }
}
