/*
 * Holds the three views of a home collection card, each looked up by id once when the holder is
 * made, so binding code can set cover, title and subtitle without searching the layout again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/** A collection card of a home section: cover, title and item count. */
public final class CollectionViewHolder extends RecyclerView.ViewHolder {
    public final ImageView coverImage;
    public final TextView titleText;
    public final TextView subtitleText;

    public CollectionViewHolder(View itemView) {
        super(itemView);
        this.coverImage = itemView.findViewById(R.id.imgHomeCollectionCover);
        this.titleText = itemView.findViewById(R.id.txtHomeCollectionTitle);
        this.subtitleText = itemView.findViewById(R.id.txtHomeCollectionSubtitle);
    }
}
