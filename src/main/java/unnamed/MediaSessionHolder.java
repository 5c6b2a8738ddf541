/*
 * Parcelable wrapper around a MediaSession.Token and an optional MediaController whose identity is
 * the token alone: equals, hashCode and writeToParcel use only sessionToken. The controller and
 * listener are never written to the parcel.
 */
package unnamed;

import android.media.session.MediaSession;
import android.os.Parcel;
import android.os.Parcelable;

public final class MediaSessionHolder implements Parcelable {
    public static final Parcelable.Creator<MediaSessionHolder> CREATOR = new TokenCreator((byte) 1);
    public final Object lock = new Object();
    public SessionListener listener;
    public final MediaSession.Token sessionToken;
    public MediaController controller;

    public MediaSessionHolder(MediaSession.Token sessionToken, MediaController controller) {
        this.sessionToken = sessionToken;
        this.controller = controller;
        this.listener = null;
    }

    /**
     * Reads under lock so a controller stored by another thread holding the same lock is seen.
     */
    public final MediaController getController() {
        synchronized (lock) {
            return controller;
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(sessionToken, flags);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaSessionHolder)) return false;

        MediaSessionHolder other = (MediaSessionHolder) o;
        // Holders with equal tokens are equal even when their controllers differ.
        return sessionToken.equals(other.sessionToken);
    }

    @Override
    public final int hashCode() {
        return sessionToken.hashCode();
    }
}
