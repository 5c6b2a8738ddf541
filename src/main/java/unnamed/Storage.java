package unnamed;

import androidx.media3.exoplayer.source.TrackGroupArray;

/**
 * A media period made of several child periods: it counts the children still preparing and, once
 * all are, holds their track groups together and tells its callback.
 */
public final class Storage {
    public final CacheOwner[] periods;
    public int pendingPrepareCount;
    public TrackGroupArray trackGroups;
    public Callback callback;

    public Storage(CacheOwner[] periods) {
        this.periods = periods;
        this.pendingPrepareCount = periods.length;
    }

    /** Told when the merged period is prepared and when it wants to continue loading. */
    public interface Callback {
        void onPrepared(Storage storage);

        void onContinueLoadingRequested(Storage storage);
    }
}
