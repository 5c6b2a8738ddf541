/*
 * Posts a timing event from a Runnable through the event dispatcher reached via the owner's
 * contextHolder component. Each run creates a new transaction and sends an EventRecord2 carrying
 * the event name, duration and time. Kind 0 sends message code 1008 with record variant 0, and any
 * other kind sends 1016 with variant 2.
 */
package unnamed;

public final class EventPostRunnable implements Runnable {
    public final byte kind;
    /**
     * Cast to ServiceHolder in both branches, so any other type fails with ClassCastException when
     * run.
     */
    public final Object owner;
    public final String eventName;
    public final long timeMillis;
    public final long durationMillis;

    public EventPostRunnable(Object owner, String eventName, long timeMillis, long durationMillis, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.eventName = eventName;
        this.timeMillis = timeMillis;
        this.durationMillis = durationMillis;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ServiceHolder serviceHolder = (ServiceHolder) this.owner;
                ContextHolder2 contextHolder = serviceHolder.contextHolder;
                String tag = ArrayUtil.TAG;
                EventDispatcher eventDispatcher = contextHolder.component.eventDispatcher;
                Transaction transaction = eventDispatcher.createTransaction();
                // Duration is passed before time in the EventRecord2 arguments, the reverse of the
                // constructor's order.
                eventDispatcher.send(transaction, 1008, new EventRecord2(transaction, this.eventName, this.durationMillis, this.timeMillis, (byte) 0));
                return;
            }
            default: {
                ServiceHolder serviceHolder = (ServiceHolder) this.owner;
                ContextHolder2 contextHolder = serviceHolder.contextHolder;
                String tag = ArrayUtil.TAG;
                EventDispatcher eventDispatcher = contextHolder.component.eventDispatcher;
                Transaction transaction = eventDispatcher.createTransaction();
                eventDispatcher.send(transaction, 1016, new EventRecord2(transaction, this.eventName, this.durationMillis, this.timeMillis, (byte) 2));
                return;
            }
        }
    }
}
