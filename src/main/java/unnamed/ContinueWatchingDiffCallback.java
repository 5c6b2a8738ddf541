package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import java.util.List;
import java.util.Objects;

/**
 * Compares the adapter's current cards with a new list: the same card when the keys match (or,
 * without keys, the same session and position), unchanged when title, image, progress and badge
 * inputs are equal too.
 */
public final class ContinueWatchingDiffCallback extends DiffUtil.Callback {
    public final ContinueWatchingAdapter adapter;
    public final List<VodPlaybackProgressUiModel> newItems;

    public ContinueWatchingDiffCallback(ContinueWatchingAdapter adapter, List<VodPlaybackProgressUiModel> newItems) {
        this.adapter = adapter;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return adapter.items.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        VodPlaybackProgressUiModel oldItem = adapter.items.get(oldPosition);
        VodPlaybackProgressUiModel newItem = newItems.get(newPosition);
        String oldKey = ContinueWatchingAdapter.keyOf(oldItem);
        if (!oldKey.isEmpty()) {
            return oldKey.equals(ContinueWatchingAdapter.keyOf(newItem));
        }
        return ContinueWatchingAdapter.isSameItem(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        VodPlaybackProgressUiModel oldItem = adapter.items.get(oldPosition);
        VodPlaybackProgressUiModel newItem = newItems.get(newPosition);
        return Objects.equals(oldItem.title, newItem.title)
                && Objects.equals(oldItem.imageUrl, newItem.imageUrl)
                && Objects.equals(oldItem.posterUrl, newItem.posterUrl)
                && oldItem.progressPercent == newItem.progressPercent
                && oldItem.season == newItem.season
                && oldItem.episode == newItem.episode
                && oldItem.watched == newItem.watched;
    }
}
