package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Span sizes of the streams sheet's two-column grid (StreamListAdapter, landscape): a section
 * header (view type 0 of the stream list) takes the whole row, a stream row one column.
 */
public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final RecyclerView.Adapter adapter;

    public GridSpanLookup(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return 1;
        }
        return adapter.getItemViewType(position) == 0 ? 2 : 1;
    }
}
