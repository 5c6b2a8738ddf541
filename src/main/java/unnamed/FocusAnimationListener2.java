/*
 * Focus listener that enlarges a view while it has focus and returns it to scale 1.0 when focus
 * leaves; focusKind selects the enlarge factor, the duration and any elevation change. Most kinds
 * set scaleX on the view's animator and pass the matching Y target and duration to
 * ViewUtils.finishScale.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.ChannelsTab;
import app.zaldero.com.PlayerActivity;
import app.zaldero.com.Views.ProfileActivity;

import java.util.WeakHashMap;

public final class FocusAnimationListener2 implements View.OnFocusChangeListener {
    public final byte focusKind;

    public FocusAnimationListener2(byte focusKind) {
        this.focusKind = focusKind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Focused scale and duration per kind: 0 is 1.1 over 150 ms, 1 is 1.035 over 140, 3 is
        // 1.08 over 130, 4 is 1.015 over 120, 5 is 1.08 over 120, 6 is 1.02 over 150, and the
        // default is 1.02 over 120.
        byte kind = this.focusKind;
        float focusedScale = 1.08F;
        float slightScale = 1.02F;
        float normalScale = 1.0F;
        switch (kind) {
            case 0:
                {
                    int initTrigger = BaseActivity.INIT_TRIGGER;
                    ViewUtils.finishScale(view.animate().scaleX(hasFocus ? 1.1F : 1.0F), hasFocus ? 1.1F : normalScale, 150L);
                    return;
                }
            case 1:
                {
                    int initTrigger = ChannelsTab.UNSET_FLAG;
                    ViewUtils.finishScale(view.animate().scaleX(hasFocus ? 1.035F : 1.0F), hasFocus ? 1.035F : normalScale, 140L);
                    return;
                }
            case 2:
                // Cancelling first stops any scale still running from the previous focus change
                // before this one starts.
                view.animate().cancel();
                // Elevation 8 and translation Z 4 are converted through ViewDimens.toPixels; both
                // drop to 0 when focus leaves.
                view.setElevation(hasFocus ? ViewDimens.toPixels(view, 8.0F) : 0.0F);
                view.setTranslationZ(hasFocus ? ViewDimens.toPixels(view, 4.0F) : 0.0F);
                // This kind starts its own animation on both axes with a decelerating interpolator
                // instead of using finishScale.
                view.animate().scaleX(hasFocus ? 1.045F : 1.0F).scaleY(hasFocus ? 1.045F : normalScale).setDuration(140L)
                        .setInterpolator(new DecelerateInterpolator(1.4F)).start();
                return;
            case 3:
                {
                    int initTrigger = PlayerActivity.DEFAULT_INDEX;
                    ViewUtils.finishScale(view.animate().scaleX(hasFocus ? 1.08F : 1.0F), !hasFocus ? 1.0F : focusedScale, 130L);
                    return;
                }
            case 4:
                {
                    int initTrigger = PlayerActivity.DEFAULT_INDEX;
                    ViewUtils.finishScale(view.animate().scaleX(hasFocus ? 1.015F : 1.0F), hasFocus ? 1.015F : normalScale, 120L);
                    return;
                }
            case 5:
                {
                    int initTrigger = PlayerActivity.DEFAULT_INDEX;
                    ViewUtils.finishScale(view.animate().scaleX(hasFocus ? 1.08F : 1.0F), !hasFocus ? 1.0F : focusedScale, 120L);
                    return;
                }
            case 6:
                {
                    int defaultZero = ProfileActivity.DEFAULT_ZERO;
                    ViewUtils.finishScale(view.animate().scaleX(hasFocus ? 1.02F : 1.0F), !hasFocus ? 1.0F : slightScale, 150L);
                    return;
                }
            default:
                {
                    ViewUtils.finishScale(view.animate().scaleX(hasFocus ? 1.02F : 1.0F), !hasFocus ? 1.0F : slightScale, 120L);
                    // The default elevations of 12 and 2 are applied as given, without the pixel
                    // conversion used by kind 2, and they take effect at once rather than
                    // animating.
                    float elevation = hasFocus ? 12.0F : 2.0F;
                    WeakHashMap animatorMap = m25.animatorMap;
                    view.setElevation(elevation);
                    return;
                }
        }
    }
}
