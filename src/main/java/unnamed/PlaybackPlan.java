package unnamed;

import androidx.media3.common.PlaybackException;

import java.util.ArrayList;
import java.util.List;

/**
 * The sources of one car station in the order they are tried: the current index, how many have
 * been tried, and the source resolved for the current one (if any). SalinAutoMediaService moves to
 * the next source when the current one fails with a source error.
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
