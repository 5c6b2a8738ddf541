package unnamed;

import app.zaldero.com.Views.VodBrowseActivity;

/** A catalog page request failed: the browse screen keeps its grid and tells the user. */
public final class VodErrorTask implements Runnable {
    public final VodBrowseActivity.CatalogRequest request;
    public final String error;

    public VodErrorTask(VodBrowseActivity.CatalogRequest request, String error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public void run() {
        VodBrowseActivity activity = request.activity;
        if (!activity.isFinishing()) {
            activity.onPageFailed();
        }
    }
}
