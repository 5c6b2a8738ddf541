/*
 * Carries one playback request for a radio fragment through two stages. An instance built with a
 * source index receives a station's source list in onResults, reads the remembered source key and
 * country from preferences, picks a source with selectSource and starts a ChannelSourceResolver,
 * passing it a second instance built with the chosen source and a copy of the list. That second
 * instance's onResolved and onError hand the outcome to a SourceReadyTask on the UI thread.
 * onResults and onFinished compare requestId with the fragment's current revision, dropping
 * results of superseded requests.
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
    /**
     * Revision of the fragment's playback state this request belongs to.
     */
    public long requestId;
    /**
     * An Integer source index from the first constructor or the chosen ChannelSource from the
     * second; extra likewise holds a saved source key or the copied list, and each handler casts
     * them for its own stage.
     */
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

    // Left out: the animation-group role (no-argument constructor, startAnimations, stopAnimations), an appcompat
    // ViewPropertyAnimatorCompatSet copy whose ViewAnimation/AnimationListenerProxy classes are absent; nothing creates it.

    /**
     * Picks the source to play from a station's list: the one the user picked (preferredIndex, when in range), else
     * the station's remembered source (savedKey) when usable, else the first usable source offered in the user's
     * country (regionCodes empty or naming it), else the first usable one, else the first (so the caller reports
     * why it cannot play). Usable: enabled with a non-blank URL that this install may play (a VIP source only with
     * access). Null for an empty list.
     */
    public static ChannelSource selectSource(Context context, ArrayList sources, Integer preferredIndex, String country, String savedKey) {
        if (sources == null || sources.isEmpty()) {
            return null;
        }
        // A chosen index is returned without the usability test, so the caller's checks reject it
        // if needed; an index of -1 or one past the end falls through to the scan.
        if (preferredIndex != null && preferredIndex >= 0 && preferredIndex < sources.size()) {
            return (ChannelSource) sources.get(preferredIndex);
        }
        ChannelSource regional = null;
        ChannelSource usable = null;
        for (Object item : sources) {
            ChannelSource source = (ChannelSource) item;
            if (source == null || !source.enabled || source.getUrl().trim().isEmpty()
                    || !NetworkUtils.isAccessAllowed(context, source)) {
                continue;
            }
            // A remembered source wins at once, even over a regional source found earlier in the
            // list.
            if (savedKey != null && !savedKey.isEmpty() && savedKey.equals(RadioFragment.sourceKeyOf(source))) {
                return source;
            }
            if (usable == null) {
                usable = source;
            }
            if (regional == null && servesCountry(source.getRegionCodes(), country)) {
                regional = source;
            }
        }
        if (regional != null) {
            return regional;
        }
        // Example: three sources, all disabled, give sources.get(0), which the caller then reports
        // as inactive.
        return usable != null ? usable : (ChannelSource) sources.get(0);
    }

    /** True when the comma-separated region list is empty or names the country (case-insensitive). */
    public static boolean servesCountry(String regionCodes, String country) {
        if (regionCodes == null || regionCodes.trim().isEmpty()) {
            return true;
        }
        if (country == null || country.isEmpty()) {
            return false;
        }
        // Example: regionCodes "de, AT" and country "at" split into "de" and " AT"; trimming gives
        // "AT", which matches ignoring case. The country itself is not trimmed.
        for (String code : regionCodes.split(",")) {
            if (code.trim().equalsIgnoreCase(country)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResults(ArrayList sources) {
        Channel channel = (Channel) this.station;

        RadioFragment holder = (RadioFragment) host;

        long id = this.requestId;

        // A newer request has replaced this one, so its list is discarded without touching the UI.
        if (!holder.isCurrentRevision(id)) {
            return;
        }
        if (!holder.playbackState.resolving) {
            return;
        }

        Integer preferredIndex = null;
        // Only the source-index stage sets a preference; with no saved key the index is -1, which
        // selectSource ignores.
        if (((Integer) this.sources) != null) {
            preferredIndex = extra == null ? -1 : RadioFragment.indexOfSourceKey((String) extra, sources);
        }

        String lastSkippedSourceKey = null;
        SharedPreferences sp = holder.prefs;
        // Per-channel preference key; a value stored under another type throws ClassCastException
        // and is treated as empty, which selectSource ignores.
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

        // The user's chosen country wins; when it normalizes to empty, the country saved at the
        // first check is used instead.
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

        ChannelSource best = selectSource(ctx, sources, preferredIndex, detectedCountry, lastSkippedSourceKey);
        if (best == null) {
            holder.applyRemoteState(id, channel, holder.getString(R.string.radio_no_source));
            return;
        }

        // selectSource can return a preferred or first source that fails the usability test, so
        // these checks run in this order to report the first reason it cannot play.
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

        // The resolver is created, stored as the fragment's player and started only while this
        // request is still current.
        if (holder.isCurrentRevision(id)) {
            ChannelSourceResolver controller = new ChannelSourceResolver(holder.requireActivity(), holder.prefs);
            holder.player = controller;

            // The follow-up callback gets its own copy of the list, so later changes to the
            // incoming list do not reach it.
            controller.startResolve(channel, selected, new PlayCallback(holder, id, selected, channel, new ArrayList<>(sources), cancelled));
        }
    }

    @Override
    public void onFailed() {
        RadioFragment holder = (RadioFragment) host;
        // The revision is not compared here; applyRemoteState receives requestId instead.
        if (!holder.playbackState.resolving) {
            return;
        }
        holder.applyRemoteState(requestId, (Channel) station, holder.getString(R.string.radio_no_source));
    }

    @Override
    public void onFinished() {
        RadioFragment holder = (RadioFragment) host;
        if (!holder.isViewReady()) {
            return;
        }
        // A reset needs a ready view, the same revision and an active resolve; then playback
        // stops, state is reloaded from preferences, and the UI and status are refreshed.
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
        // requireActivity would throw for a fragment that is not added, so the result is dropped
        // instead.
        if (!holder.isAdded()) return;

        Activity activity = holder.requireActivity();
        long id = requestId;
        ChannelSource candidate = (ChannelSource) sources;
        Channel ch = (Channel) station;
        ArrayList<ChannelSource> seed = (ArrayList<ChannelSource>) extra;
        boolean user = cancelled;

        // Posted so SourceReadyTask runs on the UI thread whatever thread delivers the result; it
        // gets the candidate, the resolved source and the list copy.
        activity.runOnUiThread(new SourceReadyTask(this, id, candidate, source, ch, seed, user));
    }

    @Override
    public void onError(String message) {
        RadioFragment holder = (RadioFragment) host;
        if (!holder.isAdded()) return;
        Activity activity = holder.requireActivity();
        long id = requestId;
        Channel ch = (Channel) station;
        activity.runOnUiThread(new SourceReadyTask(this, id, ch, message));
    }
}
