package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Keys that name a VOD source: the media key is the source id when there is one, else the
 * trimmed, lower-cased link; a scraped source type is "scraped" or "scrap" in any case.
 */
public final class SourceKeys {
    private SourceKeys() {
    }

    public static String buildMediaKey(String url, long sourceId) {
        if (sourceId > 0L) {
            return "source_" + sourceId;
        }
        String link = url == null ? "" : url.trim().toLowerCase(Locale.US);
        return TextUtils.isEmpty(link) ? "" : "url_" + link;
    }

    public static boolean isScrapedType(String sourceType) {
        String type = sourceType == null ? "" : sourceType.trim().toLowerCase(Locale.US);
        return "scraped".equals(type) || "scrap".equals(type);
    }
}
