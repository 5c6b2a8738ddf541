package unnamed;

import org.json.JSONObject;

/**
 * Result of a channel presence stop: once the server has ended the session, the channel's stored
 * presence session is forgotten; the caller is told either way.
 */
public final class PresenceEndCallback implements ErrorCallback {
    public final ApiClient apiClient;
    public final Channel channel;
    public final ErrorCallback callback;

    public PresenceEndCallback(ApiClient apiClient, Channel channel, ErrorCallback callback) {
        this.apiClient = apiClient;
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        apiClient.prefs.edit().remove("presence_session_" + channel.uniqueCode).apply();
        callback.onSuccess(response);
    }

    @Override
    public final void onError(String error) {
        callback.onError(error);
    }
}
