/*
 * Handles clicks for several controls of the device management screen, and the action byte given
 * at construction picks the behaviour. 0 closes the screen, 1 checks every selectable device, 2
 * submits the checked devices, and any other value submits a TV pairing code. Submitting devices
 * follows one of two paths. In resolution mode it posts a resolution token to the device-limit
 * endpoint. Otherwise it posts an authenticated deactivation request. Each request turns caching
 * off, gets the same retry policy arguments, and is queued through the activity's ApiClient.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.zaldero.com.R;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import app.zaldero.com.Views.DeviceManagementActivity;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeviceActionListener implements View.OnClickListener
{
    /**
     * Fixed at construction; 0, 1 and 2 have their own branches and every other value falls to the
     * pairing-code branch.
     */
    public final byte action;
    public final DeviceManagementActivity activity;

    public DeviceActionListener(final DeviceManagementActivity activity, final byte action) {
        super();        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        int i = 0;
        final DeviceManagementActivity activity = this.activity;
        switch (action) {
            case 0: {
                activity.finish();
                return;
            }
            case 1: {
                // Selects every device that can be selected.
                final MixedListAdapter adapter = activity.deviceAdapter;
                // Each element is cast to DeviceItem, so the adapter's list must hold only
                // DeviceItem objects.
                final ArrayList items = adapter.items;
                for (final int size = items.size(); i < size; ++i) {
                    final DeviceItem deviceItem = (DeviceItem) items.get(i);
                    if (deviceItem.selectable) {
                        deviceItem.checked = true;
                    }
                }
                // The list is redrawn first, then the action button is updated so it reflects the
                // new checked state.
                adapter.notifyDataSetChanged();
                activity.updateActionButton();
                return;
            }
            case 2: {
                final MixedListAdapter adapter = activity.deviceAdapter;
                // Collects the ids of checked devices. For example, checked items with ids 7, 0
                // and 12 give [7,12], because non-positive ids are skipped.
                final JSONArray jsonArray = new JSONArray();
                final ArrayList items = adapter.items;
                for (int size = items.size(), n = 0; n < size; ++n) {
                    final DeviceItem deviceItem = (DeviceItem) items.get(n);
                    if (deviceItem.checked) {
                        final long id = deviceItem.id;
                        if (id > 0L) {
                            jsonArray.put(id);
                        }
                    }
                }
                // Checks run in order: nothing selected, then too few devices in resolution mode,
                // then a missing resolution token. Each failing check shows a toast and sends no
                // request.
                if (jsonArray.length() == 0) {
                    ToastUtils.show(activity, R.string.device_select_one, 0);
                }
                else if (activity.resolutionMode && jsonArray.length() < activity.getRequiredDeviceCount()) {
                    // For example, with a required count of 3 and two devices selected, the
                    // message is formatted with 3.
                    ToastUtils.show(activity, null, activity.getString(R.string.device_select_required_format, Integer.valueOf(activity.getRequiredDeviceCount())), 0, 2400L);
                }
                else if (activity.resolutionMode) {
                    // With no resolution token the screen shows a toast and closes instead of
                    // sending a request.
                    if (TextUtils.isEmpty(activity.resolutionToken)) {
                        ToastUtils.show(activity, R.string.device_resolution_expired, 1);
                        activity.finish();
                    }
                    else {
                        // Loading is shown before the body is built, so the payload-error path
                        // reaches typedHolder.onError after loading has started.
                        activity.setLoading(true);
                        final ApiClient apiClient = activity.apiClient;
                        final String resolutionToken = activity.resolutionToken;
                        final TypedHolder typedHolder = new TypedHolder(activity, (byte)14);
                        // Here the base URL is joined to the path by plain string concatenation,
                        // unlike the other two branches, which use UrlUtils.concat.
                        final String url = apiClient.getServerBaseUrl() + "api/v1/user/auth/resolve-device-limit";
                        final JSONObject jsonObject = new JSONObject();
                        try {
                            // Any exception while filling the body is reported with an error code
                            // and returns before a request is queued.
                            jsonObject.put("resolution_token", (Object)resolutionToken);
                            jsonObject.put("device_ids", (Object)jsonArray);
                            jsonObject.put("platform", (Object)apiClient.getPlatformName());
                            jsonObject.put("install_uuid", (Object)apiClient.getInstallUuid());
                            apiClient.addDeviceFields(jsonObject);
                        }
                        catch (final Exception ex) {
                            typedHolder.onError("device_resolution_payload_error");
                            return;
                        }
                        final ResponseListenerAdapter responseListener2 = new ResponseListenerAdapter(typedHolder, (byte)14);
                        final ErrorListener errorListener = new ErrorListener(apiClient, typedHolder, (byte)20);
                        // In Volley, method 1 is POST.
                        final Request request = new JsonObjectRequest(1, url, jsonObject, responseListener2, errorListener);
                        // Caching is off, so each submission reaches the server.
                        request.setShouldCache(false);
                        request.setRetryPolicy(new TimeoutRetryPolicy(10000, 1.0f, 1));
                        apiClient.enqueueRequest(request);
                    }
                }
                else {
                    // Outside resolution mode the checked devices are sent for deactivation on
                    // behalf of the logged-in user.
                    activity.setLoading(true);
                    final ApiClient apiClient = activity.apiClient;
                    final DeviceDeactivateHandler callback = new DeviceDeactivateHandler(activity, (byte)5);
                    final String accessToken = apiClient.getAccessToken();
                    // Loading is already on at this point, so callback.onError receives
                    // "user_not_logged_in" and no request is sent.
                    if (TextUtils.isEmpty(accessToken)) {
                        callback.onError("user_not_logged_in");
                    }
                    else {
                        final JSONObject jsonObject2 = new JSONObject();
                        try {
                            jsonObject2.put("device_ids", (Object)jsonArray);
                        }
                        catch (final Exception ex2) {
                            callback.onError("device_payload_error");
                            return;
                        }
                        final String baseUrl = apiClient.getServerBaseUrl();
                        final String url = UrlUtils.concat(baseUrl, "api/v1/user/me/devices/deactivate");
                        final ResponseListenerAdapter responseHandler = new ResponseListenerAdapter(callback, (byte)28);
                        // The error listener gets the token and base URL along with the callback;
                        // branch 5 is chosen by the byte.
                        final MultiCallback errorListener2 = new MultiCallback(apiClient, callback, accessToken, baseUrl, (byte)5);
                        final Request authJsonRequest = new PresenceRequest(apiClient, url, jsonObject2, responseHandler, errorListener2, accessToken, (byte)27);
                        authJsonRequest.setShouldCache(false);
                        authJsonRequest.setRetryPolicy(new TimeoutRetryPolicy(10000, 1.0f, 1));
                        apiClient.enqueueRequest(authJsonRequest);
                    }
                }
                return;
            }
            default: {
                final Editable text = activity.pairCodeInput.getText();
                String code = "";
                final String input;
                if (text == null) {
                    input = "";
                }
                else {
                    input = activity.pairCodeInput.getText().toString();
                }
                if (input != null) {
                    // Keeps only upper-case letters and digits.
                    code = input.trim().toUpperCase(Locale.US).replaceAll("[^A-Z0-9]", "");
                }
                // The code is cleaned first. For example, " ab-12 c3 " becomes "AB12C3", which has
                // six characters and is accepted. "AB12C" sets an error on the input layout and
                // sends nothing.
                if (code.length() != 6) {
                    activity.pairCodeInputLayout.setError(activity.getString(R.string.device_tv_pair_invalid));
                }
                else {
                    // Only the pair button shows loading, not the whole screen.
                    activity.setPairButtonLoading(true);
                    final ApiClient apiClient = activity.apiClient;
                    final DevicePairingHandler callback = new DevicePairingHandler(activity, (byte)14);
                    final String accessToken = apiClient.getAccessToken();
                    if (TextUtils.isEmpty(accessToken)) {
                        // Without an access token no request is made and the pairing callback
                        // receives the error code.
                        callback.onError("user_not_logged_in");
                    }
                    else {
                        final String userCode = code.trim();
                        final JSONObject jsonObject3 = new JSONObject();
                        try {
                            jsonObject3.put("user_code", (Object)userCode);
                        }
                        catch (final Exception ex3) {
                            callback.onError("tv_pairing_code_payload_error");
                            return;
                        }
                        final String baseUrl = apiClient.getServerBaseUrl();
                        final String url = UrlUtils.concat(baseUrl, "api/v1/tv/auth/sessions/approve-code");
                        final ResponseListenerAdapter responseListener = new ResponseListenerAdapter(callback, (byte)2);
                        final MultiCallback errorListener3 = new MultiCallback(apiClient, callback, accessToken, baseUrl, (byte)9);
                        // The request gets the access token along with the body and listeners;
                        // byte 2 selects its variant.
                        final Request authJsonRequest = new PresenceRequest(apiClient, url, jsonObject3, responseListener, errorListener3, accessToken, (byte)2);
                        authJsonRequest.setShouldCache(false);
                        authJsonRequest.setRetryPolicy(new TimeoutRetryPolicy(10000, 1.0f, 1));
                        apiClient.enqueueRequest(authJsonRequest);
                    }
                }
                return;
            }
        }
    }
}
