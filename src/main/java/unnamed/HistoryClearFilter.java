package unnamed;

import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import java.util.ArrayList;

/**
 * Drops server history entries from before the history was cleared, unless the cached lists
 * already hold the same session for them.
 */
public final class HistoryClearFilter implements java.util.function.Predicate<VodPlaybackProgressUiModel> {
    public final VodPlaybackSync owner;
    public final long cutoff;
    public final ArrayList<VodPlaybackProgressUiModel> knownModels;

    public HistoryClearFilter(VodPlaybackSync owner, long cutoff, ArrayList<VodPlaybackProgressUiModel> knownModels) {
        this.owner = owner;
        this.cutoff = cutoff;
        this.knownModels = knownModels;
    }

    @Override
    public final boolean test(VodPlaybackProgressUiModel item) {
        if (item == null) {
            return true;
        }
        if (!VodPlaybackSync.isBeforeCutoff(item, cutoff)) {
            return false;
        }
        VodPlaybackProgressUiModel known = VodPlaybackSync.findByKey(knownModels, item);
        return known == null || !VodPlaybackSync.isSameItem(item, known);
    }
}
