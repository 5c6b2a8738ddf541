package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The playable sources of a VOD episode, as the API lists them under "data". */
public final class EpisodeSources {
    @SerializedName("data")
    private ArrayList<EpisodeSource> sources;

    public final ArrayList getSources() {
        return sources;
    }
}
