package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/** A movie, a series or one episode of it, as the lists, the watch list and the player know it. */
public class ContentItem implements Serializable {
    public long id;
    public String uniqueCode;
    /** "movie" or "series". */
    public String type;
    public String title;
    public String localizedTitle;
    /** The line under the title: the series of an episode, or the card's subtitle. */
    public String subtitle;
    public String description;
    public String thumbUrl;
    public String posterUrl;
    public String backdropUrl;
    public String releaseDate;
    public Integer releaseYear;
    public double rating;
    public ArrayList<String> genres = new ArrayList<>();
    public long episodeId;
    public String episodeCode;
    public long parentId;
    public long sectionId;
    public long startPosition;

    public final void setGenres(ArrayList<String> genres) {
        this.genres = genres == null ? new ArrayList<>() : genres;
    }

    /** The release date when known, else the subtitle. */
    public final String getInfo() {
        return !TextUtils.isEmpty(releaseDate) ? releaseDate : (subtitle == null ? "" : subtitle);
    }

    /** The year and the genres joined with " · ", leaving out what is unknown. */
    public final String getMetaLine() {
        ArrayList<String> parts = new ArrayList<>();
        if (releaseYear != null && releaseYear > 0) {
            parts.add(String.valueOf(releaseYear));
        }
        if (genres != null && !genres.isEmpty()) {
            parts.add(TextUtils.join(", ", genres));
        }
        return TextUtils.join(" \u00b7 ", parts);
    }
}
