/*
 * Wraps a MediaSession.Token together with a controller callback that is read under a lock.
 * Equality and hash code depend only on the token, so holders with the same token are equal even
 * when their controllers differ. Only the token is written to a parcel.
 */
package unnamed;

import android.media.session.MediaSession;
import android.os.Parcel;
import android.os.Parcelable;

public final class SessionTokenHolder implements Parcelable {
    public static final Parcelable.Creator<SessionTokenHolder> CREATOR = new CompositeCreator((byte) 28);
    public final MediaSession.Token token;
    /**
     * Guards reads of controller, so a writer holding the same lock makes its update visible here.
     */
    public final Object lock = new Object();
    public SessionCallback controller;
    public SessionExtraToken pendingCallback;
    public SessionTokenHolder(MediaSession.Token token, SessionCallback sessionCallback) {
        this.token = token;
        this.controller = sessionCallback;
        // No pending callback exists at construction.
        this.pendingCallback = null;
    }
    public final SessionCallback getController() {
        SessionCallback sessionCallback;
        synchronized (this.lock) {
            sessionCallback = this.controller;
        }
        return sessionCallback;
    }
    public final int describeContents() {
        return 0;
    }
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionTokenHolder)) {
            return false;
        }
        return this.token.equals(((SessionTokenHolder) obj).token);
    }
    public final int hashCode() {
        return this.token.hashCode();
    }
    public final void writeToParcel(Parcel parcel, int i) {
        // The controller and the pending callback are not parceled, so a copy read from a parcel
        // can carry only the token.
        parcel.writeParcelable(this.token, i);
    }
}
