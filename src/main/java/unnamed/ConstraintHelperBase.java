/*
 * A ConstraintLayout helper view that can push its own visibility and elevation onto the views it
 * references. Two flags, set from styled attributes in loadAttributes, choose which of the two are
 * copied. When the helper is attached to a ConstraintLayout parent, onAttachedToWindow walks the
 * referenced ids and applies the chosen values to each view found. Later changes to visibility or
 * elevation rerun applyLayout on the parent, and subclasses supply applyToViews.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintHelperBase extends ConstraintHelperCore {
    public boolean applyVisibility;
    public boolean applyElevation;

    /**
     * Delegates straight to the inherited applyLayout with the given container.
     */
    @Override
    public final void applyToLayout(ConstraintLayout container) {
        applyLayout(container);
    }

    @Override
    public final void loadAttributes(AttributeSet attributes) {
        super.loadAttributes(attributes);
        if (attributes != null) {
            // Runs only when attributes were supplied, after the superclass has read its own
            // attributes.
            TypedArray array = getContext().obtainStyledAttributes(attributes, StyleableAttrs.CONSTRAINT_HELPER);
            int count = array.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = array.getIndex(i);
                // Attribute index 6 turns on visibility copying and index 22 turns on elevation
                // copying; any other index leaves both flags unchanged.
                if (attr == 6) {
                    this.applyVisibility = true;
                } else if (attr == 22) {
                    this.applyElevation = true;
                }
            }
            // The array is recycled only after every index has been read, and must not be read
            // after this.
            array.recycle();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Nothing is applied unless at least one flag was set, and only when the parent is a
        // ConstraintLayout.
        if (this.applyVisibility || this.applyElevation) {
            ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout layout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                // Only the first referencedCount entries of referencedIds are used; an id with no
                // view in the layout's map is skipped.
                for (int i = 0; i < this.referencedCount; i++) {
                    int id = this.referencedIds[i];
                    View view = (View) layout.a.get(id);
                    if (view != null) {
                        if (this.applyVisibility) {
                            view.setVisibility(visibility);
                        }
                        // Elevation is added to the view's current translationZ rather than
                        // replacing it, and only when positive; for example translationZ 2 and
                        // elevation 4 give 6.
                        if (this.applyElevation && elevation > 0.0f) {
                            float translationZ = view.getTranslationZ();
                            view.setTranslationZ(translationZ + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        ViewParent parent = getParent();
        // A detached helper, or one whose parent is not a ConstraintLayout, just keeps the new
        // value without a layout pass.
        if (parent != null && (parent instanceof ConstraintLayout)) {
            applyLayout((ConstraintLayout) parent);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ViewParent parent = getParent();
        if (parent != null && (parent instanceof ConstraintLayout)) {
            applyLayout((ConstraintLayout) parent);
        }
    }

    public abstract void applyToViews(LayoutContainer layoutContainer, int first, int second);

    public ConstraintHelperBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
