/*
 * Holds the views of one top-list card, looked up once when the holder is created. An adapter
 * binding the card then sets these fields directly, without searching the layout again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/**
 * A ranked top-list card (MixedListAdapter kind 6, layout item_new_main_home_top).
 */
public final class TopItemHolder extends RecyclerView.ViewHolder {
    public TextView rank;
    public TextView badge;
    public TextView genre;
    public View labelContainer;
    public TextView labelText;
    public ImageView image;

    public TopItemHolder(View itemView) {
        super(itemView);
        // Each lookup returns null if the inflated layout lacks that id. Binding code has to cope
        // with that, or the layout must keep all six ids.
        this.rank = (TextView) itemView.findViewById(R.id.txtHomeTopRank);
        this.badge = (TextView) itemView.findViewById(R.id.txtHomeTopBadge);
        this.genre = (TextView) itemView.findViewById(R.id.txtHomeTopGenre);
        this.labelContainer = itemView.findViewById(R.id.layoutHomeTopLabel);
        this.labelText = (TextView) itemView.findViewById(R.id.txtHomeTopLabel);
        this.image = (ImageView) itemView.findViewById(R.id.imgHomeTop);
    }
}
