package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.BidiFormatter;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Artwork for the car's browse nodes and stations: records a card spec (kind, title, text direction,
 * the station logo's address) under a hex key in "salin_auto_artwork_specs_v4" and returns the
 * content URI under which SalinAutoArtworkProvider renders it: content://app.zaldero.com.auto.artwork/v4/<key>. The key is
 * derived from the spec, so the same node keeps the same URI (and the provider's cached PNG).
 */
public final class AutoArtwork {
    public static final String AUTHORITY = "app.zaldero.com.auto.artwork";
    public static final String SPECS_FILE = "salin_auto_artwork_specs_v4";

    private AutoArtwork() {
    }

    /** A folder card (the radio icon) titled with the node's title. */
    public static Uri iconUri(Context context, String mediaId, String title) {
        return cardUri(context, "folder", mediaId, title, null);
    }

    /** A station card: the station's logo (fetched by the provider) above its name. */
    public static Uri stationUri(Context context, String mediaId, String title, String logoUrl) {
        return cardUri(context, "station", mediaId, title, logoUrl);
    }

    public static Uri cardUri(Context context, String kind, String mediaId, String title, String remoteUrl) {
        String text = title == null ? "" : title.trim();
        try {
            JSONObject spec = new JSONObject();
            spec.put("kind", kind);
            spec.put("media_id", mediaId);
            spec.put("title", text);
            spec.put("rtl", BidiFormatter.getInstance().isRtl(text));
            if (remoteUrl != null && !remoteUrl.trim().isEmpty()) {
                spec.put("remote_url", remoteUrl.trim());
            }
            String raw = spec.toString();
            String key = keyFor(raw);
            SharedPreferences specs = context.getSharedPreferences(SPECS_FILE, Context.MODE_PRIVATE);
            if (!raw.equals(specs.getString(key, null))) {
                specs.edit().putString(key, raw).apply();
            }
            return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath("v4").appendPath(key).build();
        } catch (Exception e) {
            return null;
        }
    }

    /** The first 32 hex digits of the spec's SHA-256. */
    public static String keyFor(String spec) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(spec.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(32);
        for (int i = 0; i < 16; i++) {
            hex.append(Character.forDigit((digest[i] >> 4) & 0xF, 16)).append(Character.forDigit(digest[i] & 0xF, 16));
        }
        return hex.toString();
    }
}
