package unnamed;

import app.zaldero.com.R;
import app.zaldero.com.Views.DeviceManagementActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Applies the answer of the device list request on the device management screen's UI thread and
 * ends its loading state. Kind 12: the list arrived (the account's device limit, when given, and
 * the devices, at the top level or under "data"); kind 2: it failed, so the list is shown empty and
 * the user is told.
 */
public final class DeviceUiTask implements Runnable {
    public final DeviceFetchHandler handler;
    public final JSONObject response;
    public final byte kind;

    public DeviceUiTask(DeviceFetchHandler handler, byte kind) {
        this(handler, null, kind);
    }

    public DeviceUiTask(DeviceFetchHandler handler, JSONObject response, byte kind) {
        this.handler = handler;
        this.response = response;
        this.kind = kind;
    }

    @Override
    public void run() {
        DeviceManagementActivity activity = (DeviceManagementActivity) handler.target;
        activity.setLoading(false);
        if (kind == 12) {
            JSONObject data = response == null ? null : response.optJSONObject("data");
            JSONObject source = data != null ? data : response;
            if (source != null) {
                int maxDevices = source.optInt("max_devices", 0);
                if (maxDevices > 0) {
                    activity.maxDevices = maxDevices;
                }
            }
            JSONArray devices = source == null ? null : source.optJSONArray("devices");
            activity.applyDevices(devices);
            return;
        }
        activity.showEmptyDevices();
        ToastUtils.show(activity, R.string.device_request_failed, 0);
    }
}
