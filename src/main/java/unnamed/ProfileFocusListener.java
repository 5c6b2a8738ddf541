package unnamed;

import android.view.View;

import app.zaldero.com.BaseActivity;

/**
 * Focus look of the drawer profile card: slightly larger and raised while focused.
 */
public final class ProfileFocusListener implements View.OnFocusChangeListener {
    public final byte kind;
    public final Object target;

    public ProfileFocusListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        BaseActivity activity = (BaseActivity) target;
        float density = activity.getResources().getDisplayMetrics().density;
        float scale = hasFocus ? 1.03f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(140L).start();
        if (activity.drawerProfileCard != null) {
            activity.drawerProfileCard.setCardElevation(hasFocus ? 6f * density : 0f);
        }
    }
}
