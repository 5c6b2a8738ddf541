/*
 * Looks up the views of one filmography card once, when the holder is created, so an adapter can
 * bind each content item by assigning to these fields without searching the view tree again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/**
 * A content card of a person's filmography: poster and backdrop, title, rating, meta, type, year,
 * genres and a badge icon.
 */
public final class CastViewHolder extends RecyclerView.ViewHolder {
    public final ImageView posterImage;
    public final ImageView backdropImage;
    public final TextView titleText;
    public final TextView ratingText;
    public final TextView metaText;
    public final TextView typeText;
    /**
     * The year's container is held apart from its text, so a binder can hide the whole year block
     * instead of only emptying its text.
     */
    public final View yearContainer;
    public final TextView yearText;
    public final TextView genresText;
    public final ImageView badgeIcon;

    /**
     * A layout lacking any of these ids leaves that field null.
     */
    public CastViewHolder(View itemView) {
        super(itemView);
        this.posterImage = itemView.findViewById(R.id.imgCastMoviePoster);
        this.backdropImage = itemView.findViewById(R.id.imgCastMovieBackdrop);
        this.titleText = itemView.findViewById(R.id.txtCastMovieTitle);
        this.ratingText = itemView.findViewById(R.id.txtCastMovieRating);
        this.metaText = itemView.findViewById(R.id.txtCastMovieMeta);
        this.typeText = itemView.findViewById(R.id.txtCastMovieType);
        this.yearContainer = itemView.findViewById(R.id.layoutCastMovieYear);
        this.yearText = itemView.findViewById(R.id.txtCastMovieYear);
        this.genresText = itemView.findViewById(R.id.txtCastMovieGenres);
        this.badgeIcon = itemView.findViewById(R.id.imgCastMovieBadge);
    }
}
