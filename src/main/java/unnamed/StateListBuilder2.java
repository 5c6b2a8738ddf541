/*
 * Collects state specs and ShapeAppearanceModels in parallel arrays that grow by ten slots when
 * full, for build to wrap in a ShapeAppearanceSource; build returns null when nothing was added.
 * The shape constructor calls initialize and registers that shape under StateSet.WILD_CARD, while
 * the no-argument constructor leaves the arrays null, so initialize must run before addState.
 */
package unnamed;

import android.util.StateSet;

import com.google.android.material.shape.ShapeAppearanceModel;

public final class StateListBuilder2 {
        public ShapeAppearanceModel defaultDrawable;
        public int stateCount;
        public int[][] stateSpecs;
        public ShapeAppearanceModel[] drawables;
        public CornerSizeOverride topLeftOverride;
        public CornerSizeOverride topRightOverride;
        public CornerSizeOverride bottomLeftOverride;
        public CornerSizeOverride bottomRightOverride;

        public StateListBuilder2(ShapeAppearanceModel defaultShape) {
            initialize();
            addState(StateSet.WILD_CARD, defaultShape);
        }

        public StateListBuilder2() {
        }

        public final ShapeAppearanceSource build() {
            return stateCount == 0
                    ? null
                    : new ShapeAppearanceSource(this);
        }

        public final void addState(int[] state, ShapeAppearanceModel drawable) {
            // The first state added, or any state with an empty spec, also becomes
            // defaultDrawable; a later empty spec replaces it.
            if (stateCount == 0 || state.length == 0) {
                defaultDrawable = drawable;
            }

            // Example: an eleventh state added to 10 slots copies the ten existing entries into
            // new arrays of 20.
            if (stateCount >= stateSpecs.length) {
                int growSize = stateCount + 10;

                int[][] newStateSpecs = new int[growSize][];
                System.arraycopy(stateSpecs, 0, newStateSpecs, 0, stateCount);
                stateSpecs = newStateSpecs;

                ShapeAppearanceModel[] newDrawables = new ShapeAppearanceModel[growSize];
                System.arraycopy(drawables, 0, newDrawables, 0, stateCount);
                drawables = newDrawables;
            }

            stateSpecs[stateCount] = state;
            drawables[stateCount] = drawable;
            stateCount++;
        }

        public final void initialize() {
            defaultDrawable = new ShapeAppearanceModel();
            stateSpecs = new int[10][];
            drawables = new ShapeAppearanceModel[10];
        }
    }
