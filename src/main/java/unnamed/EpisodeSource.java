package unnamed;

import com.google.gson.annotations.SerializedName;

/** One playable source of a VOD episode; a source must carry a positive id. */
public final class EpisodeSource {
    @SerializedName("id")
    private long id;

    public final long getId() {
        return id;
    }
}
