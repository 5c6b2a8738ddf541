/*
 * Holds the child views of one source row, each found once by id when the holder is created, so
 * binding can set them directly from the public fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.zaldero.com.R;

/** One row of the source list: its card, texts and badges, and the source it shows. */
public final class SourceViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView card;
    public final TextView titleView;
    public final TextView descriptionView;
    public final ImageView descriptionIcon;
    public final TextView qualityView;
    public final TextView extraView;
    public final TextView vipBadge;
    public final TextView dubBadge;
    /**
     * The only mutable field: the source shown by this row, null until something assigns it.
     */
    public SourceItem source;

    public SourceViewHolder(View view) {
        super(view);
        // findViewById gives null for an id the inflated layout lacks, so each field can be null
        // with another layout.
        card = view.findViewById(R.id.cardServer);
        titleView = view.findViewById(R.id.txtServerTitle);
        descriptionView = view.findViewById(R.id.txtServerDescription);
        descriptionIcon = view.findViewById(R.id.imgServerDescription);
        qualityView = view.findViewById(R.id.txtServerQuality);
        extraView = view.findViewById(R.id.txtServerExtra);
        vipBadge = view.findViewById(R.id.txtServerVipBadge);
        dubBadge = view.findViewById(R.id.txtServerDubBadge);
    }
}
