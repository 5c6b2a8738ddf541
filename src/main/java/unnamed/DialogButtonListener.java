package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.zaldero.com.Views.SubscriptionActivity;

/**
 * Click listener for the buttons of the app's dialogs; {@link #kind} tells which button.
 * Kind 0 closes the dialog held in first (a dialog or a dialog fragment). Kind 1 applies the
 * track selection dialog held in first and closes it. Kinds 3 and 4 close the settings dialog held
 * in first. Kind 6 runs the update dialog action held in second. The unlock dialog buttons (made
 * with the unlock helper, its status view, its watch button and the dialog) take kind 10
 * (subscribe: close, then open the subscription screen) and kind 11 (cancel: close).
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public DialogButtonListener(Object first, byte kind) {
        this(first, null, null, null, (int) kind);
    }

    public DialogButtonListener(Object first, int kind) {
        this(first, null, null, null, kind);
    }

    public DialogButtonListener(Object first, Object second, byte kind) {
        this(first, second, null, null, (int) kind);
    }

    /** The unlock dialog: kind 10 is the subscribe button, kind 11 the cancel button. */
    public DialogButtonListener(Object helper, Object statusView, Object watchButton, Object dialog, byte kind) {
        this(helper, statusView, watchButton, dialog, (int) kind);
    }

    private DialogButtonListener(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                TrackSelectionDialog trackSelectionDialog = (TrackSelectionDialog) first;
                trackSelectionDialog.selectionListener.onClick(trackSelectionDialog.getDialog(), DialogInterface.BUTTON_POSITIVE);
                trackSelectionDialog.dismiss();
                return;
            }
            case 6: {
                Runnable action = (Runnable) second;
                if (action != null) {
                    action.run();
                }
                return;
            }
            case 10: {
                Dialog dialog = (Dialog) fourth;
                Context context = view.getContext();
                dialog.dismiss();
                context.startActivity(new Intent(context, SubscriptionActivity.class));
                return;
            }
            case 11:
                ((Dialog) fourth).dismiss();
                return;
            default:
                if (first instanceof DialogFragment) {
                    ((DialogFragment) first).dismiss();
                } else {
                    ((Dialog) first).dismiss();
                }
        }
    }
}
