/*
 * Binds each Video to a row with its title and poster, and starts PlaybackOverlayActivity with the
 * tapped video. The adapter keeps the list reference it is given rather than a copy. Items added
 * to that list elsewhere appear only after the adapter is notified.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;
import app.zaldero.com.ui.PlaybackOverlayActivity;
import app.zaldero.player_lib.Video;

import java.util.List;

import unnamed.ImageRequest2;

/**
 * Posters of the movie list screen. A tap plays the movie in the old player, as the TV home's
 * movie row does (isVideo, selectedVideo, isAparat for aparat.com addresses).
 */
public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.Holder> {

    /**
     * Looks up the row's two views once per inflated row, so rebinding a recycled row does not
     * search the layout again.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView poster;
        public final TextView title;

        public Holder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.imgMovieListPoster);
            title = itemView.findViewById(R.id.txtMovieListTitle);
        }
    }

    public final Activity activity;
    public final List<Video> movies;

    public MoviesAdapter(Activity activity, List<Video> movies) {
        this.activity = activity;
        this.movies = movies;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row the grid's layout params.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_movies_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Video video = movies.get(position);
        holder.title.setText(video.title == null ? "" : video.title);
        // Without a poster the placeholder is set directly. A recycled row therefore never keeps
        // the previous movie's image.
        if (TextUtils.isEmpty(video.poster)) {
            holder.poster.setImageResource(R.drawable.bg_new_main_cinema_card_placeholder);
        } else {
            new ImageRequest2(activity, video.poster)
                    .placeholder(R.drawable.bg_new_main_cinema_card_placeholder)
                    .error(R.drawable.bg_new_main_cinema_card_placeholder)
                    .centerCrop()
                    .into(holder.poster);
        }
        // Each bind replaces the row's listener. The lambda captures this position's video, so a
        // recycled row plays the movie it now shows.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(activity, PlaybackOverlayActivity.class);
            intent.putExtra("isVideo", true);
            intent.putExtra("selectedVideo", video);
            // Any url containing "aparat.com" anywhere gives true; a null url gives false.
            intent.putExtra("isAparat", video.url != null && video.url.contains("aparat.com"));
            activity.startActivity(intent);
        });
    }
}
