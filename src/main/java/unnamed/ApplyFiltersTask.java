package unnamed;

import app.zaldero.com.Views.VipPlusActivity;

import java.util.ArrayList;

/**
 * Applies the VIP Plus filter options worked out off the UI thread (VipPlusSortTask): only while the
 * screen is active and no newer filter request was made since, the spinners are refilled and the
 * chosen country, primary filter and refinement are applied.
 */
public final class ApplyFiltersTask implements Runnable {
    public final VipPlusActivity activity;
    public final long requestId;
    public final ChannelSet primary;
    public final ArrayList countries;
    public final ArrayList refinements;
    public final ChannelSet country;
    public final ChannelSet refinement;

    public ApplyFiltersTask(VipPlusActivity activity, long requestId, ChannelSet primary, ArrayList countries,
            ArrayList refinements, ChannelSet country, ChannelSet refinement) {
        this.activity = activity;
        this.requestId = requestId;
        this.primary = primary;
        this.countries = countries;
        this.refinements = refinements;
        this.country = country;
        this.refinement = refinement;
    }

    @Override
    public final void run() {
        VipPlusActivity activity = this.activity;
        if (!activity.active || this.requestId != activity.filterRequestId) {
            return;
        }
        activity.populateSpinners(this.countries, this.refinements, this.country, this.refinement);
        activity.applyFilters(this.country, this.primary, this.refinement);
    }
}
