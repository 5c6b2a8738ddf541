/*
 * Holds the views of a wide content card, looked up once by id when the holder is made.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/** A featured (wide) content card: backdrop, title, type badge and meta line. */
public final class FeaturedViewHolder extends RecyclerView.ViewHolder {
    public final View cardView;
    public final ImageView posterImage;
    public final TextView titleText;
    public final TextView badgeText;
    public final TextView metaText;

    public FeaturedViewHolder(View itemView) {
        super(itemView);
        View card = itemView.findViewById(R.id.cardMovie);
        // Without a cardMovie view the root view stands in, so cardView is never null.
        this.cardView = card != null ? card : itemView;
        this.posterImage = itemView.findViewById(R.id.imgMoviePoster);
        this.titleText = itemView.findViewById(R.id.txtMovieTitle);
        this.badgeText = itemView.findViewById(R.id.txtMovieBadge);
        this.metaText = itemView.findViewById(R.id.txtMovieMeta);
    }
}
