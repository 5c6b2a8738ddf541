/*
 * Holds the views of one channel card so ChannelAdapter can fill them on each bind without
 * searching the layout again. The adapter sets the title, quality, logo and favourite button, and
 * attaches the focus, click and long-press listeners to the card.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/**
 * One card of a channel grid (ChannelAdapter): the focusable card, its content panel, logo, title,
 * description and the favourite button.
 */
public final class ChannelCardHolder extends RecyclerView.ViewHolder {
    public final View cardView;
    public final View contentView;
    public final ImageView logoView;
    public final TextView titleView;
    public final TextView descView;
    public final ImageView favoriteButton;

    public ChannelCardHolder(View view) {
        super(view);
        // RecyclerView reuses this holder for other positions, so a binder has to reset every view
        // it changes, as the adapter does with alpha and visibility.
        this.cardView = view.findViewById(R.id.layoutCardView);
        this.contentView = view.findViewById(R.id.layoutChannelCardContent);
        this.logoView = view.findViewById(R.id.imgChannelCardLogo);
        this.titleView = view.findViewById(R.id.txtChannelCardTitle);
        this.descView = view.findViewById(R.id.txtChannelCardDescription);
        this.favoriteButton = view.findViewById(R.id.btnChannelCardFavorite);
    }
}
