/*
 * Holds a title card's data as a plain serializable bean: gson writes the private fields by
 * reflection, and the cinema tab fills the same fields through the setters. Fields whose keys are
 * absent keep their Java defaults (0, false, null), except genres, which starts as an empty list.
 * Nothing here checks or normalises a value.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One movie or series card of the cinema rows and of the similar-titles row of the details page.
 * The cinema tab fills it from a page-section item; the details page gets it from the server's
 * similar-titles list through gson, so every field carries its JSON key.
 */
public class ItemModel implements Serializable {
    /**
     * Reads 0 when the JSON has no id, so a missing id looks the same as id 0.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("unique_code")
    private String uniqueCode;
    @SerializedName("content_type")
    private String contentType;
    @SerializedName("is_animation")
    private boolean animation;
    @SerializedName("title")
    private String title;
    @SerializedName("title_en")
    private String titleEn;
    @SerializedName("title_fa")
    private String titleFa;
    @SerializedName("poster_url")
    private String posterUrl;
    @SerializedName("backdrop_url")
    private String backdropUrl;
    /**
     * Boxed, so a missing or null year stays null instead of turning into 0.
     */
    @SerializedName("year")
    private Integer year;
    /**
     * The three date keys are kept apart as the raw strings the server sends. None of them is
     * parsed here, and since they have no setters, only gson can fill them.
     */
    @SerializedName("release_date")
    private String releaseDate;
    @SerializedName("first_air_date")
    private String firstAirDate;
    @SerializedName("air_date")
    private String airDate;
    @SerializedName("views")
    private int views;
    /**
     * No range is enforced; an absent rating reads as 0.0, the same as a real zero.
     */
    @SerializedName("rating")
    private double rating;
    /**
     * Each flag reads false when its key is absent, so a missing flag cannot be told apart from an
     * explicit false.
     */
    @SerializedName("is_vip")
    private boolean vip;
    @SerializedName("is_demo")
    private boolean demo;
    @SerializedName("has_persian_subtitle")
    private boolean hasPersianSubtitle;
    @SerializedName("has_persian_dub")
    private boolean hasPersianDub;
    @SerializedName("is_featured")
    private boolean featured;
    /**
     * Gson builds the object through the implicit no-argument constructor, so this empty list is
     * already there when the genres key is absent.
     */
    @SerializedName("genres")
    private ArrayList<Genre> genres = new ArrayList<>();

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getUniqueCode() {
        return uniqueCode;
    }

    public final void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public final String getContentType() {
        return contentType;
    }

    public final void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public final boolean isAnimation() {
        return animation;
    }

    public final void setAnimation(boolean animation) {
        this.animation = animation;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitleEn() {
        return titleEn;
    }

    public final void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public final String getTitleFa() {
        return titleFa;
    }

    public final void setTitleFa(String titleFa) {
        this.titleFa = titleFa;
    }

    public final String getPosterUrl() {
        return posterUrl;
    }

    public final void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public final String getBackdropUrl() {
        return backdropUrl;
    }

    public final void setBackdropUrl(String backdropUrl) {
        this.backdropUrl = backdropUrl;
    }

    /** Null when the server gave no year. */
    public final Integer getYear() {
        return year;
    }

    /**
     * Takes an int, so once a year is set through here it can no longer go back to null.
     */
    public final void setYear(int year) {
        this.year = year;
    }

    public final String getReleaseDate() {
        return releaseDate;
    }

    public final String getFirstAirDate() {
        return firstAirDate;
    }

    public final String getAirDate() {
        return airDate;
    }

    public final int getViews() {
        return views;
    }

    public final void setViews(int views) {
        this.views = views;
    }

    public final double getRating() {
        return rating;
    }

    public final void setRating(double rating) {
        this.rating = rating;
    }

    public final boolean isVip() {
        return vip;
    }

    public final void setVip(boolean vip) {
        this.vip = vip;
    }

    public final boolean isDemo() {
        return demo;
    }

    public final void setDemo(boolean demo) {
        this.demo = demo;
    }

    public final boolean hasPersianSubtitle() {
        return hasPersianSubtitle;
    }

    public final void setHasPersianSubtitle(boolean hasPersianSubtitle) {
        this.hasPersianSubtitle = hasPersianSubtitle;
    }

    public final boolean hasPersianDub() {
        return hasPersianDub;
    }

    public final void setHasPersianDub(boolean hasPersianDub) {
        this.hasPersianDub = hasPersianDub;
    }

    public final boolean isFeatured() {
        return featured;
    }

    public final void setFeatured(boolean featured) {
        this.featured = featured;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this card.
     */
    public final ArrayList<Genre> getGenres() {
        return genres;
    }

    /**
     * Keeps the given list as it is, without copying it.
     */
    public final void setGenres(ArrayList<Genre> genres) {
        this.genres = genres;
    }
}
