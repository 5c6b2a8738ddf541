package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubtitleTrack implements Serializable {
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

    @SerializedName("sort_order")
    private int sortOrder;

    @SerializedName("is_default")
    private boolean defaultTrack;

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
