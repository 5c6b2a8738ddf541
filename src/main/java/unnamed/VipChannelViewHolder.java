/*
 * RecyclerView holder for one channel row that looks up its logo, three text views and favorite
 * button once, when the holder is created.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.zaldero.com.R;

public final class VipChannelViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ImageView logo;
    public final TextView title;
    public final TextView subtitle;
    public final TextView meta;
    public final ImageButton favoriteButton;

    public VipChannelViewHolder(View view) {
        super(view);
        // The lookups happen once per holder, so rebinding reuses these references. A field is
        // null if the inflated layout lacks its id.
        logo = view.findViewById(R.id.imgVipPlusChannelLogo);
        title = view.findViewById(R.id.txtVipPlusChannelTitle);
        subtitle = view.findViewById(R.id.txtVipPlusChannelSubtitle);
        meta = view.findViewById(R.id.txtVipPlusChannelMeta);
        favoriteButton = view.findViewById(R.id.btnVipPlusChannelFavorite);
    }
}
