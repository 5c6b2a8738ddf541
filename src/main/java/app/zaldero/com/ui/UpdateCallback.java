package app.zaldero.com.ui;

import android.util.Log;

/** Kind 24: the TV home's update check, noted in the log (the TV screens offer no install). */
public class UpdateCallback implements UpdateChecker.Listener {
    public final int kind;

    public UpdateCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onUpdateChecked(boolean updateAvailable, int availableVersionCode) {
        if (updateAvailable) {
            Log.i("MainFragment", "update available: version " + availableVersionCode);
        }
    }
}
