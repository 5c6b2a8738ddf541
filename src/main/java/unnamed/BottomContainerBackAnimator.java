/*
 * Shrinks a bottom container as a back gesture progresses and later animates it back to full size.
 * updateBackProgress turns progress into horizontal and vertical shrink fractions taken from
 * dimension resources and scales the view from its bottom edge. It scales the children by a
 * compensating amount. createRestoreAnimator returns every scale it touched to 1. The view and the
 * progress interpolator come from BackAnimationHelper.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import app.zaldero.com.R;

/**
 * Predictive back animation for a bottom container view and its children.
 */
public final class BottomContainerBackAnimator extends BackAnimationHelper {

  /**
   * The largest shrink in pixels at full progress. updateBackProgress divides it by the view's
   * width or height to get a scale fraction.
   */
  public final float maxScaleXDistance;
  public final float maxScaleYDistance;

  public BottomContainerBackAnimator(View view) {
    super(view);
    Resources resources = view.getResources();
    maxScaleXDistance =
        resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
    maxScaleYDistance =
        resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
  }

  public final AnimatorSet createRestoreAnimator() {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(view, View.SCALE_X, 1f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f));
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        // Only the children's SCALE_Y is reset, because that is the only child property
        // updateBackProgress changes.
        animatorSet.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), View.SCALE_Y, 1f));
      }
    }
    animatorSet.setInterpolator(new PresetInterpolator((byte) 1));
    return animatorSet;
  }

  public final void updateBackProgress(float progress) {
    float interpolatedProgress = interpolator.getInterpolation(progress);
    float width = view.getWidth();
    float height = view.getHeight();

    // Skipped before layout: a zero size would make the shrink fraction infinite or NaN.
    if (width <= 0.0f || height <= 0.0f) {
      return;
    }

    // Example: a 400px-wide view with a 20px maximum gives 0.05, so scaleX reaches 0.95 at full
    // progress.
    float interpolatedXDistance = maxScaleXDistance / width;
    float interpolatedYDistance = maxScaleYDistance / height;
    float xDistance = MotionConstants.lerp(0.0f, interpolatedXDistance, interpolatedProgress);
    float yDistance = MotionConstants.lerp(0.0f, interpolatedYDistance, interpolatedProgress);
    float scaleX = 1 - xDistance;
    float scaleY = 1 - yDistance;

    if (Float.isNaN(scaleX) || Float.isNaN(scaleY)) {
      return;
    }

    view.setScaleX(scaleX);
    // A pivot at the bottom edge keeps the container anchored there while it shrinks upward.
    view.setPivotY(height);

    view.setScaleY(scaleY);
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        View child = viewGroup.getChildAt(i);
        // Counter-scale children so their net vertical scale matches the container's horizontal one.
        child.setPivotY(-child.getTop());
        // Example: scaleX 0.95 and scaleY 0.9 give a child scale of about 1.056, and 0.9 × 1.056 ≈
        // 0.95.
        child.setScaleY(scaleY == 0.0f ? 1.0f : scaleX / scaleY);
      }
    }
  }
}
