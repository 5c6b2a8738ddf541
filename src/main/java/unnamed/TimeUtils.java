package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The API client's response cache: a small in-memory map of bodies with their save time, a disk
 * copy for cacheable URLs (one file per key: save time, payload length, payload; written by
 * ApiClient.storeCachedResponse), stale reads within an allowance past the TTL, and the merging of
 * identical requests in flight (the first caller sends, every waiter gets the outcome).
 */
public final class TimeUtils {
    /** Guards the disk cache files. */
    public static final Object lock = new Object();

    private static final int MEMORY_ENTRIES = 96;
    private static final int DISK_FILES = 256;
    private static final long DISK_BYTES = 32L * 1024L * 1024L;

    private static final LinkedHashMap<String, TimedLabel> memory =
            new LinkedHashMap<String, TimedLabel>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, TimedLabel> eldest) {
                    return size() > MEMORY_ENTRIES;
                }
            };

    /** A waiter on a request in flight: it gets the body, or the error with status and stale body. */
    public interface Waiter {
        void deliverResult(String body);

        void deliverError(VolleyError error, int statusCode, String staleBody);
    }

    private static final HashMap<String, List<Waiter>> inflight = new HashMap<>();

    private TimeUtils() {
    }

    /** The body kept in memory under the key if it is at most maxAgeMillis old, else null. */
    public static String getMemory(String key, long maxAgeMillis) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        TimedLabel entry;
        synchronized (memory) {
            entry = memory.get(key);
        }
        if (entry == null || maxAgeMillis <= 0L || System.currentTimeMillis() - entry.time > maxAgeMillis) {
            return null;
        }
        return entry.label;
    }

    public static void putMemory(String key, String body) {
        if (TextUtils.isEmpty(key) || body == null) {
            return;
        }
        synchronized (memory) {
            memory.put(key, new TimedLabel(body, System.currentTimeMillis()));
        }
    }

    public static File getCacheDir(Context context) {
        if (context == null || context.getCacheDir() == null) {
            return null;
        }
        return new File(context.getCacheDir(), "api_response_cache");
    }

    public static File getCacheFile(Context context, String key) {
        File dir = getCacheDir(context);
        if (dir == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return new File(dir, ApiClient.sha256Hex(key) + ".bin");
    }

    /** The disk copy under the key as (body, save time), or null when missing or unreadable. */
    public static TimedLabel readDisk(Context context, String key) {
        File file = getCacheFile(context, key);
        if (file == null || !file.isFile()) {
            return null;
        }
        synchronized (lock) {
            DataInputStream stream = null;
            try {
                stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
                long savedAt = stream.readLong();
                int length = stream.readInt();
                if (length <= 0 || length > file.length()) {
                    return null;
                }
                byte[] bytes = new byte[length];
                stream.readFully(bytes);
                return new TimedLabel(new String(bytes, StandardCharsets.UTF_8), savedAt);
            } catch (Exception e) {
                return null;
            } finally {
                closeQuietly(stream);
            }
        }
    }

    /**
     * A body past its TTL but within the stale allowance: memory first, then the disk copy when the
     * URL is disk-cacheable. Null when nothing young enough is kept.
     */
    public static String getStale(Context context, String key, long ttl, long staleAllowance, boolean cacheable) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        long maxAge = Math.max(0L, ttl) + Math.max(0L, staleAllowance);
        String body = getMemory(key, maxAge);
        if (!TextUtils.isEmpty(body) || !cacheable) {
            return body;
        }
        TimedLabel disk = readDisk(context, key);
        if (disk != null && !TextUtils.isEmpty(disk.label) && System.currentTimeMillis() - disk.time <= maxAge) {
            return disk.label;
        }
        return null;
    }

    /** A body kept in memory that is at most ttl plus staleAllowance old, or null. */
    public static String readCached(long ttl, long staleAllowance, String key) {
        return getMemory(key, Math.max(0L, ttl) + Math.max(0L, staleAllowance));
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    public static void copyFile(File from, File to) throws java.io.IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /** Deletes the oldest cache files until at most 256 files and 32 MiB are left. */
    public static void pruneDir(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0L;
        for (File file : files) {
            total += file.length();
        }
        int count = files.length;
        for (File file : files) {
            if (count <= DISK_FILES && total <= DISK_BYTES) {
                break;
            }
            long length = file.length();
            if (file.delete()) {
                count--;
                total -= length;
            }
        }
    }

    /** Empties the memory cache and deletes every disk copy. */
    public static void clearCache(Context context) {
        synchronized (memory) {
            memory.clear();
        }
        File dir = getCacheDir(context);
        synchronized (lock) {
            File[] files = dir != null ? dir.listFiles() : null;
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Adds a waiter for the key. True when it is the first one, which must then send the request;
     * false when the request is already on its way and the waiter only joins it.
     */
    public static boolean registerInflight(String key, Waiter waiter) {
        synchronized (inflight) {
            List<Waiter> waiters = inflight.get(key);
            if (waiters != null) {
                waiters.add(waiter);
                return false;
            }
            waiters = new ArrayList<>();
            waiters.add(waiter);
            inflight.put(key, waiters);
            return true;
        }
    }

    public static void deliverResult(String key, String body) {
        for (Waiter waiter : takeWaiters(key)) {
            waiter.deliverResult(body);
        }
    }

    public static void deliverError(String key, VolleyError error, int statusCode, String staleBody) {
        for (Waiter waiter : takeWaiters(key)) {
            waiter.deliverError(error, statusCode, staleBody);
        }
    }

    private static List<Waiter> takeWaiters(String key) {
        synchronized (inflight) {
            List<Waiter> waiters = inflight.remove(key);
            return waiters != null ? waiters : new ArrayList<>();
        }
    }
}
