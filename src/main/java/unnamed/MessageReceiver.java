package unnamed;

/**
 * TvBadgeScheduler's refresh task (kind 0): posted for the next start or end of a theme or badge,
 * it re-evaluates the schedule and notifies the registered listeners.
 */
public final class MessageReceiver implements Runnable {
    public final byte kind;
    public final TvBadgeScheduler scheduler;

    public MessageReceiver(TvBadgeScheduler scheduler, byte kind) {
        this.kind = kind;
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        scheduler.refreshBadges();
    }
}
