package unnamed;

import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import java.util.function.Predicate;

/** True for a history entry last updated at or before the time the history was cleared. */
public final class HistoryClearedPredicate implements Predicate<VodPlaybackProgressUiModel> {
    public final long cutoff;

    public HistoryClearedPredicate(long cutoff) {
        this.cutoff = cutoff;
    }

    @Override
    public final boolean test(VodPlaybackProgressUiModel item) {
        return item != null && VodPlaybackSync.isBeforeCutoff(item, cutoff);
    }
}
