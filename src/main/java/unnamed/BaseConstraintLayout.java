/*
 * Abstract ConstraintLayout base that implements LayoutComponent and passes context and attributes
 * unchanged to the parent constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements LayoutComponent {
    public static final int DEFAULT_VALUE;

    static {
        // Set in a static block, so DEFAULT_VALUE is not a compile-time constant and callers read
        // it at run time.
        DEFAULT_VALUE = 0;
    }

    protected BaseConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
