/*
 * Each of the four child views is looked up once when the holder is made, so later binds reuse the
 * stored references instead of searching the item view again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/**
 * A latest-episode card (MixedListAdapter kind 4, layout item_new_main_home_episode).
 */
public final class EpisodeHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;
    public TextView tag;
    public TextView info;

    public EpisodeHolder(View itemView) {
        super(itemView);
        this.image = (ImageView) itemView.findViewById(R.id.imgHomeEpisode);
        this.title = (TextView) itemView.findViewById(R.id.txtHomeEpisodeTitle);
        this.tag = (TextView) itemView.findViewById(R.id.txtHomeEpisodeTag);
        this.info = (TextView) itemView.findViewById(R.id.txtHomeEpisodeInfo);
    }
}
