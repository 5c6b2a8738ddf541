/*
 * Immutable network endpoint settings normalized at construction: null texts become empty, label,
 * detail and summary are trimmed, and url and token pass through trimTrailingSlashes.
 */
package unnamed;

import android.text.TextUtils;

public final class NetworkConfig {
    public final String detail;
    public final int enabled;
    public final boolean hasToken;
    public final String label;
    public final String name;
    public final String summary;
    public final String token;
    public final int type;
    public final String url;
    public final boolean verified;

    public NetworkConfig(int i, String name, String url, String bearerToken, boolean sendAuth, boolean enabled, boolean verified, String label, String detail, String summary) {
        this.type = i;
        this.name = name == null ? "" : name;
        this.url = SportsStreamUtils.trimTrailingSlashes(url);
        String cleanToken = SportsStreamUtils.trimTrailingSlashes(bearerToken);
        this.token = cleanToken;
        // The token is flagged only when sendAuth is set and the cleaned token is non-empty;
        // sendAuth true with an empty token gives false.
        this.hasToken = sendAuth && !TextUtils.isEmpty(cleanToken);
        // Stored as 1 or 0 rather than as a boolean.
        this.enabled = enabled ? 1 : 0;
        this.verified = verified;
        this.label = label == null ? "" : label.trim();
        this.detail = detail == null ? "" : detail.trim();
        this.summary = summary != null ? summary.trim() : "";
    }
}
