/*
 * Click listener for VodBrowseActivity chosen by actionType: 0 finishes the activity, 1 shows the
 * filter sheet, and any other value clears the filters.
 */
package unnamed;

import android.view.View;

import app.zaldero.com.Views.VodBrowseActivity;

public final class VodBrowseClickListener implements View.OnClickListener {
    public final byte actionType;
    public final VodBrowseActivity activity;

    public VodBrowseClickListener(VodBrowseActivity activity, byte actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.showFilterSheet();
                break;
            default:
                activity.clearFilters();
        }
    }
}
