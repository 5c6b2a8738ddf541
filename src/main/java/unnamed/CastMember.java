/*
 * Serializable data holder for one person record. Gson fills it from JSON through the
 * SerializedName key on each field, and callers read it through plain getters; each setter only
 * assigns its field.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CastMember implements Serializable {

    /**
     * Primitive long, so a JSON record without an id reads as 0.
     */
    @SerializedName("id")
    private long id;


    @SerializedName("name_persian")
    private String persianName;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("name_original")
    private String originalName;

    @SerializedName("gender")
    private String gender;

    @SerializedName("known_for_department")
    private String knownForDepartment;

    @SerializedName("name_english")
    private String englishName;

    @SerializedName("avatar_url")
    private String avatarUrl;

    /**
     * Written by setPopularityScore, but this class has no getter for it; when the JSON value is
     * missing it stays 0.0.
     */
    @SerializedName("popularity_score")
    private double popularityScore;

    /**
     * Boxed Integer, so an absent count stays null and can be told apart from a real 0.
     */
    @SerializedName("contents_count")
    private Integer contentsCount;

    /**
     * No-argument constructor that Gson can use to create an instance before it fills the fields.
     */
    public CastMember() {
    }

    // Getters and Setters

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final Integer getContentsCount() {
        return this.contentsCount;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final long getId() {
        return this.id;
    }

    public final String getKnownForDepartment() {
        return this.knownForDepartment;
    }

    public final String getEnglishName() {
        return this.englishName;
    }

    public final String getOriginalName() {
        return this.originalName;
    }

    public final String getPersianName() {
        return this.persianName;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final void setContentsCount(Integer contentsCount) {
        this.contentsCount = contentsCount;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Gender can be written here, but no getter in this class reads it back.
     */
    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setKnownForDepartment(String knownForDepartment) {
        this.knownForDepartment = knownForDepartment;
    }

    public final void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public final void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public final void setPersianName(String persianName) {
        this.persianName = persianName;
    }

    public final void setPopularityScore(double popularityScore) {
        this.popularityScore = popularityScore;
    }

    /**
     * The marker argument is ignored, so the result matches the no-argument constructor.
     */
    public CastMember(int marker) {
    }
}
