/*
 * Handles the three outcomes of a home channel card's source request. Each one first clears the
 * adapter's selection for this channel, even when the fragment has been detached. Only then does
 * it check isAdded, because requireContext and startActivity need an attached fragment.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;

import app.zaldero.com.R;

/**
 * Answer of the channel-sources request a home channel card starts: with sources the player opens
 * with them; without, or offline, the card's selection is cleared and a toast says why.
 */
public final class Context2Callback implements DismissCallback {
    public final HomeFragment fragment;
    public final ChannelAdapter adapter;
    public final Channel channel;
    public final Intent playerIntent;
    public final byte kind;

    public Context2Callback(HomeFragment fragment, ChannelAdapter adapter, Channel channel, Intent playerIntent, byte kind) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.channel = channel;
        this.playerIntent = playerIntent;
        this.kind = kind;
    }

    @Override
    public void onSources(ArrayList sources) {
        HomeFragment.clearSelectionIfMatches(adapter, channel);
        if (!fragment.isAdded()) {
            return;
        }
        // A null list and an empty one both mean no servers, so a toast is shown and the player is
        // not opened.
        if (sources == null || sources.isEmpty()) {
            ToastUtils.show(fragment.requireContext(), R.string.No_streaming_servers_available, Toast.LENGTH_SHORT);
            return;
        }
        // putExtra stores the list as a Serializable, so each source must be serializable for the
        // intent to be delivered.
        playerIntent.putExtra("channelSourcesList", sources);
        fragment.startActivity(playerIntent);
    }

    @Override
    public void onFailure() {
        HomeFragment.clearSelectionIfMatches(adapter, channel);
        if (fragment.isAdded()) {
            ToastUtils.show(fragment.requireContext(), R.string.error_message_text, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onOffline() {
        // Differs from onFailure only in the toast text.
        HomeFragment.clearSelectionIfMatches(adapter, channel);
        if (fragment.isAdded()) {
            ToastUtils.show(fragment.requireContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT);
        }
    }
}
