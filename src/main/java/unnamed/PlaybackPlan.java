package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;

import java.util.ArrayList;
import java.util.List;

/**
 * The sources of one car station in the order they are tried: the current index, how many have
 * been tried, and the source resolved for the current one (if any). SalinAutoMediaService moves to
 * the next source when the current one fails with a source error, or when the user asks for
 * another source ("Change source"). channelId is the station's media id, the id of the item that
 * plays it.
 */
public final class PlaybackPlan {
    public final String channelId;
    public final List<PlaybackSource> sources;
    public int currentIndex;
    public int attempts;
    public PlaybackSource resolvedSource;

    public PlaybackPlan(String channelId, List<PlaybackSource> sources, int startIndex) {
        this.channelId = channelId;
        this.sources = sources == null ? new ArrayList<>() : new ArrayList<>(sources);
        this.currentIndex = this.sources.isEmpty() ? 0 : Math.max(0, Math.min(startIndex, this.sources.size() - 1));
        this.attempts = this.sources.isEmpty() ? 0 : 1;
    }

    public boolean hasSources() {
        return !sources.isEmpty();
    }

    public boolean hasCurrentSource() {
        return currentIndex >= 0 && currentIndex < sources.size();
    }

    /** The resolved source when there is one, else the listed one. */
    public PlaybackSource currentSource() {
        if (resolvedSource != null) {
            return resolvedSource;
        }
        return hasCurrentSource() ? sources.get(currentIndex) : null;
    }

    /** Whether the item is the one this plan plays. */
    public boolean matches(MediaItem item) {
        return item != null && channelId != null && channelId.equals(item.mediaId);
    }

    public boolean isActive() {
        return hasCurrentSource();
    }

    /**
     * Moves to the next source on the user's request (wrapping after the last); the source moved
     * to counts as the first attempt of a new round. False when there is no other source.
     */
    public boolean advance() {
        if (sources.size() < 2) {
            return false;
        }
        currentIndex = (currentIndex + 1) % sources.size();
        attempts = 1;
        resolvedSource = null;
        return true;
    }

    public String sourceLabel() {
        PlaybackSource source = currentSource();
        if (source == null) {
            return "none";
        }
        return source.label.isEmpty() ? "source " + (currentIndex + 1) : source.label;
    }

    /**
     * Another source may help when the failure lies with the stream (network, parsing, decoding,
     * output or DRM errors, codes 2000 and up), not when there is no error at all.
     */
    public boolean canRetry(PlaybackException error) {
        return error != null && error.errorCode >= PlaybackException.ERROR_CODE_IO_UNSPECIFIED;
    }
}
