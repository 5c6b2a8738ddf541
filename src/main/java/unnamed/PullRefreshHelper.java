/*
 * Pull-to-refresh on a scrolling view. onTouch follows a downward drag that begins while the
 * scroll view is at its top, moves pullView with the damped distance and fades, grows and spins
 * hintView to match. Releasing past triggerDistance calls setExpanded(true) and then the
 * listener's onRefresh; a shorter pull or a cancel animates back through reset. While expanded,
 * touches pass through until the caller runs setExpanded(false). The armed, dragging, downY and
 * pullDistance fields carry the gesture state from one touch event to the next.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import java.util.IdentityHashMap;

public final class PullRefreshHelper {
   public final View scrollView;
   public final View pullView;
   public final View hintView;
   public final RefreshListener listener;
   public final float touchSlop;
   public final float triggerDistance;
   public final float maxPull;
   /**
    * Set on down only when the scroll view cannot scroll up, so a pull may begin.
    */
   public boolean armed;
   /**
    * Set once movement passes the touch slop; from then on moves are consumed.
    */
   public boolean dragging;
   public float downY;
   /**
    * Last damped pull in pixels, compared with triggerDistance on release.
    */
   public float pullDistance;
   public boolean expanded;
   public final boolean enabled;
   /**
    * Resting translation of the hint, 54 dp above its position.
    */
   public final float hiddenOffset;
   public final DecelerateInterpolator interpolator;
   public final PullCallback handler;
   public final IdentityHashMap tags;

   public PullRefreshHelper(View scrollView, View pullView, View hintView, RefreshListener listener) {
      super();
      this.interpolator = new DecelerateInterpolator(1.8F);
      this.tags = new IdentityHashMap();
      this.enabled = true;
      this.scrollView = scrollView;
      this.pullView = pullView;
      this.hintView = hintView;
      this.listener = listener;
      // Distances are given in dp and scaled by density: at density 2.0 the trigger is 152 px, the
      // maximum pull 264 px and the hidden offset -108 px.
      this.touchSlop = ViewConfiguration.get(scrollView.getContext()).getScaledTouchSlop();
      this.triggerDistance = 76.0F * scrollView.getResources().getDisplayMetrics().density;
      this.maxPull = 132.0F * scrollView.getResources().getDisplayMetrics().density;
      this.hiddenOffset = -(54.0F * scrollView.getResources().getDisplayMetrics().density);
      this.handler = new PullCallback(this, (byte)1);
      pullView.setTranslationY(0.0F);
      // 4 is View.INVISIBLE; the hint starts transparent, scaled to 72% and parked at
      // hiddenOffset.
      hintView.setVisibility(4);
      hintView.setAlpha(0.0F);
      hintView.setScaleX(0.72F);
      hintView.setScaleY(0.72F);
      hintView.setTranslationY(this.hiddenOffset);
      hintView.setRotation(0.0F);
   }

   /**
    * Clears the gesture flags either way. Expanding holds pullView at triggerDistance and the hint
    * fully shown at the same offset over 140 ms; collapsing goes through reset.
    */
   public final void setExpanded(boolean expand) {
      this.expanded = expand;
      this.armed = false;
      this.dragging = false;
      if (expand) {
         this.hintView.animate().cancel();
         this.pullView.animate().cancel();
         // 0 is View.VISIBLE.
         this.hintView.setVisibility(0);
         this.hintView.setAlpha(1.0F);
         this.hintView.setScaleX(1.0F);
         this.hintView.setScaleY(1.0F);
         this.hintView.setRotation(0.0F);
         this.hintView
            .animate()
            .translationY(this.hiddenOffset + this.triggerDistance)
            .setDuration(140L)
            .setInterpolator(this.interpolator)
            .start();
         this.pullView.animate().translationY(this.triggerDistance).setDuration(140L).setInterpolator(this.interpolator).start();
      } else {
         this.reset();
      }
   }

   /**
    * Cancels running animations first, so the 180 ms return to rest starts from the current
    * positions.
    */
   public final void reset() {
      this.expanded = false;
      this.pullDistance = 0.0F;
      this.pullView.animate().cancel();
      this.hintView.animate().cancel();
      this.pullView.animate().translationY(0.0F).setDuration(180L).setInterpolator(this.interpolator).start();
      this.hintView
         .animate()
         .translationY(this.hiddenOffset)
         .alpha(0.0F)
         .scaleX(0.72F)
         .scaleY(0.72F)
         .setDuration(180L)
         .setInterpolator(this.interpolator)
         .withEndAction(new ToastRunnable(this, (byte)15))
         .start();
   }

   /**
    * Returns true only when the event is consumed as part of a pull; null events, a disabled
    * helper and the expanded state pass through.
    */
   public final boolean onTouch(View view, MotionEvent event) {
      if (event == null) {
         return false;
      } else if (!this.enabled) {
         return false;
      } else if (this.expanded) {
         return false;
      } else {
         int action = event.getActionMasked();
         switch (action) {
            // ACTION_DOWN is never consumed, so children still receive it.
            case 0:
               boolean canScrollUp = this.scrollView.canScrollVertically(-1);
               this.armed = !canScrollUp;
               this.dragging = false;
               this.pullDistance = 0.0F;
               this.downY = event.getRawY();
               return false;
            // ACTION_UP and ACTION_CANCEL.
            case 1:
            case 3:
               if (!this.dragging) {
                  this.armed = false;
                  return false;
               }

               byte trigger;
               // A cancel never triggers, even past the threshold.
               if (event.getActionMasked() == 1 && this.pullDistance >= this.triggerDistance) {
                  trigger = 1;
               } else {
                  trigger = 0;
               }

               this.armed = false;
               this.dragging = false;
               // Parents may intercept touches again once the pull ends.
               if (view != null && view.getParent() != null) {
                  view.getParent().requestDisallowInterceptTouchEvent(false);
               }

               if (this.scrollView.getParent() != null) {
                  this.scrollView.getParent().requestDisallowInterceptTouchEvent(false);
               }

               if (trigger != 0) {
                  this.setExpanded(true);
                  this.listener.onRefresh();
               } else {
                  this.reset();
               }
               return true;
            // ACTION_MOVE.
            case 2:
               if (!this.armed) {
                  return false;
               }

               // Content that became scrollable upward before the drag started disarms this
               // gesture.
               if (!this.dragging && this.scrollView.canScrollVertically(-1)) {
                  this.armed = false;
                  return false;
               }

               float deltaY = event.getRawY() - this.downY;
               // Once dragging, the finger may move back above downY; the distance then clamps at
               // 0.
               if (this.dragging || deltaY > this.touchSlop) {
                  this.dragging = true;
                  if (view != null && view.getParent() != null) {
                     view.getParent().requestDisallowInterceptTouchEvent(true);
                  }

                  if (this.scrollView.getParent() != null) {
                     this.scrollView.getParent().requestDisallowInterceptTouchEvent(true);
                  }

                  // Drag past the slop is damped by 0.72 and capped at maxPull. At density 2 with
                  // a 16 px slop, a 250 px drag gives (250 - 16) * 0.72 = 168.48, and progress =
                  // min(1, 168.48 / 152) = 1.
                  float distance = Math.min(this.maxPull, Math.max(0.0F, deltaY - this.touchSlop) * 0.72F);
                  this.pullDistance = distance;
                  float progress = Math.min(1.0F, distance / this.triggerDistance);
                  // Stops any settling animation so it cannot overwrite the direct translations
                  // below.
                  this.pullView.animate().cancel();
                  this.hintView.animate().cancel();
                  this.pullView.setTranslationY(this.pullDistance);
                  this.hintView.setVisibility(0);
                  this.hintView.setAlpha(progress);
                  // As progress goes from 0 to 1, scale goes from 0.72 to 1.0 and rotation from 0
                  // to 270 degrees.
                  this.hintView.setScaleX(0.72F + 0.28F * progress);
                  this.hintView.setScaleY(0.72F + 0.28F * progress);
                  this.hintView.setTranslationY(this.hiddenOffset + this.pullDistance);
                  this.hintView.setRotation(270.0F * progress);
                  return true;
               }
               // A move still within the slop falls through to return false.
               break;
            default:
               return false;
         }

         return false;
      }
   }
}
