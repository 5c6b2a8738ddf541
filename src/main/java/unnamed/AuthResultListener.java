package unnamed;

import android.os.Build;
import android.text.TextUtils;

import app.zaldero.com.R;
import app.zaldero.com.Views.AuthActivity;

import com.android.volley.Request;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

import org.json.JSONObject;

/**
 * Firebase steps of the sign-in screen; kind picks the step: 0 the password reset mail was sent
 * (or not), 1 the Firebase ID token is ready and is exchanged for an app session, 3 a Firebase
 * sign-in (password or Google credential) finished, 4 the verification mail of a new account was
 * sent (or not).
 */
public final class AuthResultListener implements OnCompleteListener {
    /**
     * The tree names no endpoint for the exchange of a Firebase ID token for an app session: this
     * path follows the sibling api/v1/user/auth/resolve-device-limit and the
     * "user_auth_exchange_error" code that ErrorListener kind 22 gives its failures.
     */
    public static final String EXCHANGE_PATH = "api/v1/user/auth/exchange";

    public final AuthActivity activity;
    public final byte kind;

    public AuthResultListener(AuthActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        AuthActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.setLoading(false);
                if (!task.isSuccessful()) {
                    ToastUtils.show(activity, AuthActivity.mapAuthError(task.getException(), false), 1);
                    return;
                }
                activity.resetSent = true;
                activity.updateModeUi();
                ToastUtils.show(activity, R.string.auth_reset_password_sent_detail, 1);
                return;
            case 1:
                exchangeToken(activity, task);
                return;
            case 3:
                activity.handleAuthResult(task, "", false);
                return;
            default:
                // A failed verification mail does not stop the sign-in.
                activity.signInWithToken();
                return;
        }
    }

    /**
     * The server answers with the app session (access_token, provider, user) or with a code such
     * as device_limit_reached; AuthSessionManager kind 7 brings either back to the screen.
     */
    public static void exchangeToken(AuthActivity activity, Task task) {
        String idToken = task.isSuccessful() && task.getResult() != null
                ? ((GetTokenResult) task.getResult()).getToken() : null;
        if (TextUtils.isEmpty(idToken)) {
            activity.setLoading(false);
            ToastUtils.show(activity, task.isSuccessful() ? R.string.auth_error_session_invalid
                    : AuthActivity.mapAuthError(task.getException(), false), 1);
            return;
        }
        ApiClient apiClient = activity.apiClient;
        AuthSessionManager callback = new AuthSessionManager(activity, (byte) 7);
        JSONObject body = new JSONObject();
        try {
            body.put("id_token", idToken);
            if (activity.isRegister) {
                body.put("name", AuthClickListener.text(activity.nameField.getText()));
            }
            body.put("platform", apiClient.getPlatformName());
            body.put("install_uuid", apiClient.getInstallUuid());
            body.put("device_name", Build.MANUFACTURER + " " + Build.MODEL);
            try {
                body.put("app_version", apiClient.getVersionName());
            } catch (Exception ignored) {
            }
            apiClient.addDeviceFields(body);
        } catch (Exception e) {
            callback.onError("user_auth_payload_error");
            return;
        }
        String url = UrlUtils.concat(apiClient.getServerBaseUrl(), EXCHANGE_PATH);
        Request request = new PresenceRequest(apiClient, url, body, new ResponseListenerAdapter(callback, (byte) 5),
                new ErrorListener(apiClient, callback, (byte) 22), "", (byte) 3);
        request.setShouldCache(false);
        request.setRetryPolicy(new TimeoutRetryPolicy(20000, 1.0f, 1));
        apiClient.enqueueRequest(request);
    }
}
