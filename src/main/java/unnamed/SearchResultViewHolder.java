package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.ChannelEventBadge;
import app.zaldero.com.R;

/**
 * One search result row (item_search): poster and logo, the expire/lock corner badges, the
 * loading overlay of a row being opened, the age rating, the type and two status badges, title,
 * subtitle and overview, the footer (meta) spacer and a channel's badge row (quality, restricted,
 * favourite, live event, count).
 */
public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final ImageView backdrop;
    public final View cornerBadge;
    public final View sideBadge;
    public final View loadingOverlay;
    public final View ratingRow;
    public final TextView ratingText;
    public final TextView typeBadge;
    public final TextView primaryBadge;
    public final TextView secondaryBadge;
    public final TextView title;
    public final TextView subtitle;
    public final TextView overview;
    public final ViewGroup badgeRow;
    public final TextView qualityBadge;
    public final View restrictedBadge;
    public final ImageView favoriteIcon;
    public final ChannelEventBadge eventBadge;
    public final TextView countBadge;
    public final View metaRow;

    public SearchResultViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.imgSearchPoster);
        backdrop = itemView.findViewById(R.id.imgSearchLogo);
        cornerBadge = itemView.findViewById(R.id.viewSearchExpireOverlay);
        sideBadge = itemView.findViewById(R.id.viewSearchLockOverlay);
        loadingOverlay = itemView.findViewById(R.id.viewSearchPlayingOverlay);
        ratingRow = itemView.findViewById(R.id.layoutSearchAgeRating);
        ratingText = itemView.findViewById(R.id.txtSearchAgeRating);
        typeBadge = itemView.findViewById(R.id.txtSearchTypeBadge);
        primaryBadge = itemView.findViewById(R.id.txtSearchLiveBadge);
        secondaryBadge = itemView.findViewById(R.id.txtSearchNewBadge);
        title = itemView.findViewById(R.id.txtSearchTitle);
        subtitle = itemView.findViewById(R.id.txtSearchSubtitle);
        overview = itemView.findViewById(R.id.txtSearchStats);
        badgeRow = itemView.findViewById(R.id.layoutSearchChannelMeta);
        qualityBadge = itemView.findViewById(R.id.txtSearchQualityBadge);
        restrictedBadge = itemView.findViewById(R.id.imgSearchSubscriptionBadge);
        favoriteIcon = itemView.findViewById(R.id.imgSearchFavoriteBadge);
        countBadge = itemView.findViewById(R.id.txtSearchSortOrderBadge);
        metaRow = itemView.findViewById(R.id.viewSearchFooterSpacer);
        // The live-event badge sits in the channel badge row; the row layout has no slot for it.
        eventBadge = new ChannelEventBadge(itemView.getContext(), null);
        eventBadge.setVisibility(View.GONE);
        badgeRow.addView(eventBadge);
    }
}
