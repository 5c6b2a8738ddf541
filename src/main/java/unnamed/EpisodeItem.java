package unnamed;

import java.io.Serializable;

/** One episode row of a series page. */
public class EpisodeItem implements Serializable {
    public long episodeId;
    public String episodeCode;
    public int seasonNumber;
    public int episodeNumber;
    public String title;
    /** The series title shown with the episode. */
    public String showTitle;
    public String thumbnail;
    public boolean premium;
}
