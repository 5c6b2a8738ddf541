package unnamed;

import org.json.JSONObject;

/**
 * Reads a comments-section entry of the page sections: the entry is a comment with the commented
 * title inside it under "content" (and "episode" for an episode comment).
 */
public final class CommentParser {

    private CommentParser() {
    }

    /**
     * The commented title in the app language, falling back to the other language and to the
     * plain title: first the entry's own fields, then those of its content.
     */
    public static String resolveTitle(JSONObject entry, boolean english) {
        JSONObject content = entry.optJSONObject("content");
        String localKey = english ? "title_en" : "title_fa";
        String otherKey = english ? "title_fa" : "title_en";
        return CinemaFragment.firstNonEmpty(
                entry.optString("content_title", ""),
                entry.optString(localKey, ""),
                content != null ? content.optString(localKey, "") : "",
                entry.optString("title", ""),
                content != null ? content.optString("title", "") : "",
                entry.optString(otherKey, ""),
                content != null ? content.optString(otherKey, "") : "");
    }

    /**
     * Copies the flags the card shows or passes on: VIP, Persian dub and subtitle and the rating,
     * each read from the entry first and then from its content.
     */
    public static void applyExtras(MediaCard card, JSONObject entry) {
        JSONObject content = entry.optJSONObject("content");
        card.isVip = flag("is_vip", entry, content);
        card.vip = card.isVip;
        card.hasPersianDub = flag("has_persian_dub", entry, content);
        card.hasPersianSubtitle = flag("has_persian_subtitle", entry, content);
        card.animation = card.isAnimation;
        double rating = entry.optDouble("rating", content != null ? content.optDouble("rating", 0.0) : 0.0);
        card.rating = Double.isNaN(rating) ? 0.0 : rating;
    }

    public static boolean flag(String key, JSONObject entry, JSONObject content) {
        return entry.optBoolean(key, false) || content != null && content.optBoolean(key, false);
    }
}
