/*
 * Resolves filter selections from activity.channelStore and hands the result back through
 * postIfActive, together with timestampMillis. Type 0 recomputes only the refinement list for
 * origin and destination. Any other type first resolves a country for origin, then the refinements
 * under that country.
 */
package unnamed;

import app.zaldero.com.Views.VipPlusActivity;

import java.util.ArrayList;

public final class VipPlusSortTask
        implements Runnable {
    public final ChannelSet origin;
    public final VipPlusActivity activity;
    public final byte type;
    public final ChannelSet destination;
    public final long timestampMillis;
    public final ChannelSet waypoint;

    public VipPlusSortTask(VipPlusActivity vipPlusActivity, ChannelSet
            setA, ChannelSet setB, ChannelSet setC, long timestampMillis, byte type) {
        this.type = type;
        this.activity = vipPlusActivity;
        this.origin = setA;
        this.destination = setB;
        this.waypoint = setC;
        this.timestampMillis = timestampMillis;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.type) {
            case 0: {
                ArrayList refinements =
                        this.activity.channelStore.listRefinements(this.origin,
                                this.destination);
                ChannelSet selected =
                        VipPlusActivity.findMatchingFilter(refinements,
                                this.waypoint);
                // A match with no channels counts as no match, so the all option is used instead.
                if (selected == null || selected.count <= 0) {
                    selected =
                            this.activity.channelStore.buildAllOption(this.origin, this.destination);
                }
                // timestampMillis is passed through unchanged along with the refinements and the
                // chosen option.
                this.activity.postIfActive(new DownloadPollTask(this.activity, this.timestampMillis,
                        refinements, selected, (byte) 5));
                return;
            }
            default: {
                ArrayList countries = this.activity.channelStore.listCountryOptions(this.origin);
                ChannelSet country =
                        VipPlusActivity.findMatchingFilter(countries,
                                this.destination);
                if (country == null) {
                    // When destination matches no listed country, the all-countries entry is used.
                    country = VipPlusActivity.findAllCountriesFilter(countries);
                }

                ArrayList refinements =
                        this.activity.channelStore.listRefinements(country,
                                this.origin);
                ChannelSet refinement =
                        VipPlusActivity.findMatchingFilter(refinements,
                                this.waypoint);
                // Here only a missing match falls back; a match with a zero count is kept.
                if (refinement == null) {
                    refinement = this.activity.channelStore.buildAllOption(country, this.origin);
                }

                this.activity.postIfActive(new ApplyFiltersTask(this.activity, this.timestampMillis,
                        this.origin, countries, refinements, country, refinement));
                return;
            }
        }
    }
}
