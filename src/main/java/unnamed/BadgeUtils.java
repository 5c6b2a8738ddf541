package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.zaldero.com.R;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Helpers for the small labels on content cards: the movie / series / animation type badge, the
 * live and new badges, the meta, stats and age-rating texts, and the title and extras of a comment
 * card. The badge kinds are the plain strings "movie", "series" and "animation".
 */
public abstract class BadgeUtils {

    /**
     * The badge kind of a content: "series" when the content is known to be a series, else taken
     * from its type or kind text. "anim" is checked first, so "animated movie" is an animation;
     * an unknown or empty text is a movie.
     */
    public static String resolveBadgeText(String kind, boolean isSeries) {
        if (isSeries) {
            return "series";
        }
        String normalized = kind == null ? "" : kind.trim().toLowerCase(Locale.US);
        if (normalized.contains("anim")) {
            return "animation";
        }
        if (normalized.contains("movie") || normalized.contains("film")) {
            return "movie";
        }
        if (normalized.contains("series") || normalized.contains("episode") || normalized.contains("season")
                || normalized.contains("show") || normalized.equals("tv")) {
            return "series";
        }
        return "movie";
    }

    /** Shows the type badge (label and colour) for a kind from resolveBadgeText; an empty kind hides it. */
    public static void applyBadge(String badgeText, TextView badgeView) {
        if (badgeView == null) {
            return;
        }
        if (TextUtils.isEmpty(badgeText)) {
            badgeView.setVisibility(View.GONE);
            return;
        }
        badgeView.setVisibility(View.VISIBLE);
        if ("animation".equals(badgeText)) {
            badgeView.setText(badgeView.getContext().getString(R.string.home_featured_badge_animation));
            badgeView.setBackgroundResource(R.drawable.bg_new_main_home_badge_animation);
        } else if ("series".equals(badgeText)) {
            badgeView.setText(badgeView.getContext().getString(R.string.home_featured_badge_series));
            badgeView.setBackgroundResource(R.drawable.bg_new_main_home_badge_series);
        } else {
            badgeView.setText(badgeView.getContext().getString(R.string.home_featured_badge_movie));
            badgeView.setBackgroundResource(R.drawable.bg_new_main_home_badge_movie);
        }
    }

    /** A rating as shown on a result, with one decimal (7.4); no rating (0 or less) gives "". */
    public static String formatRating(double rating) {
        return rating > 0 ? String.format(Locale.US, "%.1f", rating) : "";
    }

    /** Sets a card's meta line; an empty line hides the view. */
    public static void applyMeta(TextView metaView, String metaLine) {
        metaView.setText(metaLine == null ? "" : metaLine);
        metaView.setVisibility(TextUtils.isEmpty(metaLine) ? View.GONE : View.VISIBLE);
    }

    /** Sets a card's stats text (views, episodes...); an empty text hides the view. */
    public static void bindStats(TextView statsView, String statsText) {
        statsView.setText(statsText == null ? "" : statsText);
        statsView.setVisibility(TextUtils.isEmpty(statsText) ? View.GONE : View.VISIBLE);
    }

    /** Each status badge is shown only while its flag is set. */
    public static void showStatusBadges(View liveBadge, View newBadge, boolean isLive, boolean isNew) {
        if (liveBadge != null) {
            liveBadge.setVisibility(isLive ? View.VISIBLE : View.GONE);
        }
        if (newBadge != null) {
            newBadge.setVisibility(isNew ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The age rating as shown on a poster: a bare age becomes "+age" (for example "13" gives
     * "+13"), any other text (such as "PG-13") is shown as it is, and an empty rating gives "".
     */
    public static String formatAgeRating(String ageRating) {
        if (ageRating == null) {
            return "";
        }
        String rating = ageRating.trim();
        if (rating.isEmpty() || "null".equalsIgnoreCase(rating) || "0".equals(rating)) {
            return "";
        }
        return rating.matches("[0-9]{1,2}") ? "+" + rating : rating;
    }

    /**
     * The title of a comment card: the commented content's title in the chosen language, then its
     * other titles, then the comment's own title fields.
     */
    public static String commentTitle(JSONObject item, boolean isEnglish) {
        JSONObject content = item.optJSONObject("content");
        String[] keys = isEnglish
                ? new String[]{"title_en", "title_english", "display_title", "title_original", "title", "name", "title_fa", "title_persian"}
                : new String[]{"title_fa", "title_persian", "display_title", "title", "name", "title_original", "title_en", "title_english"};
        if (content != null) {
            String title = firstValue(content, keys);
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        String title = firstValue(item, keys);
        return title != null ? title : firstValue(item, "content_title", "vod_title");
    }

    /**
     * The comment's own details on its card: the episode it is about (title and code), the
     * commenter's score as the rating, and the comment's date as the card's date.
     */
    public static void applyCommentFields(MediaCard card, JSONObject item) {
        JSONObject episode = item.optJSONObject("episode");
        if (episode != null) {
            String episodeTitle = firstValue(episode, "title", "title_en", "title_fa", "name");
            if (!TextUtils.isEmpty(episodeTitle)) {
                card.episodeTitle = episodeTitle;
            }
            String episodeCode = firstValue(episode, "unique_code", "episode_code");
            if (!TextUtils.isEmpty(episodeCode)) {
                card.episodeCode = episodeCode;
            }
        }
        double rating = item.optDouble("rating", 0.0d);
        if (rating > 0.0d) {
            card.rating = rating;
        }
        String createdAt = firstValue(item, "created_at", "date");
        if (!TextUtils.isEmpty(createdAt)) {
            card.releaseDate = createdAt;
        }
    }

    /** The first non-empty string among the keys, skipping the text "null"; null when none. */
    public static String firstValue(JSONObject object, String... keys) {
        for (String key : keys) {
            String value = object.optString(key, "");
            if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                return value;
            }
        }
        return null;
    }
}
