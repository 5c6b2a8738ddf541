package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/** A section header row of a list: its title and its meta (a count or a summary). */
public final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView metaText;

    public SectionHeaderViewHolder(View itemView) {
        super(itemView);
        this.titleText = itemView.findViewById(R.id.txtSectionTitle);
        this.metaText = itemView.findViewById(R.id.txtSectionMeta);
    }
}
