package unnamed;

import java.util.ArrayList;

/**
 * The UI-thread end of a radio station's source resolve (PlayCallback, the resolve role). With a resolved stream it
 * starts playback of the chosen source while that selection is still the current one; with an error message it
 * shows the message for the selection while it is still resolving.
 */
public final class SourceReadyTask implements Runnable {
    public final PlayCallback callback;
    public final long revision;
    public final ChannelSource chosen;
    public final ChannelSource resolved;
    public final Channel channel;
    public final ArrayList sources;
    /** The station was started by the user (not by autoplay). */
    public final boolean userStarted;
    /** Set for the error form only. */
    public final String message;

    public SourceReadyTask(PlayCallback callback, long revision, ChannelSource chosen, ChannelSource resolved, Channel channel, ArrayList sources, boolean userStarted) {
        this.callback = callback;
        this.revision = revision;
        this.chosen = chosen;
        this.resolved = resolved;
        this.channel = channel;
        this.sources = sources;
        this.userStarted = userStarted;
        this.message = null;
    }

    public SourceReadyTask(PlayCallback callback, long revision, Channel channel, String message) {
        this.callback = callback;
        this.revision = revision;
        this.chosen = null;
        this.resolved = null;
        this.channel = channel;
        this.sources = null;
        this.userStarted = false;
        this.message = message;
    }

    @Override
    public final void run() {
        RadioFragment fragment = (RadioFragment) callback.host;
        if (!fragment.isCurrentRevision(revision) || !fragment.playbackState.resolving) {
            return;
        }
        if (resolved == null) {
            fragment.applyRemoteState(revision, channel, message);
            return;
        }
        int position = sources == null ? -1 : RadioFragment.indexOfSourceKey(RadioFragment.sourceKeyOf(chosen), sources);
        fragment.startPlayback(channel, resolved, position);
    }
}
