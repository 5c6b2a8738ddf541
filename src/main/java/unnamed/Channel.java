package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class Channel implements Serializable {

    public int channelId;

    public String uniqueCode;

    public String name;

    public String localizedName;

    public String title;

    public String iconUrl;

    public String logoUrl;

    public String thumbnailUrl;

    public String url;

    public String summary;

    public String description;

    public String author;

    public String group;

    public String category;

    public String language;

    public String region;

    public String videoUrl;

    public String displayName;

    public String label;

    public int width;

    public int height;

    public String subtitle;

    public Integer versionCode;

    public String bannerUrl;

    public int sortOrder;

    public boolean enabled;

    public int position;

    public String token;

    public boolean hasSubscription;

    public String tag;

    public ArrayList items;

    /**
     * Returns the first argument that survives normalize, already trimmed; if none does, the
     * result is "", never null.
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            String cleaned = normalize(value);
            if (!cleaned.isEmpty()) {
                return cleaned;
            }
        }
        return "";
    }

    // Blank values and the literals "null" / "undefined" count as empty.
    public static String normalize(String value) {
        if (value == null) {
            return "";
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        if ("null".equalsIgnoreCase(trimmed) || "undefined".equalsIgnoreCase(trimmed)) {
            return "";
        }
        return trimmed;
    }

    /**
     * A null language reads as "default"; an empty string is returned as is, not replaced.
     */
    public final String getLanguage() {
        return language != null ? language : "default";
    }

    /**
     * Falls back from title to localizedName to name, and gives "" when all three are blank or
     * "null"/"undefined".
     */
    public final String getTitle() {
        return firstNonEmpty(title, localizedName, name, "");
    }

    /**
     * For "en" (any case, surrounding spaces ignored) the plain name wins; any other or null
     * language prefers localizedName. The "-" placeholder means the result is never empty.
     */
    public final String getLocalizedName(String app_language) {
        if (app_language != null && app_language.trim().equalsIgnoreCase("en")) {
            return firstNonEmpty(name, localizedName, title, "-");
        }

        return firstNonEmpty(localizedName, name, title, "-");
    }

    /**
     * Lazily creates the list, so callers always get the same non-null instance and can add to it.
     */
    public final ArrayList getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Copies the label into displayName only when displayName is null or blank; an existing
     * displayName is kept, and a null label never clears it.
     */
    public final void setLabel(String label) {
        this.label = label;
        if ((displayName == null || displayName.trim().isEmpty()) && label != null) {
            this.displayName = label;
        }
    }

    @Override
    public final String toString() {
        return "Channel{" +
                "id=" + channelId +
                ",name='" + name + "'" +
                ",uniqueCode='" + uniqueCode + "'" +
                '}';
    }
}
