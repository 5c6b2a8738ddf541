/*
 * Item-selection listener for VipPlusActivity spinners. kind 0 handles the primary spinner and any
 * other kind the secondary one. Selections are ignored while updatingSpinners is true or when the
 * position falls outside the matching option list, for example -1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import app.zaldero.com.Views.VipPlusActivity;

import java.util.ArrayList;

public final class SpinnerListener implements AdapterView.OnItemSelectedListener {
    public final byte kind;
    public final VipPlusActivity activity;

    public SpinnerListener(VipPlusActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0: {
                ArrayList options = activity.primaryOptions;
                if (!activity.updatingSpinners && position >= 0 && position < options.size()) {
                    activity.selectedPrimary = (OptionItem) options.get(position);
                    // When needsReset reports true, the view is reset and viewState is set to 1
                    // before the task runs.
                    if (activity.needsReset()) {
                        activity.resetView();
                        activity.viewState = 1;
                    }
                    OptionItem primary = activity.selectedPrimary;
                    OptionItem secondary = activity.selectedSecondary;
                    // The current primary and secondary pair is handed to a SelectionTask on the
                    // activity's executor.
                    activity.executor.execute(new SelectionTask(activity, primary, secondary, (byte) 13));
                }
                break;
            }
            default: {
                ArrayList options = activity.secondaryOptions;
                if (!activity.updatingSpinners && position >= 0 && position < options.size()) {
                    activity.selectedSecondary = (OptionItem) options.get(position);
                    // A secondary choice only updates the selection and refreshes the options; no
                    // task is queued.
                    activity.refreshOptions();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void onKindSelected(AdapterView<?> parent) {
    }

    private void onOtherSelected(AdapterView<?> s) {
    }
}
