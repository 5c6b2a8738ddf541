package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The app's image loader: one shared instance hands out image requests (ImageRequest2: download,
 * decode off the main thread, memory cache, delivery into a view or a callback) and stops the loads
 * still heading for a view or a callback.
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    /** A request for the image at this address (an empty address loads nothing but the placeholder). */
    public ImageRequest2 load(String url) {
        return new ImageRequest2(this, url);
    }

    /** Stops the load heading for a view, a request or a bitmap callback. */
    public void cancelRequest(Object target) {
        if (target instanceof ImageView) {
            ImageRequest2.cancel((ImageView) target);
        } else if (target instanceof ImageRequest2) {
            ((ImageRequest2) target).cancel();
        } else if (target instanceof ImageLoadCallback) {
            ((ImageLoadCallback) target).cancel();
        }
    }

    public void cancel(ImageView imageView) {
        ImageRequest2.cancel(imageView);
    }

    /** Stops the view's load and empties the view. */
    public void clear(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        ImageRequest2.cancel(imageView);
        imageView.setImageDrawable(null);
    }

    /**
     * Drops every cached copy of the image at this address (each size it was decoded at), so the next request
     * downloads it again (an avatar replaced under the same address).
     */
    public void invalidate(String url) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        String prefix = android.net.Uri.parse(url.trim()).toString() + "|";
        for (String key : ImageRequest2.memoryCache.snapshot().keySet()) {
            if (key.startsWith(prefix)) {
                ImageRequest2.memoryCache.remove(key);
            }
        }
    }

    /** The bitmap kept in the memory cache under this request key, or null. */
    public Bitmap getCachedBitmap(String key) {
        return key == null ? null : ImageRequest2.memoryCache.get(key);
    }
}
