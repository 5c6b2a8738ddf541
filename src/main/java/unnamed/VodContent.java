package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A movie or series record as the VOD lists, favourites (watch list) and search hand it around.
 */
public final class VodContent implements Serializable {
    public long id;
    /** Watch-list row id (ChannelDatabase's video_id). */
    public long videoId;
    public long seriesId;
    public long episodeId = -1L;
    public String uniqueCode = "";
    public String episodeCode = "";
    public String contentType = "";
    public String type = "";
    public String mediaType = "movie";
    public String kind = "";
    public String title = "";
    public String localizedTitle = "";
    public String subtitle = "";
    public String header = "";
    public String posterUrl = "";
    public String backdropUrl = "";
    public String backdropPath = "";
    public String posterPath = "";
    public String coverUrl = "";
    public String releaseDate = "";
    public String ageRating = "";
    public int year;
    public int resumePosition;
    public boolean animation;
    public boolean persianSubtitle;
    public boolean persianDub;
    public boolean isSeries;
    public boolean isLive;
    public boolean isNew;
    public double rating;
    public double imdbRating;
    public ArrayList<String> genres = new ArrayList<>();

    public final void setGenres(ArrayList genres) {
        this.genres = genres == null ? new ArrayList<>() : genres;
    }

    /** The release date when known, else the subtitle the server built. */
    public final String getInfo() {
        return !TextUtils.isEmpty(this.releaseDate) ? this.releaseDate : (this.subtitle == null ? "" : this.subtitle);
    }

    /** The rating with one decimal and the year, e.g. "7.4 · 2019"; parts that are unknown are left out. */
    public final String getStatsText() {
        return FavoriteItem.joinParts(this.rating > 0 ? String.format(Locale.US, "%.1f", this.rating) : "",
                this.year > 0 ? String.valueOf(this.year) : "");
    }
}
