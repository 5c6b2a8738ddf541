package app.zaldero.com.ui;

import androidx.leanback.widget.ArrayObjectAdapter;

import app.zaldero.player_lib.Channel;
import app.zaldero.player_lib.ChannelService;

import java.util.ArrayList;

/**
 * Fills the "more channels" row under the player with the channels of the playing channel's group;
 * they also become the list that previous/next step through.
 */
public class MoreChannelsCallback implements ChannelService.ChannelsListener {
    public final PlaybackOverlayFragment fragment;
    public final ArrayObjectAdapter rowAdapter;

    public MoreChannelsCallback(PlaybackOverlayFragment fragment, ArrayObjectAdapter rowAdapter) {
        this.fragment = fragment;
        this.rowAdapter = rowAdapter;
    }

    @Override
    public void onChannelsLoaded(ArrayList<Channel> channels) {
        rowAdapter.addAll(rowAdapter.size(), channels);
        if (fragment.loadedChannels == null || fragment.loadedChannels.isEmpty()) {
            fragment.loadedChannels = new ArrayList<>(channels);
        }
    }

    @Override
    public void onChannelsFailed(String message) {
        // The row stays empty; switching keeps refusing until a list is loaded.
    }
}
