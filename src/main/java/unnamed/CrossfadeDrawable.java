/*
 * Bitmap drawable that fades in over a previous drawable for 200 ms from its creation, unless the
 * constructor's last argument is 1. While fading, each draw paints the previous drawable and then
 * the bitmap at an alpha that grows with elapsed time. Once the time is up, the previous drawable
 * is dropped and plain bitmap drawing resumes. While the previous drawable is kept, bounds, alpha
 * and color-filter changes are passed on to it as well.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

public final class CrossfadeDrawable extends BitmapDrawable {
  public static final int FADE_NONE = 0;
  public boolean fading;
  public Drawable previousDrawable;
  public long startTime;
  public int alpha = 255;

  public CrossfadeDrawable(Context context, Bitmap bitmap, Drawable drawable, int i) {
    super(context.getResources(), bitmap);
    float f = context.getResources().getDisplayMetrics().density;
    if (i != 1) {
      this.previousDrawable = drawable;
      this.fading = true;
      this.startTime = SystemClock.uptimeMillis();
    }
  }

  /**
   * Sets the drawable and then starts whatever the view now holds if it is Animatable, reading it
   * back from the view rather than testing the argument.
   */
  public static void setAnimatedDrawable(ImageView imageView, Drawable drawable) {
    imageView.setImageDrawable(drawable);
    if (imageView.getDrawable() instanceof Animatable) {
      ((Animatable) imageView.getDrawable()).start();
    }
  }

  @Override
  public final void draw(Canvas canvas) {
    if (!this.fading) {
      super.draw(canvas);
      return;
    }
    // fade progress over 200 ms
    float uptimeMillis = ((float) (SystemClock.uptimeMillis() - this.startTime)) / 200.0f;
    if (uptimeMillis >= 1.0f) {
      this.fading = false;
      this.previousDrawable = null;
      super.draw(canvas);
      return;
    }
    Drawable drawable = this.previousDrawable;
    if (drawable != null) {
      drawable.draw(canvas);
    }
    // The lowered alpha applies to this draw only and is restored afterwards. The calls go to
    // super.setAlpha so the previous drawable's alpha is left untouched.
    super.setAlpha((int) (this.alpha * uptimeMillis));
    super.draw(canvas);
    super.setAlpha(this.alpha);
  }

  @Override
  public final void onBoundsChange(Rect rect) {
    Drawable drawable = this.previousDrawable;
    if (drawable != null) {
      drawable.setBounds(rect);
    }
    super.onBoundsChange(rect);
  }

  @Override
  public final void setAlpha(int i) {
    // The stored alpha is the ceiling that the fade scales toward.
    this.alpha = i;
    Drawable drawable = this.previousDrawable;
    if (drawable != null) {
      drawable.setAlpha(i);
    }
    super.setAlpha(i);
  }

  @Override
  public final void setColorFilter(ColorFilter colorFilter) {
    Drawable drawable = this.previousDrawable;
    if (drawable != null) {
      drawable.setColorFilter(colorFilter);
    }
    super.setColorFilter(colorFilter);
  }
};
