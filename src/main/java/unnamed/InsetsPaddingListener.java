/*
 * Window-insets listener that restores fixed base paddings on view and then adds inset amounts.
 * When child is view itself, only the bottom inset is added to view's bottom padding. Otherwise
 * child gets its own base padding plus the bottom inset, and the left, top and right insets only
 * in tab mode.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.zaldero.com.Views.VideoDetailsActivity;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {

    public final View view;

    public final int leftPadding;
    public final int topPadding;
    public final int rightPadding;
    public final int bottomPadding;
    public final View child;
    public final int childStartPadding;
    public final boolean isTabMode;
    public final int childTopPadding;
    public final int childEndPadding;
    public final int childBottomPadding;

    public InsetsPaddingListener(View view, int leftPadding, int topPadding, int rightPadding, int bottomPadding,
                                 View child, int childStartPadding, boolean isTabMode, int childTopPadding,
                                 int childEndPadding, int childBottomPadding) {
        this.view = view;
        this.leftPadding = leftPadding;
        this.topPadding = topPadding;
        this.rightPadding = rightPadding;
        this.bottomPadding = bottomPadding;
        this.child = child;
        this.childStartPadding = childStartPadding;
        this.isTabMode = isTabMode;
        this.childTopPadding = childTopPadding;
        this.childEndPadding = childEndPadding;
        this.childBottomPadding = childBottomPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        int index = VideoDetailsActivity.DEFAULT_ID;
        // Reads the insets for the type mask 647.
        Insets insets = windowInsets.getInsets(647);
        // Restores the base padding on every call, so repeated inset dispatches do not stack up.
        this.view.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        if (child == this.view) {
            this.view.setPadding(leftPadding, topPadding, rightPadding, bottomPadding + insets.bottom);
        } else {
            // Example: childBottomPadding 8 with insets.bottom 48 gives 56; with isTabMode false,
            // the left, top and right stay at their base values.
            this.child.setPadding(childStartPadding + (this.isTabMode ? insets.left : 0),
                    childTopPadding + (this.isTabMode ? insets.top : 0),
                    childEndPadding + (this.isTabMode ? insets.right : 0),
                    childBottomPadding + insets.bottom);
        }
        // The insets are returned as received, not consumed.
        return windowInsets;
    }
}
