/*
 * Holds one release described by the update server and moves it to and from JSON. The constructor
 * turns null strings into empty ones, so matches and toJson can call string methods on them
 * without null checks, and toJson and fromJson use the same keys, so a release written out and
 * read back keeps every field.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One release offered by the app's own update server: its version, the oldest version still
 * supported, whether it is required, the APK link, SHA-256 hash and size, and the release notes.
 */
public final class UpdateInfo {
    public final long versionCode;
    public final String versionName;
    public final long minVersion;
    public final boolean required;
    public final String downloadUrl;
    public final String sha256;
    public final long sizeBytes;
    public final String notes;
    public final String publishedAt;

    public UpdateInfo(long versionCode, String versionName, long minVersion, boolean required, String downloadUrl,
                      String sha256, long sizeBytes, String notes, String publishedAt) {
        this.versionCode = versionCode;
        // Null becomes "", which matches relies on when it calls equals on downloadUrl and sha256.
        this.versionName = versionName == null ? "" : versionName;
        this.minVersion = minVersion;
        this.required = required;
        this.downloadUrl = downloadUrl == null ? "" : downloadUrl;
        this.sha256 = sha256 == null ? "" : sha256;
        this.sizeBytes = sizeBytes;
        this.notes = notes == null ? "" : notes;
        this.publishedAt = publishedAt == null ? "" : publishedAt;
    }

    /** The same release: same version, link, hash and size. */
    public final boolean matches(UpdateInfo other) {
        // Only version code, size, link and hash decide sameness; name, notes, minimum version,
        // required flag and publish time may differ. The hash ignores case, so "AB12" and "ab12"
        // count as equal.
        return other != null
                && versionCode == other.versionCode
                && sizeBytes == other.sizeBytes
                && downloadUrl.equals(other.downloadUrl)
                && sha256.equalsIgnoreCase(other.sha256);
    }

    /**
     * Each key here is the one fromJson reads, so the stored text turns back into an equal
     * release.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("version_code", versionCode);
        object.put("version_name", versionName);
        object.put("min_version_code", minVersion);
        object.put("required", required);
        object.put("download_url", downloadUrl);
        object.put("sha256", sha256);
        object.put("size_bytes", sizeBytes);
        object.put("notes", notes);
        object.put("published_at", publishedAt);
        return object;
    }

    /**
     * A missing key gives 0, "" or false, so an empty object yields version 0 with an empty link
     * and hash.
     */
    public static UpdateInfo fromJson(JSONObject object) {
        return new UpdateInfo(
                object.optLong("version_code", 0L),
                object.optString("version_name", ""),
                object.optLong("min_version_code", 0L),
                object.optBoolean("required", false),
                object.optString("download_url", ""),
                object.optString("sha256", ""),
                object.optLong("size_bytes", 0L),
                object.optString("notes", ""),
                object.optString("published_at", ""));
    }
}
