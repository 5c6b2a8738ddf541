/*
 * Runnable that reports to the owner's service event dispatcher. Mode 0 sends event 1029, and any
 * other mode sends event 1014, each with a new event time and its own ListenerEvent kind.
 */
package unnamed;

public final class ErrorReportTask implements Runnable {
    public final byte mode;
    public final ServiceHolder owner;

    public ErrorReportTask(ServiceHolder owner, Exception exception, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        ServiceHolder holder = this.owner;
        switch (mode) {
            case 0:
                ContextHolder2 contextHolder2 = holder.contextHolder;
                EventDispatcher eventDispatcher1 = contextHolder2.service.eventDispatcher;
                ListenerEvent event1 = new ListenerEvent((byte)5);
                // The event time is taken from the same dispatcher just before sending.
                eventDispatcher1.sendEvent(eventDispatcher1.createEventTime(), 1029, event1);
                return;
            default:
                contextHolder2 = holder.contextHolder;
                EventDispatcher eventDispatcher2 = contextHolder2.service.eventDispatcher;
                ListenerEvent event2 = new ListenerEvent((byte)15);
                eventDispatcher2.sendEvent(eventDispatcher2.createEventTime(), 1014, event2);
        }
    }
}
