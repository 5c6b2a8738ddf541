/*
 * Background work for the VIP activity, selected by an action byte. Action 0 gathers the live,
 * movie, series and favorite counts and the last update time, then chooses default content,
 * country and refinement filters. Action 1 moves focus to the channel list, and any other value
 * rebuilds the filter lists from the activity's saved filters. Both data-gathering paths read the
 * activity's playlist database off the UI thread and deliver their results through postUi instead
 * of touching views directly.
 */
package unnamed;

import android.text.TextUtils;

import app.zaldero.com.Views.VipPlusActivity;

import java.util.ArrayList;

public final class FilterSetupTask implements Runnable {
    public final VipPlusActivity activity;
    public final byte action;

    public FilterSetupTask(VipPlusActivity vipPlusActivity, byte b) {
        this.action = b;
        this.activity = vipPlusActivity;
    }

    @Override
    public final void run() {
        byte b = this.action;
        VipPlusActivity vipPlusActivity = this.activity;
        switch (b) {
            case 0:
                VipPlanState vipPlanState = new VipPlanState();
                PlaylistCacheDb playlistCacheDb = vipPlusActivity.database;
                // getClass() here only forces a NullPointerException if the database field is
                // null, before any query runs.
                playlistCacheDb.getClass();
                vipPlanState.type = playlistCacheDb.countChannels((String) null, new CompositeKey("all", "", "All", 0), (String) null, "");
                vipPlanState.primaryId = playlistCacheDb.countChannels((String) null, VipPlusActivity.liveContentKey(0), (String) null, "");
                vipPlanState.secondaryId = playlistCacheDb.countChannels((String) null, VipPlusActivity.movieContentKey(0), (String) null, "");
                vipPlanState.tertiaryId = playlistCacheDb.countSeries((String) null, (String) null, "");
                vipPlanState.quaternaryId = playlistCacheDb.countFavorites();
                // updated_at is stored as text. A missing or non-numeric value leaves durationMs
                // at 0 instead of failing.
                String readMeta = playlistCacheDb.readMeta("updated_at");
                long j = 0;
                if (!TextUtils.isEmpty(readMeta)) {
                    try {
                        j = Long.parseLong(readMeta);
                    } catch (NumberFormatException ignored) {
                    }
                }
                vipPlanState.durationMs = j;
                // Default content is the first kind with items, in the order live, movie, series,
                // falling back to the database's own pick. For example, 0 live channels and 12
                // movies yields the movie key with priority 12.
                CompositeKey contentKey = vipPlanState.primaryId > 0 ? VipPlusActivity.liveContentKey(vipPlanState.primaryId) : vipPlanState.secondaryId > 0 ? VipPlusActivity.movieContentKey(vipPlanState.secondaryId) : vipPlanState.tertiaryId > 0 ? new CompositeKey("content", "series", "Series", vipPlanState.tertiaryId) : playlistCacheDb.pickDefaultContent();
                vipPlanState.secondItem = contentKey;
                // Live content gets a concrete default country from the database. Any other
                // content gets an all-countries entry whose priority is the movie count for movies
                // and the series count otherwise.
                if ("live".equals(contentKey.value)) {
                    contentKey = playlistCacheDb.pickDefaultCountry(vipPlanState.secondItem);
                } else {
                    contentKey = new CompositeKey("all", "countries", "All countries", "movie".equals(vipPlanState.secondItem.value) ? vipPlanState.secondaryId : vipPlanState.tertiaryId);
                }
                vipPlanState.firstItem = contentKey;
                // The chosen country's priority is carried into the refinement entry built below.
                int i = contentKey.priority;
                contentKey = vipPlanState.secondItem;
                // A favorites scope gets a Favorites refinement instead of the generic All one.
                if ("favorites".equals(contentKey.scope)) {
                    contentKey = new CompositeKey("favorites", "", "Favorites", i);
                } else {
                    contentKey = new CompositeKey("all", "refinement", "All", i);
                }
                vipPlanState.thirdItem = contentKey;
                vipPlanState.firstList.add(vipPlanState.firstItem);
                vipPlanState.secondList.add(vipPlanState.thirdItem);
                // Views are only updated on the UI thread, through dispatch code 23 carrying the
                // assembled state.
                vipPlusActivity.postUi(new DispatchTask3(vipPlusActivity, vipPlanState, (byte) 23));
                return;
            case 1:
                // Visibility 0 is View.VISIBLE. Focus is requested only while the activity is not
                // destroyed and the list is shown.
                if (!vipPlusActivity.destroyed && vipPlusActivity.channelsRecycler.getVisibility() == 0) {
                    vipPlusActivity.channelsRecycler.requestFocus();
                    return;
                }
                return;
            default:
                VipPlusActivity vipPlusActivity2 = this.activity;
                // Each saved filter that is null falls back to a database default. findMatching
                // then swaps in the equal entry from the freshly loaded list, and when nothing
                // matches, the saved or default filter is used as is.
                CompositeKey contentFilter = vipPlusActivity2.currentFilter;
                if (contentFilter == null) {
                    contentFilter = vipPlusActivity2.database.pickDefaultContent();
                }
                PlaylistCacheDb database = vipPlusActivity2.database;
                ArrayList countries = database.listCountries(contentFilter);
                int countChannels = database.countChannels((String) null, VipPlusActivity.liveContentKey(0), (String) null, "");
                int countChannels2 = database.countChannels((String) null, VipPlusActivity.movieContentKey(0), (String) null, "");
                int countSeries = database.countSeries((String) null, (String) null, "");
                int countFavorites = database.countFavorites();
                CompositeKey rootFilter = vipPlusActivity2.rootFilter;
                if (rootFilter == null) {
                    rootFilter = database.pickDefaultCountry(contentFilter);
                }
                CompositeKey country = VipPlusActivity.findMatching(countries, rootFilter);
                if (country == null) {
                    country = rootFilter;
                }
                // Facets depend on both the resolved country and the content filter, so they can
                // only be loaded after the country is settled.
                ArrayList facets = database.listFacets(country, contentFilter);
                CompositeKey facetFilter = vipPlusActivity2.countryFilter;
                if (facetFilter == null) {
                    facetFilter = database.buildAllEntry(country, contentFilter);
                }
                CompositeKey matching = VipPlusActivity.findMatching(facets, facetFilter);
                if (matching == null) {
                    matching = facetFilter;
                }
                // Counts are re-queried on every rebuild, so the UI receives current totals along
                // with the lists and selections.
                vipPlusActivity2.postUi(new ApplyFiltersTask(vipPlusActivity2, countChannels, countChannels2, countSeries, countFavorites, countries, facets, country, matching));
                return;
        }
    }
}
