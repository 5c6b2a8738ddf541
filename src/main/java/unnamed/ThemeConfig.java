package unnamed;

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

    public ThemeConfig(JsonMap root, long baseLocalTime, long baseServerTime, long sourceId) {
        JsonMap meta = root.getObject("meta");

        if (!"android".equals(JsonFieldReader.readString(meta, "platform", false))) {
            ConfigErrors.fail();
            throw null;
        }

        this.generatedAt = JsonFieldReader.parseLong(-1L, JsonFieldReader.readString(meta, "generated_at", false));

        if (generatedAt < 0) {
            ConfigErrors.fail();
            throw null;
        }

        JsonMap appearance = root.getObject("appearance");

        if (JsonFieldReader.readLong(appearance, "schema_version") != 1
                || !(appearance.getPrimitive("badges_enabled").value instanceof Boolean)) {
            ConfigErrors.fail();
            throw null;
        }

        this.badgesEnabled = appearance.get("badges_enabled").asBoolean();
        JsonFieldReader.readLong(appearance, "version");

        this.assignmentsVersion = JsonFieldReader.readLong(appearance, "assignments_version");
        this.catalogVersion = JsonFieldReader.readLong(appearance, "catalog_version");

        long version;
        try {
            version = JsonFieldReader.readLong(appearance, "themes_version");
        } catch (RuntimeException e) {
            version = -1;
        }

        this.themesVersion = version;

        if (this.themesVersion < 0) {
            this.themes = new SeasonalThemeConfig[0];
        } else {
            JsonNode enabledNode = appearance.get("themes_enabled");

            if (enabledNode == null
                    || !(enabledNode instanceof JsonScalar)
                    || !(enabledNode.asPrimitive().value instanceof Boolean)
                    || !enabledNode.asBoolean()
                    || !appearance.members.containsKey("themes")) {
                this.themes = new SeasonalThemeConfig[0];
            } else {
                JsonNode themesNode = appearance.get("themes");

                themesNode.getClass();

                if (themesNode instanceof JsonList) {
                    ArrayList configs = new ArrayList<>();
                    ArrayList elements = appearance.getArray("themes").elements;
                    int size = elements.size();
                    int index = 0;
                    while (index < size) {
                        Object element = elements.get(index);
                        index++;
                        JsonNode themeNode = (JsonNode) element;

                        try {
                            configs.add(new SeasonalThemeConfig(themeNode.asObject()));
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

        JsonMap channelBadges;
        if (this.badgesEnabled) {
            channelBadges = root.getObject("channel_badges");
        } else {
            channelBadges = new JsonMap();
        }

        Iterator entries = channelBadges.members.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = ((TreeEntryIterator) entries).nextEntry();
            long channelId = Long.parseLong((String) entry.getKey());

            // ids must be positive, canonical and within JavaScript's safe integer range
            if (channelId <= 0
                    || channelId > 9007199254740991L
                    || !Long.toString(channelId).equals(entry.getKey())) {
                ConfigErrors.fail();
                throw null;
            }

            badges.put(channelId, new BannerConfig(channelId, ((JsonNode) entry.getValue()).asObject()));
        }

        this.badgesByChannel = Collections.unmodifiableMap(badges);

        JsonMap root2 = new JsonMap();

        JsonMap metaCopy = new JsonMap();

        metaCopy.addString("platform", "android");
        metaCopy.addString("generated_at", meta.get("generated_at").asString());

        root2.add("meta", metaCopy);
        root2.add("appearance", appearance);
        root2.add("channel_badges", channelBadges);

        this.json = root2.toString();
    }

    public final boolean isFresh(long now, long source_id, long timeout) {
        return now >= baseLocalTime
                && sourceId == timeout
                && Math.abs(source_id - baseServerTime - (now - baseLocalTime)) <= 120000L;
    }
}
