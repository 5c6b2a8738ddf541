package unnamed;

import android.view.View;

import app.zaldero.com.Views.VodBrowseActivity;

/**
 * actionType 0 closes the activity, 1 opens the filter sheet, and any other value clears the
 * filters.
 */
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
                int defaultFlag = VodBrowseActivity.DEFAULT_FLAG;
                activity.finish();
                break;
            case 1:
                int defaultFlag2 = VodBrowseActivity.DEFAULT_FLAG;
                activity.showFilterSheet();
                break;
            default:
                int defaultFlag3 = VodBrowseActivity.DEFAULT_FLAG;
                activity.clearFilters();
        }
    }
}
