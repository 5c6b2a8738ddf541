package unnamed;

import android.text.TextUtils;

import com.android.volley.Request;

import org.json.JSONObject;

/**
 * Device guest sign-in: waits for the install token of ApiClient.withAccessToken, then asks the
 * server for a guest session of this installation. The answer goes to the KeyHandle (type 8) of
 * the sign-in screen; failures go through SubscriptionTask, which retries once with a fresh
 * install token on 401 or 403.
 */
public final class GuestAuthTask implements StringResultCallback {
    /**
     * The tree names no endpoint for the guest sign-in: this path follows the sibling
     * api/v1/user/auth/resolve-device-limit and the "device_guest_auth" error codes of its answers.
     */
    public static final String PATH = "api/v1/user/auth/device-guest";

    public final ApiClient loader;
    public final String path;
    public final String installUuid;
    public final String deviceName;
    public final KeyHandle callback;
    public final String baseUrl;
    public final boolean retried;

    public GuestAuthTask(ApiClient loader, String path, String installUuid, String deviceName, KeyHandle callback,
            String baseUrl, boolean retried) {
        this.loader = loader;
        this.path = path;
        this.installUuid = installUuid;
        this.deviceName = deviceName;
        this.callback = callback;
        this.baseUrl = baseUrl;
        this.retried = retried;
    }

    @Override
    public final void onSuccess(String installToken) {
        ApiClient loader = this.loader;
        JSONObject body = new JSONObject();
        try {
            body.put("platform", loader.getPlatformName());
            body.put("install_uuid", installUuid);
            body.put("device_name", deviceName);
            try {
                body.put("app_version", loader.getVersionName());
            } catch (Exception ignored) {
            }
            loader.addDeviceFields(body);
        } catch (Exception e) {
            callback.onError("device_guest_payload_error");
            return;
        }
        Request request = new PresenceRequest(loader, UrlUtils.concat(baseUrl, path), body,
                new ResponseListenerAdapter(callback, (byte) 9),
                new SubscriptionTask(this, retried, path, installUuid, deviceName, callback, (byte) 4),
                installToken, (byte) 4);
        request.setShouldCache(false);
        request.setRetryPolicy(new TimeoutRetryPolicy(15000, 1.0f, 1));
        loader.enqueueRequest(request);
    }

    /** No install token could be had (for example offline): the guest sign-in fails. */
    @Override
    public final void onError(String message) {
        callback.onError(TextUtils.isEmpty(message) ? "device_guest_auth_error"
                : "device_guest_auth_error:" + message);
    }
}
