/*
 * One listener type serves several show and hide animations of a ControlsLayoutHost, and the mode
 * byte picks what happens at start and end. Modes 0 and 1 hide or show the background, center,
 * bottom and compact views and shrink or grow the progress thumb; modes 4 and 5 swap the sliding
 * panel and the primary controls; modes 2 and 3 set the host's animation state to 4 on start and
 * back to 0 on end. Each view is null-checked, since the host may not have it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
   /**
    * End treats 1 and unknown modes as a no-op through super; start treats 5 and unknown modes as
    * showing the primary controls.
    */
   public final byte mode;
   public final ControlsLayoutHost host;

   public VisibilityAnimatorListener(ControlsLayoutHost host, byte mode) {
      super();
      this.mode = mode;
      this.host = host;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      byte mode = this.mode;
      ControlsLayoutHost host = this.host;
      switch(mode) {
      case 0:
         View b = host.backgroundView;
         if(b != null) {
            // Visibility 4 is View.INVISIBLE, which hides the view but keeps its layout space.
            b.setVisibility(4);
         }

         View c = host.centerView;
         if(c != null) {
            c.setVisibility(4);
         }

         View d = host.bottomView;
         if(d != null) {
            d.setVisibility(4);
         }

         View f = host.compactView;
         if(f != null) {
            f.setVisibility(4);
         }

         return;
      case 1:
      default:
         super.onAnimationEnd(animator);
         return;
      case 2:
         host.setAnimationState(0);
         return;
      case 3:
         host.setAnimationState(0);
         return;
      case 4:
         // Mode 4 finishes bringing in the sliding panel by hiding the primary controls; mode 5
         // does the reverse.
         View g = host.primaryControlsView;
         if(g != null) {
            g.setVisibility(4);
         }

         return;
      case 5:
         View i = host.slidingPanelView;
         if(i != null) {
            i.setVisibility(4);
         }

         return;
      }
   }

   @Override
   public final void onAnimationStart(Animator animator) {
      byte mode = this.mode;
      ControlsLayoutHost host = this.host;
      switch(mode) {
      case 0: {
         View k = host.progressView;
         // Only an AnimatedProgressBar outside compact mode animates its thumb. A running animator
         // is cancelled first so it can be retargeted from the stored thumbScale; at 0.6 it
         // animates from 0.6 to 0 over 250 ms instead of jumping.
         if(k instanceof AnimatedProgressBar && !host.compactMode) {
            AnimatedProgressBar progressBar = (AnimatedProgressBar)k;
            ValueAnimator e = progressBar.thumbAnimator;
            if(e.isStarted()) {
               e.cancel();
            }

            e.setFloatValues(new float[]{progressBar.thumbScale, 0.0F});
            e.setDuration(250L);
            e.start();
         }

         return;
      }
      case 1: {
         View b = host.backgroundView;
         if(b != null) {
            b.setVisibility(0);
         }

         View c = host.centerView;
         if(c != null) {
            c.setVisibility(0);
         }

         View d = host.bottomView;
         if(d != null) {
            d.setVisibility(0);
         }

         View f = host.compactView;
         if(f != null) {
            byte visibility;
            // The compact view is visible only in compact mode; otherwise it stays invisible while
            // the rest appear.
            if(host.compactMode) {
               visibility = 0;
            } else {
               visibility = 4;
            }

            f.setVisibility(visibility);
         }

         View k = host.progressView;
         if(k instanceof AnimatedProgressBar && !host.compactMode) {
            AnimatedProgressBar progressBar = (AnimatedProgressBar)k;
            ValueAnimator e = progressBar.thumbAnimator;
            if(e.isStarted()) {
               e.cancel();
            }

            // thumbHidden is cleared before the thumb grows from thumbScale to 1 over 250 ms.
            progressBar.thumbHidden = false;
            e.setFloatValues(new float[]{progressBar.thumbScale, 1.0F});
            e.setDuration(250L);
            e.start();
         }

         return;
      }
      case 2:
         host.setAnimationState(4);
         return;
      case 3:
         host.setAnimationState(4);
         return;
      case 4: {
         View panel = host.slidingPanelView;
         if(panel != null) {
            panel.setVisibility(0);
            // The panel is placed one full width to the right and scrolled by the same width
            // before it animates in.
            panel.setTranslationX((float)panel.getWidth());
            panel.scrollTo(panel.getWidth(), 0);
         }

         return;
      }
      default: {
         View g = host.primaryControlsView;
         if(g != null) {
            g.setVisibility(0);
         }

         return;
      }
      }
   }
}
