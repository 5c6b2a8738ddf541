/*
 * Dismisses the AlertDialog it was built with when the clicked view is tapped. The type byte picks
 * a switch branch, but every branch, including the default, ends by calling dismiss on that same
 * dialog. Branches 0, 2, 7, 8 and the default first read a static field of an activity class into
 * a local, and the rest dismiss directly.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.zaldero.com.Views.DynamicSectionItemsActivity;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.VideoDetailsActivity;

public final class DismissClickListener2 implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick. Every value, including ones outside 0 to 8, leads to
     * the dialog being dismissed.
     */
    public final byte type;
    /**
     * Held for the listener's lifetime and dismissed on each click; a second click calls dismiss
     * again on the same dialog.
     */
    public final AlertDialog dialog;

    public DismissClickListener2(AlertDialog dialog, byte type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        // Each case returns straight after dismiss, so no branch falls through into the next.
        switch (type) {
            case 0: {
                final AlertDialog dialog = this.dialog;
                int i = DynamicSectionItemsActivity.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }

            case 1: {
                dialog.dismiss();
                return;
            }

            case 2: {
                final AlertDialog dialog = this.dialog;
                int i = ProfileActivity.DEFAULT_ZERO;
                dialog.dismiss();
                return;
            }

            case 3: {
                dialog.dismiss();
                return;
            }

            case 4: {
                dialog.dismiss();
                return;
            }

            case 5: {
                dialog.dismiss();
                return;
            }

            case 6: {
                dialog.dismiss();
                return;
            }

            case 7: {
                final AlertDialog dialog = this.dialog;
                final int i = VideoDetailsActivity.DEFAULT_ID;
                dialog.dismiss();
                return;
            }

            case 8: {
                final AlertDialog dialog = this.dialog;
                final int i = VideoDetailsActivity.DEFAULT_ID;
                dialog.dismiss();
                return;
            }

            // Reached for any byte value other than 0 to 8, for example 9 or -1, and it dismisses
            // the dialog just as the numbered cases do.
            default: {
                final AlertDialog dialog = this.dialog;
                final int i = VideoDetailsActivity.DEFAULT_ID;
                dialog.dismiss();
            }
        }
    }
}
