package unnamed;

import android.net.Uri;

import androidx.media3.common.MediaMetadata;

/**
 * The last bitmap request of a caching bitmap loader: what was asked (a uri, encoded bytes, or
 * the artwork of some metadata) and the pending result.
 */
public final class Credentials {
    public final Uri uri;
    public final byte[] data;
    public final Object result;

    public Credentials(Uri uri, Object result) {
        this.uri = uri;
        this.data = null;
        this.result = result;
    }

    public Credentials(byte[] data, Object result) {
        this.uri = null;
        this.data = data;
        this.result = result;
    }

    public Credentials(MediaMetadata metadata, Object result) {
        this.uri = metadata.artworkUri;
        this.data = metadata.artworkData;
        this.result = result;
    }
}
