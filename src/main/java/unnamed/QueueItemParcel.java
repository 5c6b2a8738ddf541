/*
 * Parcelable queue entry that pairs a media description with a queue id, optionally alongside the
 * framework QueueItem it came from. Only the description and the id are written to a parcel, and
 * the Parcel constructor reads them back in the same order. As a result, queueItem is null on an
 * unparceled copy.
 */
package unnamed;

import android.media.session.MediaSession;
import android.os.Parcel;
import android.os.Parcelable;

public final class QueueItemParcel implements Parcelable {
    public static final Parcelable.Creator<QueueItemParcel> CREATOR = new ParcelCreator((byte) 29);
    public final MediaDescriptionData description;
    public final long queueId;
    public MediaSession.QueueItem queueItem;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return StringHelper.appendAndBuild(new StringBuilder("MediaSession.QueueItem { Description=").append(description).append(""), queueId, " }");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: description first, then the id.
        description.writeToParcel(dest, flags);
        dest.writeLong(queueId);
    }


    public QueueItemParcel(MediaSession.QueueItem queueItem, MediaDescriptionData description, long queueId) {
        // UNKNOWN_ID (-1) is rejected: the error is logged and the constructor throws instead of
        // building an instance.
        if (queueId == MediaSession.QueueItem.UNKNOWN_ID) {
            ErrorLog.argumentError("Id cannot be QueueItem.UNKNOWN_ID");
            throw null;
        }
        this.description = description;
        this.queueId = queueId;
        this.queueItem = queueItem;
    }

    public QueueItemParcel(Parcel in) {
        description = MediaDescriptionData.CREATOR.createFromParcel(in);
        queueId = in.readLong();
    }
}
