/*
 * Holds one watched title's playback progress for display and resume: identity keys, position and
 * duration, artwork, descriptive metadata, the last-played source with its request headers, and
 * the server's access flags. The display title, episode label, content type, session image and
 * whether playback can resume are computed on each call from these fields. Java serialization
 * stores every non-transient field. Playback access scope, source revision, the scraped-source
 * flag and the history key are transient, so they come back as null, zero or false after a round
 * trip. The identity key is delegated to VodPlaybackSync.
 */
package app.zaldero.player_lib.Models.vodui;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Locale;

import unnamed.StringUtils2;

public class VodPlaybackProgressUiModel implements Serializable {

    public long contentId;
    public String title;
    public String localizedTitle;
    public String preferredTitle;
    public String kindLabel;
    public int season;
    public int episode;
    /**
     * Starts true, so a record built without setting it counts as visible.
     */
    public boolean visible = true;
    public boolean watched;
    /**
     * Keep stops the Android shrinker from removing or renaming this private field, which is
     * otherwise reached only through its getter and setter; the same holds for the other Keep
     * fields.
     */
    @Keep
    private int durationSeconds;
    /**
     * Seconds into the title; isPlayable needs it above zero, and getPosition returns it
     * unchanged.
     */
    public long positionSeconds;
    public long watchedMs;
    public long lastPositionMs;
    @Keep
    private String localProgressAccessScope;
    @Keep
    private boolean sourceAccessKnown;
    public boolean completed;
    public long lastWatchedAt;
    public int totalEpisodes;
    public String imageUrl;
    public String backdropUrl;
    public String posterUrl;
    public String logoUrl;
    public String tagline;
    public String category;
    public String genre;
    public String genreCandidate;
    public String categoryCandidate;
    /**
     * resolveContentType reads this flag, not the animation field further down.
     */
    public boolean animationFlag;
    public boolean available;
    public String playbackUrl;
    @Keep
    private transient String playbackAccessScope;
    @Keep
    private transient long playbackSourceRevision;
    @Keep
    private transient boolean resolvedFromScrapedSource;
    @Keep
    private boolean hiddenFromContinue;
    public boolean pinned;
    public boolean favorite;
    public String rating;
    public String year;
    public String releaseDate;
    public int runtimeMinutes;
    public String country;
    public String language;
    public String studio;
    public String network;
    public String overview;
    public String subtitle;
    public String sourceUrl;
    public boolean animated;

    // Playback session and identity, as the server's library entries and the local store give them.
    public long sessionId;
    public String sessionUuid;
    public String playbackKey;
    public String contentKey;
    public String contentType;
    public String mediaKind;
    public String typeBadge;
    public boolean animation;
    public long episodeId;
    public String episodeKey;
    /**
     * The episode label and the series fallback in resolveContentType read these two, not season
     * and episode above.
     */
    public int seasonNumber;
    public int episodeNumber;
    public String resumeImageUrl;
    public int progressPercent;
    public long updatedAt;

    // The source the title was last played from, with what the player needs to open it again.
    public long sourceId;
    public String sourceTitle;
    public String sourceQualityLabel;
    public String playableUrl;
    public String sourceTypeCode;
    public String sourceGroup;
    public String embedCode;
    public String referer;
    public String origin;
    public String userAgent;
    public String customHeaders;
    public boolean externalSubtitlesDisabled;
    public String subtitlesJson;

    // Access to that source, as the server reported it.
    public String accessLevel;
    public boolean hasAccess;
    public boolean requiresActivation;
    public boolean requiresSubscription;
    public boolean hasPlaybackAccess;
    public boolean playbackAccessKnown;
    /**
     * Transient like the playback scope, so it is null after deserialization until setHistoryKey
     * runs again.
     */
    @Keep
    private transient String historyKey;

    /**
     * Rejects null, blank, and the literal word null in any case after trimming, so " NULL "
     * counts as having no text.
     */
    public static boolean hasText(String value) {
        return value != null
                && !value.trim().isEmpty()
                && !"null".equalsIgnoreCase(value.trim());
    }

    /**
     * Checks run in order with substring matches, so the first group wins: "Animated Movie" gives
     * "animation", "TV Show" gives "series" through "show", and an unmatched value such as
     * "Documentary" comes back trimmed and lowercased as "documentary"; no text gives "".
     */
    public static String classifyContentType(String value) {
        if (!hasText(value)) {
            return "";
        }
        String raw = value.trim().toLowerCase(Locale.US);
        if ("animation".equals(raw) || "anime".equals(raw) || "animated".equals(raw) || raw.contains("anim")) {
            return "animation";
        }
        if ("movie".equals(raw) || "film".equals(raw) || raw.contains("movie") || raw.contains("film")) {
            return "movie";
        }
        // "tv" matches only as the whole value, unlike the other words here.
        if ("series".equals(raw) || "tv".equals(raw) || "show".equals(raw) || raw.contains("series")
                || raw.contains("season") || raw.contains("episode") || raw.contains("show")) {
            return "series";
        }
        return raw;
    }

    /**
     * All three must hold: a stored link at position zero, or one without playback access, is not
     * playable.
     */
    public final boolean isPlayable() {
        return hasText(playableUrl) && positionSeconds > 0 && hasPlaybackAccess;
    }

    /**
     * Precedence is contentType, mediaKind, animationFlag, kindLabel. When all of these
     * give nothing, any positive contentId, source URL, season or episode yields "series". Only a
     * record with none of them returns "movie".
     */
    public final String resolveContentType() {
        String[] candidates = new String[]{contentType, mediaKind};
        String inferred = "";
        // Stops at the first candidate that classifies to any text, so an unrecognized contentType
        // like "clip" returns "clip" before mediaKind is tried.
        for (String candidate : candidates) {
            inferred = classifyContentType(candidate);
            if (hasText(inferred)) {
                break;
            }
        }
        if (hasText(inferred)) {
            return inferred;
        }
        if (animationFlag) {
            return "animation";
        }
        inferred = classifyContentType(kindLabel);
        if (hasText(inferred)) {
            return inferred;
        }
        // Example: all labels empty and seasonNumber 2 gives "series"; an otherwise empty record
        // with contentId 0 gives "movie".
        if (contentId > 0 || hasText(sourceUrl) || seasonNumber > 0 || episodeNumber > 0) {
            return "series";
        }
        return "movie";
    }

    /**
     * Numbers of zero or below count as absent; season 0 with episode 3 gives "E3", and both
     * absent give "".
     */
    public final String getEpisodeLabel() {
        boolean hasSeason = seasonNumber > 0;
        boolean hasEpisode = episodeNumber > 0;
        if (hasSeason && hasEpisode) {
            return StringUtils2.prefixedBuilder(seasonNumber, "S", " • E").append(episodeNumber).toString();
        }
        if (hasSeason) {
            return StringUtils2.prefixed(seasonNumber, "S");
        }
        if (hasEpisode) {
            return "E" + episodeNumber;
        }
        return "";
    }

    /**
     * Blank titles are skipped by trimming, but unlike hasText a literal "null" title is returned
     * as is; a null title at the end gives "".
     */
    public final String getDisplayTitle() {
        if (preferredTitle != null && !preferredTitle.trim().isEmpty()) {
            return preferredTitle.trim();
        }
        if (localizedTitle != null && !localizedTitle.trim().isEmpty()) {
            return localizedTitle.trim();
        }
        return title == null ? "" : title.trim();
    }

    public final boolean isResolvedFromScrapedSource() {
        return resolvedFromScrapedSource;
    }

    public final void setResolvedFromScrapedSource(boolean value) {
        this.resolvedFromScrapedSource = value;
    }

    public final String getLocalProgressAccessScope() {
        return localProgressAccessScope;
    }

    public final void setLocalProgressAccessScope(String value) {
        this.localProgressAccessScope = value;
    }

    public final String getPlaybackAccessScope() {
        return playbackAccessScope;
    }

    public final void setPlaybackAccessScope(String value) {
        playbackAccessScope = value;
    }

    public final long getPlaybackSourceRevision() {
        return playbackSourceRevision;
    }

    public final void setPlaybackSourceRevision(long value) {
        playbackSourceRevision = value;
    }

    public final boolean isHiddenFromContinue() {
        return hiddenFromContinue;
    }

    public final void setHiddenFromContinue(boolean value) {
        hiddenFromContinue = value;
    }

    public final int getDurationSeconds() {
        return durationSeconds;
    }

    public final void setDurationSeconds(int value) {
        durationSeconds = value;
    }

    /** Null gives "", anything else is trimmed and lowercased: " Movie " gives "movie". */
    public static String normalizeLabel(String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.US);
    }

    /** True when the entry names a source to play: a playable link or an embed code. */
    public final boolean hasSource() {
        return hasText(playableUrl) || hasText(embedCode);
    }

    public final String getContentType() {
        return contentType;
    }

    public final long getPosition() {
        return positionSeconds;
    }

    public final String getIdentityKey() {
        // Delegates to VodPlaybackSync.identityKey with this record; nothing is cached here, so
        // each call computes it again.
        return unnamed.VodPlaybackSync.identityKey(this);
    }

    /** The picture of the playback session: the resume frame, else the backdrop, else the poster. */
    public final String getSessionImageUrl() {
        if (hasText(resumeImageUrl)) {
            return resumeImageUrl;
        }
        // The poster is returned without a text check, so it may be null or blank when neither
        // other image has text.
        return hasText(backdropUrl) ? backdropUrl : posterUrl;
    }

    public final String getHistoryKey() {
        return historyKey;
    }

    public final void setHistoryKey(String value) {
        historyKey = value;
    }

    public final boolean isSourceAccessKnown() {
        return sourceAccessKnown;
    }

    public final void setSourceAccessKnown(boolean value) {
        sourceAccessKnown = value;
    }
}
