package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;

import app.zaldero.com.R;

/**
 * Answer of the channel-sources request a channel card of a grid starts: with sources the player
 * opens with them, otherwise a toast says why.
 */
public final class ChannelPlayCallback implements DismissCallback {
    public final Context context;
    public final Channel channel;
    public final Intent playerIntent;

    public ChannelPlayCallback(Context context, Channel channel, Intent playerIntent) {
        this.context = context;
        this.channel = channel;
        this.playerIntent = playerIntent;
    }

    @Override
    public void onSources(ArrayList sources) {
        if (sources == null || sources.isEmpty()) {
            ToastUtils.show(context, R.string.No_streaming_servers_available, Toast.LENGTH_SHORT);
            return;
        }
        playerIntent.putExtra("channelSourcesList", sources);
        context.startActivity(playerIntent);
    }

    @Override
    public void onFailure() {
        ToastUtils.show(context, R.string.error_message_text, Toast.LENGTH_SHORT);
    }

    @Override
    public void onOffline() {
        ToastUtils.show(context, R.string.no_internet_connection, Toast.LENGTH_SHORT);
    }
}
