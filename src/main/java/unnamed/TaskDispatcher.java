package unnamed;

import android.view.View;

import app.zaldero.com.BaseActivity;

/**
 * Callback of one background step, the step chosen by kind. Kind 6 follows the drawer avatar of
 * a shell screen: when the picture cannot be loaded the card falls back to the initials.
 */
public final class TaskDispatcher implements ImageRequest2.Callback {
    public final byte kind;
    public final Object target;

    public TaskDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess() {
        BaseActivity activity = (BaseActivity) target;
        if (activity.drawerProfileAvatar != null && activity.drawerProfileInitials != null) {
            activity.drawerProfileAvatar.setVisibility(View.VISIBLE);
            activity.drawerProfileInitials.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onError(Exception error) {
        BaseActivity activity = (BaseActivity) target;
        if (activity.drawerProfileAvatar != null && activity.drawerProfileInitials != null) {
            activity.drawerProfileAvatar.setImageDrawable(null);
            activity.drawerProfileAvatar.setVisibility(View.INVISIBLE);
            activity.drawerProfileInitials.setVisibility(View.VISIBLE);
        }
    }
}
