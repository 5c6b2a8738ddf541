/*
 * Holds the views of one channel row in a RecyclerView, such as its logo, title, subtitle, several
 * badges, a live dot and a loading overlay. Each view is looked up once when the holder is
 * created, so binding code can set them directly.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zaldero.com.ChannelEventBadge;
import app.zaldero.com.R;

public final class ChannelViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ChannelEventBadge eventBadge;
    public final TextView badge;
    public final View liveDot;
    public final View loadingOverlay;
    public final TextView vipBadge;
    public final TextView qualityBadge;
    public final ImageView lockBadge;
    public final ImageView logo;
    public final TextView subtitle;
    public final TextView title;

    /**
     * Every lookup searches the given row view. An id that is absent from that layout leaves its
     * field null, and a view of another type makes the cast throw ClassCastException.
     */
    public ChannelViewHolder(View view) {
        super(view);
        this.logo = (ImageView) view.findViewById(R.id.imgHomeChannelLogo);
        this.title = (TextView) view.findViewById(R.id.txtHomeChannelTitle);
        this.subtitle = (TextView) view.findViewById(R.id.txtHomeChannelSubtitle);
        this.badge = (TextView) view.findViewById(R.id.txtHomeChannelBadge);
        this.eventBadge = (ChannelEventBadge) view.findViewById(R.id.channelEventBadge);
        this.qualityBadge = (TextView) view.findViewById(R.id.txtHomeChannelQualityBadge);
        this.vipBadge = (TextView) view.findViewById(R.id.txtHomeChannelVipBadge);
        this.lockBadge = (ImageView) view.findViewById(R.id.imgHomeChannelLockBadge);
        this.liveDot = view.findViewById(R.id.dotHomeChannelLive);
        this.loadingOverlay = view.findViewById(R.id.layoutHomeChannelLoadingOverlay);
    }
}
