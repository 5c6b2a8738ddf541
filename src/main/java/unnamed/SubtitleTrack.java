/*
 * Subtitle track record mapped to JSON by Gson, with each annotated field bound to the snake_case
 * key named in its SerializedName. After parsing, setters let the app fill in or override fields,
 * and getKey gives the value that identifies a track. Implementing Serializable lets a whole track
 * travel through Java serialization.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubtitleTrack implements Serializable {
    /**
     * id and url together feed getKey.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("url")
    private String url;

    @SerializedName("language_code")
    private String languageCode;

    @SerializedName("title")
    private String title;

    @SerializedName("format")
    private String format;

    @SerializedName("external_id")
    private String externalId;

    @SerializedName("provider")
    private String provider;

    @SerializedName("provider_source")
    private String providerSource;

    @SerializedName("release_name")
    private String releaseName;

    /**
     * Booleans default to false when their key is absent, so an unmarked track counts as not
     * hearing impaired, not ready, not preparable and not default.
     */
    @SerializedName("is_hearing_impaired")
    private boolean hearingImpaired;

    @SerializedName("is_ready")
    private boolean ready;

    @SerializedName("storage_mode")
    private String storageMode;

    @SerializedName("status")
    private String status;

    @SerializedName("can_prepare")
    private boolean canPrepare;

    @SerializedName("requires_preparation")
    private boolean requiresPreparation;

    @SerializedName("prepare_url")
    private String prepareUrl;

    /**
     * Defaults to 0 when the key is missing, the same value the no-arg constructor leaves.
     */
    @SerializedName("sort_order")
    private int sortOrder;

    @SerializedName("is_default")
    private boolean defaultTrack;

    // Filled by the app, not by the server: the stream file's MIME type, codec and text encoding, and
    // whether preparing the track failed.
    private String mimeType;
    private String codec;
    private String encoding;
    private boolean failed;

    /**
     * Gson can build a track through this constructor; any key missing from the JSON leaves its
     * field null, false or 0.
     */
    public SubtitleTrack() {
    }

    /** A track placed at the given position of its list. */
    public SubtitleTrack(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /** What tells this track apart in a list: its id, or its URL when it has no id. */
    public final String getKey() {
        // An empty id counts as missing: an id of "" with a url of "u" yields "u", and when both
        // are null the key is null.
        return this.id != null && !this.id.isEmpty() ? this.id : this.url;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * Writes languageCode, which getLanguageCode reads back.
     */
    public final void setLanguage(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * Writes title, so getTitle returns the label set here.
     */
    public final void setLabel(String title) {
        this.title = title;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final void setCodec(String codec) {
        this.codec = codec;
    }

    public final void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public final void setDefault(boolean defaultTrack) {
        this.defaultTrack = defaultTrack;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    /** A prepared track is ready to be shown. */
    public final void setPrepared(boolean prepared) {
        // Writes the same ready flag that the is_ready key fills, so it overrides the server's
        // value and isReady reflects it.
        this.ready = prepared;
    }

    public final void setFailed(boolean failed) {
        this.failed = failed;
    }

    /**
     * Read straight from the can_prepare key; this flag is separate from requires_preparation and
     * from the ready flag.
     */
    public final boolean canPrepare() {
        return this.canPrepare;
    }

    public final String getExternalId() {
        return this.externalId;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLanguageCode() {
        return this.languageCode;
    }

    public final String getPrepareUrl() {
        return this.prepareUrl;
    }

    public final String getProvider() {
        return this.provider;
    }

    public final String getProviderSource() {
        return this.providerSource;
    }

    public final String getFormat() {
        return this.format;
    }

    public final String getReleaseName() {
        return this.releaseName;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getStorageMode() {
        return this.storageMode;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean isHearingImpaired() {
        return this.hearingImpaired;
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final boolean requiresPreparation() {
        return this.requiresPreparation;
    }
}
