package unnamed;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.common.Timeline;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

/**
 * Holds playback sessions keyed by generated id. A windowSequenceNumber of -1 means the session is
 * not yet bound to a window sequence.
 */
public final class SessionTracker {
    public static final KeyFactory2 idGenerator = new KeyFactory2((byte) 3);
    public static final Random random = new Random();
    public final TimelineWindow window = new TimelineWindow();
    public final TimelinePeriod period = new TimelinePeriod();
    public final HashMap sessions = new HashMap();
    public SessionListener listener;
    public Timeline timeline = Timeline.EMPTY;
    public String activeSessionId;
    public long lastFinishedIndex = -1;

    /**
     * The finished session's number is stored only if it is bound and created. The active id is
     * cleared either way.
     */
    public final void recordFinishedSession(final PlaybackSession finishedSession) {
        final long min = finishedSession.windowSequenceNumber;
        if (min != -1L && finishedSession.isCreated) {
            this.lastFinishedIndex = min;
        }
        this.activeSessionId = null;
    }

    /**
     * Binds unbound sessions on this window to the period's sequence number if it is not older
     * than the current one, then picks the best match or creates a new session.
     */
    public final PlaybackSession getOrCreateSession(final int windowIndex, MediaPeriodId mediaPeriodId) {
        PlaybackSession playbackSession = null;
        long bestSequenceNumber = Long.MAX_VALUE;
        for (final PlaybackSession playbackSession2 : (Collection<PlaybackSession>) this.sessions.values()) {
            final MediaPeriodId adPeriodId = playbackSession2.adMediaPeriodId;
            if (playbackSession2.windowSequenceNumber == -1L && windowIndex == playbackSession2.windowIndex && mediaPeriodId != null) {
                final long sequenceNumber = mediaPeriodId.windowSequenceNumber;
                final SessionTracker owner = playbackSession2.tracker;
                final PlaybackSession playbackSession3 = (PlaybackSession) owner.sessions.get(owner.activeSessionId);
                long lastFinishedIndex2;
                // The threshold is the active session's number, or lastFinishedIndex + 1 when
                // there is none. Example: lastFinishedIndex 4 gives 5, so a period with number 3
                // leaves the session unbound.
                if (playbackSession3 == null || (lastFinishedIndex2 = playbackSession3.windowSequenceNumber) == -1L) {
                    lastFinishedIndex2 = 1L + owner.lastFinishedIndex;
                }
                if (sequenceNumber >= lastFinishedIndex2) {
                    playbackSession2.windowSequenceNumber = sequenceNumber;
                }
            }
            // With a known number, content periods match non-ad sessions with the same number, and
            // ad periods must also match group and index. Otherwise sessions match by window
            // index.
            if (mediaPeriodId != null && mediaPeriodId.windowSequenceNumber != -1L) {
                if (adPeriodId == null) {
                    if (mediaPeriodId.isAd() || mediaPeriodId.windowSequenceNumber != playbackSession2.windowSequenceNumber) {
                        continue;
                    }
                } else if (mediaPeriodId.windowSequenceNumber != adPeriodId.windowSequenceNumber || mediaPeriodId.adGroupIndex != adPeriodId.adGroupIndex || mediaPeriodId.adIndexInAdGroup != adPeriodId.adIndexInAdGroup) {
                    continue;
                }
            } else if (windowIndex != playbackSession2.windowIndex) {
                continue;
            }
            final long sequence = playbackSession2.windowSequenceNumber;
            // An unbound session takes the pick. Among bound ones the lowest sequence number wins.
            if (sequence == -1L || sequence < bestSequenceNumber) {
                playbackSession = playbackSession2;
                bestSequenceNumber = sequence;
            } else if (sequence == bestSequenceNumber) {
                final String debugInfo = ConstantsHolder.DEBUG_INFO;
                if (playbackSession.adMediaPeriodId != null && adPeriodId != null) {
                    playbackSession = playbackSession2;
                }
            }
        }
        // With no match, a new session is stored under a fresh id.
        if (playbackSession == null) {
            final String s = idGenerator.get();
            playbackSession = new PlaybackSession(this, s, windowIndex, mediaPeriodId);
            this.sessions.put(s, playbackSession);
        }
        return playbackSession;
    }

    /**
     * Resolves the window index through the shared period object, which this lock guards.
     */
    public final synchronized String getSessionId(final Timeline timeline, final MediaPeriodId mediaPeriodId) {
        return this.getOrCreateSession(timeline.getPeriodByUid(mediaPeriodId.periodUid, this.period).windowIndex, mediaPeriodId).sessionId;
    }

    public final void updateSessionsForEvent(final MediaItemEvent mediaItemUpdated) {
        final Timeline eventTimeline = mediaItemUpdated.timeline;
        final int windowIndex = mediaItemUpdated.windowIndex;
        final MediaPeriodId periodId = mediaItemUpdated.mediaPeriodId;
        if (!eventTimeline.isEmpty()) {
            // Read before the active id is replaced on the next line.
            final PlaybackSession session = (PlaybackSession) this.sessions.get(this.activeSessionId);
            this.activeSessionId = this.getOrCreateSession(windowIndex, periodId).sessionId;
            this.updateSessionsAfterTimeline(mediaItemUpdated);
            if (periodId == null) {
                return;
            }
            final long sequenceNumber = periodId.windowSequenceNumber;
            if (!periodId.isAd()) {
                return;
            }
            // The content session is skipped when the previous session was this same ad.
            if (session != null && session.windowSequenceNumber == sequenceNumber) {
                final MediaPeriodId previousPeriodId = session.adMediaPeriodId;
                if (previousPeriodId != null && previousPeriodId.adGroupIndex == periodId.adGroupIndex && previousPeriodId.adIndexInAdGroup == periodId.adIndexInAdGroup) {
                    return;
                }
            }
            this.getOrCreateSession(windowIndex, new MediaPeriodId(periodId.periodUid, sequenceNumber));
        } else if (this.activeSessionId != null) {
            this.recordFinishedSession((PlaybackSession) this.sessions.get(this.activeSessionId));
        }
    }

    public final synchronized void updateSessionsAfterTimeline(final MediaItemEvent mediaItemEvent) {
        // Throws if no listener is set, even for an empty timeline.
        Objects.requireNonNull(listener);
        if (mediaItemEvent.timeline.isEmpty()) {
            return;
        }
        final MediaPeriodId periodId = mediaItemEvent.mediaPeriodId;
        // Events older than the active session, or older than lastFinishedIndex + 1 if it has
        // none, are dropped.
        if (periodId != null && periodId.windowSequenceNumber != -1L && periodId.windowSequenceNumber < ((activeSessionId == null || (PlaybackSession) sessions.get(activeSessionId) == null || ((PlaybackSession) sessions.get(activeSessionId)).windowSequenceNumber == -1L) ? lastFinishedIndex + 1L : ((PlaybackSession) sessions.get(activeSessionId)).windowSequenceNumber)) {
            return;
        }
        // While the active session is unbound, events for another window are dropped.
        if (mediaItemEvent.mediaPeriodId != null && (PlaybackSession) sessions.get(activeSessionId) != null && ((PlaybackSession) sessions.get(activeSessionId)).windowSequenceNumber == -1L && ((PlaybackSession) sessions.get(activeSessionId)).windowIndex != mediaItemEvent.windowIndex) {
            return;
        }
        final PlaybackSession session = getOrCreateSession(mediaItemEvent.windowIndex, mediaItemEvent.mediaPeriodId);
        if (activeSessionId == null) {
            activeSessionId = session.sessionId;
        }
        if (mediaItemEvent.mediaPeriodId != null && mediaItemEvent.mediaPeriodId.isAd()) {
            final MediaPeriodId adPeriodId = mediaItemEvent.mediaPeriodId;
            final PlaybackSession orCreateSession = getOrCreateSession(mediaItemEvent.windowIndex, new MediaPeriodId(adPeriodId.adGroupIndex, adPeriodId.windowSequenceNumber, adPeriodId.periodUid));
            if (!orCreateSession.isCreated) {
                orCreateSession.isCreated = true;
                mediaItemEvent.timeline.getPeriodByUid(mediaItemEvent.mediaPeriodId.periodUid, period);
                period.getAdGroupTimeUs(mediaItemEvent.mediaPeriodId.adGroupIndex);
                final String debugInfo = ConstantsHolder.DEBUG_INFO;
            }
        }
        if (!session.isCreated) {
            session.isCreated = true;
        }
        // The listener is told once per session, and only while that session is the active one.
        if (session.sessionId.equals(activeSessionId) && !session.isActive) {
            session.isActive = true;
            listener.onSessionActive(mediaItemEvent, session.sessionId);
        }
    }
}
