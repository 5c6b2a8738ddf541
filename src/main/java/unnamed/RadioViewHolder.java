package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A radio row of a home section: logo, title and subtitle (set by the adapter). */
public final class RadioViewHolder extends RecyclerView.ViewHolder {
    public ImageView logoImage;
    public TextView titleText;
    public TextView subtitleText;

    public RadioViewHolder(View itemView) {
        super(itemView);
    }
}
