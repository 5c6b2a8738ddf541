package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of a sectioned list: marks whether the row is a section header or an item inside a
 * section, which SectionDividerDecoration reads to place the dividers between sections.
 */
public class SectionViewHolder extends RecyclerView.ViewHolder {
    public boolean isSectionHeader;
    public boolean isSectionItem;

    public SectionViewHolder(View itemView) {
        super(itemView);
    }
}
