/*
 * Holds the views of one featured banner card, looked up once when the holder is made so that
 * binding only sets text, images and visibility on stored references.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/**
 * A featured banner card (MixedListAdapter kind 5, layout item_new_main_home_featured).
 */
public final class FeaturedHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;
    public TextView description;
    public TextView rating;
    public View ratingContainer;
    public TextView badge;
    public View labelContainer;
    public TextView labelText;
    public TextView genre;

    /**
     * Each field is found by id in the inflated card. A view whose id the layout lacks leaves its
     * field null. The two layout fields wrap the rating and label texts so each group can be shown
     * or hidden as a whole.
     */
    public FeaturedHolder(View itemView) {
        super(itemView);
        this.image = (ImageView) itemView.findViewById(R.id.imgHomeFeatured);
        this.title = (TextView) itemView.findViewById(R.id.txtHomeFeaturedTitle);
        this.description = (TextView) itemView.findViewById(R.id.txtHomeFeaturedDescription);
        this.rating = (TextView) itemView.findViewById(R.id.txtHomeFeaturedRating);
        this.ratingContainer = itemView.findViewById(R.id.layoutHomeFeaturedRating);
        this.badge = (TextView) itemView.findViewById(R.id.txtHomeFeaturedBadge);
        this.labelContainer = itemView.findViewById(R.id.layoutHomeFeaturedLabel);
        this.labelText = (TextView) itemView.findViewById(R.id.txtHomeFeaturedLabel);
        this.genre = (TextView) itemView.findViewById(R.id.txtHomeFeaturedGenre);
    }
}
