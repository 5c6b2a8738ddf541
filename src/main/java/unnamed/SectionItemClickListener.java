package unnamed;

import app.zaldero.com.Views.DynamicSectionItemsActivity;

/**
 * The grid callback of a dynamic section's channel cards (ChannelListAdapter mode 0): a tapped
 * card is opened by its activity (ClickDispatcher3 kind 3 calls openChannel).
 */
public final class SectionItemClickListener {
    public final DynamicSectionItemsActivity activity;

    public SectionItemClickListener(DynamicSectionItemsActivity activity) {
        this.activity = activity;
    }
}
