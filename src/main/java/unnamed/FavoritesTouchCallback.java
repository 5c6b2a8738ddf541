/*
 * Drives drag-to-reorder on a RecyclerView through ItemTouchHelper, and for favorites also
 * swipe-to-remove. The constructor chosen fixes the mode and the owning activity: mode 0 serves
 * ChannelListActivity with no swipe directions, and mode 1 serves FavoritesActivity with start and
 * end swipes. In mode 0 a drag shifts the item inside the channel adapter's list and notifies the
 * move. In mode 1 a drag swaps items in the visible list and the adapter list, writes the new
 * order back into the activity's full list, saves it and reapplies the current filter. A swipe in
 * mode 1 opens the activity's remove dialog and rebinds the row.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.ChannelListActivity;
import app.zaldero.com.Views.FavoritesActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public final class FavoritesTouchCallback extends ItemTouchHelper.Callback {
    /**
     * Swipe directions passed to makeMovementFlags; they are narrowed to a byte, which holds both
     * values used here (48 and 0).
     */
    public final byte flags;
    /**
     * Selects the branch in onMove and onSwiped: 0 is the channel list and any other value is
     * favorites. It must match the activity's real type, because each branch casts the activity to
     * that type.
     */
    public byte mode;
    public BaseActivity activity;

    /**
     * 48 is START (16) plus END (32), so favorites rows can be swiped either way.
     */
    public FavoritesTouchCallback(FavoritesActivity favoritesActivity) {
        this(48);
        this.mode = (byte) 1;
        this.activity = favoritesActivity;
    }

    private final void onSelectedStateChanged(RecyclerView.ViewHolder viewHolder) {}

    // Drag in every direction (up, down, start, end); swipe with the directions in flags (mode 1: start and end).
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0x33, this.flags);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Mode 0 always returns false, even after reordering. Mode 1 returns true once both
        // positions are known and differ, whether or not they were in range.
        byte currentMode = this.mode;
        BaseActivity baseActivity = this.activity;
        switch (currentMode) {
            case 0: {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                ArrayList channels = ((ChannelListActivity) baseActivity).channelAdapter.items;
                // Rejects the drag when the list is missing or either position falls outside it,
                // such as a holder whose position is -1.
                if (channels == null || fromPosition < 0 || toPosition < 0 || fromPosition >= channels.size() || toPosition >= ((ChannelListActivity) baseActivity).channelAdapter.items.size()) {
                    return false;
                }
                int position = fromPosition;
                // Adjacent swaps move the item rather than exchanging two items. Dragging from 1
                // to 4 swaps (1,2), (2,3) and (3,4), so the item lands at 4 and the old items 2 to
                // 4 shift to 1 to 3, which matches what notifyItemMoved reports.
                if (fromPosition < toPosition) {
                    while (position < toPosition) {
                        Collections.swap(((ChannelListActivity) baseActivity).channelAdapter.items, position, position + 1);
                        position++;
                    }
                } else {
                    while (position > toPosition) {
                        Collections.swap(((ChannelListActivity) baseActivity).channelAdapter.items, position, position - 1);
                        position--;
                    }
                }
                recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
                return false;
            }
            default: {
                int fromPosition = viewHolder.getBindingAdapterPosition();
                int toPosition = target.getBindingAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, and equal positions leave nothing to move.
                if (fromPosition == -1 || toPosition == -1 || fromPosition == toPosition) {
                    return false;
                }
                FavoritesActivity favoritesActivity = (FavoritesActivity) baseActivity;
                ArrayList allFavorites = favoritesActivity.allItems;
                ArrayList visibleFavorites = favoritesActivity.visibleItems;
                if (fromPosition >= 0 && toPosition >= 0 && fromPosition < visibleFavorites.size() && toPosition < visibleFavorites.size()) {
                    // A single swap moves the item correctly when the positions are neighbours,
                    // such as 2 and 3. For positions further apart it exchanges the two items and
                    // leaves the ones between in place.
                    Collections.swap(visibleFavorites, fromPosition, toPosition);
                    ResultsAdapter resultsAdapter = favoritesActivity.favoritesAdapter;
                    ArrayList items = resultsAdapter.items;
                    // The adapter's list is bounds-checked separately because its size can differ
                    // from the visible list's.
                    if (fromPosition >= 0 && toPosition >= 0 && fromPosition < items.size() && toPosition < items.size()) {
                        Collections.swap(items, fromPosition, toPosition);
                        resultsAdapter.notifyItemMoved(fromPosition, toPosition);
                    }
                    // Under the all filter every favorite is visible, so the visible order becomes
                    // the full order.
                    if ("all".equals(favoritesActivity.filterType)) {
                        allFavorites.clear();
                        allFavorites.addAll(visibleFavorites);
                    } else {
                        // Put the reordered filtered items back into the full list, keeping the others in place
                        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
                        // Keyed by getKey: items that share a key collapse into one entry, which
                        // keeps the first one's position and the last one's value.
                        for (Object item : visibleFavorites) {
                            FavoriteItem channelList = (FavoriteItem) item;
                            linkedHashMap.put(channelList.getKey(), channelList);
                        }
                        ArrayList reordered = new ArrayList<>();
                        ArrayList keys = new ArrayList<>(linkedHashMap.keySet());
                        int keyIndex = 0;
                        // Each slot in the full list that matches the filter takes the next
                        // visible item in order, and the other items stay where they are. Example:
                        // full [A1, B, A2] with A matching and visible now [A2, A1] gives [A2, B,
                        // A1]. Matching items beyond the number of keys are left out.
                        for (Object item : allFavorites) {
                            FavoriteItem channelList = (FavoriteItem) item;
                            if (channelList.matchesFilter(favoritesActivity.filterType) && keyIndex < keys.size()) {
                                reordered.add((FavoriteItem) linkedHashMap.get(keys.get(keyIndex)));
                                keyIndex++;
                                continue;
                            }
                            if (!channelList.matchesFilter(favoritesActivity.filterType)) {
                                reordered.add(channelList);
                            }
                        }
                        allFavorites.clear();
                        allFavorites.addAll(reordered);
                    }
                    // The order is saved before applyFilter, which rebuilds the visible list from
                    // the updated full list.
                    favoritesActivity.saveDisplayOrder();
                    favoritesActivity.applyFilter(favoritesActivity.filterType);
                }
                return true;
            }
        }
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Mode 0 registers no swipe directions, so a swipe does nothing there.
        switch (this.mode) {
            case 0:
                return;
            default:
                int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                FavoritesActivity favoritesActivity = (FavoritesActivity) this.activity;
                ArrayList items = favoritesActivity.favoritesAdapter.items;
                // A position outside the adapter's list, including -1, yields no item.
                FavoriteItem channelList = (bindingAdapterPosition < 0 || bindingAdapterPosition >= items.size()) ? null : (FavoriteItem) items.get(bindingAdapterPosition);
                if (channelList == null) {
                    if (bindingAdapterPosition != -1) {
                        // Rebinding the row brings the swiped-out view back; nothing is removed
                        // here.
                        favoritesActivity.favoritesAdapter.notifyItemChanged(bindingAdapterPosition);
                    }
                    return;
                }
                // Removal is left to the dialog, and the row is rebound right afterwards so the
                // swiped view does not stay off screen.
                favoritesActivity.showRemoveDialog(channelList);
                if (bindingAdapterPosition != -1) {
                    favoritesActivity.favoritesAdapter.notifyItemChanged(bindingAdapterPosition);
                }
                return;
        }
    }

    public FavoritesTouchCallback(ChannelListActivity channelListActivity) {
        // With 0 swipe directions, channel rows can only be dragged.
        this(0);
        this.mode = (byte) 0;
        this.activity = channelListActivity;
    }

    public FavoritesTouchCallback(int flags) {
        // The scroll-speed cache (-1 = unset) is kept by ItemTouchHelper.Callback itself.
        this.flags = (byte) flags;
    }
}
