package unnamed;

import android.view.View;

import app.zaldero.com.NewMainActivity;

/**
 * Focus on a main-screen element. Kind 3 (a TV tab): the focused tab grows and is raised, and
 * moving onto a tab opens it. Kind 4 (a home tab view): the home tab lifts and grows it while focused.
 */
public final class FocusHandler implements View.OnFocusChangeListener {
    public final byte kind;
    public final Object target;

    public FocusHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float density = view.getResources().getDisplayMetrics().density;
        if (kind == 3) {
            NewMainActivity activity = (NewMainActivity) target;
            view.animate().scaleX(hasFocus ? 1.04f : 1f).scaleY(hasFocus ? 1.04f : 1f).setDuration(120L).start();
            view.setElevation(hasFocus ? 6f * density : (view.isSelected() ? 4f * density : 0f));
            if (hasFocus && view.getId() != activity.selectedTabId) {
                activity.selectTab(view.getId());
            }
            return;
        }
        ((HomeFragment) target).applyFocusScale(view, hasFocus, 1.05f);
    }
}
