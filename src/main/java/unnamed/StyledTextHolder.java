package unnamed;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;

public final class StyledTextHolder {
    public static final SortComparator DEFAULT;

    static {
        DEFAULT = new SortComparator((byte) 6);
    }

    public final TextBlock layout;
    public final int index;

    public StyledTextHolder(SpannableStringBuilder spannableStringBuilder, Layout.Alignment layoutAlignment, float f, int i, float f2, int i2, boolean z, int i3, int i4) {
        int i5;
        if (z) {
            i5 = i3;
        } else {
            i5 = Color.BLACK;
        }
        this.layout = new TextBlock(spannableStringBuilder, layoutAlignment, null, null, f, 0, i, f2, i2, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, z, i5, Integer.MIN_VALUE, 0.0f, 0);
        this.index = i4;
    }
}
