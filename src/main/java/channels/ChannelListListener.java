package channels;

import android.app.ProgressDialog;

import app.zaldero.player_lib.Channel;
import app.zaldero.player_lib.ChannelService;

import com.android.volley.Response;

import java.util.ArrayList;

/**
 * Reads the old server's channel list for the TV grid: the loading dialog closes, the channels
 * fill the list, and the grid's listener gets them (or the failure, when the answer cannot be
 * read). The user's unlock code, the server's code and the "myVersion" flag chose the endpoint;
 * they are kept with the answer they asked for.
 */
public class ChannelListListener implements Response.Listener<String> {
    public final ChannelService session;
    public final String userCode;
    public final String favoriteCode;
    public final boolean myVersion;
    public final ArrayList channelList;
    public final ChannelService.ChannelsListener callback;
    public final ProgressDialog dialog;

    public ChannelListListener(ChannelService session, String userCode, String favoriteCode, boolean myVersion,
            ArrayList channelList, ChannelService.ChannelsListener callback, ProgressDialog dialog) {
        this.session = session;
        this.userCode = userCode;
        this.favoriteCode = favoriteCode;
        this.myVersion = myVersion;
        this.channelList = channelList;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String body) {
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
            // the screen may already be gone
        }
        ArrayList<Channel> channels;
        try {
            channels = ChannelService.parseChannels(body);
        } catch (RuntimeException e) {
            callback.onChannelsFailed("bad channel list");
            return;
        }
        channelList.clear();
        channelList.addAll(channels);
        callback.onChannelsLoaded(channels);
    }
}
