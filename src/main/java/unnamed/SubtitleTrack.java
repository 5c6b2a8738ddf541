package unnamed;

import java.io.Serializable;

public class SubtitleTrack implements Serializable {
    @JsonField("id")
    private String id;

    @JsonField("url")
    private String url;

    @JsonField("language_code")
    private String languageCode;

    @JsonField("title")
    private String title;

    @JsonField("format")
    private String format;

    @JsonField("external_id")
    private String externalId;

    @JsonField("provider")
    private String provider;

    @JsonField("provider_source")
    private String providerSource;

    @JsonField("release_name")
    private String releaseName;

    @JsonField("is_hearing_impaired")
    private boolean hearingImpaired;

    @JsonField("is_ready")
    private boolean ready;

    @JsonField("storage_mode")
    private String storageMode;

    @JsonField("status")
    private String status;

    @JsonField("can_prepare")
    private boolean canPrepare;

    @JsonField("requires_preparation")
    private boolean requiresPreparation;

    @JsonField("prepare_url")
    private String prepareUrl;

    @JsonField("sort_order")
    private int sortOrder;

    @JsonField("is_default")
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
