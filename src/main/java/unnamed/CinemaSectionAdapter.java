package unnamed;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The cinema tab's one vertical list. Position 0 is the shelf (the browse buttons, the view the
 * fragment took out of its scroll layout); every further position is one server section, built
 * into an empty row by binder. The scroll state of each row's inner list (rowStates) and the page
 * of each row's pager (scrollOffsets) are kept by section key, so a row that is recycled or rebuilt
 * comes back where the user left it; anchor is the key of the row that last held focus.
 * bindGeneration and focusToken are bumped to make work started for older rows stale.
 */
public final class CinemaSectionAdapter extends RecyclerView.Adapter<CinemaSectionAdapter.Holder> {

    /**
     * Replaces a row's content with one server section: the old content (if the row was bound
     * before) is still in the row when this is called, so its lists can be released first.
     */
    public interface SectionBinder {
        void bindSection(LinearLayout row, JSONObject section);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        /** The key of the section the row shows now; null for the shelf and unbound rows. */
        public String sectionKey;
        public long generation;

        public Holder(View itemView) {
            super(itemView);
        }
    }

    public final LinearLayout shelf;
    public final SectionBinder binder;
    public final ArrayList items = new ArrayList();
    public final LinkedHashMap rowStates = new LinkedHashMap();
    public final HashMap scrollOffsets = new HashMap();
    public Object anchor;
    public long bindGeneration;
    public long focusToken;
    public RecyclerView recyclerView;

    public CinemaSectionAdapter(LinearLayout shelf, SectionBinder binder) {
        this.shelf = shelf;
        this.binder = binder;
    }

    /**
     * Shows a new list of sections. When the old list is the start of the new one (a further page
     * arrived) only the new rows are inserted; otherwise every row is rebuilt.
     */
    public final void setItems(List sections) {
        ArrayList newItems = new ArrayList(sections);
        boolean appended = newItems.size() >= items.size() && !items.isEmpty();
        for (int i = 0; appended && i < items.size(); i++) {
            appended = items.get(i) == newItems.get(i);
        }
        int oldSize = items.size();
        items.clear();
        items.addAll(newItems);
        bindGeneration += 1L;
        if (appended) {
            if (newItems.size() > oldSize) {
                notifyItemRangeInserted(1 + oldSize, newItems.size() - oldSize);
            }
        } else {
            notifyDataSetChanged();
        }
    }

    /** Rebuilds every row from the same sections (their local data changed). */
    public final void notifyChanged() {
        bindGeneration += 1L;
        notifyDataSetChanged();
    }

    public static String keyOf(JSONObject section) {
        return section.optString("key", section.optString("section_key", ""));
    }

    @Override
    public final int getItemCount() {
        return 1 + items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView list) {
        recyclerView = list;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView list) {
        if (recyclerView == list) {
            recyclerView = null;
        }
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            if (shelf.getParent() instanceof ViewGroup) {
                ((ViewGroup) shelf.getParent()).removeView(shelf);
            }
            shelf.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(shelf);
        }
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        if (position == 0) {
            return;
        }
        JSONObject section = (JSONObject) items.get(position - 1);
        LinearLayout row = (LinearLayout) holder.itemView;
        // The row's old content is saved before the binder replaces it.
        saveRowState(holder);
        holder.sectionKey = keyOf(section);
        holder.generation = bindGeneration;
        binder.bindSection(row, section);
        restoreRowState(holder);
    }

    @Override
    public final void onViewRecycled(Holder holder) {
        saveRowState(holder);
    }

    @Override
    public final void onViewDetachedFromWindow(Holder holder) {
        if (holder.sectionKey != null && holder.itemView.hasFocus()) {
            anchor = holder.sectionKey;
        }
        saveRowState(holder);
    }

    public final void saveRowState(Holder holder) {
        if (holder.sectionKey == null) {
            return;
        }
        View inner = firstList(holder.itemView);
        if (inner instanceof ViewPager2) {
            scrollOffsets.put(holder.sectionKey, ((ViewPager2) inner).getCurrentItem());
        } else if (inner instanceof RecyclerView) {
            RecyclerView.LayoutManager manager = ((RecyclerView) inner).getLayoutManager();
            if (manager != null) {
                rowStates.put(holder.sectionKey, manager.onSaveInstanceState());
            }
        }
    }

    public final void restoreRowState(Holder holder) {
        View inner = firstList(holder.itemView);
        if (inner instanceof ViewPager2) {
            Object page = scrollOffsets.get(holder.sectionKey);
            if (page instanceof Integer) {
                ((ViewPager2) inner).setCurrentItem((Integer) page, false);
            }
        } else if (inner instanceof RecyclerView) {
            Object state = rowStates.get(holder.sectionKey);
            RecyclerView.LayoutManager manager = ((RecyclerView) inner).getLayoutManager();
            if (state instanceof Parcelable && manager != null) {
                manager.onRestoreInstanceState((Parcelable) state);
            }
        }
    }

    /** The first pager or list inside a row, searched depth first; null when it has none. */
    public static View firstList(View view) {
        if (view instanceof ViewPager2 || view instanceof RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
