/*
 * Serves two roles chosen by the constructor. The no-argument form groups view animations that
 * start and cancel together. The other forms are callbacks that resolve and play a channel source
 * for a RadioFragment. Fields are reused by role. For animations, sources holds them, requestId is
 * a duration, extra an interpolator, station an optional listener marker, and cancelled whether
 * the group is running. For radio, requestId is the fragment revision the request belongs to, and
 * callbacks for a revision or state that has moved on are dropped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.BaseInterpolator;

import app.zaldero.com.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public final class PlayCallback implements ResultListener, ErrorReporter {
    public long requestId;
    public final Serializable sources;
    public Object station;
    public boolean cancelled;
    public final Object host;
    public Object extra;

    public PlayCallback(RadioFragment host, long requestId, Integer sourceIndex, String extra, Channel station, boolean cancelled) {
        this.requestId = requestId;
        this.sources = sourceIndex;
        this.extra = extra;
        this.station = station;
        this.cancelled = cancelled;
        this.host = host;
    }

    public PlayCallback(RadioFragment host, long requestId, ChannelSource source, Channel station, ArrayList extra, boolean cancelled) {
        this.requestId = requestId;
        this.sources = source;
        this.station = station;
        this.extra = extra;
        this.cancelled = cancelled;
        this.host = host;
    }

    /**
     * requestId -1 makes startAnimations keep each animation's own duration.
     */
    public PlayCallback() {
        this.requestId = -1L;
        this.host = new AnimationListenerProxy(this);
        this.sources = new ArrayList();
    }

    public final void startAnimations() {
        // In this role, cancelled means running: a second start is skipped, and stopAnimations
        // does nothing unless the group was started.
        if (this.cancelled) {
            return;
        }

        Iterator<ViewAnimation> iterator = ((ArrayList<ViewAnimation>) this.sources).iterator();

        while (iterator.hasNext()) {
            ViewAnimation animator = iterator.next();

            long j = this.requestId;
            if (j >= 0L) {
                animator.setDuration(j);
            }

            BaseInterpolator interpolator = (BaseInterpolator) this.extra;
            if (interpolator != null) {
                View varFilterReceiver = (View) animator.viewRef.get();

                if (varFilterReceiver != null) {
                    varFilterReceiver.animate().setInterpolator(interpolator);
                }
            }

            // The listener proxy held in host is set only when station is non-null.
            if (((Preconditions2) station) != null) {
                animator.setListener(((AnimationListenerProxy) host));
            }

            View varFilterReceiver = (View) animator.viewRef.get();

            if (varFilterReceiver != null) {
                varFilterReceiver.animate().start();
            }
        }

        // Marks the group as running until stopAnimations clears it.
        this.cancelled = true;
    }

    public final void stopAnimations() {
        if (!cancelled) {
            return;
        }
        for (ViewAnimation animator : (ArrayList<ViewAnimation>) this.sources) {
            animator.cancel();
        }
        this.cancelled = false;
    }

    @Override
    public void onResults(ArrayList sources) {
        Channel channel = (Channel) this.station;

        RadioFragment holder = (RadioFragment) host;

        long id = this.requestId;

        // Results count only while this revision is current and the fragment is still resolving.
        if (!holder.isCurrentRevision(id)) {
            return;
        }
        if (!holder.playbackState.resolving) {
            return;
        }

        Integer preferredIndex = null;
        // A non-null sourceIndex only enables the lookup. The index itself comes from the saved
        // key in extra via indexOfSourceKey, or is -1 when extra is null.
        if (((Integer) this.sources) != null) {
            preferredIndex = extra == null ? -1 : RadioFragment.indexOfSourceKey((String) extra, sources);
        }

        String lastSkippedSourceKey = null;
        SharedPreferences sp = holder.prefs;
        // The per-channel key is radio_source_key_ followed by the channel code. A stored value
        // that is not a String throws ClassCastException and is read as empty.
        String sourceKey = BulletFormatter.concat("radio_source_key_", holder.currentChannelCode);
        try {
            String cc = sp.getString(sourceKey, "");
            if (cc == null) {
                cc = "";
            }
            lastSkippedSourceKey = cc;
        } catch (ClassCastException e) {
            lastSkippedSourceKey = "";
        }

        Context ctx = holder.requireContext();
        SharedPreferences sp2 = holder.prefs;
        String countryCode = null;
        try {
            String cc = sp2.getString("user_country_code", "");
            if (cc == null) {
                cc = "";
            }
            countryCode = cc;
        } catch (ClassCastException e) {
            countryCode = "";
        }

        // The user_country_code value is used first. If it normalizes to empty,
        // country_first_check is tried instead.
        String detectedCountry = LocaleUtils.normalizeCountryCode(countryCode);
        if (detectedCountry.isEmpty()) {
            String fallback = "";
            try {
                String stored = sp2.getString("country_first_check", "");
                if (stored != null) {
                    fallback = stored;
                }
            } catch (ClassCastException e) {
                // an unreadable stored value leaves the fallback empty
            }
            detectedCountry = LocaleUtils.normalizeCountryCode(fallback);
        }

        // Each failed check shows a message through applyRemoteState and stops. No match or a
        // blank URL gives radio_no_source, a disabled source gives radio_source_inactive, and a
        // denied access check gives radio_source_access_required.
        ChannelSource best = SdkUtils.selectBestMatch(ctx, sources, preferredIndex, detectedCountry, lastSkippedSourceKey);
        if (best == null) {
            holder.applyRemoteState(id, channel, holder.getString(R.string.radio_no_source));
            return;
        }

        if (!best.enabled) {
            holder.applyRemoteState(id, channel, holder.getString(R.string.radio_source_inactive));
            return;
        }

        if (!NetworkUtils.isAccessAllowed(holder.requireContext(), best)) {
            holder.applyRemoteState(id, channel, holder.getString(R.string.radio_source_access_required));
            return;
        }

        if (best.getUrl().trim().isEmpty()) {
            holder.applyRemoteState(id, channel, holder.getString(R.string.radio_no_source));
            return;
        }

        holder.pendingSourceKey = RadioFragment.sourceKeyOf(best);

        ChannelSource selected = best;

        // The revision is checked again before a new resolver is stored as the player. A
        // second-role callback carrying the chosen source, the channel and a copy of the list
        // receives its results.
        if (holder.isCurrentRevision(id)) {
            ChannelSourceResolver controller = new ChannelSourceResolver(holder.requireActivity(), holder.prefs);
            holder.player = controller;

            controller.startResolve(channel, selected, new PlayCallback(holder, id, selected, channel, new ArrayList<>(sources), cancelled));
        }
    }

    @Override
    public void onFailed() {
        RadioFragment holder = (RadioFragment) host;
        if (!holder.playbackState.resolving) {
            return;
        }
        holder.applyRemoteState(requestId, (Channel) station, holder.getString(R.string.radio_no_source));
    }

    @Override
    public void onFinished() {
        RadioFragment holder = (RadioFragment) host;
        // Stopping and restoring happen only while the view is ready, the revision matches and
        // resolution is still in progress.
        if (!holder.isViewReady()) {
            return;
        }
        if (holder.playbackState.revision != requestId) {
            return;
        }
        if (!holder.playbackState.resolving) {
            return;
        }
        holder.stopPlayback();
        holder.restoreFromPrefs();
        holder.refreshUi();
        holder.syncPlaybackStatus();
    }

    @Override
    public void onResolved(ChannelSource source) {
        RadioFragment holder = (RadioFragment) host;
        if (!holder.isAdded()) return;

        Activity activity = holder.requireActivity();
        long id = requestId;
        // In this role sources holds the candidate source, and extra holds the copied list; the
        // result is handed to SourceReadyTask on the UI thread.
        ChannelSource candidate = (ChannelSource) sources;
        Channel ch = (Channel) station;
        ArrayList<ChannelSource> seed = (ArrayList<ChannelSource>) extra;
        boolean user = cancelled;

        activity.runOnUiThread(new SourceReadyTask(this, id, candidate, source, ch, seed, user));
    }

    @Override
    public void onError(String message) {
        RadioFragment holder = (RadioFragment) host;
        if (!holder.isAdded()) return;
        Activity activity = holder.requireActivity();
        long id = requestId;
        Channel ch = (Channel) station;
        // The error path also runs on the UI thread, and nothing happens once the fragment is no
        // longer added.
        activity.runOnUiThread(new DownloadCheckTask(this, id, ch, message, (byte) 1));
    }
}
