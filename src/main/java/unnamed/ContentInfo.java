package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the radio tab's country/category menu (RadioFragment.menuItems, RadioCountryAdapter
 * chips): its key (loadStations reads it), menu id, titles (main, English, local), country code,
 * and the category it belongs to (pageCount holds the category id; TaggedRunnable tag 5 copies that
 * category's name into summary/url and its flags). JSON keys are snake_case guesses.
 */
public class ContentInfo implements Serializable {
    @SerializedName("key")
    public String key;
    @SerializedName("id")
    public int menuId;
    @SerializedName("title")
    public String title;
    @SerializedName("name")
    public String name;
    @SerializedName("title_en")
    public String englishTitle;
    @SerializedName("title_local")
    public String localTitle;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("category_id")
    public int pageCount;
    @SerializedName("summary")
    public String summary;
    @SerializedName("url")
    public String url;
    @SerializedName("flags")
    public int flags;

    /** The title, or the name when no title was sent. */
    public String getTitle() {
        return title != null ? title : name;
    }

    public String getEnglishTitle() {
        return englishTitle;
    }

    public String getLocalTitle() {
        return localTitle;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
