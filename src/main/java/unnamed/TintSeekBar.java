/*
 * SeekBar that adds a tick-mark drawable managed by SeekBarTintHelper. The constructor checks the
 * app theme, then creates the helper and has it read the view attributes. Overrides keep the tick
 * mark's drawable state in step with the view and draw it on top after the normal bar.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import app.zaldero.com.R;

public final class TintSeekBar extends SeekBar {
    public final SeekBarTintHelper helper;

    public TintSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.seekBarStyle);
        ThemeChecker.checkAppTheme(getContext(), this);
        // The helper must be assigned before loadFromAttributes, and the overrides below rely on
        // it being non-null.
        SeekBarTintHelper seekBarHelper = new SeekBarTintHelper(this);
        this.helper = seekBarHelper;
        seekBarHelper.loadFromAttributes(attributeSet, R.attr.seekBarStyle);
    }

    @Override 
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        SeekBarTintHelper helper = this.helper;
        View view = helper.view;
        Drawable drawable = helper.tickMark;
        // The view is only redrawn when a stateful tick mark reports that its appearance changed.
        if (drawable == null || !drawable.isStateful() || !drawable.setState(view.getDrawableState())) {
            return;
        }
        view.invalidateDrawable(drawable);
    }

    @Override 
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = this.helper.tickMark;
        if (drawable != null) {
            // Skips any state transition animation of the tick mark, matching the bar's own
            // drawables.
            drawable.jumpToCurrentState();
            return;
        }

    }

    @Override 
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tick marks are drawn after super, so they appear over the track.
        this.helper.drawTickMarks(canvas);
    }
}
