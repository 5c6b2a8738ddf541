package app.zaldero.com.ui;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.zaldero.player_lib.Channel;

import java.util.ArrayList;

/**
 * Steps the player to the next or previous channel of the loaded channel list (wrapping at the
 * ends), and keeps the playing channel's favourite mark. The fragment and the channel's code are
 * set after construction.
 */
public class ChannelSwitcher {
    public PlaybackOverlayFragment fragment;
    public String channelCode;

    public void next() {
        step(1);
    }

    public void previous() {
        step(-1);
    }

    public final void step(int direction) {
        if (fragment == null || fragment.loadedChannels == null || fragment.loadedChannels.isEmpty()) {
            return;
        }
        ArrayList channels = fragment.loadedChannels;
        int index = -1;
        for (int i = 0; i < channels.size(); i++) {
            Channel channel = (Channel) channels.get(i);
            if (channelCode != null ? channelCode.equals(channel.code)
                    : fragment.selectedChannel != null && fragment.selectedChannel.id != null && fragment.selectedChannel.id.equals(channel.id)) {
                index = i;
                break;
            }
        }
        int target = index < 0 ? 0 : (index + direction + channels.size()) % channels.size();
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Channel channel = (Channel) channels.get(target);
        Intent intent = new Intent(activity, PlaybackOverlayActivity.class);
        intent.putExtra("selectedChannel", channel);
        intent.putExtra("LOADED_CHANNEL_LIST", channels);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Adds or removes the playing channel from the favourites; true when it is now a favourite. */
    public boolean toggleFavorite() {
        if (fragment == null || fragment.selectedChannel == null || fragment.selectedChannel.id == null) {
            return false;
        }
        String id = fragment.selectedChannel.id;
        if (fragment.favoriteChannelIds.remove(id)) {
            return false;
        }
        fragment.favoriteChannelIds.add(id);
        return true;
    }
}
