package unnamed;

import android.net.Uri;

import androidx.media3.common.MediaMetadata;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The last bitmap load a caching BitmapLoader (DataHolder kind 8) remembers: the key it was asked for (an artwork
 * URI or artwork bytes) and its pending result, so that the same request asked again gets the same future.
 */
public final class EventDispatcher2 {
    public final Object uriKey;
    public final Object bytesKey;
    public final Object result;

    public EventDispatcher2(Uri uri, ListenableFuture result) {
        this.uriKey = uri;
        this.bytesKey = null;
        this.result = result;
    }

    public EventDispatcher2(byte[] bytes, ListenableFuture result) {
        this.uriKey = null;
        this.bytesKey = bytes;
        this.result = result;
    }

    /** A metadata request is remembered under both of its artwork keys. */
    public EventDispatcher2(MediaMetadata metadata, ListenableFuture result) {
        this.uriKey = metadata.artworkUri;
        this.bytesKey = metadata.artworkData;
        this.result = result;
    }
}
