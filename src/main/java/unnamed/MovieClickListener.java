package unnamed;

import android.view.View;

/**
 * A tap on one of MainHomeAdapter's content cards (kind 0 filmography card, 1 featured card,
 * 2 poster card): each opens the content's details screen.
 */
public final class MovieClickListener implements View.OnClickListener {
    public final byte kind;
    public final MainHomeAdapter adapter;
    public final ContentItem item;

    public MovieClickListener(MainHomeAdapter adapter, ContentItem item, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        adapter.openVideoDetails(item);
    }
}
