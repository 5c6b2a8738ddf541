/*
 * One listener class serves two screens: the constructor used decides what target, info and owner
 * hold, and onClick casts them back according to kind. On the maintenance path the retry button
 * stays disabled while the server request is pending. Both answers are handled on the activity's
 * UI thread, because the callback may arrive on another thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.json.JSONObject;

import app.zaldero.com.MaintenanceActivity;
import app.zaldero.com.Splash;

/**
 * Kind 17: the retry button of the maintenance screen asks the server for the maintenance status
 * again; once maintenance is over the app restarts from the splash screen, otherwise the screen
 * shows the new texts. Kind 0: the second button of the update dialog leaves the app when the
 * update is required, and only closes the dialog when it is optional.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final byte kind;
    /**
     * Holds the MaintenanceActivity or the update dialog's Activity; info and owner stay null for
     * the maintenance constructor.
     */
    public final Object target;
    public final Object info;
    public final Object owner;

    public RetryClickListener(MaintenanceActivity activity, byte kind) {
        this.kind = kind;
        this.target = activity;
        this.info = null;
        this.owner = null;
    }

    public RetryClickListener(byte kind, UpdateInfo info, MobileUpdater updater, Activity activity) {
        this.kind = kind;
        this.target = activity;
        this.info = info;
        this.owner = updater;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            Activity activity = (Activity) target;
            if (((UpdateInfo) info).required) {
                activity.finishAffinity();
            } else {
                ((MobileUpdater) owner).dismissDialogFor(activity);
            }
            return;
        }
        // Any kind other than 0 takes the maintenance path.
        final MaintenanceActivity activity = (MaintenanceActivity) target;
        if (activity.retryButton != null) {
            // Disabling the button stops repeated taps from starting parallel requests; both
            // callbacks enable it again, except when maintenance has ended and the screen closes.
            activity.retryButton.setEnabled(false);
        }
        SharedPreferences prefs = AppStateUtils.getPrefs(activity);
        // A missing country is sent as "", just as it is stored.
        String countryCode = prefs.getString("user_country_code", "");
        String language = LocaleHelper.getLanguage(activity);
        activity.maintenanceHelper.fetchMaintenanceStatus(countryCode, language, new MaintenanceStatusCallback() {
            @Override
            public void onStatus(boolean enabled, JSONObject maintenance) {
                activity.runOnUiThread(() -> {
                    SharedPreferences.Editor editor = AppStateUtils.getPrefs(activity).edit();
                    // The new config is written before the flag, and both go in a single apply, so
                    // readers never see the flag without the texts.
                    AppStateUtils.storeMaintenanceConfig(editor, maintenance, null);
                    editor.putBoolean("maintenance_enabled", enabled);
                    editor.apply();
                    if (!enabled) {
                        // CLEAR_TASK empties the back stack so Back cannot return to the
                        // maintenance screen.
                        activity.startActivity(new Intent(activity, Splash.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        return;
                    }
                    activity.updateMaintenanceViews();
                    if (activity.retryButton != null) {
                        activity.retryButton.setEnabled(true);
                    }
                });
            }

            @Override
            public void onError(String error) {
                // On error nothing is stored, and the button is enabled again so the user can
                // retry.
                activity.runOnUiThread(() -> {
                    activity.updateMaintenanceViews();
                    if (activity.retryButton != null) {
                        activity.retryButton.setEnabled(true);
                    }
                });
            }
        });
    }
}
