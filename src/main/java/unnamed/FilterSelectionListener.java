package unnamed;

import android.view.View;
import android.widget.AdapterView;

import app.zaldero.com.Views.VipPlusActivity;

/**
 * Choice in a filter spinner of the VIP Plus screen; kind 0 is the country spinner, kind 1 the
 * content (refinement) spinner. Selections the screen sets itself (updatingSpinners) and
 * re-selections of the current filter are ignored; any other choice applies the filters.
 */
public final class FilterSelectionListener implements AdapterView.OnItemSelectedListener {
    public final VipPlusActivity activity;
    public final byte kind;

    public FilterSelectionListener(VipPlusActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        VipPlusActivity activity = this.activity;
        if (activity.updatingSpinners || activity.selectedFilter == null) {
            return;
        }
        if (kind == 0) {
            if (position < 0 || position >= activity.countryItems.size()) {
                return;
            }
            ChannelSet country = activity.countryItems.get(position);
            if (country == activity.countryFilter) {
                return;
            }
            activity.resetSeriesNavigation();
            // A new country rebuilds the refinement from the primary filter and its count, and the
            // content spinner then lists the refinements found within that country.
            activity.applyFilters(country, activity.selectedFilter, null);
            activity.executor.execute(new VipPlusSortTask(activity, country, activity.selectedFilter,
                    activity.contentFilter, ++activity.filterRequestId, (byte) 0));
            return;
        }
        if (position < 0 || position >= activity.contentItems.size()) {
            return;
        }
        ChannelSet refinement = activity.contentItems.get(position);
        if (refinement == activity.contentFilter || activity.countryFilter == null) {
            return;
        }
        activity.resetSeriesNavigation();
        activity.applyFilters(activity.countryFilter, activity.selectedFilter, refinement);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // Nothing to apply: the current filters stay.
    }
}
