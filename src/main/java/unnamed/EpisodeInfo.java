/*
 * Gson fills these private fields from the JSON keys named in each SerializedName, so a field can
 * be renamed freely but changing a key string breaks parsing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EpisodeInfo implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("unique_code")
    private String uniqueCode;
    @SerializedName("display_title")
    private String displayTitle;
    @SerializedName("episode_number")
    private int episodeNumber;
    @SerializedName("still_url")
    private String stillUrl;
}
