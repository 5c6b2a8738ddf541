/*
 * Adapts a platform Animatable2 callback to an Animatable2Compat listener, so compat listeners can
 * follow framework animated drawables. Each start and end event is passed on unchanged, with the
 * same drawable.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
   public final androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback listener;

   public AnimationCallbackAdapter(androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback listener) {
      this.listener = listener;
   }

   @Override
   public final void onAnimationEnd(Drawable drawable) {
      this.listener.onAnimationEnd(drawable);
   }

   @Override
   public final void onAnimationStart(Drawable drawable) {
      this.listener.onAnimationStart(drawable);
   }
}
