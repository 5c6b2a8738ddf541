package unnamed;

import app.zaldero.com.R;
import app.zaldero.com.Views.VipPlusActivity;

/**
 * A VIP Plus playlist was downloaded and stored (count channels from url): on the UI thread the busy
 * state ends like a failed load's (PlaylistLoadTask kind 1); for the current profile request, and
 * only while access still holds, the saved channels become the shown ones and the filters and tab
 * counts are built again from the new cache, keeping the chosen tab, country and refinement.
 */
public final class PlaylistSuccess implements Runnable {
    public final PlaylistRequest request;
    public final long requestId;
    public final String url;
    public final int count;
    public final boolean retry;

    public PlaylistSuccess(PlaylistRequest request, long requestId, String url, int count, boolean retry) {
        this.request = request;
        this.requestId = requestId;
        this.url = url;
        this.count = count;
        this.retry = retry;
    }

    @Override
    public final void run() {
        VipPlusActivity activity = this.request.activity;
        activity.busy = false;
        activity.refreshButton.setEnabled(true);
        activity.hideLoadingOverlay();
        activity.setLoading(false);
        // An answer to an older profile request only ends the busy state.
        if (this.requestId != activity.profileRequestId) {
            return;
        }
        if (!AccessChecker2.hasAccess(activity, activity.accessKey)) {
            activity.showStatusError(R.string.vip_plus_status_no_access);
            return;
        }
        activity.active = true;
        activity.channelsStateText.setText(activity.buildChannelsMeta(this.count, System.currentTimeMillis()));
        // Loads and filter work of the old cache are out of date.
        activity.loadRequestId += 1L;
        long filterId = activity.filterRequestId += 1L;
        activity.executor.execute(new PlaylistLoadRunnable(activity, true, activity.selectedFilter,
                activity.countryFilter, activity.contentFilter, filterId));
    }
}
