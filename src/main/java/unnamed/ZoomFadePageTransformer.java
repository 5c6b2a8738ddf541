/*
 * Scales pages vertically and fades them by their distance from the centre, and each mode applies
 * the same formula.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class ZoomFadePageTransformer implements ViewPager2.PageTransformer {

    public final byte mode;

    public ZoomFadePageTransformer(byte mode) {
        this.mode = mode;
    }

    @Override
    public void transformPage(View view, float position) {
        switch (mode) {
            case 0:
                // Position 0 gives scale 1 and alpha 1, ±1 gives 0.92 and 0.65, and 0.5 gives 0.96
                // and 0.825.
                float s = 0.92f + (0.08f * (1f - Math.abs(position)));
                view.setScaleY(s);
                view.setAlpha(0.65f + (0.35f * (1f - Math.abs(position))));
                break;
            default:
                float k = 0.92f + (0.08f * (1f - Math.abs(position)));
                view.setScaleY(k);
                view.setAlpha(0.65f + (0.35f * (1f - Math.abs(position))));
                break;
        }
    }
}
