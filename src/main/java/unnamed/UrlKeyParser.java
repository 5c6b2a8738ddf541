package unnamed;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the ClearKey keys a stream link carries after "decryption_key=": pairs "kid:key" in hex,
 * separated by commas. extractKey gives them as the ClearKey license answer the player's local
 * DRM callback hands to the decoder: {"keys":[{"kty":"oct","k":..,"kid":..}],"type":"temporary"}
 * with each value in unpadded base64url.
 */
public final class UrlKeyParser {
    private UrlKeyParser() {
    }

    public static String extractKey(String url) {
        if (url == null) {
            throw new IllegalArgumentException("URL does not contain a decryption_key parameter");
        }
        int start = url.indexOf("decryption_key=");
        if (start == -1) {
            throw new IllegalArgumentException("URL does not contain a decryption_key parameter");
        }
        String keysPart = url.substring(start + "decryption_key=".length());
        int end = keysPart.indexOf('&');
        if (end != -1) {
            keysPart = keysPart.substring(0, end);
        }
        try {
            JSONArray keys = new JSONArray();
            for (String pair : keysPart.split(",")) {
                String[] parts = pair.trim().split(":");
                if (parts.length != 2) {
                    throw new IllegalArgumentException("Invalid decryption_key format");
                }
                JSONObject key = new JSONObject();
                key.put("kty", "oct");
                key.put("k", toBase64Url(parts[1]));
                key.put("kid", toBase64Url(parts[0]));
                keys.put(key);
            }
            JSONObject license = new JSONObject();
            license.put("keys", keys);
            license.put("type", "temporary");
            return license.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid decryption_key format", e);
        }
    }

    /** Hex text to unpadded base64url, the form ClearKey uses for key ids and keys. */
    public static String toBase64Url(String hex) {
        String clean = hex.trim().replace("-", "");
        if (clean.length() % 2 != 0) {
            throw new IllegalArgumentException("Invalid decryption_key format");
        }
        byte[] bytes = new byte[clean.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(clean.substring(i * 2, i * 2 + 2), 16);
        }
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
