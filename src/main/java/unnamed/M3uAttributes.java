package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reading of M3U "#EXTINF" lines: the key="value" attributes (tvg-name, tvg-logo, group-title...)
 * and a fallback title taken from a stream URL.
 */
public final class M3uAttributes {
    /** One attribute: its name, then its value in double or single quotes. */
    public static final Pattern ATTRIBUTE_PATTERN =
            Pattern.compile("([A-Za-z0-9_.-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");

    private M3uAttributes() {
    }

    /** The value of the named attribute (name compared ignoring case), or "" when absent. */
    public static String attribute(String line, String name) {
        if (TextUtils.isEmpty(line) || TextUtils.isEmpty(name)) {
            return "";
        }
        Matcher matcher = ATTRIBUTE_PATTERN.matcher(line);
        while (matcher.find()) {
            if (name.equalsIgnoreCase(matcher.group(1))) {
                String value = matcher.group(2) != null ? matcher.group(2) : matcher.group(3);
                return value == null ? "" : value.trim();
            }
        }
        return "";
    }

    /**
     * The last path segment of the URL without its extension ("http://h/live/news.m3u8" gives
     * "news"); the whole URL when it has no usable segment.
     */
    public static String titleFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String segment = null;
        try {
            segment = Uri.parse(url.trim()).getLastPathSegment();
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(segment)) {
            return url.trim();
        }
        int dot = segment.lastIndexOf('.');
        if (dot > 0) {
            String extension = segment.substring(dot + 1).toLowerCase(Locale.US);
            if (extension.length() <= 4) {
                segment = segment.substring(0, dot);
            }
        }
        return segment.replace('_', ' ').trim();
    }
}
