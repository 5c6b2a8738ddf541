package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.OffsetDateTime;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The appearance schedule of TvBadgeScheduler: the current config (themes and channel badges) and
 * the flag that asks for a new one once it is stale or misses a badge. Its static helpers read the
 * config's JSON fields strictly: a field of the wrong type fails through ConfigErrors.
 */
public final class JsonFieldReader {
    /** The badge of a channel marked new that has no managed badge: the built-in default. */
    public static final BannerConfig NEW_BADGE = new BannerConfig();

    public volatile ThemeConfig config;
    public final AtomicBoolean dirty = new AtomicBoolean(false);

    /**
     * Rebuilds the config from its stored JSON and makes it current. The config's clock is based
     * on the stored elapsed-realtime and wall-clock pair, and it is tied to the stored boot count
     * (sourceId). A config generated before minGeneratedAt, or stored JSON that fails a check,
     * is not taken and false is returned.
     */
    public final boolean restore(String json, long minGeneratedAt, long baseLocalTime, long baseServerTime, long sourceId) {
        ThemeConfig restored;
        try {
            restored = new ThemeConfig(JsonParser.parseString(json).getAsJsonObject(), baseLocalTime, baseServerTime, sourceId);
        } catch (RuntimeException e) {
            return false;
        }
        if (restored.generatedAt < minGeneratedAt) {
            return false;
        }
        this.config = restored;
        return true;
    }

    /**
     * A string field. When optional, a missing or null field gives "". Any other non-string value,
     * or a missing required field, fails.
     */
    public static String readString(JsonObject object, String key, boolean optional) {
        JsonElement value = object == null ? null : object.get(key);
        if (value == null || value.isJsonNull()) {
            if (optional) {
                return "";
            }
            ConfigErrors.fail();
        }
        if (!(value instanceof JsonPrimitive) || !((JsonPrimitive) value).isString()) {
            ConfigErrors.fail();
        }
        return value.getAsString();
    }

    /** A string field that may be missing or null (then null); any other non-string value fails. */
    public static String readOptional(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (!(value instanceof JsonPrimitive) || !((JsonPrimitive) value).isString()) {
            ConfigErrors.fail();
        }
        return value.getAsString();
    }

    /** A required whole-number field; a fraction, a string or a missing field fails. */
    public static long readLong(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        if (!(value instanceof JsonPrimitive) || !((JsonPrimitive) value).isNumber()) {
            ConfigErrors.fail();
        }
        try {
            return value.getAsBigDecimal().longValueExact();
        } catch (ArithmeticException e) {
            ConfigErrors.fail();
            return 0L;
        }
    }

    /**
     * A timestamp in milliseconds: a string of digits is taken as epoch milliseconds, anything else
     * must be an ISO-8601 date-time with an offset (for example 2025-03-20T00:00:00Z). null gives
     * fallback; an unreadable timestamp fails.
     */
    public static long parseTimestamp(long fallback, String value) {
        if (value == null) {
            return fallback;
        }
        try {
            if (value.matches("[0-9]{1,18}")) {
                return Long.parseLong(value);
            }
            return OffsetDateTime.parse(value).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            ConfigErrors.fail();
            return fallback;
        }
    }
}
