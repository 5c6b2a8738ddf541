package unnamed;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;

/** Loads artwork bitmaps: from a URI, from a media item's metadata (null when it has none) or from encoded bytes. */
public interface BitmapSource {
    ListenableFuture loadUri(Uri uri);

    ListenableFuture loadMetadata(MediaDetails details);

    ListenableFuture decodeBytes(byte[] data);
}
