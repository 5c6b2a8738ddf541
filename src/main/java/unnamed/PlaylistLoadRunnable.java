package unnamed;

import app.zaldero.com.Views.VipPlusActivity;

/**
 * A new VIP Plus filter load after the playlist cache changed or was kept. On the worker it reads the
 * tab counts and the default filters from the cache (buildFilterState); then, on the UI thread and
 * only while filterRequestId is still this load's id, it applies the counts (when updateCounts is
 * set) and queues the filter resolution for the chosen primary filter (the given one, else the
 * cache's default), with the given country and refinement, or the cache's defaults when none.
 */
public final class PlaylistLoadRunnable implements Runnable {
    public final VipPlusActivity activity;
    public final boolean updateCounts;
    public final ChannelSet primary;
    public final ChannelSet country;
    public final ChannelSet refinement;
    public final long filterRequestId;
    private FilterState state;

    public PlaylistLoadRunnable(VipPlusActivity activity, boolean updateCounts, ChannelSet primary, ChannelSet country,
            ChannelSet refinement, long filterRequestId) {
        this.activity = activity;
        this.updateCounts = updateCounts;
        this.primary = primary;
        this.country = country;
        this.refinement = refinement;
        this.filterRequestId = filterRequestId;
    }

    @Override
    public final void run() {
        VipPlusActivity screen = this.activity;
        if (this.state == null) {
            // Worker step: the cache is read here, then the same task is posted to the UI thread.
            this.state = screen.buildFilterState();
            screen.postIfActive(this);
            return;
        }
        // A newer filter request makes this load out of date.
        if (this.filterRequestId != screen.filterRequestId) {
            return;
        }
        FilterState loaded = this.state;
        if (this.updateCounts) {
            screen.liveCount = loaded.liveCount;
            screen.movieCount = loaded.movieCount;
            screen.seriesCount = loaded.seriesCount;
            screen.favoritesCount = loaded.favoritesCount;
            screen.updateTabs();
        }
        ChannelSet chosen = this.primary != null ? this.primary : loaded.primaryFilter;
        ChannelSet chosenCountry = this.country != null ? this.country : loaded.countryFilter;
        ChannelSet chosenRefinement = this.refinement != null ? this.refinement : loaded.refinementFilter;
        screen.executor.execute(new VipPlusSortTask(screen, chosen, chosenCountry, chosenRefinement,
                this.filterRequestId, (byte) 1));
    }
}
