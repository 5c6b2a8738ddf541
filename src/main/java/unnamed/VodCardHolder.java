/*
 * Holds the views of one poster card of the browse grid, found once at creation so the adapter's
 * bind only has to fill them in.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/**
 * A poster card of the VOD browse grid (MixedListAdapter kind 10, layout item_vod_browse_card).
 */
public final class VodCardHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;
    public TextView badge;
    public TextView meta;
    public View labelContainer;
    public TextView labelText;
    public TextView rating;
    public View card;

    /**
     * Every field is filled from itemView by id. A layout without one of these ids leaves that
     * field null, and a child of the wrong view class makes its cast throw here.
     */
    public VodCardHolder(View itemView) {
        super(itemView);
        this.image = (ImageView) itemView.findViewById(R.id.imgVodBrowseCard);
        this.title = (TextView) itemView.findViewById(R.id.txtVodBrowseTitle);
        this.badge = (TextView) itemView.findViewById(R.id.txtVodBrowseBadge);
        this.meta = (TextView) itemView.findViewById(R.id.txtVodBrowseMeta);
        this.labelContainer = itemView.findViewById(R.id.layoutVodBrowseLabel);
        this.labelText = (TextView) itemView.findViewById(R.id.txtVodBrowseLabel);
        this.rating = (TextView) itemView.findViewById(R.id.txtVodBrowseRating);
        this.card = itemView.findViewById(R.id.cardVodBrowse);
    }
}
