package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.zaldero.com.Views.SubscriptionActivity;
import app.zaldero.com.Views.VipPlusActivity;

/**
 * Buttons of the VIP Plus screen; kind picks the button: 0 movies tab, 1 series tab, 2 favourites
 * tab, 8 live channels tab, 3 the action of the empty state, 4 clear the search, 5 back, 6 refresh
 * the playlist, 7 open the subscription screen.
 */
public final class VipPlusClickListener implements View.OnClickListener {
    public final VipPlusActivity activity;
    public final byte kind;

    public VipPlusClickListener(VipPlusActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        VipPlusActivity activity = this.activity;
        switch (kind) {
            case 0:
                selectTab(activity, new ChannelSet("content", "movie", "Movies", activity.movieCount));
                return;
            case 1:
                selectTab(activity, new ChannelSet("content", "series", "Series", activity.seriesCount));
                return;
            case 2:
                selectTab(activity, new ChannelSet("favorites", "", "Favorites", activity.favoritesCount));
                return;
            case 8:
                selectTab(activity, new ChannelSet("content", "live", "Live TV", activity.liveCount));
                return;
            case 3:
                // The action follows the empty-state message: leave the search, go up from an
                // empty series level, leave favourites for the channels, or refresh the playlist.
                if (!TextUtils.isEmpty(activity.searchQuery)) {
                    activity.clearSearch();
                    activity.reloadChannels(true);
                } else if (activity.isSeriesFilter() && activity.seriesLevel != 1) {
                    activity.handleBackNavigation();
                } else if (activity.isFavoritesFilter()) {
                    selectTab(activity, new ChannelSet("content", "live", "Live TV", activity.liveCount));
                } else {
                    activity.refreshProfile(true);
                }
                return;
            case 4:
                activity.clearSearch();
                activity.reloadChannels(true);
                return;
            case 5:
                if (!activity.handleBackNavigation()) {
                    activity.finish();
                }
                return;
            case 6:
                activity.refreshProfile(true);
                return;
            default:
                activity.startActivity(new Intent(activity, SubscriptionActivity.class));
                return;
        }
    }

    /**
     * A tab shows its content type; tapping the tab already shown, or a content tab without
     * items, changes nothing.
     */
    public static void selectTab(VipPlusActivity activity, ChannelSet primary) {
        ChannelSet current = activity.selectedFilter;
        if (current != null && TextUtils.equals(current.type, primary.type)
                && TextUtils.equals(current.subtype, primary.subtype)) {
            return;
        }
        if ("content".equals(primary.type) && primary.count <= 0) {
            return;
        }
        activity.resetSeriesNavigation();
        activity.applyFilter(primary, true);
    }
}
