package unnamed;

import android.app.Activity;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.gms.tasks.OnSuccessListener;

import app.zaldero.com.NewMainActivity;

/**
 * Callbacks of the main screen that the first commit wrote as instances of the EventCallback
 * interface. Kind 7: a bottom bar item was picked, which selects its tab (unless the screen is
 * itself updating the selection). Kind 25: Play answered the update check, which starts the
 * update flow when an update is available.
 */
public final class EventCallback2 implements NavigationBarView.OnItemSelectedListener, OnSuccessListener<AppUpdateInfo> {
    public final byte kind;
    public final Object target;

    public EventCallback2(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        NewMainActivity activity = (NewMainActivity) target;
        if (!activity.ignoreNavSelection) {
            activity.selectTab(item.getItemId());
        }
        return true;
    }

    @Override
    public final void onSuccess(AppUpdateInfo info) {
        ((InAppUpdateHelper) target).onUpdateInfo(info);
    }
}
