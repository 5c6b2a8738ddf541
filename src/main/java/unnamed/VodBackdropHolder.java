/*
 * Holds the views of one wide backdrop card, found once when the holder is made, so each later
 * bind by the adapter only sets values on them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/**
 * A wide VOD card (MixedListAdapter kind 2, layout item_cinema_backdrop_card): the year shows in the subtitle line.
 */
public final class VodBackdropHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;
    public TextView year;
    public TextView badge;
    public View labelContainer;
    public TextView labelText;
    public View indicator;
    public View card;

    /**
     * Each lookup searches only itemView. An id missing from the inflated layout leaves its field
     * null, and a child of a different view class than the cast makes the constructor throw a
     * ClassCastException.
     */
    public VodBackdropHolder(View itemView) {
        super(itemView);
        this.image = (ImageView) itemView.findViewById(R.id.imgCinemaBackdropCard);
        this.title = (TextView) itemView.findViewById(R.id.txtCinemaBackdropTitle);
        this.year = (TextView) itemView.findViewById(R.id.txtCinemaBackdropSubtitle);
        this.badge = (TextView) itemView.findViewById(R.id.txtCinemaBackdropBadge);
        this.labelContainer = itemView.findViewById(R.id.layoutCinemaBackdropLabel);
        this.labelText = (TextView) itemView.findViewById(R.id.txtCinemaBackdropLabel);
        this.indicator = itemView.findViewById(R.id.viewCinemaBackdropIndicator);
        this.card = itemView.findViewById(R.id.cardCinemaBackdrop);
    }
}
