package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.R;

/**
 * Focus look of a toolbar icon: a focused icon grows a little, takes the focus colour and is
 * nudged by nudgeDp towards the middle of the toolbar; losing focus restores the plain icon.
 */
public final class IconFocusListener implements View.OnFocusChangeListener {
    public final BaseActivity activity;
    public final int drawableResId;
    public final ImageView imageView;
    public final float nudgeDp;

    public IconFocusListener(BaseActivity activity, int drawableResId, ImageView imageView, float nudgeDp) {
        this.activity = activity;
        this.drawableResId = drawableResId;
        this.imageView = imageView;
        this.nudgeDp = nudgeDp;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Drawable drawable = ContextCompat.getDrawable(activity, drawableResId);
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setTint(activity.getColor(hasFocus ? R.color.focus_ring : R.color.app_text_primary));
            imageView.setImageDrawable(drawable);
        }
        float density = activity.getResources().getDisplayMetrics().density;
        float scale = hasFocus ? 1.15f : 1.0f;
        imageView.animate()
                .scaleX(scale)
                .scaleY(scale)
                .translationX(hasFocus ? nudgeDp * density : 0f)
                .setDuration(140L)
                .start();
    }
}
