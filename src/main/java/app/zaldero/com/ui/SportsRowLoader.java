package app.zaldero.com.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.leanback.widget.ArrayObjectAdapter;

import app.zaldero.player_lib.Channel;
import app.zaldero.player_lib.ChannelService;

import java.util.ArrayList;

/**
 * Loads a sports row of the TV home: kind 0 the sports events, kind 1 the football channels. It
 * runs off the main thread; the cards are added on the main thread.
 */
public class SportsRowLoader implements Runnable, ChannelService.ChannelsListener {
    public final MainFragment fragment;
    public final ArrayObjectAdapter rowAdapter;
    public final int kind;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SportsRowLoader(MainFragment fragment, ArrayObjectAdapter rowAdapter, int kind) {
        this.fragment = fragment;
        this.rowAdapter = rowAdapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        ChannelService service = fragment.channelService;
        if (service == null) {
            return;
        }
        String selection = kind == 0 ? "sports" : "football";
        mainHandler.post(() -> service.loadChannels(selection, this));
    }

    @Override
    public void onChannelsLoaded(ArrayList<Channel> channels) {
        rowAdapter.addAll(rowAdapter.size(), channels);
    }

    @Override
    public void onChannelsFailed(String message) {
        // The sports rows are not counted in the loading dialog; a failed one stays empty.
    }
}
