/*
 * Lists the user's devices, lets some be selected and drives deactivation from them. The screen
 * runs in one of two modes set by intent extras. In resolution mode, the device list and pending
 * device come from the intent, and at least getRequiredDeviceCount() devices must be selected.
 * Otherwise the list is fetched from "api/v1/user/me/devices" with the session's access token, and
 * a TV pair-code box may be shown. Guest sessions outside resolution mode get a disabled screen
 * and no fetch. resolutionMode, maxDevices and requiredDeactivations are set in onCreate and read
 * by every helper. updateActionButton must be re-run whenever the selection or list changes.
 */
package app.zaldero.com.Views;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DeviceFetchHandler;
import unnamed.AuthSessionManager;
import unnamed.UrlUtils;
import unnamed.PresenceRequest;
import unnamed.ResponseListenerAdapter;
import unnamed.MultiCallback;
import unnamed.DeviceItem;
import unnamed.DeviceActionListener;
import unnamed.DispatchingTextWatcher;
import unnamed.ManifestCallback;
import unnamed.MixedListAdapter;
import unnamed.ApiClient;

public class DeviceManagementActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public ImageView backButton;
    public TextView titleText;
    public TextView subtitleText;
    public TextView countText;
    public TextView pendingDeviceLabel;
    public TextView pendingDeviceValue;
    public TextView emptyText;
    public ProgressBar progressBar;
    public RecyclerView devicesRecycler;
    public MaterialButton selectAllButton;
    public MaterialButton primaryActionButton;
    public View pairCodeBox;
    public TextInputLayout pairCodeInputLayout;
    public TextInputEditText pairCodeInput;
    public MaterialButton pairCodeApproveButton;

    public MixedListAdapter deviceAdapter;
    public boolean resolutionMode;
    public String resolutionToken;
    public int maxDevices;
    public int requiredDeactivations;

    public AuthSessionManager deviceSession;
    public ApiClient apiClient;

    /**
     * Resolution mode needs at least one selection even when requiredDeactivations is 0; normal
     * mode needs exactly one. For example, requiredDeactivations of 0 gives 1 and of 3 gives 3.
     */
    public final int getRequiredDeviceCount() {
        return resolutionMode ? Math.max(1, requiredDeactivations) : 1;
    }

    /**
     * Uses the plain subtitle for a requirement of one and the formatted one, with the count, for
     * two or more.
     */
    public final String getDeviceLimitSubtitle() {
        int requiredCount = getRequiredDeviceCount();
        if (requiredCount <= 1) {
            return getString(R.string.device_limit_subtitle);
        }
        return getString(R.string.device_limit_subtitle_required, requiredCount);
    }

    /**
     * Rebuilds the list from the server or intent JSON. Entries that are not objects are skipped,
     * and missing fields fall back to the defaults below. A null array is treated as an empty
     * list.
     */
    public final void applyDevices(JSONArray devicesArray) {
        ArrayList<DeviceItem> loadedDevices = new ArrayList<>();
        if (devicesArray != null) {
            for (int i = 0; i < devicesArray.length(); i++) {
                JSONObject item = devicesArray.optJSONObject(i);
                if (item == null) continue;

                DeviceItem device = new DeviceItem();
                device.selectable = true;
                device.id = item.optLong("id", -1L);
                device.name = item.optString("device_name", "Android device");
                device.platform = item.optString("platform", "android");
                device.version = item.optString("app_version", "");
                device.locale = item.optString("locale", "");
                device.lastSeen = item.optString("last_seen_at", "");
                device.current = item.optBoolean("is_current_device", false);
                // The device marked as current can never be selected, in either mode, so it cannot
                // be deactivated from here.
                device.selectable = !device.current;
                if (!resolutionMode && device.current) {
                    device.selectable = false;
                }
                loadedDevices.add(device);
            }
        }

        // The adapter's own list is refilled in place rather than replaced, so the adapter keeps
        // the same list reference before being notified.
        ArrayList adapterItems = deviceAdapter.items;
        adapterItems.clear();
        adapterItems.addAll(loadedDevices);
        deviceAdapter.notifyDataSetChanged();

        // Applies only when resolution mode arrives with a requirement of 0, since onCreate clamps
        // it to at least 0 and defaults it to 1. In that case it asks for enough deactivations to
        // drop below the limit. For example, 6 devices with maxDevices 5 gives 6 - 5 + 1 = 2.
        if (resolutionMode && requiredDeactivations <= 0 && loadedDevices.size() >= maxDevices) {
            requiredDeactivations = Math.max(1, loadedDevices.size() - maxDevices + 1);
        }

        // Set after the recomputation above, so the subtitle reflects the updated required count.
        subtitleText.setText(resolutionMode ? getDeviceLimitSubtitle()
                : getString(R.string.device_manage_subtitle));
        countText.setText(getString(R.string.device_count_format, loadedDevices.size(), maxDevices));
        emptyText.setVisibility(loadedDevices.isEmpty() ? View.VISIBLE : View.GONE);
        devicesRecycler.setVisibility(loadedDevices.isEmpty() ? View.GONE : View.VISIBLE);

        // Selections may have changed with the new list, so the button state and label are
        // recomputed.
        updateActionButton();
    }

    public final void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        int requiredCount = getRequiredDeviceCount();
        // Uses the same threshold as updateActionButton and also blocks the action while loading.
        // For example, in resolution mode with 2 required and 1 selected, the button stays
        // disabled after loading ends.
        primaryActionButton.setEnabled(!loading && (resolutionMode ? deviceAdapter.countSelected() >= requiredCount : deviceAdapter.countSelected() > 0));
        selectAllButton.setEnabled(!loading);
    }

    /**
     * Locks both the code field and the approve button while a pairing request runs, and swaps the
     * button label.
     */
    public final void setPairButtonLoading(boolean loading) {
        pairCodeInput.setEnabled(!loading);
        pairCodeApproveButton.setEnabled(!loading);
        pairCodeApproveButton.setText(loading
                ? R.string.device_tv_pair_button_loading
                : R.string.device_tv_pair_button);
    }

    /**
     * Shows a zero-device state without parsing anything. Used when there is no data, when the
     * JSON is malformed or when there is no token.
     */
    public final void showEmptyDevices() {
        ArrayList adapterItems = deviceAdapter.items;
        adapterItems.clear();
        adapterItems.addAll(new ArrayList<>());
        deviceAdapter.notifyDataSetChanged();
        subtitleText.setText(resolutionMode ? getDeviceLimitSubtitle()
                : getString(R.string.device_manage_subtitle));
        countText.setText(getString(R.string.device_count_format, 0, maxDevices));
        emptyText.setVisibility(View.VISIBLE);
        devicesRecycler.setVisibility(View.GONE);
        updateActionButton();
    }

    /**
     * In resolution mode the button enables only once the required count is met; otherwise any
     * selection enables it. The label includes the selected count when it is above zero.
     */
    public final void updateActionButton() {
        int selectedCount = deviceAdapter.countSelected();
        int requiredCount = getRequiredDeviceCount();
        primaryActionButton.setEnabled(resolutionMode ? selectedCount >= requiredCount : selectedCount > 0);

        if (resolutionMode) {
            primaryActionButton.setText(selectedCount > 0
                    ? getString(R.string.device_deactivate_continue_count, selectedCount)
                    : getString(R.string.device_deactivate_and_continue));
        } else {
            primaryActionButton.setText(selectedCount > 0
                    ? getString(R.string.device_deactivate_selected_count, selectedCount)
                    : getString(R.string.device_deactivate_selected));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_management);
        deviceSession = new AuthSessionManager(this);
        apiClient = new ApiClient(this);

        resolutionMode = getIntent().getBooleanExtra("resolution_mode", false);
        resolutionToken = getIntent().getStringExtra("resolution_token");
        JSONObject deviceExtra = deviceSession.getUserJson();
        // Takes "max_devices" from the intent, falling back to the stored user JSON and then to 5,
        // and is clamped to at least 1. For example, stored max_devices of 0 with no extra gives
        // 1.
        maxDevices = Math.max(1, getIntent().getIntExtra("max_devices",
                deviceExtra == null ? 5 : Math.max(1, deviceExtra.optInt("max_devices", 5))));
        // Defaults to 1 in resolution mode and 0 otherwise. Negative values are clamped to 0.
        requiredDeactivations = Math.max(0, getIntent().getIntExtra("required_deactivations",
                resolutionMode ? 1 : 0));

        backButton = findViewById(R.id.btnDeviceBack);
        titleText = findViewById(R.id.txtDeviceTitle);
        subtitleText = findViewById(R.id.txtDeviceSubtitle);
        countText = findViewById(R.id.txtDeviceCount);
        pendingDeviceLabel = findViewById(R.id.txtPendingDeviceLabel);
        pendingDeviceValue = findViewById(R.id.txtPendingDeviceValue);
        emptyText = findViewById(R.id.txtDeviceEmpty);
        progressBar = findViewById(R.id.deviceProgressBar);
        devicesRecycler = findViewById(R.id.recyclerDevices);
        selectAllButton = findViewById(R.id.btnDeviceSelectAll);
        primaryActionButton = findViewById(R.id.btnDevicePrimaryAction);
        pairCodeBox = findViewById(R.id.tvPairCodeBox);
        pairCodeInputLayout = findViewById(R.id.tvPairCodeInputLayout);
        pairCodeInput = findViewById(R.id.inputTvPairCode);
        pairCodeApproveButton = findViewById(R.id.btnTvPairCodeApprove);

        devicesRecycler.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new MixedListAdapter(new ManifestCallback(this, (byte) 11));
        devicesRecycler.setAdapter(deviceAdapter);

        backButton.setOnClickListener(new DeviceActionListener(this, (byte) 0));
        selectAllButton.setOnClickListener(new DeviceActionListener(this, (byte) 1));
        primaryActionButton.setOnClickListener(new DeviceActionListener(this, (byte) 2));
        pairCodeApproveButton.setOnClickListener(new DeviceActionListener(this, (byte) 3));
        pairCodeInput.addTextChangedListener(new DispatchingTextWatcher(this, (byte) 0));

        titleText.setText(resolutionMode ? R.string.device_limit_title : R.string.profile_manage_devices);
        subtitleText.setText(resolutionMode ? getDeviceLimitSubtitle()
                : getString(R.string.device_manage_subtitle));
        primaryActionButton.setText(resolutionMode
                ? R.string.device_deactivate_and_continue
                : R.string.device_deactivate_selected);

        // The pending device appears only in resolution mode. It shows as "name • vversion", or
        // the name alone when no version is given, and malformed JSON hides both rows.
        if (resolutionMode) {
            String pendingDeviceJson = getIntent().getStringExtra("pending_device_json");
            if (TextUtils.isEmpty(pendingDeviceJson)) {
                pendingDeviceLabel.setVisibility(View.GONE);
                pendingDeviceValue.setVisibility(View.GONE);
            } else {
                try {
                    JSONObject pendingDevice = new JSONObject(pendingDeviceJson);
                    String pendingDeviceName = pendingDevice.optString(
                            "device_name", getString(R.string.device_unknown_device));
                    String pendingDeviceVersion = pendingDevice.optString("app_version", "");
                    pendingDeviceLabel.setVisibility(View.VISIBLE);
                    pendingDeviceValue.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(pendingDeviceVersion)) {
                        pendingDeviceValue.setText(pendingDeviceName);
                    } else {
                        pendingDeviceValue.setText(String.format(Locale.getDefault(),
                                "%s • v%s", pendingDeviceName, pendingDeviceVersion));
                    }
                } catch (Exception ignored) {
                    pendingDeviceLabel.setVisibility(View.GONE);
                    pendingDeviceValue.setVisibility(View.GONE);
                }
            }
        } else {
            pendingDeviceLabel.setVisibility(View.GONE);
            pendingDeviceValue.setVisibility(View.GONE);
        }

        // Pairing is offered only in normal mode to signed-in non-guest sessions. When hidden,
        // leftover input and any error are cleared.
        boolean showPairCode = !resolutionMode && deviceSession.hasAccessToken() && !deviceSession.isDeviceGuest();
        pairCodeBox.setVisibility(showPairCode ? View.VISIBLE : View.GONE);
        if (!showPairCode) {
            pairCodeInput.setText("");
            pairCodeInputLayout.setError(null);
        }

        // Runs before the early returns below, so the button label matches the mode on every path.
        updateActionButton();

        // Guests in normal mode get a read-only notice and no list or actions. Returning here
        // skips every load.
        if (!resolutionMode && deviceSession.isDeviceGuest()) {
            titleText.setText(R.string.profile_manage_devices);
            subtitleText.setText(R.string.device_guest_management_disabled_subtitle);
            countText.setText(R.string.profile_guest_devices_summary);
            emptyText.setText(R.string.device_guest_management_disabled_title);
            emptyText.setVisibility(View.VISIBLE);
            devicesRecycler.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.GONE);
            primaryActionButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            return;
        }

        // Resolution mode uses only the devices passed in the intent and makes no network request,
        // then returns.
        if (resolutionMode) {
            String devicesJson = getIntent().getStringExtra("devices_json");
            if (TextUtils.isEmpty(devicesJson)) {
                showEmptyDevices();
            } else {
                try {
                    applyDevices(new JSONArray(devicesJson));
                } catch (Exception ignored) {
                    showEmptyDevices();
                }
            }
            return;
        }

        if (!deviceSession.hasAccessToken()) {
            showEmptyDevices();
            return;
        }

        // Loading is shown before the request. An empty token reports "user_not_logged_in" to the
        // handler without sending anything.
        setLoading(true);
        ApiClient client = apiClient;
        DeviceFetchHandler fetchHandler = new DeviceFetchHandler(this, (byte) 14);
        String accessToken = client.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            fetchHandler.onError("user_not_logged_in");
        } else {
            String baseUrl = client.getServerBaseUrl();
            String devicesUrl = UrlUtils.concat(baseUrl, "api/v1/user/me/devices");
            Request request = new PresenceRequest(client, devicesUrl, new ResponseListenerAdapter(fetchHandler, (byte) 29),
                    new MultiCallback(client, fetchHandler, accessToken, baseUrl, (byte) 6), accessToken, (byte) 26);
            // Caching is off so each visit lists current devices. The Volley retry policy sets a
            // 10 s timeout, one retry and a backoff multiplier of 1.0.
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
            client.enqueueRequest(request);
        }
    }
}
