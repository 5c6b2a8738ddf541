/*
 * Maps media3 analytics event times to playback session ids, creating sessions lazily for each
 * window and each ad within a window. All methods share the sessions map (keyed by session id),
 * activeSessionId and lastFinishedIndex, and the public methods synchronize on this tracker.
 * updateSessionsForEvent moves the active session to the event's session, then calls
 * updateSessionsAfterTimeline, which marks sessions created and tells the listener when a session
 * first becomes active. The listener must be set before any event with a non-empty timeline
 * arrives, or requireNonNull throws.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.PlaybackSessionManager;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

public final class SessionTracker {
    /**
     * Supplies the id string for each new session; the id is also its key in sessions.
     */
    public static final KeyFactory2 idGenerator = new KeyFactory2((byte) 3);
    public static final Random random = new Random();
    public final Timeline.Window window = new Timeline.Window();
    public final Timeline.Period period = new Timeline.Period();
    public final HashMap sessions = new HashMap();
    public PlaybackSessionManager.Listener listener;
    public Timeline timeline = Timeline.EMPTY;
    public String activeSessionId;
    /**
     * Highest window sequence number of a finished, created session; -1 until one finishes, so the
     * next allowed sequence starts at 0.
     */
    public long lastFinishedIndex = -1;

    /**
     * Only a session bound to a sequence number and already created advances lastFinishedIndex;
     * the active id is cleared either way.
     */
    public final void recordFinishedSession(final SessionDescriptor finishedSession) {
        final long sequenceNumber = finishedSession.windowSequenceNumber;
        if (sequenceNumber != -1L && finishedSession.isCreated) {
            this.lastFinishedIndex = sequenceNumber;
        }
        this.activeSessionId = null;
    }

    public final SessionDescriptor getOrCreateSession(final int windowIndex, MediaPeriodId mediaPeriodId) {
        SessionDescriptor playbackSession = null;
        long bestSequenceNumber = Long.MAX_VALUE;
        // Each pass may first bind an unbound candidate, then tests whether it matches, keeping
        // the match with the lowest sequence number.
        for (final SessionDescriptor candidate : (Collection<SessionDescriptor>) this.sessions.values()) {
            final MediaPeriodId adPeriodId = candidate.adMediaPeriodId;
            // An unbound session for this window takes the period's sequence number, but only if
            // it is not older than the threshold. Example: no active session and lastFinishedIndex
            // 4 give threshold 5, so sequence 5 binds and sequence 3 does not.
            if (candidate.windowSequenceNumber == -1L && windowIndex == candidate.windowIndex && mediaPeriodId != null) {
                final long sequenceNumber = mediaPeriodId.windowSequenceNumber;
                final SessionTracker owner = candidate.tracker;
                final SessionDescriptor activeSession = (SessionDescriptor) owner.sessions.get(owner.activeSessionId);
                long threshold;
                if (activeSession == null || (threshold = activeSession.windowSequenceNumber) == -1L) {
                    threshold = 1L + owner.lastFinishedIndex;
                }
                if (sequenceNumber >= threshold) {
                    candidate.windowSequenceNumber = sequenceNumber;
                }
            }
            // With a known sequence number, a content session matches only a non-ad period of the
            // same sequence, and an ad session only the same sequence, ad group and ad index;
            // otherwise the window index alone decides.
            if (mediaPeriodId != null && mediaPeriodId.windowSequenceNumber != -1L) {
                if (adPeriodId == null) {
                    if (mediaPeriodId.isAd() || mediaPeriodId.windowSequenceNumber != candidate.windowSequenceNumber) {
                        continue;
                    }
                } else if (mediaPeriodId.windowSequenceNumber != adPeriodId.windowSequenceNumber || mediaPeriodId.adGroupIndex != adPeriodId.adGroupIndex || mediaPeriodId.adIndexInAdGroup != adPeriodId.adIndexInAdGroup) {
                    continue;
                }
            } else if (windowIndex != candidate.windowIndex) {
                continue;
            }
            final long sequence = candidate.windowSequenceNumber;
            // An unbound match (-1) always replaces the current pick. On equal sequence numbers
            // the later candidate wins only when both are ad sessions.
            if (sequence == -1L || sequence < bestSequenceNumber) {
                playbackSession = candidate;
                bestSequenceNumber = sequence;
            } else if (sequence == bestSequenceNumber) {
                if (playbackSession.adMediaPeriodId != null && adPeriodId != null) {
                    playbackSession = candidate;
                }
            }
        }
        // No match at all: a new session is stored under a fresh id, bound to the period's
        // sequence number if one is given.
        if (playbackSession == null) {
            final String sessionId = idGenerator.get();
            playbackSession = new SessionDescriptor(this, sessionId, windowIndex, mediaPeriodId);
            this.sessions.put(sessionId, playbackSession);
        }
        return playbackSession;
    }

    public final synchronized String getSessionId(final Timeline timeline, final MediaPeriodId mediaPeriodId) {
        return this.getOrCreateSession(timeline.getPeriodByUid(mediaPeriodId.periodUid, this.period).windowIndex, mediaPeriodId).sessionId;
    }

    public final synchronized void updateSessionsForEvent(final AnalyticsListener.EventTime eventTime) {
        final Timeline eventTimeline = eventTime.timeline;
        final int windowIndex = eventTime.windowIndex;
        final MediaPeriodId periodId = eventTime.mediaPeriodId;
        // An empty timeline means playback has nothing left, so the active session, if any, is
        // recorded as finished.
        if (!eventTimeline.isEmpty()) {
            // The previous active session is read before activeSessionId is overwritten; the ad
            // check below needs it.
            final SessionDescriptor session = (SessionDescriptor) this.sessions.get(this.activeSessionId);
            this.activeSessionId = this.getOrCreateSession(windowIndex, periodId).sessionId;
            this.updateSessionsAfterTimeline(eventTime);
            if (periodId == null) {
                return;
            }
            final long sequenceNumber = periodId.windowSequenceNumber;
            if (!periodId.isAd()) {
                return;
            }
            // Skip when the previous active session was this same ad; otherwise make sure the
            // content session for that window sequence exists.
            if (session != null && session.windowSequenceNumber == sequenceNumber) {
                final MediaPeriodId previousPeriodId = session.adMediaPeriodId;
                if (previousPeriodId != null && previousPeriodId.adGroupIndex == periodId.adGroupIndex && previousPeriodId.adIndexInAdGroup == periodId.adIndexInAdGroup) {
                    return;
                }
            }
            this.getOrCreateSession(windowIndex, new MediaPeriodId(periodId.periodUid, sequenceNumber));
        } else if (this.activeSessionId != null) {
            this.recordFinishedSession((SessionDescriptor) this.sessions.get(this.activeSessionId));
        }
    }

    public final synchronized void updateSessionsAfterTimeline(final AnalyticsListener.EventTime eventTime) {
        Objects.requireNonNull(listener);
        if (eventTime.timeline.isEmpty()) {
            return;
        }
        final MediaPeriodId periodId = eventTime.mediaPeriodId;
        // Ignores events for window sequences older than the active session's, or older than
        // lastFinishedIndex + 1 when the active one is unbound. Example: active sequence 7 and
        // event sequence 6 returns here.
        if (periodId != null && periodId.windowSequenceNumber != -1L && periodId.windowSequenceNumber < ((activeSessionId == null || sessions.get(activeSessionId) == null || ((SessionDescriptor) sessions.get(activeSessionId)).windowSequenceNumber == -1L) ? lastFinishedIndex + 1L : ((SessionDescriptor) sessions.get(activeSessionId)).windowSequenceNumber)) {
            return;
        }
        // While the active session is still unbound, events from another window are not allowed to
        // create or activate sessions.
        if (eventTime.mediaPeriodId != null && sessions.get(activeSessionId) != null && ((SessionDescriptor) sessions.get(activeSessionId)).windowSequenceNumber == -1L && ((SessionDescriptor) sessions.get(activeSessionId)).windowIndex != eventTime.windowIndex) {
            return;
        }
        final SessionDescriptor session = getOrCreateSession(eventTime.windowIndex, eventTime.mediaPeriodId);
        if (activeSessionId == null) {
            activeSessionId = session.sessionId;
        }
        if (eventTime.mediaPeriodId != null && eventTime.mediaPeriodId.isAd()) {
            final MediaPeriodId adPeriodId = eventTime.mediaPeriodId;
            // This id is a non-ad period carrying the ad group as its next ad group, so it
            // resolves to the content session of the ad's window sequence.
            final SessionDescriptor adSession = getOrCreateSession(eventTime.windowIndex, new MediaPeriodId(adPeriodId.periodUid, adPeriodId.windowSequenceNumber, adPeriodId.adGroupIndex));
            if (!adSession.isCreated) {
                adSession.isCreated = true;
                eventTime.timeline.getPeriodByUid(eventTime.mediaPeriodId.periodUid, period);
                period.getAdGroupTimeUs(eventTime.mediaPeriodId.adGroupIndex);
            }
        }
        if (!session.isCreated) {
            session.isCreated = true;
        }
        // The listener hears about each session at most once, when it first equals the active id.
        if (session.sessionId.equals(activeSessionId) && !session.isActive) {
            session.isActive = true;
            listener.onSessionActive(eventTime, session.sessionId);
        }
    }

    /**
     * One playback session: the window it belongs to, the window sequence number it is bound to
     * (-1 while unbound), the ad period it plays (null for content), and whether it has been
     * created and made active.
     */
    public static final class SessionDescriptor {
        public final SessionTracker tracker;
        public final String sessionId;
        public int windowIndex;
        public long windowSequenceNumber;
        public MediaPeriodId adMediaPeriodId;
        public boolean isCreated;
        public boolean isActive;

        public SessionDescriptor(SessionTracker tracker, String sessionId, int windowIndex, MediaPeriodId mediaPeriodId) {
            this.tracker = tracker;
            this.sessionId = sessionId;
            this.windowIndex = windowIndex;
            this.windowSequenceNumber = mediaPeriodId == null ? -1L : mediaPeriodId.windowSequenceNumber;
            this.adMediaPeriodId = mediaPeriodId != null && mediaPeriodId.isAd() ? mediaPeriodId : null;
        }
    }
}
