/*
 * Sends the result of an account request to the screen it came from, chosen by kind: 5 treats
 * activity as the device management screen, and any other kind treats it as the profile screen.
 * Each callback posts a Runnable with runOnUiThread, so views are only touched on the UI thread.
 * Every Runnable first ends the loading state, then updates the device list or the avatar, or
 * shows a failure toast.
 */
package unnamed;

import app.zaldero.com.R;
import app.zaldero.com.Views.DeviceManagementActivity;
import app.zaldero.com.Views.ProfileActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Result of an account request that changes what the screen shows; kind names the screen. Kind 5:
 * the selected devices were deactivated (device management screen); kind 25: the avatar was
 * removed (profile screen). Both answers are applied on the UI thread and end the screen's
 * loading state.
 */
public final class DeviceDeactivateHandler {
    /**
     * Must be a DeviceManagementActivity when kind is 5 and a ProfileActivity otherwise; the cast
     * in each callback throws ClassCastException on a mismatch.
     */
    public final Object activity;
    public final byte kind;

    public DeviceDeactivateHandler(Object activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final void onSuccess(final JSONObject response) {
        // Only 5 is tested, so kind 25 and any other value take the profile branch.
        switch (kind) {
            case 5: {
                final DeviceManagementActivity screen = (DeviceManagementActivity) activity;
                screen.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        screen.setLoading(false);
                        // A null response, or one without a "devices" array, falls through to
                        // pruning the list locally.
                        JSONArray devices = response == null ? null : response.optJSONArray("devices");
                        if (devices != null) {
                            // The server's list replaces the rows, and the return skips the local
                            // pruning.
                            screen.applyDevices(devices);
                            return;
                        }
                        // Without a new list from the server, the deactivated rows leave the list.
                        ArrayList items = screen.deviceAdapter.items;
                        // Walks backwards so a removal never shifts a row that is still to be
                        // visited. With [A checked, B checked], a forward walk removes A, B moves
                        // to index 0, and i=1 ends the loop with B kept.
                        for (int i = items.size() - 1; i >= 0; i--) {
                            if (((DeviceItem) items.get(i)).checked) {
                                items.remove(i);
                            }
                        }
                        // Several positions may have gone, so the whole list is refreshed; the
                        // action button is then updated to match the checks that remain.
                        screen.deviceAdapter.notifyDataSetChanged();
                        screen.updateActionButton();
                    }
                });
                return;
            }
            default: {
                final ProfileActivity screen = (ProfileActivity) activity;
                screen.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        screen.setLoadingState(false);
                        // The avatar is cleared on screen before the returned user data is
                        // applied.
                        screen.clearAvatar();
                        screen.applyUserUpdate(response);
                        ToastUtils.show(screen, R.string.profile_avatar_removed, 0);
                    }
                });
                return;
            }
        }
    }

    /**
     * The message is not used; the user only sees a toast.
     */
    public final void onError(String message) {
        switch (kind) {
            case 5: {
                final DeviceManagementActivity screen = (DeviceManagementActivity) activity;
                screen.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        screen.setLoading(false);
                        ToastUtils.show(screen, R.string.device_request_failed, 0);
                    }
                });
                return;
            }
            default: {
                final ProfileActivity screen = (ProfileActivity) activity;
                screen.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        screen.setLoadingState(false);
                        ToastUtils.show(screen, R.string.profile_avatar_failed, 1);
                    }
                });
                return;
            }
        }
    }
}
