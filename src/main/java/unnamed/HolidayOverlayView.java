/*
 * Paints a short festive animation over an image, with drawing chosen by the theme and, for one
 * case, by the effect name. A ValueAnimator from 0 to 1 is started in onLayout with an update
 * listener that gets this view and the scroll offset at start. onDraw and its helpers read the
 * progress field, and each sprite gets its own local phase from it. A sprite is drawn only while
 * that phase is strictly between 0 and 1, and its alpha and size follow a sine of the phase, so it
 * fades in and back out.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

public final class HolidayOverlayView extends View {
	/**
	 * Flag 1 is Paint.ANTI_ALIAS_FLAG. One Paint is shared by all drawing, and style and color
	 * carry over between calls, so each shape sets what it needs first.
	 */
	public final Paint paint = new Paint(1);
	public final String effect;
	public final float density;
	public final boolean shadowsDisabled;
	public final ImageView imageView;
	public final Festival theme;
	public final Path petalPath = new Path();
	public final Path leafPath = new Path();
	public final ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
	public final NestedScrollView scrollView;
	public float progress;
	public long startTime = -1L;

	public HolidayOverlayView(Context context, Festival theme, ImageView imageView, boolean shadowsDisabled, String effect, NestedScrollView scrollView) {
		super(context);
		this.theme = theme;
		this.effect = effect;
		this.scrollView = scrollView;
		this.imageView = imageView;
		this.shadowsDisabled = shadowsDisabled;
		// Pixels per dp, used to turn dp sizes into pixels.
		density = getResources().getDisplayMetrics().density;
		// Shapes are built in unit coordinates and scaled when drawn
		if (theme == Festival.HALLOWEEN) {
			// The leaf path is filled in only for Halloween and stays empty for other themes.
			leafPath.moveTo(-1.0F, -0.36F);
			leafPath.quadTo(-0.52F, -0.48F, -0.13F, -0.08F);
			leafPath.lineTo(-0.09F, -0.28F);
			leafPath.lineTo(0.09F, -0.28F);
			leafPath.lineTo(0.13F, -0.08F);
			leafPath.quadTo(0.52F, -0.48F, 1.0F, -0.36F);
			leafPath.quadTo(0.67F, -0.2F, 0.66F, 0.12F);
			leafPath.quadTo(0.42F, 0.0F, 0.28F, 0.27F);
			leafPath.quadTo(0.12F, 0.12F, 0.0F, 0.47F);
			leafPath.quadTo(-0.12F, 0.12F, -0.28F, 0.27F);
			leafPath.quadTo(-0.42F, 0.0F, -0.66F, 0.12F);
			leafPath.quadTo(-0.67F, -0.2F, -1.0F, -0.36F);
			leafPath.close();
		}

		// A four-pointed star with tips at (0, ±1) and (±0.78, 0). The control points near the
		// centre pull each side inward, giving thin points.
		petalPath.moveTo(0.0F, -1.0F);
		petalPath.quadTo(0.08F, -0.08F, 0.78F, 0.0F);
		petalPath.quadTo(0.08F, 0.08F, 0.0F, 1.0F);
		petalPath.quadTo(-0.08F, 0.08F, -0.78F, 0.0F);
		petalPath.quadTo(-0.08F, -0.08F, 0.0F, -1.0F);
		petalPath.close();
		// 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip this decorative
		// view.
		setImportantForAccessibility(2);
	}

	/**
	 * On API 26 and up ValueAnimator reports this directly. Older releases read the global
	 * duration scale instead, which defaults to 1, and treat a scale of 0 as animations off.
	 */
	public static boolean areAnimationsEnabled(Context context) {
		if (Build.VERSION.SDK_INT >= 26) {
			return ValueAnimator.areAnimatorsEnabled();
		} else {
			float scale = Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F);
			return scale > 0.0F;
		}
	}

	public final void drawSun(Canvas canvas, float x, float y) {
		// p rises to 1 at progress 0.5 and falls back to 0. s flickers between 0.66 and 1.0. At
		// progress 0.5, sin(14.5) is about 0.935, so s is about 0.99 and radius is about 14.9 dp.
		float p = (float) Math.sin(this.progress * 3.141592653589793D);
		float s = 0.83F + (float) Math.sin(this.progress * 29.0F) * 0.17F;
		float d = this.density;
		float radius = (6.0F + s * 9.0F) * d;
		this.paint.setStyle(Paint.Style.FILL);
		// setColor also resets alpha to the color's own alpha, so setAlpha has to follow it.
		this.paint.setColor(-21469);
		this.paint.setAlpha((int) (45.0F * p * s));
		canvas.drawCircle(x, y, radius, this.paint);
		this.paint.setAlpha((int) (92.0F * p * s));
		canvas.drawCircle(x, y, radius * 0.55F, this.paint);
		this.paint.setColor(-1064);
		this.paint.setAlpha((int) (245.0F * p));
		// A thin upright streak 3 dp wide, reaching 5s dp above the centre and 2 dp below it.
		canvas.drawOval(x - 1.5F * d, y - 5.0F * d * s, x + 1.5F * d, y + 2.0F * d, this.paint);
	}

	public final void drawPetal(Canvas canvas, float x, float y, float start) {
		// Maps the window from start to start + 0.3 onto 0..1. For example, start 0.321 at
		// progress 0.471 gives local 0.5, so p is 1 and radius is 11 dp.
		float local = (this.progress - start) / 0.3F;
		if (!(local <= 0.0F) && !(local >= 1.0F)) {
			float p = (float) Math.sin(local * 3.141592653589793D);
			float radius = (3.0F + p * 8.0F) * this.density;
			this.paint.setStyle(Paint.Style.FILL);
			this.paint.setColor(-15536);
			this.paint.setAlpha((int) (55.0F * p));
			canvas.drawCircle(x, y, radius, this.paint);
			// save and restore confine the move, the rotation (from -16 to +16 degrees) and the
			// scale, so the unit petal is drawn at radius size and the caller's transform comes
			// back intact.
			canvas.save();
			canvas.translate(x, y);
			canvas.rotate(local * 32.0F - 16.0F);
			canvas.scale(radius, radius);
			this.paint.setColor(-2343);
			this.paint.setAlpha((int) (255.0F * p));
			canvas.drawPath(this.petalPath, this.paint);
			canvas.restore();
		}
	}

	public final void drawSnow(Canvas canvas, float width) {
		// Twelve flakes in four groups starting at 0, 0.085, 0.17 and 0.255. Each falls over a
		// 0.745 window, so the last group finishes exactly at progress 1.
		for (int i = 0; i < 12; ++i) {
			int group = i % 4;
			float local = (this.progress - group * 0.085F) / 0.745F;
			if (!(local <= 0.0F) && !(local >= 1.0F)) {
				// 7 and 12 share no factor, so i*7 % 12 is a different value from 0 to 11 for each
				// flake. That gives twelve separate columns from 5.5% to 91.3% of the width.
				float sway = 0.055F + i * 7 % 12 * 0.078F;
				float x = width * sway + 6.0F * this.density * (float) Math.sin(local * 6.0F + i);
				// x uses the image width passed in, while y spans 3% to 94% of this view's own
				// height.
				float y = (0.03F + local * 0.91F) * getHeight();
				// Radii cycle through 0.95, 1.43 and 1.91 dp.
				float radius = (0.95F + i % 3 * 0.48F) * this.density;
				float alpha = (float) Math.sin(local * 3.141592653589793D);
				// A darker circle 0.7 dp larger is drawn first, so it shows as a rim around the
				// flake.
				if (!this.shadowsDisabled) {
					this.paint.setColor(-15310716);
					this.paint.setAlpha((int) (alpha * 95.0F));
					canvas.drawCircle(x, y, radius + 0.7F * this.density, this.paint);
				}

				this.paint.setColor(-786945);
				this.paint.setAlpha((int) (245.0F * alpha));
				canvas.drawCircle(x, y, radius, this.paint);
			}
		}

	}

	@Override
	public final void onDetachedFromWindow() {
		// Stops the animation and drops its listener, which holds this view, before detaching.
		this.animator.cancel();
		this.animator.removeAllUpdateListeners();
		super.onDetachedFromWindow();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// These image sizes are used by the non-Nowruz branch, which also shifts the canvas to the
		// image's top-left corner so positions are fractions of the image.
		float width = this.imageView.getWidth();
		float height = this.imageView.getHeight();
		Festival theme = this.theme;
		Festival nowruz = Festival.NOWRUZ;
		float local;
		// The Nowruz flowers use the view's own size and are not shifted to the image.
		if (theme == nowruz) {
			for (int flower = 0; flower < 6; ++flower) {
				// Six flowers start 0.055 apart, and each runs over a 0.725 window, so the sixth
				// ends at progress 1.
				local = (this.progress - 0.055F * flower) / 0.725F;
				if (!(local <= 0.0F) && !(local >= 1.0F)) {
					// Radius cycles through 2, 3 and 4 dp.
					float radius = (float) (flower % 3 + 2) * this.density;
					int alpha = (int) (225.0D * Math.sin(local * 3.141592653589793D));
					canvas.save();
					// Columns run from 9% to 86.5% of the width, with a sideways sway of up to 12
					// dp.
					float x = getWidth() * (0.09F + 0.155F * flower) + 12.0F * this.density * (float) Math.sin(local * 5.0F + flower);
					float y = (0.02F + 0.68F * local) * getHeight();
					canvas.translate(x, y);
					canvas.rotate(local * 140.0F + flower * 35);
					this.paint.setColor(flower % 2 == 0 ? -8747 : -3114);
					this.paint.setAlpha(alpha);

					// Five ovals reaching 1.8 radius out from the centre, turned 72 degrees apart,
					// make one full ring of petals.
					for (int i = 0; i < 5; ++i) {
						canvas.drawOval(-radius * 0.6F, -radius * 1.8F, radius * 0.6F, 0.0F, this.paint);
						canvas.rotate(72.0F);
					}

					this.paint.setColor(-1859266);
					this.paint.setAlpha(alpha);
					canvas.drawCircle(0.0F, 0.0F, radius * 0.45F, this.paint);
					canvas.restore();
				}
			}

		} else {
			canvas.save();
			canvas.translate((float) this.imageView.getLeft(), (float) this.imageView.getTop());
			// Ordinals other than 1 to 4 draw nothing here, but save and restore still pair up.
			switch (this.theme.ordinal()) {
				case 1:
					this.drawSun(canvas, 0.115F * width, 0.52F * height);
					this.drawPetal(canvas, width * 0.481F, height * 0.156F, 0.045F);
					this.drawPetal(canvas, width * 0.603F, height * 0.416F, 0.321F);
					this.drawPetal(canvas, width * 0.282F, height * 0.721F, 0.651F);
					break;
				case 2:
					this.drawPetal(canvas, width * 0.234F, height * 0.173F, 0.02F);
					this.drawPetal(canvas, width * 0.477F, height * 0.87F, 0.34F);
					this.drawPetal(canvas, width * 0.847F, height * 0.303F, 0.62F);
					this.drawSnow(canvas, width);
					break;
				case 3:
					this.drawSun(canvas, 0.193F * width, height * 0.52F);
					for (int i = 0; i < 3; ++i) {
						// Three leaf shapes start at 0.035, 0.2 and 0.365, and each runs over a
						// 0.55 window.
						float phase = (this.progress - 0.035F - 0.165F * i) / 0.55F;
						if (!(phase <= 0.0F) && !(phase >= 1.0F)) {
							float bloom = 0.74F + (float) Math.sin(phase * 35.0F) * 0.26F;
							float size = width * (0.044F - 0.006F * i);
							// The sine is multiplied by 2.4 and capped at 1, so a shape is fully
							// opaque whenever the sine is at least about 0.417.
							int localAlpha = (int) (255.0D * Math.min(1.0D, Math.sin(phase * 3.141592653589793D) * 2.4D));
							canvas.save();
							canvas.translate((0.52F + 0.43F * phase) * width,
									(0.06F * i + ((float) Math.sin(8.0F * phase + i) * 0.085F + 0.24F - phase * 0.09F)) * height);
							canvas.rotate((float) Math.sin(phase * 9.0F + i) * 13.0F);
							// Height is scaled by bloom, 0.74 ± 0.26, so the shape pulses between
							// 48% and 100% of its width.
							canvas.scale(size, size * bloom);
							this.paint.setStyle(Paint.Style.FILL);
							this.paint.setColor(-14873816);
							this.paint.setAlpha(localAlpha);
							canvas.drawPath(this.leafPath, this.paint);
							this.paint.setStyle(Paint.Style.STROKE);
							// The stroke width is in the scaled unit space, so on screen it is
							// 0.085 times size pixels.
							this.paint.setStrokeWidth(0.085F);
							this.paint.setColor(-19872);
							this.paint.setAlpha(localAlpha * 3 / 4);
							canvas.drawPath(this.leafPath, this.paint);
							canvas.restore();
						}
					}
					break;
				case 4:
					// Keeps this theme's effects inside the image bounds.
					canvas.clipRect(0.0F, 0.0F, width, height);
					String effect = this.effect;
					// The effect name picks the decoration for this theme
					if ("snow".equals(effect)) {
						this.drawSnow(canvas, width);
					} else if ("glow".equals(effect)) {
						float glow = (float) Math.sin(this.progress * 3.141592653589793D);
						this.paint.setColor(-4687);
						for (int ring = 1; ring <= 8; ++ring) {
							// Eight rings, each 0.085 of the height larger than the last, with
							// peak alpha falling from 17 to 3. The centre moves from 18% to 82% of
							// the width.
							this.paint.setAlpha((int) ((19 - (ring << 1)) * glow));
							canvas.drawCircle((this.progress * 0.64F + 0.18F) * width, 0.48F * height, height * 0.085F * ring, this.paint);
						}
					} else {
						this.drawPetal(canvas, 0.25F * width, 0.33F * height, 0.02F);
						this.drawPetal(canvas, 0.71F * width, 0.56F * height, 0.32F);
						this.drawPetal(canvas, width * 0.47F, height * 0.24F, 0.64F);
					}
					break;
			}

			canvas.restore();
		}
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Starts only when no run is under way, the view is VISIBLE (0) and the layout has a
		// non-zero width and height.
		if (!this.animator.isStarted() && this.getVisibility() == 0 && right > left && bottom > top) {
			// The Christmas theme runs 3200 ms, and every other theme runs 2800 ms.
			this.animator.setDuration(this.theme == Festival.CHRISTMAS ? 3200L : 2800L);
			this.animator.setInterpolator(new LinearInterpolator());
			View scrollView = this.scrollView;
			// The listener gets the scroll offset as it was at start, or 0 when there is no scroll
			// view.
			int scrollY = scrollView == null ? 0 : scrollView.getScrollY();
			this.animator.addUpdateListener(new OverlayUpdateListener(this, scrollY));
			this.animator.start();
		}
	}
}
