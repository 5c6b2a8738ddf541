/*
 * Looks up the views of one channel card in a dynamic section's grid once, and keeps them so an
 * adapter can fill the card on each bind without searching the layout again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/** One channel card of a dynamic section's grid (item_dynamic_section_channel_grid). */
public final class ChannelGridViewHolder extends RecyclerView.ViewHolder {
    public final ImageView logoView;
    public final TextView nameView;
    public final TextView numberView;
    public final View sortOrderIcon;
    public final TextView sortOrderLabel;
    /**
     * The badges, icons and overlay are held as plain Views, so a binder can only show or hide
     * them. The quality badge is a TextView, so it can also carry text.
     */
    public final View subscriptionBadge;
    public final TextView qualityBadge;
    public final View widthBadge;
    public final View pinnedIcon;
    public final View selectedOverlay;

    public ChannelGridViewHolder(View itemView) {
        super(itemView);
        logoView = itemView.findViewById(R.id.imgGridChannelLogo);
        nameView = itemView.findViewById(R.id.txtGridChannelName);
        numberView = itemView.findViewById(R.id.txtGridChannelNumber);
        sortOrderIcon = itemView.findViewById(R.id.imgGridChannelViewers);
        sortOrderLabel = itemView.findViewById(R.id.txtGridChannelViewers);
        subscriptionBadge = itemView.findViewById(R.id.gridChannelVipBadge);
        qualityBadge = itemView.findViewById(R.id.txtGridChannelQuality);
        widthBadge = itemView.findViewById(R.id.gridChannelWideBadge);
        pinnedIcon = itemView.findViewById(R.id.imgGridChannelPinned);
        // findViewById returns null for an id the inflated layout lacks, so that field stays null.
        selectedOverlay = itemView.findViewById(R.id.gridChannelSelectedOverlay);
    }
}
