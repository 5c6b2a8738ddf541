/*
 * Manages the helper-text and error captions shown under a TextInputLayout. On the first add it
 * builds a horizontal row beneath the layout, holding a weighted frame, and it counts the views
 * added so the row can hide when empty. Caption states are 0 (none), 1 (helper) and 2 (error).
 * setIndicatorState switches between them either instantly or with an AnimatorSet of fades and a
 * slide. Durations and easings come from theme attributes. Each state change ends by calling the
 * layout's t, w and z.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zaldero.com.R;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public final class IndicatorViewController {

    private static final int INDICATOR_VIEW_STATE_NONE = 0;
    private static final int INDICATOR_VIEW_STATE_HELPER_TEXT = 1;
    private static final int INDICATOR_VIEW_STATE_ERROR = 2;

    public final Context context;
    public final TextInputLayout inputLayout;

    public LinearLayout indicatorArea;
    /**
     * Number of indicator views in the row; the row is hidden when this drops to 0.
     */
    public int indicatorsAdded;
    public FrameLayout errorViewContainer;

    /**
     * Length of the incoming caption's slide.
     */
    public final int inErrorShowDuration;
    /**
     * Length of the incoming caption's fade-in.
     */
    public final int inHelperTextDuration;
    /**
     * Length of the outgoing caption's fade-out. It is also the delay before an incoming caption
     * starts.
     */
    public final int inErrorHideDuration;
    /**
     * Easing for the slide-in.
     */
    public final TimeInterpolator inInterpolator;
    /**
     * Easing for the fade-in.
     */
    public final TimeInterpolator outInterpolator;
    /**
     * Easing for the fade-out.
     */
    public final TimeInterpolator linearInterpolatorInterpolator;

    public CharSequence pendingErrorText;

    /**
     * The incoming caption slides down from this far above its resting position, starting at the
     * negated value.
     */
    public final float captionTranslationY;
    public AnimatorSet animatorSet;

    public boolean errorEnabled;
    public int errorTextAppearance;
    public CompatTextView errorView;
    public CharSequence errorText;
    public ColorStateList errorTextColors;
    public int helperTextAppearance;
    public CompatTextView helperTextView;
    public CharSequence helperText;
    public boolean helperTextEnabled;
    public Typeface typeface;

    /**
     * Caption state now shown: 0, 1 or 2.
     */
    public byte currentState;
    /**
     * Caption state to switch to, compared with currentState to decide whether to animate.
     */
    public byte pendingIndicatorState;
    public ColorStateList helperTextColors;

    public int errorTextAppearanceId;

    public IndicatorViewController(TextInputLayout textInputLayout) {
        context = textInputLayout.getContext();
        inputLayout = textInputLayout;
        captionTranslationY =
                context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);

        inErrorShowDuration =
                ThemeUtils.resolveDuration(
                        context,
                        R.attr.motionDurationShort4,
                        217);
        inHelperTextDuration =
                ThemeUtils.resolveDuration(
                        context,
                        R.attr.motionDurationMedium4,
                        167);
        inErrorHideDuration =
                ThemeUtils.resolveDuration(
                        context,
                        R.attr.motionDurationShort4,
                        167);

        inInterpolator =
                BaseTask2.resolveInterpolator(
                        context,
                        R.attr.motionEasingEmphasizedDecelerateInterpolator,
                        MotionConstants.DEFAULT_INTERPOLATOR);
        outInterpolator =
                BaseTask2.resolveInterpolator(
                        context,
                        R.attr.motionEasingEmphasizedDecelerateInterpolator,
                        MotionConstants.LINEAR_INTERPOLATOR);
        linearInterpolatorInterpolator =
                BaseTask2.resolveInterpolator(
                        context,
                        R.attr.motionEasingLinearInterpolator,
                        MotionConstants.LINEAR_INTERPOLATOR);
    }

    public final void addIndicatorView(CompatTextView indicatorView, int index) {
        // The row is built once, on the first add. It is a match-parent-wide, wrap-height
        // horizontal LinearLayout appended to the input layout. It holds a FrameLayout of width 0
        // and weight 1, which takes the leftover width.
        if (indicatorArea == null && errorViewContainer == null) {
            indicatorArea = new LinearLayout(context);
            indicatorArea.setOrientation(LinearLayout.HORIZONTAL);
            inputLayout.addView(
                    indicatorArea,
                    -1,
                    -2);

            errorViewContainer = new FrameLayout(context);
            LinearLayout.LayoutParams space =
                    new LinearLayout.LayoutParams(
                            0, -2, 1f);
            indicatorArea.addView(errorViewContainer, space);

            // Padding is matched to the EditText only if one is already attached.
            if (inputLayout.getEditText() != null) {
                adjustIndicatorPadding();
            }
        }
        // Indices 0 and 1 are stacked in the weighted frame. Any other index is appended to the
        // row at wrap size, after the frame.
        if (index == INDICATOR_VIEW_STATE_NONE || index == INDICATOR_VIEW_STATE_HELPER_TEXT) {
            errorViewContainer.setVisibility(View.VISIBLE);
            errorViewContainer.addView(indicatorView);
        } else {
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(
                            -2, -2);
            indicatorArea.addView(indicatorView, lp);
        }
        indicatorArea.setVisibility(View.VISIBLE);
        indicatorsAdded++;
    }

    public final void adjustIndicatorPadding() {
        // Start and end padding follow the EditText. When FileUtils.isLargeFontScale is true, all
        // three paddings use fixed dimensions instead. Bottom padding is always 0.
        if (indicatorArea != null && inputLayout.getEditText() != null) {
            Resources resources;
            int startPadding, endPadding, topDefaultPadding;
            resources = context.getResources();
            boolean developmentMode = FileUtils.isLargeFontScale(context);
            startPadding = inputLayout.getEditText().getPaddingStart();
            if (developmentMode) {
                startPadding =
                        resources.getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
            }
            topDefaultPadding =
                    resources.getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);
            if (developmentMode) {
                topDefaultPadding =
                        resources.getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top);
            }
            endPadding = inputLayout.getEditText().getPaddingEnd();
            if (developmentMode) {
                endPadding =
                        resources.getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
            }
            indicatorArea.setPaddingRelative(startPadding, topDefaultPadding, endPadding, 0);
        }
    }

    public final void cancelAnimator() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public final void addIndicatorAnimators(
            ArrayList<Animator> animList, boolean enabled, CompatTextView indicatorView, int state, int t, int n) {
        // Adds nothing unless the view exists, is enabled, and is either the outgoing state t or
        // the incoming state n. For example, with t=1 and n=2, the error view fades in and the
        // helper view fades out.
        if (indicatorView != null && enabled) {
            long duration;
            ObjectAnimator alphaAnimator;
            boolean shouldBeVisible;
            if (state != n) {
                if (state != t) {
                    return;
                }
                shouldBeVisible = false;
            } else {
                shouldBeVisible = true;
            }
            // Incoming views fade to 1 and outgoing views fade to 0.
            alphaAnimator = ObjectAnimator.ofFloat(indicatorView, View.ALPHA, shouldBeVisible ? 1f : 0f);
            duration = (shouldBeVisible ? inHelperTextDuration : inErrorHideDuration);
            alphaAnimator.setDuration(duration);
            alphaAnimator.setInterpolator(shouldBeVisible ? outInterpolator : linearInterpolatorInterpolator);
            // The delay applies only when t is not 0. This lets the old caption finish fading
            // first, while a switch from state 0 starts at once.
            if (state == n && t != 0) {
                alphaAnimator.setStartDelay(inErrorHideDuration);
            }
            animList.add(alphaAnimator);
            // Only an incoming caption that replaces another one also slides from above into
            // place, and it starts after the same delay.
            if (n == state && t != 0) {
                ObjectAnimator translationYAnimator =
                        ObjectAnimator.ofFloat(indicatorView, View.TRANSLATION_Y, -captionTranslationY, 0f);
                translationYAnimator.setDuration(inErrorShowDuration);
                translationYAnimator.setInterpolator(inInterpolator);
                translationYAnimator.setStartDelay(inErrorHideDuration);
                animList.add(translationYAnimator);
            }
        }
    }

    /**
     * State 0 and any unknown state map to null.
     */
    public final TextView getIndicatorView(int state) {
        if (state == INDICATOR_VIEW_STATE_HELPER_TEXT) {
            return helperTextView;
        }
        if (state == INDICATOR_VIEW_STATE_ERROR) {
            return errorView;
        }
        return null;
    }

    public final void clearIndicators() {
        pendingErrorText = null;
        cancelAnimator();
        // When the helper text is showing, the target becomes the error if it is enabled and has
        // text, and none otherwise.
        if (currentState == INDICATOR_VIEW_STATE_HELPER_TEXT) {
            if (errorEnabled && !TextUtils.isEmpty(errorText)) {
                pendingIndicatorState = INDICATOR_VIEW_STATE_ERROR;
            } else {
                pendingIndicatorState = INDICATOR_VIEW_STATE_NONE;
            }
        }
        // Comparing the helper view's text with "" is what decides whether the change is animated.
        setIndicatorState(
                currentState, pendingIndicatorState, shouldUpdateIndicator(helperTextView, ""));
    }

    public final void removeIndicatorView(CompatTextView indicatorView, int i) {
        if (indicatorArea == null) {
            return;
        }
        // Mirrors addIndicatorView's placement: indices 0 and 1 are removed from the frame when it
        // exists, and other indices from the row.
        if ((i == INDICATOR_VIEW_STATE_NONE || i == INDICATOR_VIEW_STATE_HELPER_TEXT)
                && errorViewContainer != null) {
            errorViewContainer.removeView(indicatorView);
        } else {
            indicatorArea.removeView(indicatorView);
        }
        indicatorsAdded--;
        // Hides the row once its last indicator is gone.
        if (indicatorsAdded == 0) {
            indicatorArea.setVisibility(View.GONE);
        }
    }

    public final boolean shouldUpdateIndicator(CompatTextView indicatorView, CharSequence text) {
        // Animates only when the layout has been laid out and is enabled, and something differs:
        // the pending state, a missing view, or the view's text.
        return inputLayout.isLaidOut()
                && inputLayout.isEnabled()
                && (pendingIndicatorState != currentState
                || indicatorView == null
                || !TextUtils.equals(indicatorView.getText(), text));
    }

    public final void setIndicatorState(int t, int newState, boolean stateChanged) {
        // When the from and to states are equal, the method returns early, so the layout refresh
        // calls at the end are skipped as well.
        if (t == newState) {
            return;
        }
        if (stateChanged) {
            animatorSet = new AnimatorSet();
            ArrayList<Animator> allAnimators = new ArrayList<>();
            // Error is checked as state 2 and helper as state 1, against from-state t and to-state
            // newState.
            addIndicatorAnimators(allAnimators, errorEnabled, errorView, 2, t, newState);
            addIndicatorAnimators(
                    allAnimators, helperTextEnabled, helperTextView, 1, t, newState);

            // The total length is the largest start delay plus duration. For example, a fade-out
            // of 167 and a slide of 217 delayed by 167 give 384.
            long duration = 0;
            int len = allAnimators.size();
            for (int i = 0; i < len; i++) {
                Animator anim = allAnimators.get(i);
                long delay = anim.getStartDelay();
                duration = Math.max(duration, anim.getDuration() + delay);
            }
            // The zero-change animator carries that total length and ensures the set has at least
            // one child. Its listener then still fires when neither caption added an animator.
            Animator placeholderAnimator = ValueAnimator.ofInt(0, 0);
            placeholderAnimator.setDuration(duration);
            allAnimators.add(0, placeholderAnimator);
            animatorSet.playTogether(allAnimators);

            final TextView oldIndicator = getIndicatorView(t);
            final TextView newIndicator = getIndicatorView(newState);
            // The listener receives both views and both states; on this path currentState is not
            // changed here.
            animatorSet.addListener(
                    new IndicatorAnimatorListener(this, newState, oldIndicator, t, newIndicator));
            animatorSet.start();
        } else if (newState != t) {
            // Instant switch: the new caption becomes visible at full opacity, the old one is made
            // INVISIBLE, and a hidden helper caption also loses its text.
            if (newState != INDICATOR_VIEW_STATE_NONE) {
                TextView indicator = getIndicatorView(newState);
                if (indicator != null) {
                    indicator.setVisibility(View.VISIBLE);
                    indicator.setAlpha(1f);
                }
            }

            if (t != INDICATOR_VIEW_STATE_NONE) {
                TextView labelView = getIndicatorView(t);
                if (labelView != null) {
                    labelView.setVisibility(View.INVISIBLE);
                    if (t == INDICATOR_VIEW_STATE_HELPER_TEXT) {
                        labelView.setText(null);
                    }
                }
            }
            currentState = (byte) newState;
        }

        // Both paths end by refreshing the input layout, telling it whether an animation was
        // started.
        inputLayout.t();
        inputLayout.w(stateChanged, false);
        inputLayout.z();
    }
}
