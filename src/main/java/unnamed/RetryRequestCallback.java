package unnamed;

import android.app.ProgressDialog;

/**
 * After a 401/403 on a channel's sources: once a fresh access token is at hand the sources are
 * fetched again, marked as the retry (mode 0 for a signed-in user, 1 without a user session).
 * Without a token the progress dialog closes and the caller hears of the failure.
 */
public final class RetryRequestCallback implements StringResultCallback {
    public final SessionHolder holder;
    public final String baseUrl;
    public final Channel channel;
    public final DismissCallback callback;
    public final ProgressDialog dialog;
    public final byte mode;

    public RetryRequestCallback(SessionHolder holder, String baseUrl, Channel channel, DismissCallback callback,
            ProgressDialog dialog, byte mode) {
        this.holder = holder;
        this.baseUrl = baseUrl;
        this.channel = channel;
        this.callback = callback;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onSuccess(String token) {
        ApiClient apiClient = (ApiClient) holder.target;
        apiClient.fetchChannelSources(baseUrl, token, channel, callback, dialog, true, mode == 0);
    }

    @Override
    public void onError(String message) {
        ApiClient.dismissSafely(dialog);
        callback.onFailure();
    }
}
