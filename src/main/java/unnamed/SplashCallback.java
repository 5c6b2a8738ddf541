package unnamed;

import android.content.SharedPreferences;

import app.zaldero.com.Splash;

import org.json.JSONObject;

/**
 * The start screen's answer to the maintenance status check made when the bootstrap could not be
 * read (kind 2): maintenance on stores its settings and opens the maintenance screen; off, or no
 * answer, lets the start screen move on.
 */
public final class SplashCallback implements MaintenanceStatusCallback {
    public final Splash splash;
    public final byte kind;

    public SplashCallback(Splash splash, byte kind) {
        this.splash = splash;
        this.kind = kind;
    }

    @Override
    public void onStatus(boolean enabled, JSONObject maintenance) {
        SharedPreferences.Editor edit = AppStateUtils.getPrefs(splash).edit();
        AppStateUtils.storeMaintenanceConfig(edit, maintenance, null);
        edit.putBoolean("maintenance_enabled", enabled);
        edit.apply();
        if (enabled) {
            splash.openMaintenance();
        } else {
            splash.onDelayElapsed();
        }
    }

    @Override
    public void onError(String error) {
        splash.onDelayElapsed();
    }
}
