/*
 * Scales a view up while it has focus and back to normal size when it loses focus.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.zaldero.com.Views.ProfileActivity;

public final class FocusScaleListener2 implements View.OnFocusChangeListener {
    public final float scale;

    public FocusScaleListener2(float f) {
        this.scale = f;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        int i = ProfileActivity.stateFlag;
        // Selected state mirrors focus, so state_selected drawables follow it.
        v.setSelected(hasFocus);
        // The target is the configured scale on focus and 1.0 otherwise; with scale 1.1 a focused
        // view grows by ten percent, then returns to 1.0 when focus leaves.
        ViewPropertyAnimator scaleX = v.animate().scaleX(hasFocus ? this.scale : 1.0f);
        float f = this.scale;
        ViewUtils.finishScale(scaleX, hasFocus ? f : 1.0f, 130L);
    }
}
