/*
 * Supplies an animated shape path to the renderer. The shape animation is registered on the layer
 * and notifies this object, which marks the cached path stale and invalidates the drawable;
 * getPath rebuilds the path from the animation's current value and then applies the trims
 * collected in setContents, while path modifiers go to the animation itself.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public final class ShapeContent implements PathSource, AnimationUpdateListener, KeyPathNode {
   public final boolean hidden;
   public final AnimatedDrawable lottieDrawable;
   public final ShapePathAnimation shapeAnimation;
   public final String name;
   public final Path path = new Path();
   public boolean pathValid;
   /**
    * Collects trim contents of type 1 found before this shape; apply runs them over the built
    * path.
    */
   public final Listener modifiers = new Listener((byte)12);

   public ShapeContent(AnimatedDrawable lottieDrawable, AnimationLayer layer, ShapeModel model) {
      this.name = model.name;
      this.hidden = model.hidden;
      this.lottieDrawable = lottieDrawable;
      ShapeValueHolder shapeValue = model.shapeValue;
      ShapePathAnimation animation = new ShapePathAnimation((List)shapeValue.keyframes);
      this.shapeAnimation = animation;
      layer.addAnimation(animation);
      animation.addUpdateListener(this);
   }

   @Override
   public final void onValueChanged() {
      // Clearing the flag makes the next getPath rebuild instead of returning the cached path.
      this.pathValid = false;
      this.lottieDrawable.invalidateSelf();
   }

   @Override
   public final void setContents(List contentsBefore, List contentsAfter) {
      ArrayList shapeModifiers = null;

      // Only contents listed before this shape are scanned; this object listens to each trim and
      // modifier so their changes also mark the path stale.
      for(int index = 0; index < ((ArrayList)contentsBefore).size(); index++) {
         DrawContent content = (DrawContent)((ArrayList)contentsBefore).get(index);
         if (content instanceof TrimContent && ((TrimContent)content).trimType == 1) {
            TrimContent trimContent = (TrimContent)content;
            ((ArrayList)this.modifiers.items).add(trimContent);
            trimContent.addListener(this);
         } else if (content instanceof PathModifierContent) {
            if (shapeModifiers == null) {
               shapeModifiers = new ArrayList();
            }

            PathModifierContent modifierContent = (PathModifierContent)content;
            modifierContent.animation.addUpdateListener(this);
            shapeModifiers.add(modifierContent);
         }
      }

      // Stays null when no modifiers are found, and replaces any list set earlier.
      this.shapeAnimation.shapeModifiers = shapeModifiers;
   }

   @Override
   public final void addValueCallback(ColorFilter property, ValueCallback callback) {
      // Only the SHAPE property is handled; other properties are ignored.
      if (property == AnimatedProperty.SHAPE) {
         this.shapeAnimation.setValueCallback(callback);
      }

   }

   @Override
   public final void resolveKeyPath(KeyPathRef keyPath, int depth, ArrayList accumulator, KeyPathRef currentPartialKeyPath) {
      KeyPathHelper.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
   }

   @Override
   public final Path getPath() {
      // While a value callback is set the cache is bypassed and the path is rebuilt on every call.
      if (this.pathValid && this.shapeAnimation.valueCallback == null) {
         return this.path;
      } else {
         this.path.reset();
         // A hidden shape yields an empty path, which is cached.
         if (this.hidden) {
            this.pathValid = true;
            return this.path;
         } else {
            Path animatedPath = (Path)this.shapeAnimation.getValue();
            if (animatedPath == null) {
               // With no animated value the empty path is returned but not marked valid, so the
               // next call tries again.
               return this.path;
            } else {
               this.path.set(animatedPath);
               this.path.setFillType(Path.FillType.EVEN_ODD);
               this.modifiers.apply(this.path);
               this.pathValid = true;
               return this.path;
            }
         }
      }
   }

   @Override
   public final String getName() {
      return this.name;
   }
}
