package app.zaldero.com.ui;

import android.util.Log;

import app.zaldero.com.VerticalGridFragment;
import app.zaldero.player_lib.Channel;
import app.zaldero.player_lib.ChannelService;

import java.util.ArrayList;

/**
 * Channel list results for a TV fragment, by kind. Kind 3: the vertical channel grid shows the
 * loaded channels as its cards.
 */
public class FragmentCallback implements ChannelService.ChannelsListener {
    public final Object fragment;
    public final int kind;

    public FragmentCallback(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChannelsLoaded(ArrayList<Channel> channels) {
        switch (kind) {
            case 3: {
                VerticalGridFragment grid = (VerticalGridFragment) fragment;
                grid.rowsAdapter.clear();
                grid.rowsAdapter.addAll(0, channels);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onChannelsFailed(String message) {
        Log.w("FragmentCallback", "Channels not loaded: " + message);
    }
}
