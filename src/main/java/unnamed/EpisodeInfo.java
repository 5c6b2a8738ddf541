package unnamed;

import java.io.Serializable;

public class EpisodeInfo implements Serializable {
    @JsonName("id")
    private long id;
    @JsonName("unique_code")
    private String uniqueCode;
    @JsonName("display_title")
    private String displayTitle;
    @JsonName("episode_number")
    private int episodeNumber;
    @JsonName("still_url")
    private String stillUrl;
}
