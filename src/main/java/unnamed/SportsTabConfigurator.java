/*
 * Supplies the sport category's tab titles when the tab mediator configures each tab by position:
 * the channels title first, the live events title after it.
 */
package unnamed;

import androidx.annotation.NonNull;

import app.zaldero.com.ChannelListActivity;
import app.zaldero.com.R;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Titles of the sport category tabs in ChannelListActivity: channels, then live events.
 */
public final class SportsTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final ChannelListActivity activity;
    public final byte kind;

    public SportsTabConfigurator(ChannelListActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Only position 0 gets the channels title; every other position gets the live title.
        tab.setText(position == 0 ? R.string.channel_list_tab_sport_channels : R.string.channel_list_tab_sport_live);
    }
}
