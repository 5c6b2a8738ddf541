package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Kind 4: TvBadgeScheduler's receiver for time, time-zone and locale changes. A changed clock moves
 * the next theme or badge boundary, and a changed locale changes the texts shown, so the schedule
 * is re-evaluated and its listeners notified.
 */
public final class ReceiverCompat2 extends BroadcastReceiver {
    public final byte kind;
    public final TvBadgeScheduler scheduler;

    public ReceiverCompat2(TvBadgeScheduler scheduler, byte kind) {
        this.kind = kind;
        this.scheduler = scheduler;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        scheduler.refreshBadges();
    }
}
