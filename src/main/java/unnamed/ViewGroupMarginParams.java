/*
 * Margin layout params whose three constructors forward to ViewGroup.MarginLayoutParams: explicit
 * width and height, attributes inflated from XML, or existing params to copy.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ViewGroupMarginParams extends ViewGroup.MarginLayoutParams {
    public ViewGroupMarginParams(int i, int i2) {
        super(i, i2);
    }

    public ViewGroupMarginParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ViewGroupMarginParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
