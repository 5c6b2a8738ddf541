/*
 * Builds and maintains the layered drawables of a MaterialCardView: a shape background, and a
 * foreground that is either a bare background shape or, for clickable cards, a ripple, background
 * shape and checked-icon layer. The constructor reads styled attributes and motion theme values,
 * and setShapeModel pushes one shape model into every shape drawable. Inset sizes come from the
 * card's max elevation plus, when corners need padding, calculateCornerInset. buildForegroundLayer
 * must run before updateLayerInsets or setCheckedIcon can affect the icon layer.
 */
package unnamed;

import android.animation.TimeInterpolator;

import com.google.android.material.shape.ShapeAppearanceModel;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.zaldero.com.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.focus.FocusRingDrawable;

public final class CardForegroundHelper {
    /**
     * On API 28 and lower an empty ColorDrawable is used when no checked icon is given; on newer
     * levels this is null, so setCheckedIcon(null) leaves contentDrawable null.
     */
    public static final ColorDrawable TRANSPARENT_DRAWABLE = Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;

    public final MaterialCardView card;

    public final Rect contentBounds = new Rect();
    public final int checkedDuration;
    public final int uncheckedDuration;
    public final TimeInterpolator interpolator;
    public final MaterialShapeDrawable mainShape;
    public final MaterialShapeDrawable backgroundShape;
    public boolean hasBackground = false;
    public ShapeAppearanceModel shapeModel;
    public boolean checkable;
    public Drawable foregroundDrawable;
    public ColorStateList backgroundTint;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public Drawable contentDrawable;
    public LayerDrawable layerDrawable;
    public MaterialShapeDrawable rippleShape;
    public RippleDrawable rippleDrawable;
    /**
     * Check fraction from 0 (hidden) to 1 (shown); setChecked uses it as the animation start value
     * and to scale the duration.
     */
    public float checkedProgress = 0F;
    /**
     * padding, gravity and extraPadding feed updateLayerInsets: padding is the gap from the card
     * edge, and extraPadding plus any compat inset is the width and height left for the icon
     * layer.
     */
    public int padding;
    public int gravity;
    public ValueAnimator checkAnimator;
    public int extraPadding;
    public int foregroundFlags;
    /**
     * -1 means no corner size attribute was present; the constructor overwrites it only when
     * attribute index 3 exists.
     */
    public float cornerRadius = -1F;

    public CardForegroundHelper(MaterialCardView card, AttributeSet base) {
        this.card = card;

        TypedArray attr = card.getContext().obtainStyledAttributes(base, CardViewAttrs.MATERIAL_CARD_VIEW, R.attr.materialCardViewStyle, R.style.CardView);

        mainShape = new MaterialShapeDrawable(card.getContext(), base, R.attr.materialCardViewStyle,
                R.style.Widget_MaterialComponents_CardView);
        mainShape.o(card.getContext());
        mainShape.u();
        ShapeAppearanceBuilder shapeAppearanceBuilder = mainShape.j().l();
        // A present corner dimension is applied to all four corners of the builder obtained from
        // mainShape.
        if (attr.hasValue(3)) {
            cornerRadius = attr.getDimension(3, 0);
            shapeAppearanceBuilder.setAllCornerSizes(cornerRadius);
        }

        // backgroundShape must exist before setShapeModel, which updates it as well as mainShape.
        backgroundShape = new MaterialShapeDrawable();
        setShapeModel(shapeAppearanceBuilder.build());

        interpolator = BaseTask2.resolveInterpolator(
                card.getContext(), R.attr.motionEasingLinearInterpolator, MotionConstants.LINEAR_INTERPOLATOR);
        checkedDuration = ThemeUtils.resolveDuration(card.getContext(), R.attr.motionDurationShort2, 300);
        uncheckedDuration = ThemeUtils.resolveDuration(card.getContext(), R.attr.motionDurationShort1, 300);

        attr.recycle();
    }

    /**
     * How far a corner cuts into the content: rounded arc corners give about 0.2929 × size (16 →
     * 4.69), cut corners half the size (16 → 8), any other treatment 0.
     */
    public static float cornerOffset(BillingSupport cornerTreatment, float corner) {
        if (cornerTreatment instanceof RoundedArcEdgeShape) {
            // 1 - cos(45°)
            return (float) (0.2928932188134524 * corner);
        } else if (cornerTreatment instanceof CutCornerTreatment) {
            return corner / 2F;
        }
        return 0F;
    }

    /**
     * Returns the largest corner offset over every non-null entry of shapeModel.c(), or 0 when
     * there is none. Top-left size comes from mainShape.l(); the other three use mainShape.C at
     * indices 0, 1 and 2 when that array is non-null, otherwise a lookup through mainShape's
     * model. Example: rounded sizes 8, 16, 8, 8 give 4.69.
     */
    public final float calculateCornerInset() {
        float cornerInset = 0F;
        for (CornerTreatmentSet cornerTreatment : shapeModel.c()) {
            if (cornerTreatment == null) {
                continue;
            }
            float topLeft = cornerOffset(cornerTreatment.topLeft, mainShape.l());
            float[] radii = mainShape.C;
            float topRight = cornerOffset(cornerTreatment.topRight,
                    radii != null ? radii[0] : mainShape.b.a.d().f.a(mainShape.h()));
            radii = mainShape.C;
            float bottomRight = cornerOffset(cornerTreatment.bottomRight,
                    radii != null ? radii[1] : mainShape.b.a.d().g.a(mainShape.h()));
            radii = mainShape.C;
            float bottomLeft = cornerOffset(cornerTreatment.bottomLeft,
                    radii != null ? radii[2] : mainShape.b.a.d().h.a(mainShape.h()));
            cornerInset = Math.max(cornerInset,
                    Math.max(Math.max(topLeft, topRight), Math.max(bottomRight, bottomLeft)));
        }
        return cornerInset;
    }

    /**
     * Lazily creates the ripple, masked by rippleShape so it stays inside the card shape, and the
     * layer stack of ripple, backgroundShape and contentDrawable; later calls return the same
     * instances. Layer 2 gets an id so setCheckedIcon can swap it.
     */
    public final LayerDrawable buildForegroundLayer() {
        if (rippleDrawable == null) {
            rippleShape = new MaterialShapeDrawable(shapeModel);
            rippleDrawable = new RippleDrawable(rippleColor, null, rippleShape);
        }
        if (layerDrawable == null) {
            layerDrawable = new LayerDrawable(
                    new Drawable[]{rippleDrawable, backgroundShape, contentDrawable});
            FocusRingDrawable.e(card.getContext(), layerDrawable, rippleShape);
            layerDrawable.setId(2, R.id.mtrl_card_checked_layer_id);
        }
        return layerDrawable;
    }

    /**
     * With compat padding, vertical = ceil(1.5 × max elevation + corner inset) and horizontal =
     * ceil(max elevation + corner inset). Example: elevation 4, inset 0 gives 6 vertical and 4
     * horizontal; without compat padding all insets are 0.
     */
    public final ForegroundInsetDrawable wrapWithInset(Drawable drawable) {
        int horizontal = 0;
        int vertical = 0;
        if (card.getUseCompatPadding()) {
            vertical = (int) Math.ceil((card.getMaxCardElevation() * 1.5f)
                    + (shouldPadCorners() ? calculateCornerInset() : 0F));
            horizontal = (int) Math.ceil(card.getMaxCardElevation()
                    + (shouldPadCorners() ? calculateCornerInset() : 0F));
        }
        return new ForegroundInsetDrawable(drawable, horizontal, vertical, horizontal, vertical);
    }

    /**
     * Does nothing until buildForegroundLayer has run. With compat padding, the wrapWithInset
     * amounts are doubled to cover both sides of the card.
     */
    public final void updateLayerInsets(int width, int height) {
        if (layerDrawable != null) {
            int vertical = 0;
            int horizontal = 0;
            if (card.getUseCompatPadding()) {
                vertical = (int) Math.ceil(
                        ((card.getMaxCardElevation() * 1.5f) + (shouldPadCorners()
                                ? calculateCornerInset() : 0F)) * 2);
                horizontal = (int) Math.ceil(
                        (card.getMaxCardElevation() + (shouldPadCorners()
                                ? calculateCornerInset() : 0F)) * 2);
            }

            boolean alignEnd = (gravity & Gravity.END) == Gravity.END;
            boolean alignBottom = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM;
            // Example with no compat padding: width 200, padding 16, extraPadding 24 and END
            // gravity give left 160, right 16, a 24-pixel column at the right edge; without END it
            // is left 16, right 160.
            int left = alignEnd ? width - padding - extraPadding - horizontal : padding;
            int bottom = alignBottom ? padding : height - padding - extraPadding - vertical;
            int right = alignEnd ? padding : width - padding - extraPadding - horizontal;
            int top = alignBottom ? height - padding - extraPadding - vertical : padding;

            int start = left;
            int end = right;
            // In right-to-left layouts the horizontal insets are swapped, so END puts the icon at
            // the left edge.
            if (card.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                start = right;
                end = left;
            }

            layerDrawable.setLayerInset(2, start, top, end, bottom);
        }
    }

    /**
     * Runs only when a checked icon exists. Animated calls cancel any running animator and animate
     * from checkedProgress toward 1 or 0 with the theme interpolator; other calls set alpha and
     * progress at once.
     */
    public final void setChecked(boolean checked, boolean animate) {
        if (contentDrawable != null) {
            if (animate) {
                float end = checked ? 1F : 0F;
                // Duration scales with the distance left: checking from progress 0.25 takes 0.75 ×
                // checkedDuration, unchecking from 0.25 takes 0.25 × uncheckedDuration.
                float start = checked ? 1F - checkedProgress : checkedProgress;
                long duration =
                        (long) ((checked ? checkedDuration : uncheckedDuration) * start);

                if (checkAnimator != null) {
                    checkAnimator.cancel();
                    checkAnimator = null;
                }

                checkAnimator = ValueAnimator.ofFloat(checkedProgress, end);
                checkAnimator.addUpdateListener(new CheckAnimationListener(this, (byte) 6));
                checkAnimator.setInterpolator(interpolator);
                checkAnimator.setDuration(duration);
                checkAnimator.start();
            } else {
                contentDrawable.setAlpha(checked ? 0xFF : 0x00);
                checkedProgress = checked ? 1F : 0F;
            }
        }
    }

    /**
     * A non-null icon is mutated so tinting it with strokeColor does not change other users of the
     * same drawable state, then set shown or hidden without animation through setChecked.
     */
    public final void setCheckedIcon(Drawable icon) {
        if (icon != null) {
            contentDrawable = icon.mutate();
            contentDrawable.setTintList(strokeColor);
            setChecked(card.i, false);
        } else {
            contentDrawable = TRANSPARENT_DRAWABLE;
        }

        // Replaces layer 2 of an already built foreground so the new icon appears without
        // rebuilding the stack.
        if (layerDrawable != null) {
            layerDrawable.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, contentDrawable);
        }
    }

    public final void setShapeModel(ShapeAppearanceModel shapeModel) {
        this.shapeModel = shapeModel;
        mainShape.v(shapeModel);
        backgroundShape.v(shapeModel);
        // rippleShape is null until buildForegroundLayer runs.
        if (rippleShape != null) {
            rippleShape.v(shapeModel);
        }
        mainShape.x = !mainShape.p();
    }

    public final boolean shouldPadCorners() {
        return card.getPreventCornerOverlap() && mainShape.p() && card.getUseCompatPadding();
    }

    /**
     * A card that is not itself clickable still counts when it duplicates its parent's state: the
     * walk climbs while each view does so and returns the clickability of the last view reached,
     * e.g. true under a clickable parent.
     */
    public final boolean isClickableCard() {
        View v = card;
        if (v.isClickable()) {
            return true;
        }
        while (v.isDuplicateParentStateEnabled() && (v.getParent() instanceof View)) {
            v = (View) v.getParent();
        }
        return v.isClickable();
    }

    /**
     * Touches the card only when the chosen drawable changed; an existing InsetDrawable foreground
     * gets the new inner drawable and keeps its insets, otherwise a new inset wrapper is set.
     */
    public final void updateForeground() {
        Drawable previous = foregroundDrawable;
        foregroundDrawable = isClickableCard() ? buildForegroundLayer() : backgroundShape;
        if (previous != foregroundDrawable) {
            View v = card;
            if (v.getForeground() instanceof InsetDrawable) {
                ((InsetDrawable) v.getForeground()).setDrawable(foregroundDrawable);
            } else {
                v.setForeground(wrapWithInset(foregroundDrawable));
            }
        }
    }

    /**
     * Inset = corner inset (when overlap is prevented and mainShape.p() is false, or corners are
     * padded) minus 0.2929 × the compat card radius (when overlap is prevented with compat
     * padding). Example: 4.69 and radius 8 give 4.69 − 2.34 = 2.35, truncated to 2.
     */
    public final void updateContentPadding() {
        int inset = (int) (((card.getPreventCornerOverlap() && !mainShape.p()) || shouldPadCorners()
                ? calculateCornerInset() : 0F)
                - (card.getPreventCornerOverlap() && card.getUseCompatPadding()
                        ? (float) (card.getCardViewRadius() * 0.2928932188134524) : 0F));

        card.c.set(
                contentBounds.left + inset,
                contentBounds.top + inset,
                contentBounds.right + inset,
                contentBounds.bottom + inset);
        CardShadowDelegate internalHelper = card.e;
        CardView internalCard = (CardView) internalHelper.cardView;
        if (!internalCard.getUseCompatPadding()) {
            internalHelper.setShadowPadding(0, 0, 0, 0);
            return;
        }
        RoundRectBackground backgroundDrawable = (RoundRectBackground) internalHelper.background;
        float maxElevation = backgroundDrawable.padding;
        float radius = backgroundDrawable.radius;

        boolean addCornerPadding = internalCard.getPreventCornerOverlap();
        // Horizontal padding adds 0.2929 × radius when corner overlap is prevented: padding 4 and
        // radius 8 give ceil(2.34 + 4) = 7, otherwise ceil(4) = 4.
        int calculatedHorizontalPadding = (int) Math.ceil(
                addCornerPadding ? (float) (0.2928932188134524 * radius + maxElevation) : maxElevation);
        int calculatedVerticalPadding = (int) Math.ceil(
                ShadowPaddingCalculator.verticalPadding(maxElevation, radius, internalCard.getPreventCornerOverlap()));
        internalHelper.setShadowPadding(calculatedHorizontalPadding, calculatedVerticalPadding,
                calculatedHorizontalPadding, calculatedVerticalPadding);
    }

    /**
     * Each call wraps with freshly computed insets, so changed elevation or corner settings are
     * picked up.
     */
    public final void updateCardBackground() {
        if (!hasBackground) {
            card.setBackgroundInternal(wrapWithInset(mainShape));
        }
        card.setForeground(wrapWithInset(foregroundDrawable));
    }

}
