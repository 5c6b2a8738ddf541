package unnamed;

import app.zaldero.com.Views.VodBrowseActivity;

import java.util.List;

/**
 * A catalog page parsed by MultiPurposeHandler kind 18: the browse screen held by the page's
 * TypedHolder2 (payload) shows the items of page count and whether more pages follow.
 */
public final class CatalogLoadedTask implements Runnable {
    public final TypedHolder2 holder;
    public final Common pagination;
    public final int page;
    public final boolean hasMore;
    public final List items;

    public CatalogLoadedTask(TypedHolder2 holder, Common pagination, int page, boolean hasMore, List items) {
        this.holder = holder;
        this.pagination = pagination;
        this.page = page;
        this.hasMore = hasMore;
        this.items = items;
    }

    @Override
    public void run() {
        VodBrowseActivity activity = (VodBrowseActivity) holder.payload;
        if (!activity.isFinishing()) {
            activity.onPageLoaded(page, items, hasMore);
        }
    }
}
