/*
 * Loads fixed-size WebP theme images whose file name is the hex SHA-256 of their bytes.
 * `loadSeasonalTheme` first tries a copy in a local cache directory, then downloads from
 * `ApiClient.baseUrl`. Every copy is passed through `decodeVerified` before use. Fresh downloads
 * are written back to the cache, and the cache is trimmed to `MAX_FILES` entries. `readBounded`
 * caps both the cache read and the network read at `MAX_BYTES`. `runPendingCallbacks` clears
 * `currentTheme` and runs a batch of registered callbacks; `sameTheme` compares two
 * configurations.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SeasonalThemeImages {

    /**
     * 1 << 20 is 1,048,576 bytes, the limit for any single image read from disk or network.
     */
    private static final long MAX_BYTES = 1 << 20;
    private static final int MAX_FILES = 12;
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Backed by a `WeakHashMap`, so callbacks held nowhere else can drop out of the set before
     * they run.
     */
    public static final Set<Runnable> pendingCallbacks =
            Collections.newSetFromMap(new WeakHashMap<Runnable, Boolean>());

    public static SeasonalThemeConfig currentTheme;
    public static PushTokenManager cache;
    public static SeasonalThemeConfig pendingTheme;
    public static long lastUpdate;

    /**
     * Throws `IOException` unless the SHA-256 of `b` matches the hex name `s` and the image is
     * `image/webp` of exactly `i` by `j` pixels.
     */
    public static Bitmap decodeVerified(String s, byte[] b,
                                        int i, int j) throws IOException {
        byte[] digest;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            digest = messageDigest.digest(b);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        // The name is the hex SHA-256 of the image bytes.
        for (int k = 0; k < digest.length; k++) {
            // Byte k is read from hex characters 2k and 2k+1. For example, "a3" gives 10*16+3 =
            // 163, which is compared with `digest[k] & 0xFF`. A name shorter than 64 characters
            // throws `StringIndexOutOfBoundsException` instead.
            int x = (Character.digit(s.charAt(k << 1), 16) << 4)
                    + Character.digit(s.charAt((k << 1) + 1), 16);
            if ((digest[k] & 0xFF) != x) {
                throw new IOException();
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the size and MIME type without allocating pixels, so
        // mismatched images are rejected cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(b, 0, b.length, options);
        if (options.outWidth != i
                || options.outHeight != j
                || !"image/webp".equals(options.outMimeType)) {
            throw new IOException();
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        if (bitmap == null) {
            throw new IOException();
        }
        // Only a decoded image that passed every check reaches here.
        bitmap.prepareToDraw();
        return bitmap;
    }
    public static void runPendingCallbacks() {
        currentTheme = null;
        ArrayList<Runnable> arrayList;
        // The set is copied and cleared before anything runs. Callbacks registered during the loop
        // wait for the next call, and the set is not changed while it is being iterated.
        arrayList = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (Runnable runnable : arrayList) {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public static Bitmap loadSeasonalTheme(File file, String string,
                                           int i, int j) throws IOException {
        Bitmap bitmap;
        byte[] data;
        File cacheFile = new File(file, string.concat(".webp"));
        // A missing file also reports length 0, so it skips straight to the download. Any read or
        // verification failure of the cached copy falls through to the network as well.
        if (cacheFile.length() > 0L && cacheFile.length() <= MAX_BYTES) {
            try {
                try (InputStream inputStream = new FileInputStream(cacheFile)) {
                    bitmap = decodeVerified(string, readBounded(inputStream), i, j);
                    // Refreshes the modification time of a cache hit after it verifies.
                    cacheFile.setLastModified(System.currentTimeMillis());
                }
                return bitmap;
            } catch (IOException ignored) {
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(
                StringUtils2.append(
                        new StringBuilder(),
                        ApiClient.baseUrl,
                        "storage/seasonal-themes/",
                        string,
                        ".webp"))
                .openConnection();
        try {
            // Redirects are not followed, so any non-200 answer, including a 3xx, ends in
            // `IOException`.
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setConnectTimeout(4000);
            connection.setReadTimeout(4000);
            // A content length of -1 (unknown) passes this check; `readBounded` still enforces the
            // limit while reading.
            if (connection.getResponseCode() != 200
                    || connection.getContentLength() > MAX_BYTES) {
                throw new IOException();
            }
            InputStream responseStream = connection.getInputStream();
            try {
                data = readBounded(responseStream);
            } catch (Throwable readError) {
                if (responseStream != null) {
                    try {
                        responseStream.close();
                    } catch (Throwable closeError) {
                        readError.addSuppressed(closeError);
                    }
                }
                throw readError;
            }
            responseStream.close();
        } finally {
            connection.disconnect();
        }
        // The download is verified before anything is written to the cache.
        Bitmap result = decodeVerified(string, data, i, j);
        // Caching failures do not affect the returned image.
        try {
            file.mkdirs();
            // Writing to a temp file and renaming it means no partly written .webp ever carries
            // the final name. The delete in `finally` only removes the temp file when the rename
            // did not happen.
            File tempFile = File.createTempFile("img", ".part", file);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                try {
                    fileOutputStream.write(data);
                } catch (Throwable writeError) {
                    try {
                        fileOutputStream.close();
                    } catch (Throwable closeError) {
                        writeError.addSuppressed(closeError);
                    }
                    throw writeError;
                }
                fileOutputStream.close();
                if (!tempFile.renameTo(cacheFile)) {
                    throw new IOException();
                }
            } finally {
                tempFile.delete();
            }
            // Keep only the first MAX_FILES cached images in the comparator's order.
            File[] files = file.listFiles(new WebpFileFilter());
            // With 15 files, for example, the sort keeps indices 0–11 and deletes the last 3.
            if (files != null && files.length > MAX_FILES) {
                Arrays.sort(files, new FileTimeComparator((byte) 22));
                for (int index = MAX_FILES; index < files.length; index++) {
                    files[index].delete();
                }
            }
        } catch (IOException ignored) {
        }
        return result;
    }

    public static boolean sameTheme(SeasonalThemeConfig a, SeasonalThemeConfig b) {
        // Returns false even when both are null, and when `a.crest` is null.
        if (a == null || b == null) {
            return false;
        } else if (a.crest == null || !a.crest.equals(b.crest)) {
            return false;
        } else if (a.isFullLevel != b.isFullLevel) {
            return false;
        } else {
            // `scene` only matters when both are full-level.
            return !a.isFullLevel || a.scene.equals(b.scene);
        }
    }

    public static byte[] readBounded(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = inputStream.read(buf)) != -1) {
            // The size is checked before each write. Once 1,044,000 bytes are held, a further full
            // 8192-byte chunk would pass the limit and throws.
            if (byteArrayOutputStream.size() + n > MAX_BYTES) {
                throw new IOException();
            }
            byteArrayOutputStream.write(buf, 0, n);
        }
        return byteArrayOutputStream.toByteArray();
    }
}
