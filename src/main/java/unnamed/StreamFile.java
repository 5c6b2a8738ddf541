package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One subtitle file of a stream server (StreamServer.getFiles), read from the server JSON with
 * Gson. The screens that list subtitles name some of its values differently, so those have a
 * second getter: the language code is also the "meta language", the label the "meta title", the
 * language name the "meta name", the title hint the "meta kind", the alternative label the "meta
 * format", the id the "remote id" and the external id the "external URL".
 */
public class StreamFile implements Serializable {
    @SerializedName(value = "id", alternate = {"subtitle_id"})
    public String id;

    @SerializedName(value = "external_id", alternate = {"externalId"})
    public String externalId;

    @SerializedName(value = "path", alternate = {"url"})
    public String path;

    @SerializedName(value = "src", alternate = {"link"})
    public String src;

    @SerializedName(value = "language_code", alternate = {"lang", "language"})
    public String langCode;

    @SerializedName(value = "label", alternate = {"title"})
    public String labelName;

    @SerializedName(value = "lang_name", alternate = {"language_name"})
    public String langName;

    @SerializedName("title_hint")
    public String titleHint;

    @SerializedName("label_alt")
    public String labelAlt;

    @SerializedName(value = "provider", alternate = {"provider_source"})
    public String provider;

    @SerializedName(value = "release_name", alternate = {"releaseName"})
    public String releaseName;

    @SerializedName("uploader")
    public String uploader;

    @SerializedName("download_count")
    public long downloadCount;

    @SerializedName("rating")
    public double rating;

    @SerializedName("file_name")
    public String fileName;

    @SerializedName("format")
    public String format;

    @SerializedName("mime_type")
    public String mimeType;

    @SerializedName("codec")
    public String codec;

    @SerializedName("encoding")
    public String encoding;

    @SerializedName("is_default")
    public boolean isDefault;

    public final String getId() {
        return id;
    }

    public final String getRemoteId() {
        return id;
    }

    public final String getExternalId() {
        return externalId;
    }

    public final String getExternalUrl() {
        return externalId;
    }

    public final String getPath() {
        return path;
    }

    public final String getSrc() {
        return src;
    }

    /** The file's address: its path, or its src when it has no path. */
    public final String getUrl() {
        return !TextUtils.isEmpty(path) ? path : src;
    }

    public final String getLangCode() {
        return langCode;
    }

    public final String getLanguage() {
        return langCode;
    }

    public final String getMetaLanguage() {
        return langCode;
    }

    public final String getLabelName() {
        return labelName;
    }

    public final String getLabel() {
        return labelName;
    }

    public final String getMetaTitle() {
        return labelName;
    }

    public final String getLangName() {
        return langName;
    }

    public final String getMetaName() {
        return langName;
    }

    public final String getTitleHint() {
        return titleHint;
    }

    public final String getMetaKind() {
        return titleHint;
    }

    public final String getLabelAlt() {
        return labelAlt;
    }

    public final String getMetaFormat() {
        return labelAlt;
    }

    public final String getProvider() {
        return provider;
    }

    public final String getReleaseName() {
        return releaseName;
    }

    public final String getUploader() {
        return uploader;
    }

    public final long getDownloadCount() {
        return downloadCount;
    }

    public final double getRating() {
        return rating;
    }

    public final String getFileName() {
        return fileName;
    }

    public final String getFormat() {
        return format;
    }

    public final String getMimeType() {
        return mimeType;
    }

    public final String getCodec() {
        return codec;
    }

    public final String getEncoding() {
        return encoding;
    }

    public final boolean isDefault() {
        return isDefault;
    }
}
