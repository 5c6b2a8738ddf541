package ads_mobile_sdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the next-gen Google Mobile Ads SDK's JSON field reader (not served): a field of a
 * JSON object as an int, boolean, string or long, or the default when it is missing or of another
 * type.
 */
public class pv1 {
    public static final pv1 a = new pv1();

    public static int a(JsonObject json, String name, int fallback) {
        JsonElement value = json == null ? null : json.get(name);
        try {
            return value == null || value.isJsonNull() ? fallback : value.getAsInt();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public static boolean a(JsonObject json, String name, boolean fallback) {
        JsonElement value = json == null ? null : json.get(name);
        try {
            return value == null || value.isJsonNull() ? fallback : value.getAsBoolean();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public static String a(JsonObject json, String name, String fallback) {
        JsonElement value = json == null ? null : json.get(name);
        try {
            return value == null || value.isJsonNull() ? fallback : value.getAsString();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The field as a long, 0 when missing or not a number. */
    public static long g(JsonObject json, String name) {
        JsonElement value = json == null ? null : json.get(name);
        try {
            return value == null || value.isJsonNull() ? 0L : value.getAsLong();
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
