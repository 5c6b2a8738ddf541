/*
 * Runnable that refreshes the owner activity's channel-status text with a formatted count of
 * parsed channels and, when notifyUser is set, shows the same message on the loading overlay.
 */
package unnamed;

import app.zaldero.com.R;
import app.zaldero.com.Views.VipPlusActivity;

public final class ChannelCountUpdater implements Runnable {
    public final PlaylistRequest owner;

    public final int channelIndex;

    public final int channelCount;

    public final int position;

    public final boolean notifyUser;

    public ChannelCountUpdater(PlaylistRequest owner, int channelIndex, int channelCount, int position, boolean notifyUser) {
        this.owner = owner;
        this.channelIndex = channelIndex;
        this.channelCount = channelCount;
        this.position = position;
        this.notifyUser = notifyUser;
    }

    @Override
    public final void run() {
        VipPlusActivity activity = owner.activity;
        String val = activity.getString(R.string.vip_plus_channels_parsed_format, activity.formatCount(channelIndex));
        // The position suffix is added only when channelCount exceeds 1: for example, channelCount
        // 3 and position 2 append " (2/3)", while a count of 1 or less leaves the text unchanged.
        if (channelCount > 1) val += " (" + position + '/' + channelCount + ')';

        activity.channelsStateText.setText(val);

        if (notifyUser) {
            activity.showLoadingOverlay(val, true);
        }
    }
}
