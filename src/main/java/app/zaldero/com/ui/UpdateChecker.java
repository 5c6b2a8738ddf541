package app.zaldero.com.ui;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

/** Asks the app store whether a newer version of the app is out; one instance per process. */
public class UpdateChecker {
    /** The answer of a check. */
    public interface Listener {
        void onUpdateChecked(boolean updateAvailable, int availableVersionCode);
    }

    public static UpdateChecker instance;

    public final AppUpdateManager appUpdateManager;

    public UpdateChecker(Context context) {
        this.appUpdateManager = AppUpdateManagerFactory.create(context.getApplicationContext());
    }

    public void check(Listener listener) {
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(info -> listener.onUpdateChecked(
                        info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE, info.availableVersionCode()))
                .addOnFailureListener(e -> listener.onUpdateChecked(false, 0));
    }
}
