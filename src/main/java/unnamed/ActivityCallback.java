package unnamed;

import androidx.activity.OnBackPressedCallback;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.MaintenanceActivity;
import app.zaldero.com.Views.VipPlusActivity;

/**
 * Back handling of one screen. Kind 1: the shell screens let their own handler (closeDrawerIfOpen,
 * overridden by the main screen) act first; kind 2: the maintenance screen leaves the app instead
 * of going back into it; kind 3: the VIP Plus list steps back through its series levels first.
 * Whatever the screen does not handle goes on to the default back behaviour (finish).
 */
public final class ActivityCallback extends OnBackPressedCallback {
    public final byte kind;
    public final Object target;

    public ActivityCallback(Object target, byte kind) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 1: {
                BaseActivity activity = (BaseActivity) target;
                if (!activity.closeDrawerIfOpen()) {
                    passOn(activity);
                }
                return;
            }
            case 2: {
                MaintenanceActivity activity = (MaintenanceActivity) target;
                activity.finishAffinity();
                return;
            }
            case 3: {
                VipPlusActivity activity = (VipPlusActivity) target;
                if (!activity.handleBackNavigation()) {
                    passOn(activity);
                }
                return;
            }
            default:
                passOn((androidx.activity.ComponentActivity) target);
        }
    }

    /**
     * Hands the back press to the next handler (by default the activity finishes).
     */
    public final void passOn(androidx.activity.ComponentActivity activity) {
        setEnabled(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        setEnabled(true);
    }
}
