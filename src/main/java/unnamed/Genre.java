package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A genre of a title as the page sections and the credits list send it. The server fills any of
 * several name fields; normalize() trims them and getLocalizedName picks the one for a language.
 */
public class Genre implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("title")
    private String title;
    @SerializedName("name_persian")
    private String namePersian;
    @SerializedName("name_english")
    private String nameEnglish;
    @SerializedName("title_fa")
    private String titleFa;
    @SerializedName("title_en")
    private String titleEn;
    @SerializedName("slug")
    private String slug;

    public Genre() {
    }

    /** The cinema tab builds genres with an id of its own; the server id is set afterwards. */
    public Genre(long id) {
        this.id = id;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setNamePersian(String namePersian) {
        this.namePersian = namePersian;
    }

    public final void setNameEnglish(String nameEnglish) {
        this.nameEnglish = nameEnglish;
    }

    public final void setTitleFa(String titleFa) {
        this.titleFa = titleFa;
    }

    public final void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public final String getSlug() {
        return slug;
    }

    public final void setSlug(String slug) {
        this.slug = slug;
    }

    /** Trims every name and turns a missing or "null" one into "". */
    public final void normalize() {
        name = clean(name);
        displayName = clean(displayName);
        title = clean(title);
        namePersian = clean(namePersian);
        nameEnglish = clean(nameEnglish);
        titleFa = clean(titleFa);
        titleEn = clean(titleEn);
        slug = clean(slug);
    }

    /**
     * The name for a language: "fa" prefers the Persian names, any other language the English
     * ones; then the neutral names (display name, name, title); then the other language. "" when
     * the genre has no name at all.
     */
    public final String getLocalizedName(String language) {
        boolean persian = "fa".equalsIgnoreCase(language);
        String local = persian ? first(namePersian, titleFa) : first(nameEnglish, titleEn);
        String other = persian ? first(nameEnglish, titleEn) : first(namePersian, titleFa);
        return first(local, displayName, name, title, other);
    }

    /** The credits list's name for the genre: the same choice as getLocalizedName. */
    public final String getName(String language) {
        return getLocalizedName(language);
    }

    public static String clean(String value) {
        if (value == null) {
            return "";
        }
        String trimmed = value.trim();
        return "null".equalsIgnoreCase(trimmed) ? "" : trimmed;
    }

    public static String first(String... values) {
        for (String value : values) {
            String cleaned = clean(value);
            if (!TextUtils.isEmpty(cleaned)) {
                return cleaned;
            }
        }
        return "";
    }
}
