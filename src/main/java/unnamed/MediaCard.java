package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One card of a home, cinema or person section: a movie, series, episode, channel, collection or
 * comment, with the texts and images shown on the card and the keys used to open it.
 */
public class MediaCard {
    public long id;
    public int channelId;
    public String title;
    public String subtitle;
    public String sectionType;
    public String itemType;
    public String itemKey;
    public String actionType;
    public String url;
    public String uniqueCode;
    public String channelUniqueCode;
    public String slug;
    /**
     * Where the card came from, e.g. "vod_contents" or "comments".
     */
    public String source;
    public String type;
    public String mediaType;
    public String poster;
    public String posterUrl;
    public String backdrop;
    public String backdropUrl;
    public String coverUrl;
    public String thumbnailUrl;
    public String itemCount;
    public String episodeCode;
    public String episodeTitle;
    public String seriesTitle;
    public String releaseDate;
    public String role;
    public String runtime;
    public String year;
    public double rating;
    public boolean vip;
    public boolean isVip;
    public boolean animation;
    public boolean isAnimation;
    public boolean hasPersianDub;
    public boolean hasPersianSubtitle;
    public boolean worldCup;
    public long[] badgeIds;
    public ArrayList genres = new ArrayList();

    public final void setGenres(List names) {
        this.genres = names == null ? new ArrayList() : new ArrayList(names);
    }
}
