package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A person card of a home "people" section, read from the section's item JSON with Gson: names,
 * photo and view count.
 */
public final class SearchPersonItem {
    @SerializedName("id")
    public long id;

    @SerializedName("person_id")
    public long personId;

    @SerializedName(value = "name", alternate = {"name_persian"})
    public String name;

    @SerializedName("display_name")
    public String displayName;

    @SerializedName(value = "alias", alternate = {"name_english"})
    public String alias;

    @SerializedName("name_original")
    public String originalName;

    @SerializedName(value = "views_count", alternate = {"views", "view_count", "viewcount"})
    public Integer viewCount;

    @SerializedName("views_label")
    public String viewsLabel;

    @SerializedName(value = "image_url", alternate = {"avatar_url", "photo_url"})
    public String imageUrl;

    public final long getId() {
        return id;
    }

    /** The person to open: person_id when the item carries one, else the item's own id. */
    public final long getPersonId() {
        return personId > 0L ? personId : id;
    }

    public final String getName() {
        return name;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getAlias() {
        return alias;
    }

    public final String getOriginalName() {
        return originalName;
    }

    public final Integer getViewCount() {
        return viewCount;
    }

    public final String getViewsLabel() {
        return viewsLabel;
    }

    public final String getImageUrl() {
        return imageUrl;
    }
}
