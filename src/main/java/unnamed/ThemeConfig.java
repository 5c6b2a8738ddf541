/*
 * Parses and validates a theme and badge configuration. It rejects the input unless meta names the
 * android platform with a non-negative generated_at, appearance has schema_version 1 and a boolean
 * badges_enabled, and every badge key is a canonical positive id. Themes are lenient: they load
 * only when themes_version reads, themes_enabled is true and themes is an array, and entries that
 * fail to parse are dropped. The accepted parts are re-serialized into json, and isFresh later
 * compares readings with the stored base times and sourceId.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ThemeConfig {

    public final String json;
    public final long generatedAt;
    public final boolean badgesEnabled;
    public final long assignmentsVersion;
    public final long catalogVersion;
    public final long themesVersion;
    public final SeasonalThemeConfig[] themes;
    public final long baseLocalTime;
    public final long baseServerTime;
    public final long sourceId;
    public final Map badgesByChannel;

    public ThemeConfig(JsonObject root, long baseLocalTime, long baseServerTime, long sourceId) {
        JsonObject meta = root.getAsJsonObject("meta");

        if (!"android".equals(JsonFieldReader.readString(meta, "platform", false))) {
            // fail is expected to throw. If it returns, throw null raises a NullPointerException,
            // so invalid input never yields an instance.
            ConfigErrors.fail();
            throw null;
        }

        // -1 is passed as parseTimestamp's first argument, and any negative result is rejected
        // just below.
        this.generatedAt = JsonFieldReader.parseTimestamp(-1L, JsonFieldReader.readString(meta, "generated_at", false));

        if (generatedAt < 0) {
            ConfigErrors.fail();
            throw null;
        }

        JsonObject appearance = root.getAsJsonObject("appearance");

        // A missing badges_enabled makes isBoolean throw NullPointerException, and a non-primitive
        // value makes the cast throw, so neither case reaches fail.
        if (JsonFieldReader.readLong(appearance, "schema_version") != 1
                || !appearance.getAsJsonPrimitive("badges_enabled").isBoolean()) {
            ConfigErrors.fail();
            throw null;
        }

        this.badgesEnabled = appearance.get("badges_enabled").getAsBoolean();
        JsonFieldReader.readLong(appearance, "version");

        this.assignmentsVersion = JsonFieldReader.readLong(appearance, "assignments_version");
        this.catalogVersion = JsonFieldReader.readLong(appearance, "catalog_version");

        long version;
        // Any RuntimeException from readLong maps to -1, which turns themes off instead of
        // rejecting the whole configuration.
        try {
            version = JsonFieldReader.readLong(appearance, "themes_version");
        } catch (RuntimeException e) {
            version = -1;
        }

        this.themesVersion = version;

        if (this.themesVersion < 0) {
            this.themes = new SeasonalThemeConfig[0];
        } else {
            JsonElement enabledNode = appearance.get("themes_enabled");

            // Themes load only when themes_enabled is a JSON boolean that is true and a themes
            // member exists; a string "true" does not count.
            if (enabledNode == null
                    || !(enabledNode instanceof JsonPrimitive)
                    || !enabledNode.getAsJsonPrimitive().isBoolean()
                    || !enabledNode.getAsBoolean()
                    || !appearance.has("themes")) {
                this.themes = new SeasonalThemeConfig[0];
            } else {
                JsonElement themesNode = appearance.get("themes");

                themesNode.getClass();

                if (themesNode instanceof JsonArray) {
                    ArrayList configs = new ArrayList<>();
                    java.util.List elements = appearance.getAsJsonArray("themes").asList();
                    int size = elements.size();
                    int index = 0;
                    while (index < size) {
                        Object element = elements.get(index);
                        index++;
                        JsonElement themeNode = (JsonElement) element;

                        try {
                            // getAsJsonObject throws on non-object elements, so those are dropped
                            // too. The surviving themes keep their array order.
                            configs.add(new SeasonalThemeConfig(themeNode.getAsJsonObject()));
                        } catch (RuntimeException e) {
                            // themes that fail to parse are skipped
                        }
                    }

                    this.themes = (SeasonalThemeConfig[]) configs.toArray(new SeasonalThemeConfig[0]);
                } else {
                    this.themes = new SeasonalThemeConfig[0];
                }
            }
        }

        this.baseLocalTime = baseLocalTime;
        this.baseServerTime = baseServerTime;
        this.sourceId = sourceId;

        Map badges = new HashMap<>();

        JsonObject channelBadges;
        // With badges off, channel_badges is never read, even when present or malformed, and an
        // empty object replaces it in json.
        if (this.badgesEnabled) {
            channelBadges = root.getAsJsonObject("channel_badges");
        } else {
            channelBadges = new JsonObject();
        }

        Iterator entries = channelBadges.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            // A non-numeric key throws NumberFormatException, which is not caught. Key "0042"
            // parses to 42, but Long.toString gives "42", so it is rejected; "+42" fails the same
            // way.
            long channelId = Long.parseLong((String) entry.getKey());

            // ids must be positive, canonical and within JavaScript's safe integer range
            if (channelId <= 0
                    || channelId > 9007199254740991L
                    || !Long.toString(channelId).equals(entry.getKey())) {
                ConfigErrors.fail();
                throw null;
            }

            // Map keys are boxed Long ids. A badge value that is not an object throws.
            badges.put(channelId, new BannerConfig(channelId, ((JsonElement) entry.getValue()).getAsJsonObject()));
        }

        this.badgesByChannel = Collections.unmodifiableMap(badges);

        // Only platform and generated_at from meta, plus appearance and channel_badges, go into
        // json; other root and meta keys are dropped.
        JsonObject root2 = new JsonObject();

        JsonObject metaCopy = new JsonObject();

        metaCopy.addProperty("platform", "android");
        metaCopy.addProperty("generated_at", meta.get("generated_at").getAsString());

        root2.add("meta", metaCopy);
        root2.add("appearance", appearance);
        root2.add("channel_badges", channelBadges);

        this.json = root2.toString();
    }

    /**
     * Requires that sourceId equals the third argument and that elapsed server time differs from
     * elapsed local time by at most 120000. Example: baseLocalTime 1000, baseServerTime 50000, now
     * 6000 and source_id 55500 give 5500 against 5000, a drift of 500, which passes.
     */
    public final boolean isFresh(long now, long source_id, long timeout) {
        return now >= baseLocalTime
                && sourceId == timeout
                && Math.abs(source_id - baseServerTime - (now - baseLocalTime)) <= 120000L;
    }
}
