package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import app.zaldero.com.R;

/**
 * Kind 1: the sources of the station to record arrived. While the same selection and account
 * session are still current, the source the station plays (its saved key) is recorded, else the
 * first one with a stream address; without one the user is told and the record button refreshed.
 */
public final class SubscriptionHolder implements ResultListener {
    public final Object owner;
    public final long revision;
    public final String sessionKey;
    public final Channel channel;
    public final byte kind;

    public SubscriptionHolder(RadioFragment owner, long revision, String sessionKey, Channel channel, byte kind) {
        this.owner = owner;
        this.revision = revision;
        this.sessionKey = sessionKey == null ? "" : sessionKey;
        this.channel = channel;
        this.kind = kind;
    }

    public final boolean isCurrent() {
        RadioFragment fragment = (RadioFragment) owner;
        return fragment.isViewReady()
                && fragment.playbackState.revision == revision
                && TextUtils.equals(sessionKey, AccessChecker.getSessionKey(fragment.requireContext()));
    }

    @Override
    public final void onResults(ArrayList sources) {
        RadioFragment fragment = (RadioFragment) owner;
        if (!isCurrent()) {
            return;
        }
        int index = RadioFragment.indexOfSourceKey(fragment.sourceKey, sources);
        ChannelSource chosen = index >= 0 ? (ChannelSource) sources.get(index) : null;
        if (chosen == null || TextUtils.isEmpty(chosen.getUrl())) {
            chosen = null;
            for (Object candidate : sources) {
                ChannelSource source = (ChannelSource) candidate;
                if (source != null && !TextUtils.isEmpty(source.getUrl())) {
                    chosen = source;
                    break;
                }
            }
        }
        if (chosen == null) {
            onFailed();
            return;
        }
        fragment.startRecording(channel, chosen.copy());
    }

    @Override
    public final void onFailed() {
        RadioFragment fragment = (RadioFragment) owner;
        if (!isCurrent()) {
            return;
        }
        fragment.showToast(fragment.getString(R.string.radio_no_source));
        fragment.updateRecordButton();
    }

    @Override
    public final void onFinished() {
        RadioFragment fragment = (RadioFragment) owner;
        if (fragment.isViewReady()) {
            fragment.updateRecordButton();
        }
    }
}
