// Stand-in for the Mintegral ads SDK's feedback view (the SDK is not served): a vertical list of
// reason buttons where a tapped reason becomes the single chosen one. Only the member the app's
// click dispatcher calls is here.
package com.mbridge.msdk.config.dynamic.baseview.cusview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class FeedBackLinerLayout extends LinearLayout {
    private CharSequence selectedReason;

    public FeedBackLinerLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CharSequence getSelectedReason() {
        return selectedReason;
    }

    /** A reason button was tapped: it is checked, every other reason button in the view is cleared. */
    public static void f(FeedBackLinerLayout layout, RadioButton button, View clicked) {
        if (layout == null || button == null) {
            return;
        }
        uncheckOthers(layout, button);
        button.setChecked(true);
        layout.selectedReason = button.getText();
    }

    private static void uncheckOthers(ViewGroup group, RadioButton keep) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton && child != keep) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, keep);
            }
        }
    }
}
