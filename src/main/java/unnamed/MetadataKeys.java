package unnamed;

import java.util.HashMap;

/**
 * The value type each standard media metadata key takes: 0 a long, 1 text, 2 a bitmap, 3 a
 * rating. A metadata builder refuses a value of another type for a listed key.
 */
public final class MetadataKeys {
    public static final HashMap<String, Integer> keyTypes = new HashMap<>();

    static {
        String[] textKeys = {"android.media.metadata.TITLE", "android.media.metadata.ARTIST", "android.media.metadata.ALBUM",
                "android.media.metadata.AUTHOR", "android.media.metadata.WRITER", "android.media.metadata.COMPOSER",
                "android.media.metadata.COMPILATION", "android.media.metadata.DATE", "android.media.metadata.GENRE",
                "android.media.metadata.ALBUM_ARTIST", "android.media.metadata.ART_URI", "android.media.metadata.ALBUM_ART_URI",
                "android.media.metadata.DISPLAY_TITLE", "android.media.metadata.DISPLAY_SUBTITLE",
                "android.media.metadata.DISPLAY_DESCRIPTION", "android.media.metadata.DISPLAY_ICON_URI",
                "android.media.metadata.MEDIA_ID", "android.media.metadata.MEDIA_URI"};
        String[] longKeys = {"android.media.metadata.DURATION", "android.media.metadata.YEAR",
                "android.media.metadata.TRACK_NUMBER", "android.media.metadata.NUM_TRACKS", "android.media.metadata.DISC_NUMBER",
                "android.media.metadata.BT_FOLDER_TYPE", "android.media.metadata.ADVERTISEMENT",
                "android.media.metadata.DOWNLOAD_STATUS"};
        String[] bitmapKeys = {"android.media.metadata.ART", "android.media.metadata.ALBUM_ART",
                "android.media.metadata.DISPLAY_ICON"};
        String[] ratingKeys = {"android.media.metadata.USER_RATING", "android.media.metadata.RATING"};
        for (String key : longKeys) {
            keyTypes.put(key, 0);
        }
        for (String key : textKeys) {
            keyTypes.put(key, 1);
        }
        for (String key : bitmapKeys) {
            keyTypes.put(key, 2);
        }
        for (String key : ratingKeys) {
            keyTypes.put(key, 3);
        }
    }

    private MetadataKeys() {
    }
}
