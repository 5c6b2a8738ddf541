/*
 * Keeps a ViewGroup's layout suppressed while a transition runs: resume suppresses it, pause and
 * cancel release it. A cancel sets transitionStarted so the following end skips a second release,
 * and end detaches the listener, so one instance serves a single transition.
 */
package unnamed;

import android.view.ViewGroup;

public final class VisibilityTransitionListener2 extends BaseTransitionListener {
   public boolean transitionStarted = false;
   public final ViewGroup viewGroup;

   public VisibilityTransitionListener2(ViewGroup viewGroup) {
      this.viewGroup = viewGroup;
   }

   @Override
   public final void onPause() {
      ViewHelpers.suppressLayout(this.viewGroup, false);
   }

   @Override
   public final void onEnd(SceneTransition transition) {
      if (!this.transitionStarted) {
         ViewHelpers.suppressLayout(this.viewGroup, false);
      }

      transition.removeListener(this);
   }

   @Override
   public final void onResume() {
      ViewHelpers.suppressLayout(this.viewGroup, true);
   }

   @Override
   public final void onCancel(SceneTransition transition) {
      ViewHelpers.suppressLayout(this.viewGroup, false);
      this.transitionStarted = true;
   }
}
