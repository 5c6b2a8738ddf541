package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;
import app.zaldero.com.Views.CastActivityDetails;
import app.zaldero.com.Views.VideoDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The person page's filmography (SwitchTask kind 28): one cast card (item_cast_movie_modern) per credit, with poster,
 * backdrop, title, movie/series label, year, rating, the role and runtime, and the genres. A tap opens the title's
 * details page by its code (the credit's slug).
 */
public final class CreditsAdapter extends RecyclerView.Adapter<CastViewHolder> {
    public final CastActivityDetails activity;
    public final List credits;

    public CreditsAdapter(CastActivityDetails activity, List credits) {
        this.activity = activity;
        this.credits = credits == null ? new ArrayList() : credits;
    }

    @Override
    public final int getItemCount() {
        return credits.size();
    }

    @Override
    public final CastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CastViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cast_movie_modern, parent, false));
    }

    @Override
    public final void onBindViewHolder(CastViewHolder holder, int position) {
        MediaCard card = (MediaCard) credits.get(position);
        MainHomeAdapter.loadImage(CastActivityDetails.firstNonEmpty(card.poster, card.backdrop), holder.posterImage);
        MainHomeAdapter.loadImage(CastActivityDetails.firstNonEmpty(card.backdrop, card.poster), holder.backdropImage);
        holder.titleText.setText(card.title != null ? card.title : "");
        holder.ratingText.setText(card.rating > 0.0d ? String.format(Locale.US, "%.1f", card.rating) : "-");
        boolean series = isSeries(card);
        holder.typeText.setText(activity.getString(series ? R.string.Series : R.string.Movie));
        // The year is the first four characters of the release date, when it has them.
        String year = card.releaseDate != null && card.releaseDate.length() >= 4 ? card.releaseDate.substring(0, 4) : "";
        holder.yearContainer.setVisibility(TextUtils.isEmpty(year) ? 8 : 0);
        holder.yearText.setText(year);
        ArrayList<String> meta = new ArrayList<>();
        if (!TextUtils.isEmpty(card.role)) meta.add(card.role);
        if (!TextUtils.isEmpty(card.runtime)) meta.add(card.runtime);
        String metaLine = TextUtils.join(" · ", meta);
        holder.metaText.setVisibility(TextUtils.isEmpty(metaLine) ? 8 : 0);
        holder.metaText.setText(metaLine);
        String genres = card.genres != null && !card.genres.isEmpty() ? TextUtils.join(" · ", card.genres) : "";
        holder.genresText.setVisibility(TextUtils.isEmpty(genres) ? 8 : 0);
        holder.genresText.setText(genres);
        holder.badgeIcon.setVisibility(8);
        holder.itemView.setOnClickListener(v -> openDetails(card));
    }

    public static boolean isSeries(MediaCard card) {
        String type = card.mediaType == null ? "" : card.mediaType.trim().toLowerCase(Locale.US);
        return type.contains("series") || type.equals("tv");
    }

    /** Opens the details page the way the other content lists do: code, id and media type. */
    public final void openDetails(MediaCard card) {
        boolean series = isSeries(card);
        Intent intent = new Intent(activity, VideoDetailsActivity.class);
        intent.putExtra("id", card.id);
        intent.putExtra("unique_code", card.slug);
        intent.putExtra("vod_unique_code", card.slug);
        intent.putExtra("media_type", series ? "series" : "movie");
        activity.startActivity(intent);
    }
}
