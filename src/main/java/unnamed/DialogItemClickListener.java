/*
 * Keeps a dialog's checkedItems array in step with the list view's check state, then reports the
 * click and the new checked flag to the dialog's checkbox listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {

    public final DialogParams dialog;

    public final AlertController$RecycleListView listView;

    public final DialogController listener;

    public DialogItemClickListener(DialogParams dialog, AlertController$RecycleListView listView, DialogController listener) {
        this.dialog = dialog;
        this.listView = listView;
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int index, long l) {
        boolean[] state;
        boolean flag;
        DialogParams dialog = this.dialog;
        state = dialog.checkedItems;
        // Without a checkedItems array only the listener is told; with one, index must lie inside
        // it.
        if (state != null) {
            flag = listView.isItemChecked(index);
            state[index] = flag;
        }

        // The DialogInterface passed along comes from listener; onCheckboxClickListener must be
        // set.
        dialog.onCheckboxClickListener.onClick(
                listener.dialogInterface,
                index,
                listView.isItemChecked(index));
    }
}
