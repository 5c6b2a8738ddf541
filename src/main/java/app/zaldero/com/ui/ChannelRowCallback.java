package app.zaldero.com.ui;

import androidx.leanback.widget.ArrayObjectAdapter;

import app.zaldero.player_lib.Channel;
import app.zaldero.player_lib.ChannelService;

import java.util.ArrayList;

/** Fills one home row with the channels loaded for it; either way the request counts as finished. */
public class ChannelRowCallback implements ChannelService.ChannelsListener {
    public final MainFragment fragment;
    public final ArrayObjectAdapter rowAdapter;

    public ChannelRowCallback(MainFragment fragment, ArrayObjectAdapter rowAdapter) {
        this.fragment = fragment;
        this.rowAdapter = rowAdapter;
    }

    @Override
    public void onChannelsLoaded(ArrayList<Channel> channels) {
        rowAdapter.addAll(rowAdapter.size(), channels);
        MainFragment.onRequestFinished(fragment);
    }

    @Override
    public void onChannelsFailed(String message) {
        MainFragment.onRequestFinished(fragment);
    }
}
