/*
 * Moves a view smoothly from its old screen position to its new one while window insets animate.
 * captureStartPosition records the view's screen Y. applyTranslationOffset measures the new Y,
 * stores the difference and shifts the view back by it. Each onApplyWindowInsets eases that shift
 * to zero. captureStartPosition must run before applyTranslationOffset, because the difference is
 * taken against startY.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class TranslationOffsetListener extends BaseMapStore {
   public final View view;
   public final int[] location = new int[2];
   public int startY;
   public int currentOffset;

   public TranslationOffsetListener(View view) {
      super((byte) 4, false);
      this.view = view;
   }

   @Override
   public final void resetTranslation(InsetsAnimation animation) {
      // Clears any translation that is left over.
      this.view.setTranslationY(0.0F);
   }

   @Override
   public final void captureStartPosition(InsetsAnimation animation) {
      View view = this.view;
      int[] location = this.location;
      view.getLocationOnScreen(location);
      this.startY = location[1];
   }

   @Override
   public final m95 onApplyWindowInsets(m95 insets, List animations) {
      // Moves the view from its offset back to rest as the first animation with type bit 8 runs.
      for (InsetsAnimation animation : (List<InsetsAnimation>) animations) {
         if ((animation.impl.typeMask() & 8) != 0) {
            int offset = this.currentOffset;
            // Fraction 0 gives the full offset and fraction 1 gives 0. Halfway, an offset of 300
            // gives 150.
            float translation = MotionConstants.lerp(animation.impl.fraction(), offset, 0);
            this.view.setTranslationY(translation);
            break;
         }
      }

      return insets;
   }

   @Override
   public final SqlClause applyTranslationOffset(InsetsAnimation animation, SqlClause bounds) {
      View view = this.view;
      int[] location = this.location;
      view.getLocationOnScreen(location);
      int endY = location[1];
      // A start Y of 900 and an end Y of 600 give an offset of 300, so the view is drawn 300 px
      // lower, back where it started.
      int offset = this.startY - endY;
      this.currentOffset = offset;
      view.setTranslationY((float) offset);
      return bounds;
   }
}
