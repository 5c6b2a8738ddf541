package unnamed;

import java.util.ArrayList;

/** One page of the channel list with its paging meta. */
public final class ChannelsPage {
    public final ArrayList channels;
    public final int page;
    public final int lastPage;
    public final int total;
    public final int perPage;

    public ChannelsPage(ArrayList channels, int page, int lastPage, int total, int perPage) {
        this.channels = channels;
        this.page = page;
        this.lastPage = lastPage;
        this.total = total;
        this.perPage = perPage;
    }
}
