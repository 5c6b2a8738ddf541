/*
 * Paint subclass whose compatMode byte picks how alpha and text locales are handled. Mode 0 clamps
 * alpha to 0..255, and below API 30 writes it into the color's top byte instead of calling
 * Paint.setAlpha. Any other mode passes both calls straight to Paint.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public final class CompatPaint extends Paint {
    // Mode 0 applies alpha through the color below API 30 and ignores text locales.
    public final byte compatMode;

    public CompatPaint(byte compatMode, int flags) {
        super(flags);
        this.compatMode = compatMode;
    }

    public CompatPaint() {
        super();
        this.compatMode = 0;
    }

    /**
     * Always anti-aliased, with the given PorterDuff mode set as the transfer mode.
     */
    public CompatPaint(PorterDuff.Mode mode) {
        super(Paint.ANTI_ALIAS_FLAG);
        this.compatMode = 0;
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int a) {
        switch (compatMode) {
            case 0:
                if (Build.VERSION.SDK_INT < 30) {
                    int color = getColor();
                    // The clamp keeps alpha inside one byte. For example, a=300 becomes 255, so
                    // color 0x80112233 turns into 0xFF112233 rather than spilling into the red
                    // bits.
                    int alpha = androidx.core.math.MathUtils.clamp(a, 0, 255);
                    setColor((alpha << 24) | (color & 0x00FFFFFF));
                    return;
                }
                super.setAlpha(androidx.core.math.MathUtils.clamp(a, 0, 255));
                return;
            default:
                // Non-zero modes pass a through unclamped.
                super.setAlpha(a);
                return;
        }
    }

    @Override
    public void setTextLocales(LocaleList locales) {
        switch (compatMode) {
            case 0:
                // Mode 0 drops the locales without changing the paint.
                return;
            default:
                super.setTextLocales(locales);
                return;
        }
    }

    private void applyLocaleList(LocaleList locales) {
    }
}
