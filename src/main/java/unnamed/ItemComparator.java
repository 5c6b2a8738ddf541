/*
 * Orders ChannelSource items by the score PlayerActivity.scoreStream gives each under the same
 * query, reverse, flagged and key settings.
 */
package unnamed;

import app.zaldero.com.PlayerActivity;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
    public final PlayerActivity activity;
    public final String query;
    public final boolean reverse;
    public final boolean flagged;
    public final String key;

    public ItemComparator(PlayerActivity playerActivity, String query, boolean reverse, boolean flagged, String key) {
        this.activity = playerActivity;
        this.query = query;
        this.reverse = reverse;
        this.flagged = flagged;
        this.key = key;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        ChannelSource channelSource = (ChannelSource) left;
        ChannelSource channelSource2 = (ChannelSource) right;
        int ignored = PlayerActivity.DEFAULT_INDEX;
        // Lower scores sort first: if the left item scores 3 and the right 7, the result is
        // negative, so the left comes earlier; equal scores give 0 with no tiebreak.
        int compare = Integer.compare(this.activity.scoreStream(channelSource, this.query, this.reverse, this.flagged, this.key), this.activity.scoreStream(channelSource2, this.query, this.reverse, this.flagged, this.key));
        if (compare != 0) {
            return compare;
        }
        return 0;
    }
}
