/*
 * Builds a seasonal theme from a JSON object, checking each field and rejecting the whole object
 * through ConfigErrors.invalidConfig when a required rule fails. The theme key picks a theme
 * index, optional fields such as year, greetings and light colours fall back to null or fixed
 * defaults, and only the custom theme reads and strictly checks its own scene, crest, colours and
 * effect. Finally it requires the start time to come strictly before the end time.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class SeasonalThemeConfig {
    public final long id;
    public final int priority;
    public final boolean isFullLevel;
    public final boolean animationsEnabled;
    public final Integer year;
    public final String greetingFa;
    public final String greetingEn;
    public final String lightSky;
    public final String lightAccent;
    public final int themeIndex;
    public final String scene;
    public final String crest;
    public final String sky;
    public final String accent;
    public final String effect;
    public final long startsAt;
    public final long endsAt;

    public SeasonalThemeConfig(JsonObject json) {
        String themeKey = JsonFieldReader.readString(json, "theme_key", false);
        // Maps each known key to an index from 1 to 5; custom is 5, which later decides whether
        // the custom-only fields are read, and any other key is rejected.
        switch (themeKey) {
            case "nowruz": themeIndex = 1; break;
            case "yalda": themeIndex = 2; break;
            case "christmas": themeIndex = 3; break;
            case "halloween": themeIndex = 4; break;
            case "custom": themeIndex = 5; break;
            default:
                ConfigErrors.invalidConfig();
                throw null;
        }
        this.id = JsonFieldReader.readLong(json, "id");
        long priorityLong = JsonFieldReader.readLong(json, "priority");
        String level = JsonFieldReader.readString(json, "level", false);
        // Rejects a zero id, a priority above 65535 (Short.MAX_VALUE * 2 + 1), a level other than
        // full or subtle, or an animations value that is not a JSON boolean.
        if (this.id == 0 ||
            priorityLong > Short.MAX_VALUE * 2 + 1 ||
            !("full".equals(level) || "subtle".equals(level)) ||
            !(json.get("animations") instanceof JsonPrimitive) ||
            !json.getAsJsonPrimitive("animations").isBoolean()) {
            ConfigErrors.invalidConfig();
            throw null;
        }

        this.priority = (int) priorityLong;
        // Since only full or subtle got this far, false here means subtle.
        this.isFullLevel = "full".equals(level);
        this.animationsEnabled = json.get("animations").getAsBoolean();

        JsonElement year = json.get("year");
        // Year is kept only as a four-digit number without a leading zero; 0999, 12345 and a
        // decimal such as 2024.0 (whose string form fails the pattern) all become null rather than
        // rejecting the config.
        this.year = (year == null || !(year instanceof JsonPrimitive) ||
            !year.getAsJsonPrimitive().isNumber() ||
            !year.getAsString().matches("[1-9][0-9]{3}")) ? null : year.getAsInt();

        this.greetingFa = parseGreeting(json, "greeting_fa");
        this.greetingEn = parseGreeting(json, "greeting_en");
        this.lightSky = parseColor(json, "light_sky", "#d9efff");
        this.lightAccent = parseColor(json, "light_accent", "#135676");

        // Only the custom theme carries its own scene, crest, colors and effect.
        if (themeIndex == 5) {
            this.scene = JsonFieldReader.readString(json, "scene", false);
            this.crest = JsonFieldReader.readString(json, "crest", false);
            this.sky = JsonFieldReader.readString(json, "sky", false);
            this.accent = JsonFieldReader.readString(json, "accent", false);
            this.effect = JsonFieldReader.readString(json, "effect", false);
            // The custom theme needs at least one greeting, 64 lowercase hex characters for scene
            // and crest, #RRGGBB colours for sky and accent, and an effect of sparkle, snow or
            // glow.
            if ((this.greetingFa == null && this.greetingEn == null) ||
                !scene.matches("[a-f0-9]{64}") || !crest.matches("[a-f0-9]{64}") ||
                !sky.matches("#[a-fA-F0-9]{6}") || !accent.matches("#[a-fA-F0-9]{6}") ||
                !effect.matches("sparkle|snow|glow")) {
                ConfigErrors.invalidConfig();
                throw null;
            }
        } else {
            this.scene = null; this.crest = null; this.sky = null;
            this.accent = null; this.effect = null;
        }

        long startsValue = JsonFieldReader.parseTimestamp(Long.MIN_VALUE, JsonFieldReader.readOptional(json, "starts_at"));
        long endsValue = JsonFieldReader.parseTimestamp(Long.MAX_VALUE, JsonFieldReader.readOptional(json, "ends_at"));
        this.startsAt = startsValue;
        this.endsAt = endsValue;
        // The window must be non-empty: equal start and end values, such as both 100, are
        // rejected.
        if (startsValue >= endsValue) {
            ConfigErrors.invalidConfig();
            throw null;
        }
    }

    /**
     * Returns the trimmed greeting or null, never throwing, so a bad greeting only drops that
     * greeting.
     */
    public static String parseGreeting(JsonObject json, String key) {
        JsonElement greeting = json.get(key);
        if (greeting == null || !(greeting instanceof JsonPrimitive) ||
            !greeting.getAsJsonPrimitive().isString()) {
            return null;
        }
        String str = greeting.getAsString().trim();
        // Length is counted in code points, so a character outside the Basic Multilingual Plane
        // counts once toward the limit of 32.
        if (str.isEmpty() || str.codePointCount(0, str.length()) > 32) {
            return null;
        }
        // Advances by Character.charCount so surrogate pairs are checked as one code point.
        for (int i = 0; i < str.length(); ) {
            int c = str.codePointAt(i);
            i += Character.charCount(c);
            if (c == '<' || c == '>' || Character.isISOControl(c) ||
                c == 0x2028 || c == 0x2029) {
                return null;
            }
            int type = Character.getType(c);
            // Invisible format characters are refused except the zero-width non-joiner and joiner,
            // which Persian script uses to shape letters.
            if (type == Character.FORMAT &&
                c != 0x200C && c != 0x200D) {
                return null;
            }
        }
        return str;
    }

    /**
     * Returns the value unchanged, case included, only if it is a #RRGGBB string; for example
     * #ABCDEF is kept while ABCDEF or a number yields the fallback.
     */
    public static String parseColor(JsonObject json, String key, String fallback) {
        JsonElement c = json.get(key);
        return (c != null && c instanceof JsonPrimitive && c.getAsJsonPrimitive().isString() &&
            c.getAsString().matches("#[a-fA-F0-9]{6}")) ? c.getAsString() : fallback;
    }
}
