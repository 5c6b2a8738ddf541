package unnamed;

import android.content.Context;
import android.widget.Toast;

import app.zaldero.com.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The home tab's answers from the server, chosen by kind:
 * 24 the stream sources of an episode card (the card's episode code is the key): the list is
 * cached in HomeFragment.sectionCache and the server picker opens; a failure clears the loading
 * mark and shows the error toast.
 * 25 the activation state fetched before a channel plays: the state is stored, then an active
 * account plays the channel and any other sees the activation prompt. Without an answer the
 * stored state decides.
 * target is the HomeFragment; answers arriving after its view is gone are dropped.
 */
public final class PresenceCallback implements EpisodeSourcesCallback, ErrorCallback {
    public final Object target;
    public final Object first;
    public final Object second;
    public final byte kind;

    public PresenceCallback(Object target, Object first, Object second, byte kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    /** Kind 24: the episode's sources arrived. */
    @Override
    public final void onSources(EpisodeSources sources) {
        HomeFragment fragment = (HomeFragment) this.target;
        String key = (String) this.first;
        MediaCard item = (MediaCard) this.second;
        ArrayList list = sources == null || sources.getSources() == null ? new ArrayList() : new ArrayList(sources.getSources());
        NetworkUtils.MAIN_HANDLER.post(() -> {
            // The loading mark is cleared before caching, so the key can be loaded again.
            fragment.loadingKeys.remove(key);
            fragment.sectionCache.put(key, list);
            if (fragment.isAdded()) {
                fragment.showStreamServers(item, list);
            }
        });
    }

    /** Kind 25: the activation state arrived. */
    @Override
    public final void onSuccess(JSONObject response) {
        HomeFragment fragment = (HomeFragment) this.target;
        if (!fragment.isAdded()) {
            return;
        }
        boolean active = AppStateUtils.applyActivationResponse(fragment.requireContext(), response);
        NetworkUtils.MAIN_HANDLER.post(() -> continuePlayback(active));
    }

    @Override
    public final void onError(String error) {
        HomeFragment fragment = (HomeFragment) this.target;
        if (this.kind == 24) {
            String key = (String) this.first;
            NetworkUtils.MAIN_HANDLER.post(() -> {
                fragment.loadingKeys.remove(key);
                if (fragment.isAdded()) {
                    ToastUtils.show(fragment.requireContext(), R.string.error_message_text, Toast.LENGTH_SHORT);
                }
            });
            return;
        }
        if (!fragment.isAdded()) {
            return;
        }
        boolean active = !AccessChecker.requiresActivation(fragment.requireContext());
        NetworkUtils.MAIN_HANDLER.post(() -> continuePlayback(active));
    }

    public final void continuePlayback(boolean active) {
        HomeFragment fragment = (HomeFragment) this.target;
        Channel channel = (Channel) this.first;
        ChannelAdapter adapter = (ChannelAdapter) this.second;
        if (!fragment.isAdded()) {
            return;
        }
        if (active) {
            fragment.playChannel(channel, adapter, true);
            return;
        }
        HomeFragment.clearSelectionIfMatches(adapter, channel);
        Context context = fragment.requireContext();
        Dialogs.showActivationPrompt(context);
    }
}
