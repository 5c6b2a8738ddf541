/*
 * Click handler that moves the ChannelsTab pager to one of its two pages, chosen by a mode fixed
 * at construction.
 */
package unnamed;

import android.view.View;

import app.zaldero.com.ChannelsTab;

public final class ChannelsTabClickListener implements View.OnClickListener {
    /**
     * Mode 0 selects page 0; any other value selects page 1.
     */
    public final byte mode;
    public final ChannelsTab tab;

    public ChannelsTabClickListener(ChannelsTab tab, byte mode) {
        this.mode = mode;
        this.tab = tab;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ChannelsTab channelsTab = this.tab;
                // The pager and the tab highlight get the same index so they stay in step.
                channelsTab.viewPager.setCurrentItem(0, true);
                channelsTab.updateTabSelection(0);
                break;
            default:
                channelsTab = this.tab;
                channelsTab.viewPager.setCurrentItem(1, true);
                channelsTab.updateTabSelection(1);
                break;
        }
    }
}
