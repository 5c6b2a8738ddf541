package unnamed;

import android.media.session.MediaSession;
import android.support.v4.media.MediaDescriptionCompat;

/** An item of a session queue: its description and id; itemFwk caches the framework item. */
public final class QueueEntry {
    public final MediaDescriptionCompat description;
    public final long queueId;
    public MediaSession.QueueItem itemFwk;

    public QueueEntry(MediaDescriptionCompat description, long queueId) {
        this.description = description;
        this.queueId = queueId;
    }
}
