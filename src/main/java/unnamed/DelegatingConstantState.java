/*
 * Drawable.ConstantState that forwards theme and configuration questions to another state but
 * hands out wrapped drawables. Each newDrawable overload builds a fresh AnimatedDrawableWrapper,
 * fills its delegateDrawable from the matching overload of the delegate, and hooks that inner
 * drawable to the wrapper's callback. Every call returns a new wrapper around a new inner
 * drawable.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DelegatingConstantState extends Drawable.ConstantState {
   public final Drawable.ConstantState delegate;

   public DelegatingConstantState(Drawable.ConstantState delegate) {
      this.delegate = delegate;
   }

   @Override
   public final boolean canApplyTheme() {
      return this.delegate.canApplyTheme();
   }

   @Override
   public final int getChangingConfigurations() {
      return this.delegate.getChangingConfigurations();
   }

   @Override
   public final Drawable newDrawable() {
      AnimatedDrawableWrapper wrapper = new AnimatedDrawableWrapper(null);
      wrapper.delegateDrawable = this.delegate.newDrawable();
      // setCallback has to follow the assignment because it wires the newly created inner
      // drawable; its invalidate and schedule requests then go to wrapper.callback.
      wrapper.delegateDrawable.setCallback(wrapper.callback);
      return (Drawable)wrapper;
   }

   @Override
   public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
      AnimatedDrawableWrapper wrapper = new AnimatedDrawableWrapper(null);
      wrapper.delegateDrawable = this.delegate.newDrawable(resources, theme);
      wrapper.delegateDrawable.setCallback(wrapper.callback);
      return (Drawable)wrapper;
   }

   @Override
   public final Drawable newDrawable(Resources resources) {
      AnimatedDrawableWrapper wrapper = new AnimatedDrawableWrapper(null);
      wrapper.delegateDrawable = this.delegate.newDrawable(resources);
      wrapper.delegateDrawable.setCallback(wrapper.callback);
      return (Drawable)wrapper;
   }
}
