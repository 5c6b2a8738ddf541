package unnamed;

import android.content.Intent;
import android.widget.Toast;

import app.zaldero.com.R;
import app.zaldero.com.Views.FavoritesActivity;

import java.util.ArrayList;

/**
 * Answer of the channel-sources request of a favourite channel: the favourites screen lets a new
 * tap through again and, with sources, opens the player with them; otherwise a toast says why.
 */
public final class FavoriteSourcesCallback implements DismissCallback {
    public final FavoritesActivity activity;
    public final Intent playerIntent;
    public final Channel channel;

    public FavoriteSourcesCallback(FavoritesActivity activity, Intent playerIntent, Channel channel) {
        this.activity = activity;
        this.playerIntent = playerIntent;
        this.channel = channel;
    }

    @Override
    public final void onSources(ArrayList sources) {
        activity.clearPendingChannel();
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (sources == null || sources.isEmpty()) {
            ToastUtils.show(activity, R.string.No_streaming_servers_available, Toast.LENGTH_SHORT);
            return;
        }
        playerIntent.putExtra("channelSourcesList", sources);
        activity.startActivity(playerIntent);
    }

    @Override
    public final void onFailure() {
        activity.clearPendingChannel();
        ToastUtils.show(activity, R.string.error_message_text, Toast.LENGTH_SHORT);
    }

    @Override
    public final void onOffline() {
        activity.clearPendingChannel();
        ToastUtils.show(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT);
    }
}
