package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One VOD card of a section or collection (a title, season or playlist entry): its ids, type,
 * titles and artwork, and whether its sources are locked for this account.
 */
public class CollectionItem implements Serializable {
    @SerializedName("id")
    public long id;
    @SerializedName("parent_id")
    public long parentId;
    @SerializedName("section_id")
    public long sectionId;
    @SerializedName("unique_code")
    public String uniqueCode;
    @SerializedName("type")
    public String type;
    @SerializedName("display_title")
    public String displayTitle;
    @SerializedName("title")
    public String title;
    @SerializedName("name")
    public String name;
    @SerializedName("alias")
    public String alias;
    @SerializedName("poster_url")
    public String posterUrl;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("backdrop_url")
    public String backdropUrl;
    @SerializedName("thumbnail_url")
    public String thumbnailUrl;
    @SerializedName("is_locked")
    public boolean locked;

    public final String getName() {
        return name;
    }

    public final String getAlias() {
        return alias;
    }
}
