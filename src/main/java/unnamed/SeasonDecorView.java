/*
 * A FrameLayout banner for a NestedScrollView's content that shows an icon on the left and a
 * column holding a badge, title and subtitle on the right. onDraw adds faint festival ornaments
 * down both edges and a diamond-tipped rule on each side of the title or badge. onMeasure derives
 * the icon and column sizes from the available width. onLayout compensates for height changes
 * while the list is scrolled. maybeStartAnimation posts the overlay animation only when every gate
 * passes, and detaching, losing focus or becoming hidden calls stopAnimation.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.zaldero.com.R;

public final class SeasonDecorView extends FrameLayout {
	/**
	 * Read in onLayout for its scroll position and searched in the constructor for the homeEmpty
	 * view.
	 */
	public final NestedScrollView scrollView;
	public final boolean dark, largeScreen, compact;
	public final SharedPreferences prefs;
	public final View emptyView;
	public View observedView;
	public final TextView titleView, subtitleView;
	public final ImageView iconView, badgeView;
	/**
	 * Built once in the constructor and drawn for any festival other than CHRISTMAS and HALLOWEEN.
	 */
	public final Path starPath = new Path();
	/**
	 * Flag 1 is Paint.ANTI_ALIAS_FLAG.
	 */
	public final Paint paint = new Paint(1);
	public final Rect tmpRect = new Rect();
	/**
	 * Posted from onLayout when the height changes while scrolled, and removed again on detach.
	 */
	public final DecorRunnable scrollRunnable = new DecorRunnable(this, (byte) 0);
	/**
	 * Posted by maybeStartAnimation and removed by stopAnimation.
	 */
	public final DecorRunnable animRunnable = new DecorRunnable(this, (byte) 1);
	public final LinearLayout contentLayout;
	public final DecorLayoutListener layoutListener = new DecorLayoutListener(this);
	public Festival season;
	public SeasonPalette theme;
	public SeasonalThemeConfig adState;
	public String label;
	public HolidayOverlayView animator;
	/**
	 * lastHeight includes the vertical margins; scrollOffset accumulates the height changes seen
	 * while scrolled.
	 */
	public int lastHeight, scrollOffset;
	/**
	 * Both flags gate maybeStartAnimation: it needs suspended to be false and ready to be true.
	 */
	public boolean suspended, ready;

	public SeasonDecorView(NestedScrollView nestedScrollView, boolean darkBackground) {
		super(nestedScrollView.getContext());
		scrollView = nestedScrollView;
		prefs = this.getContext().getSharedPreferences("season_motion", 0);
		dark = darkBackground;
		emptyView = nestedScrollView.findViewById(R.id.homeEmpty);
		// Large means the smallest screen width is at least 600dp.
		largeScreen = getResources().getConfiguration().smallestScreenWidthDp >= 600;
		boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// Compact means landscape with a screen height under 400dp.
		compact = landscape && getResources().getConfiguration().screenHeightDp < 400;
		int horizontalMargin = landscape ? 0 : dp(14);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT. These are LinearLayout params, which
		// onLayout casts back to, so the parent must accept them.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		params.setMargins(horizontalMargin, landscape ? 0 : dp(6), horizontalMargin, landscape ? dp(10) : 0);
		setLayoutParams(params);
		// Starts hidden, and has no effect on layout until made visible.
		setVisibility(View.GONE);
		setClipToOutline(true);
		ActivityManager m = getContext().getSystemService(ActivityManager.class);
		// A hardware layer is used only when the device is not low-RAM.
		if (m != null && !m.isLowRamDevice())
			setLayerType(View.LAYER_TYPE_HARDWARE, null);
		setWillNotDraw(false);
		// Sixteen-point star outline used as the default decoration.
		for (int i = 0; i < 16; i++) {
			// Each step adds π/8; even points lie at 20dp and odd points at 11dp, so i = 4 gives
			// angle π/2 and the point (0, 20dp).
			var angle = Math.PI * i / 8d;
			float radius = dp(i % 2 == 0 ? 20 : 11);
			var x = (float) Math.cos(angle) * radius;
			var y = (float) Math.sin(angle) * radius;
			if (i == 0)
				starPath.moveTo(x, y);
			else starPath.lineTo(x, y);
		}
		starPath.close();
		iconView = new ImageView(getContext());
		iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		// The 1x1 size is a placeholder that onMeasure overwrites with the real width and height.
		addView(iconView, new LayoutParams(1, 1, Gravity.CENTER_VERTICAL | Gravity.LEFT));
		contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setPadding(dp(4), dp(8), dp(9), dp(8));
		badgeView = new ImageView(getContext());
		badgeView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		// 39, 23 or 29dp for large, compact and other screens.
		int badgeSize = dp(largeScreen ? 39 : compact ? 23 : 29);
		LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(badgeSize, badgeSize);
		badgeParams.bottomMargin = dp(3);
		contentLayout.addView(badgeView, badgeParams);
		// createTextView appends to contentLayout, so the column order is badge, title, subtitle,
		// and contentLayout must exist before these calls.
		titleView = createTextView(largeScreen ? 31 : compact ? 18 : 23, dark ? 0xffffd780 : 0xff8a4c08);
		subtitleView = createTextView(largeScreen ? 19 : compact ? 12 : 14, dark ? 0xfffff9eb : 0xff06463c);
		// Width 1 is a placeholder; onMeasure sets the real width and the right margin.
		addView(contentLayout, new LayoutParams(1, -2, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
	}

	public final void removeLayoutListener() {
		// observedView is cleared even when the observer is no longer alive, so a second call
		// returns early.
		if (observedView == null)
			return;
		var obs = observedView.getViewTreeObserver();
		if (obs.isAlive()) obs.removeOnGlobalLayoutListener(layoutListener);
		observedView = null;
	}

	public final int dp(int n) {
		// For example, at density 2.75, dp(14) = round(38.5) = 39 pixels.
		return Math.round(n * getResources().getDisplayMetrics().density);
	}

	public final TextView createTextView(int sp, int color) {
		TextView t = new TextView(getContext());
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		t.setTextColor(color);
		t.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(getContext(), R.font.iransansmobile_bold));
		t.setGravity(Gravity.CENTER);
		t.setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED);
		t.setIncludeFontPadding(false);
		t.setTextDirection(View.TEXT_DIRECTION_LOCALE);
		contentLayout.addView(t, new LinearLayout.LayoutParams(-1, -2));
		return t;
	}

	public final void maybeStartAnimation() {
		// Every condition must hold, including the absence of a running animator, so repeated
		// calls never stack overlays.
		if (suspended || !ready || iconView.getDrawable() == null || adState == null || !adState.isFullLevel
				|| !adState.animationsEnabled || label == null || animator != null)
			return;
		// Removing before posting keeps at most one pending animRunnable.
		removeCallbacks(animRunnable);
		post(animRunnable);
	}

	public final void stopAnimation() {
		// Safe to call repeatedly: each step tolerates an already removed listener, callback or
		// overlay.
		removeLayoutListener();
		removeCallbacks(animRunnable);
		var a = animator;
		if (a == null)
			return;
		((a.animator)).cancel();
		animator.animator.removeAllUpdateListeners();
		removeView(animator);
		animator = null;
	}

	@Override
	public final void onDetachedFromWindow() {
		// Also cancels any pending scroll compensation before the view leaves the window.
		removeCallbacks(scrollRunnable);
		stopAnimation();
		super.onDetachedFromWindow();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no festival, no ornaments are drawn; when season is set, theme must be non-null
		// because its accentColor is read.
		if (season == null)
			return;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(getResources().getDisplayMetrics().density * 0.65f);
		// Keeps the accent's RGB but replaces its alpha with 0x2b on dark backgrounds or 0x22 on
		// light ones.
		paint.setColor((dark ? 0x2b000000 : 0x22000000) | (theme.accentColor & 0xffffff));
		int step = dp(40);
		// Side 0 draws on the left edge at x = 0, and side 1 shifts by the view width onto the
		// right edge; each side has four shapes spaced 40dp apart from the top.
		for (int side = 0; side <= 1; side++) {
			canvas.save();
			canvas.translate(getWidth() * side, 0);
			for (int row = 0; row < 4; row++) {
				if (season == Festival.CHRISTMAS)
					for (int spoke = 0; spoke < 6; spoke++) {
						canvas.drawLine(0, 0, 0, dp(16), paint);
						canvas.drawLine(0, dp(12), dp(4), dp(8), paint);
						canvas.drawLine(0, dp(12), -dp(4), dp(8), paint);
						canvas.rotate(60);
					}
				else if (season == Festival.HALLOWEEN) {
					// Two concentric circles with radii 17dp and 11dp.
					canvas.drawCircle(0, 0, dp(17), paint);
					canvas.drawCircle(0, 0, dp(11), paint);
				} else canvas.drawPath(starPath, paint);
				canvas.translate(0, step);
			}
			canvas.restore();
		}
		// Anchors to the title if it is visible, otherwise the badge, otherwise nothing.
		var s = titleView.getVisibility() == View.VISIBLE ? titleView
				: badgeView.getVisibility() == View.VISIBLE ? badgeView : null;
		if (s == null)
			return;
		int centerX = contentLayout.getLeft() + s.getLeft() + s.getWidth() / 2;
		int centerY = contentLayout.getTop() + s.getTop() + s.getHeight() / 2;
		// For the title, the measured glyph width is used rather than the view width, so the rules
		// start near the text itself.
		float width = s == titleView ? titleView.getPaint().measureText(titleView.getText(), 0, titleView.length())
				: badgeView.getWidth();
		// Example at density 1: a column 300 wide with padding 4 and 9 gives 136.5, and a text
		// width of 100 gives a gap of 57 and a cap of 88, so the lines run from 57 to 88 on each
		// side.
		float diamondGap = dp(7) + width / 2f;
		float maxRadius = Math.min(
				(contentLayout.getWidth() - contentLayout.getPaddingLeft() - contentLayout.getPaddingRight()) / 2f
						- dp(7),
				diamondGap + dp(31));
		// Draws nothing when the column leaves no room between the gap and the edge.
		if (maxRadius <= diamondGap)
			return;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xaa000000 | (theme.accentColor & 0xffffff));
		// sign -1 draws on the left and +1 on the right, each ending in a 4dp square rotated 45°
		// into a diamond.
		for (int sign = -1; sign <= 1; sign += 2) {
			canvas.drawLine(centerX + sign * diamondGap, centerY, centerX + sign * maxRadius, centerY, paint);
			canvas.save();
			canvas.translate(centerX + sign * maxRadius, centerY);
			canvas.rotate(45);
			int size = dp(2);
			canvas.drawRect(-size, -size, size, size, paint);
			canvas.restore();
		}
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		var p = (LinearLayout.LayoutParams) getLayoutParams();
		// Includes the margins, so margin changes also count as height changes.
		int h = getHeight() + p.topMargin + p.bottomMargin;
		// Track height changes made while the list is scrolled.
		if (h != lastHeight && scrollView.getScrollY() > 0) {
			// For example, growing from 200 to 260 while scrolled adds 60 and reposts the
			// runnable; lastHeight updates in every case.
			scrollOffset += h - lastHeight;
			removeCallbacks(scrollRunnable);
			post(scrollRunnable);
		}
		lastHeight = h;
		// A fresh layout may be what finally satisfies the animation gates.
		maybeStartAnimation();
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// For example, width 1080 at density 3 is not under dp(335) = 1005, so 0.57 gives 616,
		// below the cap of dp(315) = 945.
		int iconWidth = Math.min(dp(largeScreen ? 420 : 315),
				Math.round(width * (compact ? 0.46f : width < dp(335) ? 0.52f : 0.57f)));
		var iconParams = (LayoutParams) iconView.getLayoutParams();
		iconParams.width = iconWidth - dp(6);
		// With all text views gone, the icon is centered; otherwise it gets a margin of at least
		// 4dp.
		iconParams.leftMargin = subtitleView.getVisibility() == View.GONE && titleView.getVisibility() == View.GONE
				&& badgeView.getVisibility() == View.GONE ? (width - iconParams.width) / 2
						: Math.max(dp(4), (width - iconWidth - dp(360)) / 2);
		// The reduced level uses a fixed 50dp height; otherwise the height is one third of the
		// icon width.
		iconParams.height = adState != null && !adState.isFullLevel ? dp(50) : Math.round(iconParams.width / 3f);
		var textParams = (LayoutParams) contentLayout.getLayoutParams();
		// The text column is capped at 360dp, and the right margin centers it in the space left
		// beside the icon.
		textParams.width = Math.min(width - iconWidth, dp(360));
		textParams.rightMargin = (width - iconWidth - textParams.width) / 2;
		// At least the icon height plus 14dp, and at least a per-mode floor.
		int min = Math.max(iconParams.height + dp(14),
				dp(adState != null && !adState.isFullLevel ? 68 : largeScreen ? 132 : compact ? 76 : 96));
		// Checked first so the minimum height is set only when it actually changes.
		if (getMinimumHeight() != min)
			setMinimumHeight(min);
		// Called last so the children are measured with the params just adjusted.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public final void onVisibilityAggregated(boolean visible) {
		super.onVisibilityAggregated(visible);
		// Visibility and focus use the same pair: gain tries to start the animation and loss tears
		// it down.
		if (visible)
			maybeStartAnimation();
		else stopAnimation();
	}

	@Override
	public final void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus)
			maybeStartAnimation();
		else stopAnimation();
	}
}
