package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.ChannelEventBadge;
import app.zaldero.com.R;

/**
 * One favourites row (item_favorite_center): cover and logo, accent strip, type badge, title and
 * subtitle, the badge row of a channel (quality, restricted, favourite, live event, count), the
 * progress overlay shown while the row opens, the remove button and the drag handle.
 */
public final class FavoriteViewHolder extends RecyclerView.ViewHolder {
    public final View accent;
    public final ImageView backdrop;
    public final ImageView logo;
    public final View progress;
    public final TextView typeBadge;
    public final TextView title;
    public final TextView subtitle;
    public final ViewGroup badgeRow;
    public final TextView qualityBadge;
    public final View restrictedBadge;
    public final ImageView favoriteIcon;
    public final ChannelEventBadge eventBadge;
    public final TextView countBadge;
    public final View removeButton;
    public final View dragHandle;

    public FavoriteViewHolder(View itemView) {
        super(itemView);
        accent = itemView.findViewById(R.id.viewFavoriteAccent);
        backdrop = itemView.findViewById(R.id.imgFavoriteCover);
        logo = itemView.findViewById(R.id.imgFavoriteLogo);
        progress = itemView.findViewById(R.id.viewFavoritePlayingOverlay);
        typeBadge = itemView.findViewById(R.id.txtFavoriteCategoryBadge);
        title = itemView.findViewById(R.id.txtFavoriteTitle);
        subtitle = itemView.findViewById(R.id.txtFavoriteSubtitle);
        badgeRow = itemView.findViewById(R.id.layoutFavoriteFlags);
        qualityBadge = itemView.findViewById(R.id.txtFavoriteQualityBadge);
        restrictedBadge = itemView.findViewById(R.id.imgFavoriteSubscriptionBadge);
        favoriteIcon = itemView.findViewById(R.id.imgFavoriteFavoriteBadge);
        countBadge = itemView.findViewById(R.id.txtFavoriteSortOrderBadge);
        removeButton = itemView.findViewById(R.id.btnFavoriteRemove);
        dragHandle = itemView.findViewById(R.id.viewFavoriteTouchOverlay);
        // The live-event badge sits in the badge row; the row layout has no slot of its own for it.
        eventBadge = new ChannelEventBadge(itemView.getContext(), null);
        eventBadge.setVisibility(View.GONE);
        badgeRow.addView(eventBadge);
    }
}
