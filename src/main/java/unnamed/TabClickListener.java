/*
 * A click handler for the two tabs of a ChannelsTab. An a of 0 selects page 0 and any other value
 * selects page 1; each click moves the pager with animation and updates the tab selection to
 * match.
 */
package unnamed;

import android.view.View;

import app.zaldero.com.ChannelsTab;

public final class TabClickListener implements View.OnClickListener {
    public final byte a;
    public final ChannelsTab b;

    public TabClickListener(ChannelsTab channelsTab, byte b) {
        this.a = b;
        this.b = channelsTab;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.a;
        ChannelsTab channelsTab = this.b;
        switch (b) {
            case 0:
                int i = ChannelsTab.UNSET_FLAG;
                // The pager move and the selection update use the same index, so the highlighted
                // tab matches the page shown.
                channelsTab.viewPager.setCurrentItem(0, true);
                channelsTab.updateTabSelection(0);
                return;
            default:
                int i2 = ChannelsTab.UNSET_FLAG;
                channelsTab.viewPager.setCurrentItem(1, true);
                channelsTab.updateTabSelection(1);
                return;
        }
    }
}
