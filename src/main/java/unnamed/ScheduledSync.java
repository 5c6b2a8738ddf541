package unnamed;

import android.content.Context;

/**
 * The library sync that UserLibrarySync.scheduleSync posts with a delay (kind 7): it clears the
 * scheduled mark first, so an edit made while it runs can schedule the next one, then syncs.
 */
public final class ScheduledSync implements Runnable {
    public final Context context;
    public final byte kind;

    public ScheduledSync(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UserLibrarySync.refreshScheduled.set(false);
        new UserLibrarySync(context).sync(null);
    }
}
