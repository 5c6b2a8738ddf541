package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Badge, label, meta and rating lines of the cinema and VOD cards of MixedListAdapter, built on
 * BadgeUtils (type badge, rating format).
 */
public final class MediaBadges {
    private MediaBadges() {
    }

    /** The type badge of a VOD card, from its content type. */
    public static void bindVodBadge(TextView badge, ListPager item) {
        BadgeUtils.applyBadge(BadgeUtils.resolveBadgeText(item.contentType(), false), badge);
    }

    /** The type badge of a cinema row item; episodes and items with a series id are series. */
    public static void bindSeriesBadge(TextView badge, CinemaItem item) {
        boolean series = item.seriesId > 0 || !TextUtils.isEmpty(item.episodeTitle);
        BadgeUtils.applyBadge(BadgeUtils.resolveBadgeText(item.contentType, series), badge);
    }

    /** A VOD card carries no label of its own: the label chip is hidden. */
    public static void bindVodLabels(View container, TextView labelText, ListPager item) {
        showLabel(container, labelText, null);
    }

    /** The item's label (for example "New episode") in the chip; no label hides the chip. */
    public static void bindSeriesLabels(View container, TextView labelText, CinemaItem item) {
        showLabel(container, labelText, item.label);
    }

    /** The meta line of a VOD card: year (or the year of its first date) and rating. */
    public static void bindVodMeta(TextView meta, ListPager item) {
        ArrayList<String> parts = new ArrayList<>();
        if (item.year() != null && item.year() > 0) {
            parts.add(String.valueOf(item.year()));
        } else {
            String date = !TextUtils.isEmpty(item.releaseDate()) ? item.releaseDate() : item.firstAirDate();
            if (!TextUtils.isEmpty(date) && date.length() >= 4) {
                parts.add(date.substring(0, 4));
            }
        }
        BadgeUtils.applyMeta(meta, TextUtils.join(" • ", parts));
    }

    /** Genre text as shown: comma or slash separated names joined with " • "; blank gives "". */
    public static String formatGenre(String genre) {
        if (genre == null || genre.trim().isEmpty() || "null".equalsIgnoreCase(genre.trim())) {
            return "";
        }
        ArrayList<String> names = new ArrayList<>();
        for (String name : genre.split("[,/|]")) {
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
            }
        }
        return TextUtils.join(" • ", names);
    }

    /** Sets the text, or hides the view when the text is empty. */
    public static void setTextOrHide(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text == null ? "" : text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** One decimal (7.4); no rating gives "". */
    public static String formatRating(Double rating) {
        return rating == null ? "" : BadgeUtils.formatRating(rating);
    }

    private static void showLabel(View container, TextView labelText, String label) {
        boolean show = !TextUtils.isEmpty(label) && !"null".equalsIgnoreCase(label);
        if (labelText != null) {
            labelText.setText(show ? label : "");
        }
        if (container != null) {
            container.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
