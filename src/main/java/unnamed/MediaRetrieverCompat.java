/*
 * Passes a MediaDataSource straight to MediaMetadataRetriever.setDataSource, adding no checks or
 * handling of its own.
 */
package unnamed;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;

public abstract class MediaRetrieverCompat {

    public static void setDataSource(MediaMetadataRetriever retriever, MediaDataSource dataSource) {
        retriever.setDataSource(dataSource);
    }
}
