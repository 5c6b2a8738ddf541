/*
 * Carries one parsed catalog page to the browse screen and applies it there when run.
 */
package unnamed;

import app.zaldero.com.Views.VodBrowseActivity;

import java.util.List;

/** A catalog page arrived: the browse screen shows its items and whether more pages follow. */
public final class VodPageTask implements Runnable {
    public final VodBrowseActivity.CatalogRequest request;
    public final Common pagination;
    public final int page;
    public final boolean hasNext;
    public final List items;

    public VodPageTask(VodBrowseActivity.CatalogRequest request, Common pagination, int page, boolean hasNext, List items) {
        this.request = request;
        this.pagination = pagination;
        this.page = page;
        this.hasNext = hasNext;
        this.items = items;
    }

    @Override
    public void run() {
        VodBrowseActivity activity = request.activity;
        // A screen that is already finishing is left alone, so a late answer does not add items to
        // a grid that is going away; the page number and hasNext are passed through unchanged.
        if (!activity.isFinishing()) {
            activity.onPageLoaded(page, items, hasNext);
        }
    }
}
