/*
 * Runs one image load from its settings to delivery. The builder methods only set flags and sizes;
 * into() cancels any older request for the same view through the shared active map, answers from
 * memoryCache when it can, and otherwise decodes on the executor through decode, read, sampleSize
 * and scale, then hands the result back through mainHandler. The cache key joins source, target
 * size and rounding, so each size and corner style is cached apart. On the main thread a result is
 * dropped when the view has since been given another request or this one was canceled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One image load: built from a URL or a drawable resource, configured (placeholder, error image,
 * resize, crop, fade) and then delivered into an ImageView or a bitmap callback. Bitmaps are
 * decoded off the main thread and kept in a shared memory cache; a newer request for the same
 * view cancels the older one.
 */
public final class ImageRequest2 {
    /**
     * Told when a load into an ImageView ends.
     */
    public interface Callback {
        /**
         * Runs on the main thread once the drawable is set, or at once on a cache hit.
         */
        void onSuccess();

        /**
         * Gets the read or decode exception, an IllegalStateException when decoding gave null, or
         * an IllegalArgumentException when there was no source.
         */
        void onError(Exception error);
    }

    /**
     * Shared by every request, so at most three loads run at once and the rest wait in the queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Carries results back to the main thread, the only thread where the views are touched.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * About one eighth of the heap, counted in kilobytes.
     */
    public static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        // Entries are weighed in kilobytes, at least 1 each, to match the capacity; with a 256 MB
        // heap the cache holds 262144 / 8 = 32768 KB.
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return Math.max(1, value.getByteCount() / 1024);
        }
    };
    /**
     * Maps each view with a load in flight to its request; weak keys let a discarded view drop
     * out, and every access synchronizes on the map.
     */
    public static final Map<Object, ImageRequest2> active = new WeakHashMap<>();

    /**
     * Read only by decode, which uses it as a Context when it is one.
     */
    public final Object loader;
    /**
     * Null when the URL was null or blank.
     */
    public final Uri uri;
    /**
     * 0 means no resource.
     */
    public final int resourceId;
    /**
     * A target side of 0 means that side is not given; these sizes feed cacheKey, sampleSize and
     * scale.
     */
    public final ResizeOptions options = new ResizeOptions();

    public int placeholderResId;
    public int errorResId;
    public boolean noFade;
    public boolean fadeIn;
    public boolean fit;
    public boolean skipCache;
    public boolean centerCrop;
    public boolean centerInside;
    public boolean rounded;
    /**
     * Checked on the main thread just before delivery, so a cancel after the result was posted
     * still keeps it from the view or callback.
     */
    public boolean canceled;
    /**
     * The latest task this request submitted, kept so cancel can interrupt it.
     */
    public Future<?> pending;

    public ImageRequest2(Object loader, Uri uri, int resourceId) {
        this.loader = loader;
        this.uri = uri;
        this.resourceId = resourceId;
    }

    public ImageRequest2(Object loader, String url) {
        // A null or blank URL gives a request with no source and no cache key, so into() shows the
        // error or placeholder image.
        this(loader, url == null || url.trim().isEmpty() ? null : Uri.parse(url.trim()), 0);
    }

    public final ImageRequest2 placeholder(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    public final ImageRequest2 error(int resId) {
        this.errorResId = resId;
        return this;
    }

    public final ImageRequest2 fit() {
        this.fit = true;
        return this;
    }

    public final ImageRequest2 centerCrop() {
        this.centerCrop = true;
        return this;
    }

    /** Scales the image to fit inside the target, keeping its whole area visible. */
    public final ImageRequest2 centerInside() {
        this.centerInside = true;
        return this;
    }

    /**
     * Scales the whole image inside the requested size.
     */
    public final ImageRequest2 scaleToBounds() {
        // Sets the same flag as centerInside.
        this.centerInside = true;
        return this;
    }

    /**
     * Delivers the bitmap with rounded corners.
     */
    public final ImageRequest2 prepareRounded() {
        // Rounding also adds "|r" to the cache key, so rounded and square copies of one image are
        // cached apart.
        this.rounded = true;
        return this;
    }

    public final ImageRequest2 resize(int width, int height) {
        // The size is part of the cache key, so it must be set before start or into.
        options.resize(width, height);
        return this;
    }

    /**
     * Starts loading into the memory cache without a target, so a later into() finds it ready.
     */
    public final void start() {
        // Nothing to do without a source, or when the image is already cached and skipCache is
        // off.
        if (cacheKey() == null || (!skipCache && memoryCache.get(cacheKey()) != null)) {
            return;
        }
        // The result goes only to the cache; decode gets no context here, so a resource request
        // decodes only when loader is a Context.
        pending = executor.submit(() -> {
            try {
                Bitmap bitmap = decode(null);
                if (bitmap != null) {
                    memoryCache.put(cacheKey(), bitmap);
                }
            } catch (Exception ignored) {
                // a failed prefetch leaves the cache as it was
            }
        });
    }

    public final void into(ImageView imageView) {
        into(imageView, null);
    }

    public final void into(final ImageView imageView, final Object callback) {
        // Only this view form throws on a null target; the bitmap-callback form returns quietly.
        if (imageView == null) {
            throw new IllegalArgumentException("Target must not be null.");
        }
        // The older request for this view is stopped first so its late result cannot overwrite
        // this one.
        cancel(imageView);
        final String key = cacheKey();
        if (key == null) {
            // With no source the error image wins, then the placeholder, and with neither the view
            // is cleared.
            setDrawable(imageView, errorResId != 0 ? errorResId : placeholderResId);
            deliverError(callback, new IllegalArgumentException("No image to load"));
            return;
        }
        // A cache hit is shown at once, without the fade, and the callback runs before returning.
        Bitmap cached = skipCache ? null : memoryCache.get(key);
        if (cached != null) {
            imageView.setImageDrawable(toDrawable(imageView.getContext(), cached));
            deliverSuccess(callback);
            return;
        }
        // The placeholder shows during the load and is also the layer the fade starts from.
        if (placeholderResId != 0) {
            imageView.setImageResource(placeholderResId);
        }
        synchronized (active) {
            // Registering lets a later into() or cancel(view) find and stop this request.
            active.put(imageView, this);
        }
        // Context and size are read on the main thread before the work moves off it; a view not
        // yet laid out reports 0 for both sides.
        final Context context = imageView.getContext().getApplicationContext();
        final int viewWidth = imageView.getWidth();
        final int viewHeight = imageView.getHeight();
        pending = executor.submit(() -> {
            Bitmap bitmap = null;
            Exception failure = null;
            try {
                // fit fills the size only when resize gave none and the view has a measured side,
                // e.g. a 320x0 view gives a 320x0 target.
                if (fit && !options.hasSize() && (viewWidth > 0 || viewHeight > 0)) {
                    options.targetWidth = viewWidth;
                    options.targetHeight = viewHeight;
                }
                bitmap = decode(context);
                if (bitmap == null) {
                    // A null decode becomes a failure so the error path runs.
                    failure = new IllegalStateException("Image could not be decoded: " + key);
                } else {
                    memoryCache.put(key, bitmap);
                }
            } catch (Exception e) {
                failure = e;
            }
            final Bitmap result = bitmap;
            final Exception error = failure;
            mainHandler.post(() -> {
                synchronized (active) {
                    // A newer request for the same view has replaced this entry, so the stale
                    // result is dropped without touching view or callback.
                    if (active.get(imageView) != this) {
                        return;
                    }
                    active.remove(imageView);
                }
                if (canceled) {
                    return;
                }
                if (result == null) {
                    // Without an error image the view keeps the placeholder.
                    if (errorResId != 0) {
                        imageView.setImageResource(errorResId);
                    }
                    deliverError(callback, error);
                    return;
                }
                Drawable drawable = toDrawable(imageView.getContext(), result);
                // noFade starts false, so the fade runs whenever the view already shows something
                // such as the placeholder; an empty view gets the image directly.
                if ((fadeIn || !noFade) && imageView.getDrawable() != null) {
                    TransitionDrawable transition = new TransitionDrawable(new Drawable[]{imageView.getDrawable(), drawable});
                    transition.setCrossFadeEnabled(true);
                    imageView.setImageDrawable(transition);
                    // Cross-fades from the old drawable to the new one over 200 ms.
                    transition.startTransition(200);
                } else {
                    imageView.setImageDrawable(drawable);
                }
                deliverSuccess(callback);
            });
        });
    }

    /**
     * Delivers the bitmap to a bitmap target instead of a view.
     */
    public final void into(final ImageLoadCallback target) {
        // A bitmap target is not put in active, so only cancel on this request stops the load.
        final String key = cacheKey();
        if (target == null || key == null) {
            return;
        }
        // A cache hit is delivered synchronously on the caller's thread.
        Bitmap cached = skipCache ? null : memoryCache.get(key);
        if (cached != null) {
            target.onBitmapLoaded(cached);
            return;
        }
        // Failures and null decodes deliver nothing to the target.
        pending = executor.submit(() -> {
            try {
                Bitmap bitmap = decode(null);
                if (bitmap != null) {
                    memoryCache.put(key, bitmap);
                    mainHandler.post(() -> {
                        if (!canceled) {
                            target.onBitmapLoaded(bitmap);
                        }
                    });
                }
            } catch (Exception ignored) {
                // the target gets nothing when the load fails
            }
        });
    }

    public final void cancel() {
        // The flag is set first so callbacks already posted to the main thread see it;
        // cancel(true) interrupts the worker if it is running.
        canceled = true;
        if (pending != null) {
            pending.cancel(true);
        }
    }

    /**
     * Stops any load still heading for this view.
     */
    public static void cancel(ImageView imageView) {
        ImageRequest2 previous;
        // Removing under the lock means each earlier request is taken out and canceled once.
        synchronized (active) {
            previous = active.remove(imageView);
        }
        if (previous != null) {
            previous.cancel();
        }
    }

    public final String cacheKey() {
        // For resize(300, 0) with rounding the key is the URI text followed by "|300x0|r";
        // ImageLoader.invalidate removes every key that starts with the URI text and "|".
        String source = uri != null ? uri.toString() : (resourceId != 0 ? "res:" + resourceId : null);
        if (source == null) {
            return null;
        }
        return source + "|" + options.targetWidth + "x" + options.targetHeight + (rounded ? "|r" : "");
    }

    public final Bitmap decode(Context context) throws Exception {
        // Without a context passed in, loader serves as the context when it is one.
        Context appContext = context;
        if (appContext == null && loader instanceof Context) {
            appContext = (Context) loader;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        if (uri == null) {
            // A resource cannot be opened without a context, so the result is null.
            if (appContext == null) {
                return null;
            }
            // The first pass reads only the size, without pixels, to pick the sample size for the
            // real decode.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(appContext.getResources(), resourceId, bounds);
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
            return scale(BitmapFactory.decodeResource(appContext.getResources(), resourceId, decodeOptions));
        }
        // The bytes are read once into memory so they can be decoded twice, for bounds and then
        // for pixels.
        byte[] data = read(uri, appContext);
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        return scale(BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions));
    }

    public static byte[] read(Uri uri, Context context) throws Exception {
        // The scheme is lower-cased for matching; a URI without one gets "".
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(java.util.Locale.US);
        InputStream input;
        HttpURLConnection connection = null;
        if (scheme.equals("http") || scheme.equals("https")) {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            // A status outside 2xx throws after releasing the connection, so no bitmap is decoded
            // from an error body.
            if (code < 200 || code >= 300) {
                connection.disconnect();
                throw new java.io.IOException("HTTP " + code + " for " + uri);
            }
            input = connection.getInputStream();
        } else if (context != null) {
            // With a context, any other scheme is opened through the content resolver.
            input = context.getContentResolver().openInputStream(uri);
        } else {
            // Without a context the URI path is opened as a plain file.
            input = new java.io.FileInputStream(uri.getPath());
        }
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // Reads in 16 KB chunks until end of stream.
            byte[] buffer = new byte[16384];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream is always closed and an HTTP connection released, also on a read error.
            input.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public final int sampleSize(int width, int height) {
        // A sample of 1 decodes at full size.
        if (!options.hasSize() || width <= 0 || height <= 0) {
            return 1;
        }
        int sample = 1;
        // A side of 0 becomes Integer.MAX_VALUE, which the halved size never reaches, so with
        // either side missing the sample stays 1.
        int targetWidth = options.targetWidth == 0 ? Integer.MAX_VALUE : options.targetWidth;
        int targetHeight = options.targetHeight == 0 ? Integer.MAX_VALUE : options.targetHeight;
        // Halves while both sides stay at or above the target: 4000x3000 to 500x400 goes 1, 2, 4
        // and stops there since 3000/8 = 375 is below 400, decoding at 1000x750.
        while (width / (sample * 2) >= targetWidth && height / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Scales to the requested size, keeping the aspect ratio when one side is 0; with
     * onlyScaleDown a smaller image is left as it is.
     */
    public final Bitmap scale(Bitmap bitmap) {
        if (bitmap == null || !options.hasSize()) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // NaN marks a side with no target.
        float scaleX = options.targetWidth == 0 ? Float.NaN : options.targetWidth / (float) width;
        float scaleY = options.targetHeight == 0 ? Float.NaN : options.targetHeight / (float) height;
        float scale;
        if (Float.isNaN(scaleX)) {
            // With one side given its ratio scales both, e.g. 1200x800 to 300x0 gives 0.25 and
            // 300x200.
            scale = scaleY;
        } else if (Float.isNaN(scaleY)) {
            scale = scaleX;
        } else {
            // centerCrop takes the larger ratio so the image covers the target, otherwise the
            // smaller so it fits: 1000x750 to 500x400 gives 500x375, or 533x400 with centerCrop.
            scale = centerCrop ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        }
        // With onlyScaleDown a ratio of 1 or more returns the bitmap unscaled.
        if (options.onlyScaleDown && scale >= 1f) {
            return bitmap;
        }
        // Each side keeps at least one pixel after rounding.
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public final Drawable toDrawable(Context context, Bitmap bitmap) {
        if (rounded) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
            // The corner radius is an eighth of the shorter side, e.g. 37.5 for a 400x300 bitmap.
            drawable.setCornerRadius(Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8f);
            return drawable;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public final void setDrawable(ImageView imageView, int resId) {
        // A resource id of 0 clears the view.
        if (resId != 0) {
            imageView.setImageResource(resId);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    public static void deliverSuccess(Object callback) {
        // Dispatches by type; null and other objects are ignored.
        if (callback instanceof Callback) {
            ((Callback) callback).onSuccess();
        } else if (callback instanceof ImageLoader2) {
            ((ImageLoader2) callback).onSuccess();
        }
    }

    public static void deliverError(Object callback, Exception error) {
        // An ImageLoader2 is told of the failure without the exception.
        if (callback instanceof Callback) {
            ((Callback) callback).onError(error);
        } else if (callback instanceof ImageLoader2) {
            ((ImageLoader2) callback).onLoadFailed();
        }
    }
}
