/*
 * Runs one of two actions chosen from a profile dialog, picked by the kind byte. Both close the
 * dialog first. Kind 0 opens the system picker for images only through the activity's result
 * launcher. Any other kind asks the server to remove the avatar, using the activity's API client.
 * Failures are shown as a toast.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.Request;

import app.zaldero.com.R;
import app.zaldero.com.Views.ProfileActivity;

import org.json.JSONObject;

/**
 * Dialog actions for picking or removing the user's avatar.
 */
public final class AvatarTask implements Runnable {
    /**
     * 0 opens the picker; every other value removes the avatar.
     */
    public final byte kind;

    public final ProfileActivity activity;
    public final Dialog dialog;

    public AvatarTask(ProfileActivity activity, Dialog dialog, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Dialog dialog = this.dialog;
        ProfileActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    dialog.dismiss();

                    // Launch the picker for a new avatar.
                    try {
                        ActivityResultLauncher launcher = activity.resultLauncher;
                        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                .build();
                        launcher.launch(request, null);
                    } catch (Exception e) {
                        ToastUtils.show(activity, R.string.profile_avatar_failed, 0);
                    }
                    return;
                }
            default:
                {
                    dialog.dismiss();

                    // Without a network connection no request is built, and only the toast is
                    // shown.
                    if (!activity.apiClient.checkNetworkConnection(activity)) {
                        ToastUtils.show(activity, R.string.profile_avatar_failed, 1);
                    } else {
                        // The loading state is set before the token check, so the handler gets
                        // both the success and the error outcomes.
                        activity.setLoadingState(true);

                        ApiClient client = activity.apiClient;
                        DeviceDeactivateHandler handler = new DeviceDeactivateHandler(activity, (byte) 25);

                        String token = client.getAccessToken();

                        String errorId = "user_not_logged_in";

                        // A null or empty token skips the request and reports the error id
                        // user_not_logged_in to the same handler.
                        if (!TextUtils.isEmpty(token)) {
                            String baseUrl = client.getServerBaseUrl();
                            // For example, a base URL of host/ joined with the remove path names
                            // the avatar-removal endpoint under that host.
                            String url = UrlUtils.concat(baseUrl, "api/v1/user/me/avatar/remove");

                            JSONObject body = new JSONObject();
                            Request request = new PresenceRequest(client, url, body,
                                    new ResponseListenerAdapter(handler, (byte) 11),
                                    new MultiCallback(client, handler, token, baseUrl, (byte) 16),
                                    token, (byte) 7);
                            // Caching is off, so each removal reaches the server; the timeout and
                            // retry limits come from the policy built next.
                            request.setShouldCache(false);
                            request.setRetryPolicy(new TimeoutRetryPolicy(10000, 1.0f, 1));
                            client.enqueueRequest(request);
                            // Returning here means onError below runs only when there was no
                            // token.
                            return;
                        }
                        handler.onError(errorId);
                    }
                    return;
                }
        }
    }
}
