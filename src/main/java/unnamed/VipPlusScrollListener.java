package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.Views.VipPlusActivity;

/**
 * Endless paging of the VIP Plus channel grid (kind 1): scrolling down to within two rows of the
 * end asks the screen for the next page (loadMoreChannels ignores the call while a page is
 * loading or after the last page).
 */
public final class VipPlusScrollListener extends RecyclerView.OnScrollListener {
    public final VipPlusActivity activity;
    public final GridLayoutManager layoutManager;
    public final byte kind;

    public VipPlusScrollListener(VipPlusActivity activity, GridLayoutManager layoutManager, byte kind) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) {
            return;
        }
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        if (lastVisible >= itemCount - layoutManager.getSpanCount() * 2) {
            activity.loadMoreChannels();
        }
    }
}
