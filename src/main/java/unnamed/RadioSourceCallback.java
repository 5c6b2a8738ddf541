/*
 * Serves as either an animator-set driver or a radio source resolution callback, with the same
 * fields reinterpreted per role. In the radio role, resolve reads saved preferences to pick a
 * source from the list and rejects missing, disabled, inaccessible or blank-URL sources through
 * applyRemoteState. It then starts a ChannelSourceResolver with a new instance built by the
 * stream-step constructor. That instance's onResolved and onError hand results to UI-thread tasks
 * only while the fragment is attached. In the animator role, startAll and stopAll toggle started
 * to apply settings to each animator and start or cancel it once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.BaseInterpolator;

import androidx.fragment.app.Fragment;

import app.zaldero.com.R;

import java.io.Serializable;
import java.util.ArrayList;

public final class RadioSourceCallback implements ErrorReporter, SourceListCallback {
    /**
     * In the radio role this is the revision checked against the fragment, so callbacks from an
     * older session are ignored.
     */
    public long sessionId;
    public final Object fragment;
    public final Serializable items;
    public Object filter;
    public Object channel;
    public boolean started;

    // Animator-set use: sessionId is the duration, fragment the proxy listener,
    // items the animators, filter the interpolator and channel the listener.
    public RadioSourceCallback() {
        // -1 means no duration was set; startAll only applies values of zero or more.
        this.sessionId = -1L;
        this.fragment = new ViewAnimator(this);
        this.items = new ArrayList<>();
    }

    /**
     * This form is for the stream step: items holds the chosen ChannelSource and filter holds a copy
     * of the source list. onResolved relies on both casts.
     */
    public RadioSourceCallback(RadioFragment fragment, long sessionId, ChannelSource items, Channel channel, ArrayList filter, boolean started) {
        this.sessionId = sessionId;
        this.items = items;
        this.channel = channel;
        this.filter = filter;
        this.started = started;
        this.fragment = fragment;
    }

    /**
     * In this form a null items makes resolve pass a null index. A non-null items with a null
     * filter gives -1, and otherwise filter is a source key looked up in the list.
     */
    public RadioSourceCallback(RadioFragment fragment, long sessionId, Integer items, String filter, Channel channel, boolean started) {
        this.sessionId = sessionId;
        this.items = items;
        this.filter = filter;
        this.channel = channel;
        this.started = started;
        this.fragment = fragment;
    }

    @Override
    public final void onResolved(ChannelSource source) {
        Fragment fragment = (RadioFragment) this.fragment;
        // Callbacks can arrive after the fragment detaches; requireActivity would throw then, so
        // the result is dropped.
        if (!fragment.isAdded())
            return;
        Activity activity = fragment.requireActivity();
        activity.runOnUiThread(new UpdateSourceTask(
                this,
                sessionId,
                (ChannelSource) items,
                source,
                (Channel) channel,
                (ArrayList) filter,
                started
        ));
    }

    @Override
    public final void onError(String error) {
        Fragment fragment = (RadioFragment) this.fragment;
        if (!fragment.isAdded())
            return;
        Activity activity = fragment.requireActivity();
        // Errors go to a DownloadPollTask in mode 1 with the session id, so the UI side can still
        // reject a stale session.
        activity.runOnUiThread(new DownloadPollTask(
                this,
                sessionId,
                (Channel) channel,
                error,
                (byte) 1
        ));
    }

    @Override
    public final void resolve(ArrayList sourceList) {
        RadioFragment fragment = (RadioFragment) this.fragment;
        Channel channel = (Channel) this.channel;
        long sessionId = this.sessionId;

        // Results for a superseded revision, or arriving after resolving ended, are discarded
        // before any preference reads.
        if (!fragment.isCurrentRevision(sessionId)) return;

        if (!fragment.playbackState.resolving) return;

        Integer sourceIndex =
                (this.items == null)
                        ? null
                        : (
                        this.filter == null
                                ? -1
                                : FileUtils.indexOfSource((String) this.filter, sourceList)
                );

        // getString throws ClassCastException if the key holds another type. Each read treats
        // that, or null, as an empty string.
        SharedPreferences prefs = fragment.prefs;
        String sourceKeyName = BulletFormatter.concat("radio_source_key_", fragment.currentChannelCode);
        String savedSourceKey;
        try {
            savedSourceKey = prefs.getString(sourceKeyName, "");
            if (savedSourceKey == null) savedSourceKey = "";
        } catch (ClassCastException e) {
            savedSourceKey = "";
        }

        Context context = fragment.requireContext();

        String userCountry;
        try {
            userCountry = fragment.prefs.getString("user_country_code", "");
            if (userCountry == null) userCountry = "";
        } catch (ClassCastException e) {
            userCountry = "";
        }
        userCountry = FileUtils.normalizeCountry(userCountry);

        // If the user country normalizes to empty, the country from the first check is used
        // instead.
        if (userCountry.isEmpty()) {
            String firstCountryCheck = "";
            try {
                String storedCountry = fragment.prefs.getString("country_first_check", "");
                if (storedCountry != null) firstCountryCheck = storedCountry;
            } catch (ClassCastException e) {
            }
            userCountry = FileUtils.normalizeCountry(firstCountryCheck);
        }

        ChannelSource source = FileUtils.selectSource(
                context,
                sourceList,
                sourceIndex,
                userCountry,
                savedSourceKey
        );

        // Failures are checked in order: no source, disabled, no access, blank URL. Each shows its
        // own message through applyRemoteState and stops.
        if (source == null) {
            fragment.applyRemoteState(
                    sessionId,
                    channel,
                    fragment.getString(R.string.radio_no_source)
            );
            return;
        }

        if (!source.enabled) {
            fragment.applyRemoteState(
                    sessionId,
                    channel,
                    fragment.getString(R.string.radio_source_inactive)
            );
            return;
        }

        if (!AccessChecker.hasAccess(fragment.requireContext(), source)) {
            fragment.applyRemoteState(
                    sessionId,
                    channel,
                    fragment.getString(R.string.radio_source_access_required)
            );
            return;
        }

        String streamUrl = source.getUrl();

        // Trimming makes a whitespace-only URL count as missing.
        if (streamUrl.trim().isEmpty()) {
            fragment.applyRemoteState(
                    sessionId,
                    channel,
                    fragment.getString(R.string.radio_no_source)
            );
            return;
        }

        fragment.pendingSourceKey = Assertions2.keyOf(source);

        boolean started = this.started;
        // The resolver's callback gets its own copy of the list, so later changes to sourceList
        // don't reach it.
        ArrayList sources = new ArrayList<>(sourceList);
        // The revision is checked again right before fragment.player is replaced; if it no longer
        // matches, no resolver is started.
        if (fragment.isCurrentRevision(sessionId)) {
            (fragment.player = new ChannelSourceResolver(fragment.requireActivity(), fragment.prefs))
                    .startResolve(channel, source, new RadioSourceCallback(fragment, sessionId, source, channel, sources, started));
        }
    }

    @Override
    public final void onCancelled() {
        RadioFragment fragment = (RadioFragment) this.fragment;
        RadioPlaybackState state = fragment.playbackState;
        // Cancellation only reports "no source" while a resolve is still in progress; otherwise it
        // does nothing.
        if (state.resolving) {
            fragment.applyRemoteState(sessionId, (Channel) this.channel, fragment.getString(R.string.radio_no_source));
            return;
        }
    }

    @Override
    public final void onRetry() {
        RadioFragment fragment = (RadioFragment) this.fragment;
        // Retry acts only when the view is ready and this session is still the resolving revision.
        // It then stops, restores from preferences, refreshes and syncs, in that order.
        if (!fragment.isViewReady())
            return;

        RadioPlaybackState state = fragment.playbackState;
        if (state.revision != sessionId || !state.resolving)
            return;

        fragment.stopPlayback();
        fragment.restoreFromPrefs();
        fragment.refreshUi();
        fragment.syncPlaybackStatus();
    }

    public final void startAll() {
        // The started flag makes repeat calls no-ops until stopAll clears it.
        if (this.started)
            return;
        ArrayList animators = (ArrayList) this.items;
        int size = animators.size();

        for (int i = 0; i < size; ++i) {
            ViewAnimationTask item = (ViewAnimationTask) animators.get(i);
            long duration = this.sessionId;
            if (duration >= 0L) {
                item.setDuration(duration);
            }

            BaseInterpolator interpolator = (BaseInterpolator) this.filter;
            if (interpolator != null) {
                View view = (View) item.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }

            // The proxy listener is attached only when a real listener was set.
            if (this.channel != null) {
                item.setListener((ViewAnimator) this.fragment);
            }

            // Views are held by reference in viewRef and may be gone, so a null view is skipped.
            View view = (View) item.viewRef.get();
            if (view != null) {
                view.animate().start();
            }
        }
        this.started = true;
    }

    /**
     * Only a started set is cancelled; clearing the flag lets startAll run again.
     */
    public final void stopAll() {
        if (!this.started)
            return;
        ArrayList animators = (ArrayList) this.items;
        int size = animators.size();
        for (int i = 0; i < size; ++i)
            ((ViewAnimationTask) animators.get(i)).cancel();
        this.started = false;
    }
}
