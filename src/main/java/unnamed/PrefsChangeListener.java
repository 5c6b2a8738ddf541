package unnamed;

import android.content.SharedPreferences;

import app.zaldero.com.R;
import app.zaldero.com.Views.VipPlusActivity;

/**
 * Watches the auth and premium preferences while the VIP Plus screen is started (kind 2): once
 * the screen's access key no longer grants access, the screen shows the no-access state, and is
 * recreated when another key grants access now.
 */
public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final VipPlusActivity activity;
    public final byte kind;

    public PrefsChangeListener(VipPlusActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        final VipPlusActivity activity = this.activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.destroyed || activity.isFinishing()
                        || AccessChecker2.hasAccess(activity, activity.accessKey)) {
                    return;
                }
                activity.showStatusError(R.string.vip_plus_status_no_access);
                String latestAccessKey = AccessChecker2.getAccessKey(activity);
                if (!latestAccessKey.isEmpty() && !latestAccessKey.equals(activity.accessKey)) {
                    activity.recreate();
                }
            }
        });
    }
}
