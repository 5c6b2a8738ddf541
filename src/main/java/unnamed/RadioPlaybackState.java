package unnamed;

import android.text.TextUtils;

/**
 * Which radio selection is current. revision is bumped by every new selection and by every stop,
 * so results of older work fail their revision check; sessionKey is the account session the
 * selection was made in; selectionToken is sent to the service with the start and comes back in
 * its state broadcasts. resolving is true from a selection until its sources are settled (started,
 * failed or stopped); serviceStarted once the service was asked to play it.
 */
public final class RadioPlaybackState {
    public long revision;
    public String sessionKey = "";
    public String selectionToken = "";
    public boolean resolving;
    public boolean serviceStarted;
    /** The newest service state revision accepted so far. */
    public long serviceRevision;

    public final boolean isResolving() {
        return resolving;
    }

    /**
     * Whether a playback state report may be applied. A report carrying another selection's token
     * is dropped, and so is one older than the newest accepted service revision. While a new
     * selection is still resolving, reports from the service (fromService) about the previous
     * selection carry no token of this one and are dropped too. An accepted report's revision
     * becomes the newest.
     */
    public final boolean accept(long stateRevision, boolean fromService, String token) {
        String cleanToken = token == null ? "" : token.trim();
        if (!TextUtils.isEmpty(cleanToken) && !TextUtils.isEmpty(selectionToken)
                && !cleanToken.equals(selectionToken)) {
            return false;
        }
        if (stateRevision > 0L && stateRevision < serviceRevision) {
            return false;
        }
        if (fromService && resolving && stateRevision > 0L && !cleanToken.equals(selectionToken)) {
            return false;
        }
        if (stateRevision > serviceRevision) {
            serviceRevision = stateRevision;
        }
        return true;
    }
}
