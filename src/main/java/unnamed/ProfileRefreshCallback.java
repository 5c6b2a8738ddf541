package unnamed;

import app.zaldero.com.Views.VipPlusActivity;

import org.json.JSONObject;

/**
 * Answer of the VIP Plus profile fetch of one refresh of the VIP Plus screen: the profile (kind 3)
 * or the error (kind 2) is handed to PlaylistLoadTask on the UI thread, with the refresh's
 * request id so that a newer refresh wins, and whether the refresh showed the spinner.
 * Kind 0: the subscription summary step of a profile screen refresh (DispatchTask6); whatever its
 * outcome (the fetcher stores a summary it gets), the refresh's countdown task runs.
 */
public final class ProfileRefreshCallback implements ErrorCallback, SummaryCallback {
    public final Object owner;
    public final long requestId;
    public final boolean showSpinner;
    public final byte kind;

    public ProfileRefreshCallback(VipPlusActivity owner, long requestId, boolean showSpinner) {
        this.owner = owner;
        this.requestId = requestId;
        this.showSpinner = showSpinner;
        this.kind = 1;
    }

    public ProfileRefreshCallback(TaskRunnable afterRefresh, byte kind) {
        this.owner = afterRefresh;
        this.requestId = 0L;
        this.showSpinner = false;
        this.kind = kind;
    }

    @Override
    public final void onResult(JSONObject summary, String error, boolean isSubscribed) {
        ((TaskRunnable) owner).run();
    }

    @Override
    public final void onSuccess(JSONObject response) {
        ((VipPlusActivity) owner).runOnUiThread(new PlaylistLoadTask(this, requestId, response, showSpinner, (byte) 3));
    }

    @Override
    public final void onError(String error) {
        ((VipPlusActivity) owner).runOnUiThread(new PlaylistLoadTask(this, requestId, error, showSpinner, (byte) 2));
    }
}
