/*
 * Deferred start of recording on a radio fragment that proceeds only if the request is still
 * current. The fragment's view must be ready, its playback revision must equal the token captured
 * at creation, and the session key must still match the one captured then.
 */
package unnamed;

public final class PendingCallbackRunnable implements Runnable {
    public final ResolveRunnable owner;
    public final long token;
    public final String key;
    public final Channel callback;
    public final ChannelSource listener;

    public PendingCallbackRunnable(ResolveRunnable owner, long token, String key, Channel callback, ChannelSource listener) {
        this.owner = owner;
        this.token = token;
        this.key = key;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ResolveRunnable resolveRunnable = this.owner;
        RadioFragment fragment = (RadioFragment) ((ResolveRunnable) resolveRunnable.target).target;
        if (!fragment.isViewReady()) {
            return;
        }

        long currentToken = fragment.playbackState.revision;
        // A different revision means the playback state changed after this task was created, so
        // the callback is dropped silently.
        if (this.token != currentToken) {
            return;
        }

        // The key is compared against a fresh lookup, so a session change since scheduling also
        // cancels the start.
        String currentKey = AccessChecker.getSessionKey(fragment.requireContext());
        if (this.key.equals(currentKey)) {
            fragment.startRecording(this.callback, this.listener);
        }
    }
}
