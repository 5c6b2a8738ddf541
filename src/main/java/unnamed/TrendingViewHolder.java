package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/** A trending search chip: the query and its meta (search count). */
public final class TrendingViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView metaText;

    public TrendingViewHolder(View itemView) {
        super(itemView);
        this.titleText = itemView.findViewById(R.id.txtTrendingTitle);
        this.metaText = itemView.findViewById(R.id.txtTrendingMeta);
    }
}
