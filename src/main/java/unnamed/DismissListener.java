package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.Views.ProfileActivity;

/**
 * Dismiss listener of the app's dialogs; the kind tells which dialog closed.
 * With one owner: kind 0 is the stream resolver's loading dialog (an unfinished resolution is
 * cancelled) or the profile's connection dialog (the activity forgets it).
 * With an owner and a second value: kind 0 is a loading dialog whose activity lifecycle callback
 * is unregistered from the application, kind 1 the update dialog, kind 2 the radio source sheet
 * and kind 3 the recording sheet of the player; each is forgotten by its owner only while the
 * owner still holds that same dialog.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Object owner;
    public final Object second;
    public final byte kind;

    public DismissListener(Object owner, byte kind) {
        this(owner, null, kind);
    }

    public DismissListener(Object owner, Object second, byte kind) {
        this.owner = owner;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 1: {
                MobileUpdater updater = (MobileUpdater) owner;
                if (updater.dialog == second) {
                    updater.dialog = null;
                    updater.dialogActivity.clear();
                }
                return;
            }
            case 2: {
                RadioFragment fragment = (RadioFragment) ((FocusLoadCallback) owner).owner;
                if (fragment.sourceSheet == second) {
                    fragment.sourceSheet = null;
                    fragment.sourceSheetAdapter = null;
                    fragment.sheetChannel = null;
                    fragment.sheetSources = null;
                }
                return;
            }
            case 3: {
                PlayerActivity activity = (PlayerActivity) owner;
                if (activity.loadingDialog == second) {
                    activity.loadingDialog = null;
                }
                return;
            }
            default:
                if (owner instanceof ChannelSourceResolver) {
                    ChannelSourceResolver resolver = (ChannelSourceResolver) owner;
                    if (!resolver.finished.get()) {
                        resolver.cancelAll();
                    }
                } else if (owner instanceof Application) {
                    ((Application) owner).unregisterActivityLifecycleCallbacks(
                            (Application.ActivityLifecycleCallbacks) second);
                } else if (owner instanceof ProfileActivity) {
                    ProfileActivity activity = (ProfileActivity) owner;
                    if (activity.activeDialog == dialogInterface) {
                        activity.activeDialog = null;
                    }
                }
        }
    }
}
