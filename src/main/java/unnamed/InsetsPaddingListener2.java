/*
 * Window insets listener that pads two views from the system insets. The first view keeps its
 * current top padding, gets fixed start and end padding, and gets the inset bottom added to a
 * fixed bottom padding. If a second view is given, it gets fixed padding with the inset top added
 * to its top. The insets are returned unchanged.
 */
package unnamed;

import android.view.View;

import app.zaldero.com.Views.CastActivityDetails;

public final class InsetsPaddingListener2 implements androidx.core.view.OnApplyWindowInsetsListener {
    public final View initialView;
    public final int startPadding;
    public final int endPadding;
    public final int bottomPadding;
    public final View optionalView;
    public final int optionalStartPadding;
    public final int optionalTopPadding;
    public final int optionalEndPadding;
    public final int optionalBottomPadding;

    public InsetsPaddingListener2(View initialView, int startPadding, int endPadding, int bottomPadding,
                                  View optionalView, int optionalStartPadding, int optionalTopPadding,
                                  int optionalEndPadding, int optionalBottomPadding) {
        this.initialView = initialView;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.bottomPadding = bottomPadding;
        this.optionalView = optionalView;
        this.optionalStartPadding = optionalStartPadding;
        this.optionalTopPadding = optionalTopPadding;
        this.optionalEndPadding = optionalEndPadding;
        this.optionalBottomPadding = optionalBottomPadding;
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        int i;
        int i2;
        int i3;
        i = CastActivityDetails.DEFAULT_VALUE;
        // Only the bottom and top of these insets are read below; the type mask is passed as
        // given.
        androidx.core.graphics.Insets insets2 = insets.getInsets(647);
        final View initialView = this.initialView;
        i2 = initialView.getPaddingTop();
        // Example: an inset bottom of 48 with bottomPadding 16 gives 64; starting from the stored
        // base on every call keeps insets from stacking when they are dispatched again.
        i3 = insets2.bottom + this.bottomPadding;
        initialView.setPaddingRelative(this.startPadding, i2, this.endPadding, i3);
        final View optionalView = this.optionalView;
        // optionalView may be null, in which case only initialView is padded.
        if (optionalView != null) {
            optionalView.setPaddingRelative(this.optionalStartPadding, insets2.top + this.optionalTopPadding,
                    this.optionalEndPadding, this.optionalBottomPadding);
        }
        return insets;
    }
}
