/*
 * Binds the menu entries of a category pager to rows of a side list and ties the selected row to
 * the pager: each bind marks the row whose position equals the pager's current page, and a click
 * moves the pager to that row's position and rebinds every row so the mark follows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.zaldero.com.R;

import java.util.ArrayList;

/**
 * The side list of a category pager screen (IRIB or international): one row per menu entry; the
 * row of the page shown is selected, and a tap or D-pad centre shows that row's page.
 */
public final class PagerItemAdapter extends RecyclerView.Adapter<PagerItemAdapter.RowHolder> {
    public final ArrayList items;
    public final ViewPager2 viewPager;
    public final Context context;
    public final RecyclerView recyclerView;

    public PagerItemAdapter(ArrayList items, ViewPager2 viewPager, Context context, RecyclerView recyclerView) {
        // A null list becomes empty, so getItemCount and binding have no null to guard.
        this.items = items == null ? new ArrayList() : items;
        this.viewPager = viewPager;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public final RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_pager_row, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RowHolder holder, int position) {
        // The list is raw, so each entry must be a Category or this cast fails.
        Category item = (Category) items.get(position);
        holder.title.setText(item.name);
        if (item.iconRes != 0) {
            holder.icon.setImageResource(item.iconRes);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        // Selection is read at bind time, which is why a page change must rebind rows to move it.
        boolean selected = viewPager != null && viewPager.getCurrentItem() == position;
        holder.itemView.setSelected(selected);
        holder.itemView.setFocusable(true);
        holder.itemView.setOnClickListener(v -> {
            // Position is read at click time, not captured at bind, so rows shifted since then
            // still open their own page; NO_POSITION means the row is no longer bound.
            int page = holder.getBindingAdapterPosition();
            // A row past the pager's page count, e.g. row 5 with 4 pages, does nothing.
            if (page != RecyclerView.NO_POSITION && viewPager != null && page < viewPager.getAdapter().getItemCount()) {
                viewPager.setCurrentItem(page, false);
                notifyDataSetChanged();
            }
        });
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView icon;

        public RowHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.txtCategoryPagerRowTitle);
            this.icon = view.findViewById(R.id.imgCategoryPagerRowIcon);
        }
    }
}
