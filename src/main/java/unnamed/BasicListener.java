package unnamed;

import android.util.Log;
import android.view.MenuItem;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Callbacks with nothing to do but acknowledge. Kind 0: picking the tab that is already open
 * keeps it as it is. Kind 28: a failed push token request is logged.
 */
public final class BasicListener implements NavigationBarView.OnItemReselectedListener, OnFailureListener {
    public final byte kind;

    public BasicListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onNavigationItemReselected(MenuItem item) {
        Log.d("NewMainActivity", "tab already open: " + item.getItemId());
    }

    @Override
    public final void onFailure(Exception e) {
        Log.w("NewMainActivity", "push token request failed: " + e.getMessage());
    }
}
