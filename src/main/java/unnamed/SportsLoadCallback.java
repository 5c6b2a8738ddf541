package unnamed;

import android.app.Dialog;

import java.util.ArrayList;

/**
 * Waits for the API access token the favourite-channels request of ChannelListActivity needs, then
 * sends it. Without a token the loading dialog closes and the screen gets an empty answer, so it
 * falls back to the favourites stored on the device.
 */
public final class SportsLoadCallback implements StringResultCallback {
    public final ApiClient apiClient;
    public final String serverBaseUrl;
    public final String body;
    public final ChannelListCallback callback;
    public final Dialog dialog;
    public final boolean activeStatus;

    public SportsLoadCallback(ApiClient apiClient, String serverBaseUrl, String body, ChannelListCallback callback,
                              Dialog dialog, boolean activeStatus) {
        this.apiClient = apiClient;
        this.serverBaseUrl = serverBaseUrl;
        this.body = body;
        this.callback = callback;
        this.dialog = dialog;
        this.activeStatus = activeStatus;
    }

    @Override
    public void onSuccess(String token) {
        apiClient.fetchChannelsList(serverBaseUrl, token, body, callback, dialog, activeStatus, false, false);
    }

    @Override
    public void onError(String error) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        try {
            callback.onItemsLoaded(new ArrayList());
        } catch (Exception ignored) {
        }
    }
}
