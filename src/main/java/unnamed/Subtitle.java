/*
 * Gson-mapped subtitle track whose string fields accept several JSON key spellings and whose
 * flags, together with status, decide availability. isPresent treats null, blank and "null" text
 * as absent, and the derived checks build on one another: matchesStatus feeds isRemote, isRemote
 * feeds isPreparable and isAvailable, and hasSource picks which rule isAvailable applies.
 * getDisplayName returns a trimmed identifier, a lower-cased provider key or the url.
 */
package unnamed;

import java.io.Serializable;
import java.util.Locale;
import com.google.gson.annotations.SerializedName;

public class Subtitle implements Serializable
{
    /**
     * Gson reads the value key or any alternate but writes the value key, so output uses
     * externalId and never external_id.
     */
    @SerializedName(alternate = { "external_id" }, value = "externalId")
    private String externalId;
    @SerializedName("id")
    private String trackId;
    @SerializedName(alternate = { "title" }, value = "label")
    private String label;
    @SerializedName(alternate = { "language_code", "language" }, value = "lang")
    private String language;
    @SerializedName(alternate = { "url" }, value = "link")
    private String url;
    @SerializedName(alternate = { "prepare_url" }, value = "prepareUrl")
    private String prepareUrl;
    @SerializedName("format")
    private String format;
    @SerializedName("provider")
    private String provider;
    @SerializedName(alternate = { "provider_source" }, value = "providerSource")
    private String providerSource;
    @SerializedName(alternate = { "release_name" }, value = "releaseName")
    private String releaseName;
    @SerializedName("status")
    private String status;
    @SerializedName(alternate = { "storage_mode" }, value = "storageMode")
    private String storageMode;
    /**
     * cachedLocally overrides every other check: isRemote returns false and isAvailable returns
     * true whenever it is set.
     */
    @SerializedName("cachedLocally")
    private boolean cachedLocally;
    @SerializedName(alternate = { "is_hearing_impaired" }, value = "hearingImpaired")
    private boolean hearingImpaired;
    @SerializedName(alternate = { "requires_preparation" }, value = "requiresPreparation")
    private boolean requiresPreparation;
    @SerializedName(alternate = { "can_prepare" }, value = "canPrepare")
    private boolean canPrepare;
    @SerializedName(alternate = { "is_ready" }, value = "ready")
    private boolean ready;
    
    public Subtitle() {
        this.requiresPreparation = false;
        this.canPrepare = false;
        this.ready = false;
    }
    
    /**
     * Absent means null, empty after trimming, or the word null in any case, so " NULL " and "   "
     * both give false while " en " gives true.
     */
    public static boolean isPresent(final String s) {
        return s != null && !s.trim().isEmpty() && !"null".equalsIgnoreCase(s.trim());
    }
    
    public final void setUrl(final String url) {
        this.url = url;
    }
    
    public final void setPrepareUrl(final String prepareUrl) {
        this.prepareUrl = prepareUrl;
    }
    
    public final void setProvider(final String provider) {
        this.provider = provider;
    }
    
    public final void setProviderSource(final String providerSource) {
        this.providerSource = providerSource;
    }
    
    public final void setReleaseName(final String releaseName) {
        this.releaseName = releaseName;
    }
    
    public final void setStatus(final String status) {
        this.status = status;
    }
    
    public final void setStorageMode(final String storageMode) {
        this.storageMode = storageMode;
    }
    
    public final void setRequiresPreparation(final boolean requiresPreparation) {
        this.requiresPreparation = requiresPreparation;
    }
    
    public final void setReady(final boolean ready) {
        this.ready = ready;
    }
    
    /**
     * Tries the trimmed externalId, then the trimmed trackId, then a provider key, then the
     * trimmed url, returning "" when url is null.
     */
    public final String getDisplayName() {
        if (isPresent(this.externalId)) {
            return this.externalId.trim();
        }
        if (isPresent(this.trackId)) {
            return this.trackId.trim();
        }
        final String trim = (this.providerSource == null) ? "" : this.providerSource.trim();
        final String trim2 = (this.releaseName == null) ? "" : this.releaseName.trim();
        final String trim3 = (this.language == null) ? "" : this.language.trim();
        final String trim4 = (this.provider == null) ? "" : this.provider.trim();
        String s = "";
        // The key is built only when provider, providerSource or releaseName is present; a
        // language alone never produces one. Absent parts stay empty, so provider "OS", language "
        // EN " and release "Rel" give provider:os||en|rel.
        if (isPresent(trim4) || isPresent(trim) || isPresent(trim2)) {
            s = "provider:" + trim4 + "|" + trim + "|" + trim3 + "|" + trim2;
        }
        s = s.toLowerCase(Locale.US);
        // An empty key fails this test and leads on to the url, while a built key always passes
        // because it starts with provider:.
        if (isPresent(s)) {
            return s;
        }
        String trim5;
        if (this.url == null) {
            trim5 = "";
        }
        else {
            trim5 = this.url.trim();
        }
        return trim5;
    }
    
    /**
     * s is dereferenced only when status is present; the status is trimmed and compared ignoring
     * case, so " Ready " matches "ready".
     */
    public final boolean matchesStatus(final String s) {
        return isPresent(this.status) && s.equalsIgnoreCase(this.status.trim());
    }
    
    /**
     * isRemote is false once cachedLocally is set, so a cached subtitle is never preparable.
     */
    public final boolean isPreparable() {
        return this.isRemote() && this.canPrepare && isPresent(this.prepareUrl);
    }
    
    public final String getExternalId() {
        return this.externalId;
    }
    
    public final String getTrackId() {
        return this.trackId;
    }
    
    public final String getLabel() {
        return this.label;
    }
    
    public final String getLanguage() {
        return this.language;
    }
    
    public final String getUrl() {
        return this.url;
    }
    
    public final String getPrepareUrl() {
        return this.prepareUrl;
    }
    
    public final String getFormat() {
        return this.format;
    }
    
    public final String getProvider() {
        return this.provider;
    }
    
    public final String getProviderSource() {
        return this.providerSource;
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
    
    public final boolean isCachedLocally() {
        return this.cachedLocally;
    }
    
    /**
     * Any one of a present prepareUrl, externalId or provider, or a storageMode of external_proxy
     * ignoring case and surrounding spaces, counts as a source, and the answer switches which rule
     * isAvailable uses.
     */
    public final boolean hasSource() {
        return isPresent(this.prepareUrl) || isPresent(this.externalId) || (isPresent(this.storageMode) && "external_proxy".equalsIgnoreCase(this.storageMode.trim())) || isPresent(this.provider);
    }
    
    public final boolean isHearingImpaired() {
        return this.hearingImpaired;
    }
    
    /**
     * Checks run in order: cached gives true; a failed status or a remote subtitle gives false; a
     * ready flag or ready status needs only a present url; otherwise a subtitle with a source
     * needs a url, no status at all and no required preparation, while one without a source needs
     * only a url. Example: provider and url set, status "pending", not ready gives false because a
     * status is present; the same with a null status gives true.
     */
    public final boolean isAvailable() {
        return this.cachedLocally || (!this.matchesStatus("failed") && !this.isRemote() && ((!this.ready && !this.matchesStatus("ready")) ? ((this.hasSource() && isPresent(this.url) && !isPresent(this.status) && !this.requiresPreparation) || (!this.hasSource() && isPresent(this.url))) : isPresent(this.url)));
    }
    
    /**
     * A remote subtitle always fails isAvailable, though it may still pass isPreparable.
     */
    public final boolean isRemote() {
        return !this.cachedLocally && (this.requiresPreparation || this.matchesStatus("remote"));
    }
    
    public final void setCachedLocally(final boolean cachedLocally) {
        this.cachedLocally = cachedLocally;
    }
    
    public final void setCanPrepare(final boolean canPrepare) {
        this.canPrepare = canPrepare;
    }
    
    public final void setExternalId(final String externalId) {
        this.externalId = externalId;
    }
    
    public final void setFormat(final String format) {
        this.format = format;
    }
    
    public final void setHearingImpaired(final boolean hearingImpaired) {
        this.hearingImpaired = hearingImpaired;
    }
    
    public final void setTrackId(final String trackId) {
        this.trackId = trackId;
    }
    
    public final void setLabel(final String label) {
        this.label = label;
    }
    
    public final void setLanguage(final String language) {
        this.language = language;
    }
    
    /**
     * Leaves every field at its Java default of null strings and false flags, the same state the
     * no-argument constructor produces.
     */
    public Subtitle(final int unused) {
    }
}
