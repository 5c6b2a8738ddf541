package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One subtitle offered with a title's sources. It is written into the player's "subtitles_json"
 * with the names the player's Subtitle model reads.
 */
public class MediaItem implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("externalId")
    private String externalId;
    @SerializedName("link")
    private String path;
    @SerializedName("src")
    private String src;
    @SerializedName("lang")
    private String language;
    @SerializedName("label")
    private String label;
    @SerializedName("langName")
    private String langName;
    @SerializedName("titleHint")
    private String titleHint;
    @SerializedName("labelAlt")
    private String labelAlt;
    @SerializedName("provider")
    private String provider;
    @SerializedName("releaseName")
    private String releaseName;
    @SerializedName("uploader")
    private String uploader;
    @SerializedName("downloadCount")
    private long downloadCount;
    @SerializedName("rating")
    private double rating;
    @SerializedName("fileName")
    private String fileName;
    @SerializedName("format")
    private String format;
    @SerializedName("isDefault")
    private boolean isDefault;

    public MediaItem(int unused) {
    }

    /** The link to fetch the subtitle from: its stored path, else its source link. */
    public final String getRequestUrl() {
        return path != null && !path.trim().isEmpty() ? path : src;
    }

    public final String getExternalId() { return externalId; }

    public final void setId(String id) { this.id = id; }

    public final void setExternalId(String externalId) { this.externalId = externalId; }

    public final void setPath(String path) { this.path = path; }

    public final void setSrc(String src) { this.src = src; }

    public final void setLanguage(String language) { this.language = language; }

    public final void setLabel(String label) { this.label = label; }

    public final void setLangName(String langName) { this.langName = langName; }

    public final void setTitleHint(String titleHint) { this.titleHint = titleHint; }

    public final void setLabelAlt(String labelAlt) { this.labelAlt = labelAlt; }

    public final void setProvider(String provider) { this.provider = provider; }

    public final void setReleaseName(String releaseName) { this.releaseName = releaseName; }

    public final void setUploader(String uploader) { this.uploader = uploader; }

    public final void setDownloadCount(long downloadCount) { this.downloadCount = downloadCount; }

    public final void setRating(double rating) { this.rating = rating; }

    public final void setFileName(String fileName) { this.fileName = fileName; }

    public final void setFormat(String format) { this.format = format; }

    public final void setDefault(boolean isDefault) { this.isDefault = isDefault; }
}
