/*
 * Holds the views of one item_search row, each looked up once by id in the constructor so binding
 * code reads fields instead of searching the tree. It looks up the same ids as
 * SearchResultViewHolder plus imgSearchWidthBadge, types the channel meta layout as a plain View,
 * and creates no live-event badge of its own.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/** A search result row (item_search): poster and logo, overlays, badges, texts and the channel badge row. */
public final class SearchViewHolder extends RecyclerView.ViewHolder {
    public final ImageView posterView;
    public final ImageView logoView;
    public final View expireOverlay;
    public final View lockOverlay;
    public final View playingOverlay;
    public final View ageRatingOverlay;
    public final TextView ageRatingView;
    public final TextView typeBadge;
    public final TextView liveBadge;
    public final TextView newBadge;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView statsView;
    public final View channelMetaLayout;
    public final TextView qualityBadge;
    public final View subscriptionBadge;
    public final ImageView favoriteBadge;
    public final View widthBadge;
    public final TextView sortOrderBadge;
    public final View footerSpacer;

    /**
     * Each field holds whatever findViewById returns for its id, which is null when the inflated
     * row has no child with that id; nothing here checks for that, so binding code must cope with
     * a layout that lacks one of these views.
     */
    public SearchViewHolder(View itemView) {
        super(itemView);
        posterView = itemView.findViewById(R.id.imgSearchPoster);
        logoView = itemView.findViewById(R.id.imgSearchLogo);
        expireOverlay = itemView.findViewById(R.id.viewSearchExpireOverlay);
        lockOverlay = itemView.findViewById(R.id.viewSearchLockOverlay);
        playingOverlay = itemView.findViewById(R.id.viewSearchPlayingOverlay);
        ageRatingOverlay = itemView.findViewById(R.id.layoutSearchAgeRating);
        ageRatingView = itemView.findViewById(R.id.txtSearchAgeRating);
        typeBadge = itemView.findViewById(R.id.txtSearchTypeBadge);
        liveBadge = itemView.findViewById(R.id.txtSearchLiveBadge);
        newBadge = itemView.findViewById(R.id.txtSearchNewBadge);
        titleView = itemView.findViewById(R.id.txtSearchTitle);
        subtitleView = itemView.findViewById(R.id.txtSearchSubtitle);
        statsView = itemView.findViewById(R.id.txtSearchStats);
        // Kept as a plain View, so adding a child to it, such as an event badge, would need a cast
        // to ViewGroup.
        channelMetaLayout = itemView.findViewById(R.id.layoutSearchChannelMeta);
        qualityBadge = itemView.findViewById(R.id.txtSearchQualityBadge);
        subscriptionBadge = itemView.findViewById(R.id.imgSearchSubscriptionBadge);
        favoriteBadge = itemView.findViewById(R.id.imgSearchFavoriteBadge);
        widthBadge = itemView.findViewById(R.id.imgSearchWidthBadge);
        sortOrderBadge = itemView.findViewById(R.id.txtSearchSortOrderBadge);
        footerSpacer = itemView.findViewById(R.id.viewSearchFooterSpacer);
    }
}
