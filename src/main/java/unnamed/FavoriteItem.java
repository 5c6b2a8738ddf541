package unnamed;

import android.content.Context;
import android.text.TextUtils;

import app.zaldero.com.R;

/**
 * One row of the favourites screen: a TV channel ("channel"), a radio station ("radio"), a movie
 * or a series. id is the channel's unique code or the title for a movie or series; channel or vod
 * holds the record behind it, or null for a channel that could not be resolved.
 */
public final class FavoriteItem {
    public final String type;
    public final String id;
    public final String title;
    public final String subtitle;
    public final String imageUrl;
    public final Channel channel;
    public final ContentItem vod;

    public FavoriteItem(String type, String id, String title, String subtitle, String imageUrl, Channel channel, ContentItem vod) {
        this.type = type == null ? "channel" : type;
        this.id = id == null ? "" : id;
        this.title = title == null ? "" : title;
        this.subtitle = subtitle == null ? "" : subtitle;
        this.imageUrl = imageUrl == null ? "" : imageUrl;
        this.channel = channel;
        this.vod = vod;
    }

    /**
     * Joins the non-empty parts with " · ", e.g. (2020, "", "Drama") gives "2020 · Drama". A
     * number 0 (an unknown year) counts as empty.
     */
    public static String joinParts(Object... parts) {
        StringBuilder out = new StringBuilder();
        for (Object part : parts) {
            if (part == null || (part instanceof Number && ((Number) part).longValue() == 0L)) continue;
            String text = String.valueOf(part).trim();
            if (text.isEmpty()) continue;
            if (out.length() > 0) out.append(" · ");
            out.append(text);
        }
        return out.toString();
    }

    /** Channels and radio stations are both channel records. */
    public final boolean isChannel() {
        return "channel".equals(this.type) || "radio".equals(this.type);
    }

    /** Stable key used for the saved display order, selection and removal. */
    public final String getKey() {
        return this.type + ":" + this.id;
    }

    /** Filter chips: "all", "tv" (channels), "radio", "movie" and "series". */
    public final boolean matchesFilter(String filter) {
        if (TextUtils.isEmpty(filter) || "all".equals(filter)) return true;
        if ("tv".equals(filter)) return "channel".equals(this.type);
        return filter.equals(this.type);
    }

    public final String getTypeLabel(Context context) {
        switch (this.type) {
            case "radio":
                return context.getString(R.string.favorite_type_radio);
            case "movie":
                return context.getString(R.string.favorite_type_movie);
            case "series":
                return context.getString(R.string.favorite_type_series);
            default:
                return context.getString(R.string.favorite_type_tv);
        }
    }

    public final int getPlaceholderRes() {
        switch (this.type) {
            case "radio":
                return R.drawable.favorite_placeholder_radio;
            case "movie":
            case "series":
                return R.drawable.favorite_placeholder_poster;
            default:
                return R.drawable.favorite_placeholder_channel;
        }
    }
}
