/*
 * Maps a person answer onto private fields through Gson's @SerializedName, taking a listed
 * alternate key when the primary key is absent. The getters hand back the values as parsed, null
 * where the answer had no such key. Implementing Serializable lets the object be written with Java
 * serialization, which also requires every CreditItem in credits to be serializable.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A person of the person page (api/v1/vod/people/{id}): names in their languages, biography in
 * its languages, what the person is known for, birthday and birth place, the profile picture and
 * the filmography (credits, public: the page falls back to the answer's top-level list).
 */
public class CastInfo implements Serializable {

    /**
     * A primitive long, so a missing "id" leaves 0 rather than null.
     */
    @SerializedName("id")
    private long id;

    /**
     * Filled from "display_name" or "name"; when both appear, Gson keeps whichever comes last in
     * the JSON.
     */
    @SerializedName(value = "display_name", alternate = {"name"})
    private String name;

    @SerializedName("name_persian")
    private String persianName;

    @SerializedName("name_english")
    private String englishName;

    @SerializedName("name_original")
    private String originalName;

    @SerializedName(value = "biography", alternate = {"bio"})
    private String bio;

    /**
     * Any of the three keys fills the Persian biography, which is kept apart from the default
     * biography in bio.
     */
    @SerializedName(value = "biography_persian", alternate = {"bio_persian", "biography_fa"})
    private String persianBio;

    @SerializedName(value = "biography_english", alternate = {"bio_english", "biography_en"})
    private String englishBio;

    @SerializedName(value = "known_for_department", alternate = {"known_for"})
    private String knownFor;

    @SerializedName(value = "birthday", alternate = {"birth_date"})
    private String birthday;

    @SerializedName(value = "birth_place", alternate = {"place_of_birth"})
    private String birthPlace;

    @SerializedName(value = "avatar_url", alternate = {"profile_image"})
    private String profileImage;

    /**
     * Null when the answer has no "credits" key, so readers must check for null before iterating.
     */
    @SerializedName("credits")
    public ArrayList<CreditItem> credits;

    public final long getId() {
        return id;
    }

    /**
     * The display name only; the Persian, English and original names are separate fields and each
     * may be null.
     */
    public final String getName() {
        return name;
    }

    public final String getPersianName() {
        return persianName;
    }

    public final String getEnglishName() {
        return englishName;
    }

    public final String getOriginalName() {
        return originalName;
    }

    public final String getBio() {
        return bio;
    }

    public final String getPersianBio() {
        return persianBio;
    }

    public final String getEnglishBio() {
        return englishBio;
    }

    public final String getKnownFor() {
        return knownFor;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final String getBirthPlace() {
        return birthPlace;
    }

    public final String getProfileImage() {
        return profileImage;
    }
}
