/*
 * Holds the three views of a person card, looked up once when the holder is made so later binds
 * reuse them instead of searching the row again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/** A person card of a home section: photo, name and views. */
public final class PersonViewHolder extends RecyclerView.ViewHolder {
    public final ImageView photoImage;
    public final TextView nameText;
    public final TextView viewsText;

    public PersonViewHolder(View itemView) {
        super(itemView);
        this.photoImage = itemView.findViewById(R.id.imgHomePersonPhoto);
        this.nameText = itemView.findViewById(R.id.txtHomePersonName);
        this.viewsText = itemView.findViewById(R.id.txtHomePersonViews);
    }
}
