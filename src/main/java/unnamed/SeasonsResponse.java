package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The server's answer with a series' seasons (JSON key "seasons"). */
public final class SeasonsResponse {
    @SerializedName("seasons")
    private ArrayList<SeasonEntry> seasons;

    public final ArrayList<SeasonEntry> getSeasons() {
        return seasons;
    }
}
