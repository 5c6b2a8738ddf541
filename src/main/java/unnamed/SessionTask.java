/*
 * Reports a DecoderCounters object to the player's analytics dispatcher, with kind choosing the
 * event. Kind 0 sends event 1015, stamped with the reading event time. Every other kind sends
 * event 1020, stamped with the event time of the tracker's playing period.
 */
package unnamed;

public final class SessionTask implements Runnable {

    public final ServiceHolder owner;
    public final DecoderCounters callback;
    /**
     * 0 selects the reading-time report; every other value selects the playing-period report.
     */
    public final byte kind;

    public SessionTask(ServiceHolder session, DecoderCounters callback, byte kind) {
        this.kind = kind;
        owner = session;
        this.callback = callback;
    }

    @Override
    public final void run() {

        switch (kind)
        {
            case 0:
            {
                ServiceHolder holder = this.owner;
                DecoderCounters counters = this.callback;

                ContextHolder2 listener = holder.listener;
                String info = Util.description;
                EventDispatcher dispatcher = listener.player.analyticsDispatcher;
                Transaction eventTime = dispatcher.readingEventTime();

                dispatcher.sendEvent(eventTime, 1015, new ConsumerSwitch(eventTime, counters, (byte) 2));

                break;


            }
            default:
            {


                ServiceHolder holder = this.owner;
                DecoderCounters counters = this.callback;
                // Enter and leave the monitor so updates made under it are visible here.
                synchronized (counters) {
                }
                ContextHolder2 listener = holder.listener;
                String info = Util.description;
                EventDispatcher dispatcher = listener.player.analyticsDispatcher;
                // The event time comes from the period tracker's current playing period, cast to
                // MediaPeriodKey.
                Transaction eventTime = dispatcher.eventTimeFor((MediaPeriodKey) dispatcher.periodTracker.playingPeriod);
                dispatcher.sendEvent(eventTime, 1020, new ListenerInvocation((Object) eventTime, (Object) counters, (byte) 13));
                break;

            }
        }

    }


}
