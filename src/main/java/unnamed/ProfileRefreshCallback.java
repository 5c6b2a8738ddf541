package unnamed;

import app.zaldero.com.Views.VipPlusActivity;

import org.json.JSONObject;

/**
 * Answer of the VIP Plus profile fetch of one refresh of the VIP Plus screen: the profile (kind 3)
 * or the error (kind 2) is handed to PlaylistLoadTask on the UI thread, with the refresh's
 * request id so that a newer refresh wins, and whether the refresh showed the spinner.
 */
public final class ProfileRefreshCallback implements ErrorCallback {
    public final Object owner;
    public final long requestId;
    public final boolean showSpinner;

    public ProfileRefreshCallback(VipPlusActivity owner, long requestId, boolean showSpinner) {
        this.owner = owner;
        this.requestId = requestId;
        this.showSpinner = showSpinner;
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
