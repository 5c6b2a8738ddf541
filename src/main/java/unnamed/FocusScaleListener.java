/*
 * Animates a view's scale when focus changes, growing it on gain and returning it to 1.0 on loss.
 * The kind byte picks the branch: kinds 3 and up use the zoom field with a 130 ms animation. Kinds
 * 0 and 1, and every other value, read a boolean resource through the owner to choose between a
 * larger and a smaller zoom. The default branch also calls the owner's postAfterLayout when focus
 * arrives.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.zaldero.com.R;

public final class FocusScaleListener implements View.OnFocusChangeListener {
   /**
    * Compared as a signed byte, so negative values, like 2, land in the default branch.
    */
   public final byte kind;
   /**
    * Null for kinds 3 and 4; the branches for lower kinds read resources through it.
    */
   public final RadioFragment owner;
   /** The focused size of kinds 3 and 4; the radio kinds take theirs from the resources. */
   public float zoom = 1.0f;

   /** Kind 3: a plain focus zoom of 5 percent. */
   public FocusScaleListener() {
      this.kind = 3;
      this.owner = null;
      this.zoom = 1.05f;
   }

   /** Kind 4: a focus zoom by the given factor. */
   public FocusScaleListener(float zoom) {
      this.kind = 4;
      this.owner = null;
      this.zoom = zoom;
   }

   /**
    * Leaves zoom at 1.0, so a kind of 3 or more given here animates to 1.0 on focus and the view
    * does not grow.
    */
   public FocusScaleListener(RadioFragment owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onFocusChange(View v, boolean hasFocus) {
      float scale;
      boolean allowOverflow;
      ViewPropertyAnimator animator;
      RadioFragment f;
      if (this.kind >= 3) {
         float target = hasFocus ? this.zoom : 1.0f;
         v.animate().scaleX(target).scaleY(target).setDuration(130L).start();
         return;
      }
      switch (this.kind) {
         case 0:
            animator = v.animate();
            if (hasFocus) {
               try {
                  f = this.owner;
                  // A missing resource counts as false and picks the smaller zoom.
                  allowOverflow = f.getResources().getBoolean(R.bool.new_main_radio_allow_recycler_focus_overflow);
               } catch (Resources.NotFoundException e) {
                  allowOverflow = false;
               }

               // With overflow allowed a 200 px wide view grows to 210 px, otherwise to about
               // 205.6 px.
               scale = allowOverflow ? 1.05f : 1.028f;
            } else {
               scale = 1.0f;
            }

            animator = animator.scaleX(scale);
            break;
         case 1:
            ViewPropertyAnimator animate = v.animate();
            if (hasFocus) {
               try {
                  f = this.owner;
                  allowOverflow = f.getResources().getBoolean(R.bool.new_main_radio_allow_recycler_focus_overflow);
               } catch (Resources.NotFoundException e) {
                  allowOverflow = false;
               }

               scale = allowOverflow ? 1.08f : 1.035f;
            } else {
               scale = 1.0f;
            }

            animator = animate.scaleX(scale);
            break;
         default:
            allowOverflow = false;
            if (hasFocus) {
               try {
                  f = this.owner;
                  allowOverflow = f.getResources().getBoolean(R.bool.new_main_radio_allow_recycler_focus_overflow);
               } catch (Resources.NotFoundException e) {
                  allowOverflow = false;
               }

               scale = allowOverflow ? 1.035f : 1.018f;
            } else {
               scale = 1.0f;
            }

            // Unlike kinds 0 and 1, this branch uses 135 ms and starts its own animation.
            v.animate().scaleX(scale).scaleY(scale).setDuration(135L).start();
            if (hasFocus) {
               this.owner.postAfterLayout(v);
            }

            return;
      }

      // Kinds 0 and 1 only set scaleX above; the same scale goes to Y here, with a 130 ms
      // duration.
      animator.scaleY(scale).setDuration(130L).start();
   }
}
