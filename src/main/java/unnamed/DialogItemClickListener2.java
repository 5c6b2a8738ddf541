package unnamed;

import android.view.View;

/**
 * Handles a click on one entry of a choice dialog: if the clicked index differs from the holder's
 * selected index, the float at that index is applied to the owning DialogController, and the
 * dialog is dismissed either way.
 */
public final class DialogItemClickListener2 implements View.OnClickListener {
    public final HoverHelper dialogHolder;
    public final int index;

    public DialogItemClickListener2(
            HoverHelper dialogHolder,
            int index) {
        this.dialogHolder = dialogHolder;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        HoverHelper dialogHolder = this.dialogHolder;
        DialogController controller = (DialogController) dialogHolder.owner;
        int selected = dialogHolder.selectedIndex;
        int clicked = this.index;
        if (clicked != selected) {
            float[] statistics = (float[]) dialogHolder.values;
            DialogController.applyValue(controller, statistics[clicked]);
        }
        controller.dialog.dismiss();
    }
}
