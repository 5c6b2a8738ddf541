/*
 * Immutable holder for one ad response: the mediation adapter class name, response ID, extras
 * Bundle, the ad source that loaded, and the list of every ad source response. Values are stored
 * as passed, and three of them have getters. equals, hashCode and toString each read all five
 * fields, and toString renders pretty-printed JSON through the project's Gson wrapper.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.libraries.ads.mobile.sdk.internal.util.AndroidBundleTypeAdapterFactory;

import java.util.List;
import java.util.Objects;

public final class AdResponseInfo {

    @SerializedLabel("Mediation Adapter Class Name")
    private final String mediationAdapterClassName;

    @SerializedLabel("Response ID")
    private final String responseId;

    @SerializedLabel("Response Extras")
    private final Bundle responseExtras;

    @SerializedLabel("Loaded Ad Source Response Info")
    private final AdSourceInfo loadedAdSourceInfo;

    @SerializedLabel("Ad Source Responses")
    private final List<AdSourceInfo> adSourceResponses;

    public AdResponseInfo(
        String mediationAdapterClassName,
        String responseId,
        Bundle responseExtras,
        AdSourceInfo loadedAdSourceInfo,
        List<AdSourceInfo> adSourceResponses) {
        // Only the list is checked; the other four arguments are stored as given and may be null.
        Objects.requireNonNull(adSourceResponses);
        this.mediationAdapterClassName = mediationAdapterClassName;
        this.responseId = responseId;
        this.responseExtras = responseExtras;
        this.loadedAdSourceInfo = loadedAdSourceInfo;
        this.adSourceResponses = adSourceResponses;
    }

    public final List<AdSourceInfo> getAdSourceResponses() {
        // Returns the stored list itself, so changes made through it show up in this object's
        // equals and hashCode.
        return adSourceResponses;
    }

    public final String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    public final String getResponseId() {
        return responseId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AdResponseInfo)) return false;
        AdResponseInfo adResponseInfo = (AdResponseInfo) obj;
        // Fields are compared through Equality.areEqual in the same order that hashCode folds
        // them.
        return Equality.areEqual(mediationAdapterClassName, adResponseInfo.mediationAdapterClassName)
            && Equality.areEqual(responseId, adResponseInfo.responseId)
            && Equality.areEqual(responseExtras, adResponseInfo.responseExtras)
            && Equality.areEqual(loadedAdSourceInfo, adResponseInfo.loadedAdSourceInfo)
            && Equality.areEqual(adSourceResponses, adResponseInfo.adSourceResponses);
    }

    @Override
    public final int hashCode() {
        // Folds the five fields with multiplier 31, using 0 for a null name, ID or loaded source;
        // for example, with a null name and ID the running value is still 0 when the extras hash
        // is added.
        int hash = (mediationAdapterClassName == null ? 0 : mediationAdapterClassName.hashCode()) * 31;
        String str = responseId;
        int hash2 = (hash + (str == null ? 0 : str.hashCode())) * 31;
        Bundle bundle = responseExtras;
        int hash3 = (hash2 + bundle.hashCode()) * 31;
        AdSourceInfo loaded = loadedAdSourceInfo;
        return ((hash3 + (loaded != null ? loaded.hashCode() : 0)) * 31) + adSourceResponses.hashCode();
    }

    @Override
    public final String toString() {
        JsonConfigBuilder builder = new JsonConfigBuilder();
        builder.registerFactory(new AndroidBundleTypeAdapterFactory());
        builder.naming = FieldNamePolicy.LITERAL;
        builder.prettyPrinting = true;
        return new Gson(builder).toJson(this);
    }
}
