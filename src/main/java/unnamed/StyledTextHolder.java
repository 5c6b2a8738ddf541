/*
 * Builds a media3 Cue from styled text, an alignment, and line and position values with their
 * anchors, then keeps it together with an int index. It also holds one shared SortComparator.
 */
package unnamed;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;

import androidx.media3.common.text.Cue;

public final class StyledTextHolder {
    /**
     * Shared SortComparator, created once with kind 6.
     */
    public static final SortComparator DEFAULT;

    static {
        DEFAULT = new SortComparator((byte) 6);
    }

    public final Cue layout;
    public final int index;

    public StyledTextHolder(SpannableStringBuilder spannableStringBuilder, Layout.Alignment layoutAlignment, float f, int i, float f2, int i2, boolean z, int i3, int i4) {
        int i5;
        if (z) {
            i5 = i3;
        } else {
            i5 = Color.BLACK;
        }
        // The cue: fractional line f anchored by i, position f2 anchored by i2, window colour when set.
        Cue.Builder builder = new Cue.Builder().setText(spannableStringBuilder).setTextAlignment(layoutAlignment)
                .setLine(f, 0).setLineAnchor(i).setPosition(f2).setPositionAnchor(i2);
        // setWindowColor also marks the window colour as set; without this call the cue reports no
        // window colour.
        if (z) {
            builder.setWindowColor(i5);
        }
        this.layout = builder.build();
        this.index = i4;
    }
}
