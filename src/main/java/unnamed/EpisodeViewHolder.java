package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/** One episode row of the details page (MainTvContentAdapter kind 0, layout item_episode). */
public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public final View card;
    public final ImageView posterImage;
    public final TextView numberText;
    public final TextView titleText;

    public EpisodeViewHolder(View itemView) {
        super(itemView);
        this.card = itemView.findViewById(R.id.cardEpisode);
        this.posterImage = itemView.findViewById(R.id.imgEpisodePoster);
        this.numberText = itemView.findViewById(R.id.txtEpisodeNumber);
        this.titleText = itemView.findViewById(R.id.txtEpisodeTitle);
    }
}
