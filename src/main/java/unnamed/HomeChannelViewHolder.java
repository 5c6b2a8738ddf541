/*
 * Holds the views of one channel card in the home screen's channel row. Each view is found once by
 * id in the constructor, so the adapter can set them on every rebind without searching the layout
 * again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/** One channel card of the home screen's channel row (item_new_main_home_channel). */
public final class HomeChannelViewHolder extends RecyclerView.ViewHolder {
    public final ImageView logoView;
    public final TextView nameView;
    public final TextView numberView;
    public final View sortOrderIcon;
    public final TextView sortOrderLabel;
    public final View subscriptionBadge;
    public final TextView qualityBadge;
    public final View widthBadge;
    public final View pinnedIcon;
    public final View selectedOverlay;

    /**
     * findViewById returns null when an id is missing from the inflated item layout, so a layout
     * without one of these ids leaves that field null.
     */
    public HomeChannelViewHolder(View itemView) {
        super(itemView);
        logoView = itemView.findViewById(R.id.imgHomeChannelLogo);
        nameView = itemView.findViewById(R.id.txtHomeChannelName);
        numberView = itemView.findViewById(R.id.txtHomeChannelNumber);
        // The two sortOrder fields hold the layout's imgHomeChannelViewers and
        // txtHomeChannelViewers views.
        sortOrderIcon = itemView.findViewById(R.id.imgHomeChannelViewers);
        sortOrderLabel = itemView.findViewById(R.id.txtHomeChannelViewers);
        subscriptionBadge = itemView.findViewById(R.id.homeChannelVipBadge);
        qualityBadge = itemView.findViewById(R.id.txtHomeChannelQuality);
        widthBadge = itemView.findViewById(R.id.homeChannelWideBadge);
        pinnedIcon = itemView.findViewById(R.id.imgHomeChannelPinned);
        selectedOverlay = itemView.findViewById(R.id.homeChannelSelectedOverlay);
    }
}
