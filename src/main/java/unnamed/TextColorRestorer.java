package unnamed;

import android.content.res.ColorStateList;
import android.widget.TextView;

/** Kind 1: puts back the text colours a seasonal theme replaced on a TextView. */
public final class TextColorRestorer implements Runnable {
    public final byte kind;
    public final TextView textView;
    public final ColorStateList originalColors;

    public TextColorRestorer(TextView textView, ColorStateList originalColors, byte kind) {
        this.kind = kind;
        this.textView = textView;
        this.originalColors = originalColors;
    }

    @Override
    public final void run() {
        textView.setTextColor(originalColors);
    }
}
