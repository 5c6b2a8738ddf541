/*
 * RecyclerView holder for a home episode row. The still image, title, subtitle and badge views are
 * looked up by id once, when the holder is created, so binding code can reuse them without
 * repeating findViewById.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

public final class EpisodeViewHolder2 extends RecyclerView.ViewHolder {
    public final ImageView still;
    public final TextView title;
    public final TextView subtitle;
    public final TextView badge;

    public EpisodeViewHolder2(View view) {
        super(view);
        this.still = view.findViewById(R.id.imgHomeEpisodeStill);
        this.title = view.findViewById(R.id.txtHomeEpisodeTitle);
        this.subtitle = view.findViewById(R.id.txtHomeEpisodeSubtitle);
        this.badge = view.findViewById(R.id.txtHomeEpisodeBadge);
    }
}
