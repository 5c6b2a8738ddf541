/*
 * Builds cipher parameter specs and derives a ClearKey key id. buildCipherSpec picks the spec
 * class from the runtime it finds itself on. buildKeyId reads the id from the license JSON, falls
 * back to the link, and formats the 16 bytes as a UUID string.
 */
package unnamed;

import android.os.Build;

import java.security.spec.AlgorithmParameterSpec;
import java.util.Objects;

import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

public abstract class CipherUtil {
    public static final AlgorithmTag ANDROID_COMPAT_TAG = new AlgorithmTag((byte) 2);

    public static AlgorithmParameterSpec buildCipherSpec(byte[] buf, int offset, int len) {
        int apiLevel = Build.VERSION.SDK_INT;
        Integer androidApi;
        // Only the java.vendor property marks the runtime as Android; on any other JVM androidApi
        // stays null and the GCM branch runs.
        if (Objects.equals(System.getProperty("java.vendor"), "The Android Project")) {
            androidApi = Build.VERSION.SDK_INT;
        } else {
            androidApi = null;
        }
        if (androidApi != null && androidApi.intValue() <= 19) {
            return new IvParameterSpec(buf, offset, len);
        }
        // 128 is the authentication tag length in bits, and the len bytes from offset become the
        // IV.
        return new GCMParameterSpec(128, buf, offset, len);
    }
    /**
     * The key id of a ClearKey stream in the form a DASH manifest names it (default_KID, a UUID):
     * the kid of the first key of the license JSON (unpadded base64url), else the first hex kid of
     * the link's decryption_key pairs. Null when neither gives 16 bytes.
     */
    public static String buildKeyId(String url, String licenseJson) {
        byte[] kid = null;
        try {
            org.json.JSONArray keys = new org.json.JSONObject(licenseJson).getJSONArray("keys");
            if (keys.length() > 0) {
                kid = android.util.Base64.decode(keys.getJSONObject(0).getString("kid"),
                        android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
            }
        } catch (Exception e) {
            // Malformed JSON, a missing keys array or kid, or bad base64 all end here and leave
            // the link as the only source.
            kid = null;
        }
        // The link is read only when the JSON gave no id of exactly 16 bytes.
        if ((kid == null || kid.length != 16) && url != null) {
            int start = url.indexOf("decryption_key=");
            if (start != -1) {
                // Keeps the text after the marker up to the next & or comma; the next step keeps
                // the part before the colon and drops hyphens.
                String pair = url.substring(start + "decryption_key=".length()).split("[&,]")[0];
                String hex = pair.split(":")[0].trim().replace("-", "");
                if (hex.length() == 32) {
                    kid = new byte[16];
                    for (int i = 0; i < 16; i++) {
                        // Each pair of hex digits becomes one byte; a non-hex character makes
                        // parseInt throw NumberFormatException, which this method does not catch.
                        kid[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
                    }
                }
            }
        }
        if (kid == null || kid.length != 16) {
            return null;
        }
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(kid);
        // Two big-endian longs keep the byte order, so bytes 00 01 through 0f print as
        // 00010203-0405-0607-0809-0a0b0c0d0e0f.
        return new java.util.UUID(buffer.getLong(), buffer.getLong()).toString();
    }
}
