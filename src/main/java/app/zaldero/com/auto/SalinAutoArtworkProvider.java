/*
 * Serves generated 512-pixel PNG artwork through a read-only content provider. openFile checks the
 * caller, parses a URI of the form v4/<hex key>, loads a JSON spec stored under that key in shared
 * preferences, and returns a descriptor to a cached PNG. If no non-empty cached file exists, it
 * first renders one with renderArtwork and writeArtworkFile. renderArtwork draws a fixed
 * background, then either a tinted resource icon for folder specs or a downloaded image, then an
 * equalizer and the wrapped title. A per-key reference count guarded by cacheLock marks keys in
 * use, so trimCache, which runs after each fresh render, deletes only idle files.
 */
package app.zaldero.com.auto;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import app.zaldero.com.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.media.MediaSessionManager;

import org.json.JSONObject;

import unnamed.AppStateUtils;
import unnamed.CacheFileFilter;

public final class SalinAutoArtworkProvider extends ContentProvider {
    /**
     * Cache limits used by trimCache: it deletes files until there are at most 160 of them and
     * they total at most 28 MiB (29,360,128 bytes).
     */
    private static final long MAX_TOTAL_BYTES = 28L * 1024L * 1024L;
    private static final int MAX_FILES = 160;
    /**
     * Upper bound on a downloaded image body; a larger response is discarded rather than decoded.
     */
    private static final int MAX_REMOTE_BYTES = 2_500_000;

    /**
     * Striped locks: each key maps to one of 32 monitors, so renders of the same key are
     * serialised while most different keys proceed in parallel. Two keys that share a stripe wait
     * on each other.
     */
    public static final Object[] artworkLocks = new Object[32];
    static {
        for (int i = 0; i < artworkLocks.length; i++) artworkLocks[i] = new Object();
    }
    /**
     * Guards every read and write of refCounts.
     */
    public static final Object cacheLock = new Object();
    /**
     * Held for a whole trimCache pass, so two trims never list and delete files at the same time.
     */
    public static final Object cleanupLock = new Object();
    // Keys currently being served; cache trimming leaves their files alone.
    public static final HashMap<String, Integer> refCounts = new HashMap<>();

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only the exact mode "r" is accepted; "rw", "w" and every other mode fail here, before
        // any caller check.
        if (!"r".equals(mode)) {
            throw new FileNotFoundException("Android Auto artwork is read-only");
        }
        Context context = getContext();
        if (context == null) {
            throw new FileNotFoundException("No provider context");
        }
        // getCallingPackage can be null; the media-control check is then skipped and
        // isTrustedCaller receives false for the identity flag.
        String callingPkg = getCallingPackage();
        int callingUid = Binder.getCallingUid();
        boolean trustedIdentity = false;
        if (callingPkg != null) {
            // The session manager is created once and shared by all later calls.
            MediaSessionManager manager = MediaSessionManager.getSessionManager(context);
            int callingPid = Binder.getCallingPid();
            if (TextUtils.isEmpty(callingPkg)) {
                throw new IllegalArgumentException("packageName should be nonempty");
            }
            MediaSessionManager.RemoteUserInfo user = new MediaSessionManager.RemoteUserInfo(callingPkg, callingPid, callingUid);
            // Trusted when the caller may control media: MEDIA_CONTENT_CONTROL or STATUS_BAR_SERVICE,
            // the system uid, or an enabled notification listener.
            trustedIdentity = manager.isTrustedForMediaControl(user);
        }
        // A rejection is a SecurityException, not FileNotFoundException, so the caller sees a
        // permission failure rather than a missing file.
        if (!AppStateUtils.isTrustedCaller(context, callingPkg, callingUid, trustedIdentity)) {
            throw new SecurityException("Android Auto artwork is available to trusted media clients");
        }
        // Example: the path /v4/3fa9c01b gives segments ["v4", "3fa9c01b"]; any other depth or
        // first segment is refused.
        List<String> segments = uri.getPathSegments();
        if (segments.size() != 2 || !"v4".equals(segments.get(0))) {
            throw new FileNotFoundException("Invalid artwork URI");
        }
        String key = segments.get(1);
        // The key must be 8 to 64 lowercase hex characters, which keeps path separators out of the
        // file name built from it below.
        if (!key.matches("[a-f0-9]{8,64}")) {
            throw new FileNotFoundException("Invalid artwork key");
        }
        // A missing preference value and unparseable JSON both end in the same Unknown artwork key
        // error.
        SharedPreferences prefs = context.getSharedPreferences("salin_auto_artwork_specs_v4", 0);
        String raw = prefs.getString(key, null);
        JSONObject spec = null;
        if (!TextUtils.isEmpty(raw)) {
            try {
                spec = new JSONObject(raw);
            } catch (Exception ignored) {}
        }
        if (spec == null) {
            throw new FileNotFoundException("Unknown artwork key");
        }
        File base = context.getCacheDir();
        File dir = new File(base, "salin_auto_artwork_v4");
        // The isDirectory check tolerates mkdirs returning false when the directory appeared in
        // the meantime, for example from a concurrent call.
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new FileNotFoundException("Cannot create artwork cache");
        }
        File target = new File(dir, key + ".png");
        // Masking with Integer.MAX_VALUE clears the sign bit, so the index is never negative. A
        // hash of -7 becomes 2147483641, and 2147483641 % 32 is 25.
        Object lock = artworkLocks[(key.hashCode() & Integer.MAX_VALUE) % artworkLocks.length];
        boolean generated = false;
        // The key is counted as in use before rendering, so a trim started by another request
        // skips this file while it is written or opened.
        synchronized (cacheLock) {
            Integer n = refCounts.get(key);
            refCounts.put(key, n == null ? 1 : n + 1);
        }
        try {
            synchronized (lock) {
                // A zero-length file is treated as absent and rendered again.
                if (!target.isFile() || target.length() == 0L) {
                    writeArtworkFile(context, spec, target);
                    generated = true;
                }
                // Touching the modification time on every hit makes trimCache, which deletes
                // oldest first, evict least recently used files.
                target.setLastModified(System.currentTimeMillis());
            }
            // The descriptor is opened before the finally block releases the reference. On Linux,
            // an open descriptor keeps reading a file even if a later trim unlinks it.
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(target, ParcelFileDescriptor.MODE_READ_ONLY);
            // Only a request that created the file trims the cache, and it passes its own key, so
            // the file it returns is never deleted in that pass.
            if (generated) {
                trimCache(dir, key);
            }
            return pfd;
        } finally {
            releaseArtwork(key);
        }
    }

    @Override
    public final String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is deleted or updated; both methods report zero affected rows.
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    public static void writeArtworkFile(
            Context context,
            JSONObject spec,
            File target
    ) throws FileNotFoundException {
        // Rendering to a sibling .tmp file and then renaming it means the final name only ever
        // holds a complete PNG.
        File temp = new File(target.getParentFile(), target.getName() + ".tmp");
        Bitmap bitmap = null;
        try {
            bitmap = renderArtwork(context, spec);
            try (FileOutputStream out = new FileOutputStream(temp)) {
                // PNG is lossless, so the quality argument 95 does not change the output.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 95, out)) {
                    throw new IllegalStateException("PNG compression failed");
                }
                out.flush();
            }
            // File.renameTo may not replace an existing file, so the old one is deleted first; if
            // that delete fails, the write aborts.
            if (target.exists() && !target.delete()) {
                throw new IllegalStateException("Cannot replace cached artwork");
            }
            if (!temp.renameTo(target)) {
                throw new IllegalStateException("Cannot commit cached artwork");
            }
        } catch (Exception error) {
            // Any failure, including an exception thrown by renderArtwork, removes the temp file.
            // It is then rethrown as FileNotFoundException carrying only the class name, which
            // openFile passes on to its caller.
            if (temp.exists()) temp.delete();
            throw new FileNotFoundException("Artwork render failed: " + error.getClass().getSimpleName());
        } finally {
            // The bitmap is recycled whether or not the write succeeded; once compressed, its
            // pixels are not needed.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Tries the bundled font of the requested weight first, then the second bundled font (with
     * synthesised bold when bold is asked for), then system sans-serif. A missing or failing
     * resource falls through to the next step instead of throwing.
     */
    public static Typeface loadTypeface(Context context, boolean bold) {
        int fontRes = bold ? R.font.iransansmobile_bold : R.font.iransansmobile;
        try {
            Typeface typeface = ResourcesCompat.getFont(context, fontRes);
            if (typeface != null) return typeface;
        } catch (Exception ignored) {}
        try {
            Typeface fallback = ResourcesCompat.getFont(context, R.font.byekan);
            if (fallback != null) return bold ? Typeface.create(fallback, Typeface.BOLD) : fallback;
        } catch (Exception ignored) {}
        return Typeface.create("sans-serif", bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    public static Bitmap renderArtwork(Context context, JSONObject spec) {
        // All coordinates below are absolute pixels for a 512 by 512 canvas, so changing size
        // alone would misplace every element.
        final int size = 512;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setShader(new LinearGradient(
                0, 0, size, size,
                0xFF0C0F15, 0xFF1F232D,
                Shader.TileMode.CLAMP
        ));
        canvas.drawRect(0, 0, size, size, paint);

        Paint waveOne = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Both circles sit near opposite corners with radii that run past the edges, so only
        // partial discs show.
        waveOne.setColor(0x1CFFBB26);
        canvas.drawCircle(430f, 62f, 170f, waveOne);

        Paint waveTwo = new Paint(Paint.ANTI_ALIAS_FLAG);
        waveTwo.setColor(0x124F94FF);
        canvas.drawCircle(60f, 460f, 190f, waveTwo);

        // Missing fields default to empty strings and false. Any kind other than "folder",
        // including an empty one, takes the remote-image branch.
        String kind = spec.optString("kind", "");
        String title = spec.optString("title", "");
        boolean rtl = spec.optBoolean("rtl", false);

        TextPaint brand = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        brand.setColor(0xBEFFFFFF);
        brand.setTextSize(21f);
        brand.setTypeface(loadTypeface(context, false));
        canvas.drawText("TUNEWAVE  •  RADIO", 36f, 48f, brand);

        if ("folder".equals(kind)) {
            // icon_res is a drawable resource id. A value of 0, or a lookup that throws, leaves
            // icon null, and the drawn radio icon is used instead.
            int iconRes = spec.optInt("icon_res", 0);
            RectF card = new RectF(78f, 82f, 434f, 324f);
            Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cardPaint.setColor(0x1EFFFFFF);
            canvas.drawRoundRect(card, 42f, 42f, cardPaint);
            Drawable icon = null;
            if (iconRes != 0) {
                try {
                    icon = ContextCompat.getDrawable(context, iconRes);
                } catch (Exception ignored) {}
            }
            if (icon != null) {
                // mutate gives this drawable its own state, so setTint does not alter other users
                // of the same resource.
                Drawable drawable = icon.mutate();
                drawable.setTint(0xFFFFBE2D);
                // A 146-pixel square centred horizontally on 256 and vertically on 201, inside a
                // card that spans 82 to 324.
                drawable.setBounds(183, 128, 329, 274);
                drawable.draw(canvas);
            } else {
                drawRadioIcon(canvas, 202f, 86f);
            }
        } else {
            String url = spec.optString("remote_url", "");
            Bitmap remote = null;
            // Only http and https URLs are fetched after trimming. Any other URL, and every
            // network, HTTP or decode failure caught below, leaves remote null.
            if (!TextUtils.isEmpty(url)) {
                url = url.trim();
                if (url.startsWith("https://") || url.startsWith("http://")) {
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setInstanceFollowRedirects(true);
                        connection.setConnectTimeout(2_500);
                        connection.setReadTimeout(3_500);
                        connection.setRequestProperty("Accept",
                                "image/webp,image/png,image/jpeg,image/*;q=0.8,*/*;q=0.5");
                        connection.setRequestProperty("User-Agent",
                                "Mozilla/5.0 (Android; Tunewave Auto Artwork)");
                        int code = connection.getResponseCode();
                        // Status codes from 200 to 399 have their body read; any other code skips
                        // decoding.
                        if (code >= 200 && code < 400) {
                            byte[] bytes = null;
                            try (InputStream stream = connection.getInputStream();
                                 ByteArrayOutputStream buffer = new ByteArrayOutputStream(65_536)) {
                                byte[] tmp = new byte[16_384];
                                int total = 0;
                                int read;
                                while ((read = stream.read(tmp)) >= 0) {
                                    total += read;
                                    // Example: a 3,000,000-byte body passes the cap partway
                                    // through a chunk. The loop breaks with read still
                                    // non-negative, so bytes stays null.
                                    if (total > MAX_REMOTE_BYTES) break;
                                    buffer.write(tmp, 0, read);
                                }
                                // Oversized downloads are dropped entirely.
                                if (read < 0) {
                                    bytes = buffer.toByteArray();
                                }
                            }
                            if (bytes != null && bytes.length != 0) {
                                BitmapFactory.Options bounds = new BitmapFactory.Options();
                                bounds.inJustDecodeBounds = true;
                                // This first pass only fills outWidth and outHeight without
                                // allocating pixels; a body that is not a decodable image leaves
                                // them unset and is skipped.
                                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
                                if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                                    BitmapFactory.Options decode = new BitmapFactory.Options();
                                    int sample = 1;
                                    // The sample size doubles until both sides fit within 1024. A
                                    // 3000 by 2000 image goes from 1 to 2 (1500 is still too wide)
                                    // to 4, so it decodes at 750 by 500.
                                    while (bounds.outWidth / sample > 1024 ||
                                            bounds.outHeight / sample > 1024) {
                                        sample <<= 1;
                                    }
                                    decode.inSampleSize = sample;
                                    decode.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                    remote = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decode);
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    } finally {
                        if (connection != null) connection.disconnect();
                    }
                }
            }

            RectF logoCard = new RectF(92f, 74f, 420f, 326f);
            Paint logoCardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            logoCardPaint.setColor(0x1AFFFFFF);
            canvas.drawRoundRect(logoCard, 46f, 46f, logoCardPaint);

            if (remote == null) {
                drawRadioIcon(canvas, 200f, 92f);
            } else {
                Rect source = new Rect(0, 0, remote.getWidth(), remote.getHeight());
                RectF box = new RectF(120f, 100f, 392f, 300f);
                // Fits the image inside the box, keeping its aspect ratio, then centres it. A 600
                // by 300 image gets scale min(272/600, 200/300), about 0.453, giving 272 by 136 at
                // left 120, top 132.
                float scale = Math.min(box.width() / source.width(), box.height() / source.height());
                float width = source.width() * scale;
                float height = source.height() * scale;
                float left = box.centerX() - width / 2f;
                float top = box.centerY() - height / 2f;
                RectF destination = new RectF(left, top, left + width, top + height);
                // The rounded clip follows the scaled image rather than the box; save and
                // restoreToCount remove the clip before later drawing.
                Path clip = new Path();
                clip.addRoundRect(destination, 28f, 28f, Path.Direction.CW);
                int save = canvas.save();
                canvas.clipPath(clip);
                canvas.drawBitmap(remote, source, destination, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                canvas.restoreToCount(save);
                // The decoded image is needed only for this draw, so it is freed right after.
                if (!remote.isRecycled()) remote.recycle();
            }
        }

        // Ten fixed bar heights in pixels. Starting at 170.5 with an 18-pixel step, the bars span
        // 170.5 to 341.5, centred on 256, and all rest on y 361.
        int[] equalizer = {18, 36, 58, 31, 72, 48, 64, 28, 43, 20};
        Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
        bar.setColor(0xFFFFBB26);
        float x = 170.5f;
        for (int height : equalizer) {
            canvas.drawRoundRect(new RectF(x, 361f - height, x + 9f, 361f), 5f, 5f, bar);
            x += 18f;
        }

        // An empty title falls back to the brand name; titles longer than 26 characters get the
        // smaller text size.
        String text = TextUtils.isEmpty(title) ? "Tunewave Radio" : title.trim();
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(text.length() > 26 ? 31f : 36f);
        textPaint.setTypeface(loadTypeface(context, true));
        // A 440-pixel layout translated to x 36 spans 36 to 476, so centred text sits on 256. The
        // title wraps to at most two lines, and the second is ellipsized at its end.
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, 440)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setTextDirection(rtl ? TextDirectionHeuristics.FIRSTSTRONG_RTL
                        : TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setIncludePad(false)
                .setMaxLines(2)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setLineSpacing(0f, 1.04f)
                .build();
        // Centres the text block in the 92-pixel band starting at y 390. A 46-pixel layout starts
        // at 413; one taller than 92 starts at 390 and runs below the band.
        float y = 390f + Math.max(0f, (92f - layout.getHeight()) / 2f);
        int save = canvas.save();
        canvas.translate(36f, y);
        layout.draw(canvas);
        canvas.restoreToCount(save);
        return bitmap;
    }

    /**
     * Draws two concentric arcs and a dot, centred horizontally on 256, opening toward the right
     * between -45 and 45 degrees. The inner arc has 0.58 of the radius and the dot sits 0.17 of
     * the radius right of centre, so radius 86 gives an inner arc of about 49.9 and a dot at x
     * about 270.6.
     */
    public static void drawRadioIcon(Canvas canvas, float cy, float radius) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(14f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFBB26);
        float cx = 256f;
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), -45f, 90f, false, paint);
        canvas.drawArc(new RectF(cx - radius * 0.58f, cy - radius * 0.58f,
                cx + radius * 0.58f, cy + radius * 0.58f), -45f, 90f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx + radius * 0.17f, cy, 12f, paint);
    }

    /**
     * Undoes one increment from openFile. A count of 1, or a missing entry, removes the key, so
     * the map never holds zero or negative counts.
     */
    public static void releaseArtwork(String key) {
        synchronized (cacheLock) {
            Integer n = refCounts.get(key);
            if (n != null && n > 1) refCounts.put(key, n - 1);
            else refCounts.remove(key);
        }
    }

    /**
     * Totals the files that CacheFileFilter accepts and returns at once when both limits already
     * hold. Otherwise it deletes oldest-modified files first until the count and the byte total
     * are both within limits, skipping protectedKey and any key with a live reference count.
     * Example: 165 files under the byte limit lose the five oldest idle files.
     */
    public static void trimCache(File dir, String protectedKey) {
        synchronized (cleanupLock) {
            File[] children = dir.listFiles(new CacheFileFilter());
            // listFiles returns null when the directory cannot be listed; that case and an empty
            // directory leave nothing to trim.
            if (children == null || children.length == 0) return;
            long bytes = 0L;
            for (File item : children) bytes += Math.max(0L, item.length());
            if (children.length <= MAX_FILES && bytes <= MAX_TOTAL_BYTES) return;
            Arrays.sort(children, Comparator.comparingLong(File::lastModified));
            int count = children.length;
            for (File item : children) {
                if (count <= MAX_FILES && bytes <= MAX_TOTAL_BYTES) break;
                String name = item.getName();
                if (!TextUtils.isEmpty(protectedKey) && name.equals(protectedKey + ".png")) continue;
                // Drops the last four characters, the length of ".png", to get the key used in
                // refCounts.
                String key = name.substring(0, name.length() - 4);
                boolean busy;
                synchronized (cacheLock) {
                    Integer n = refCounts.get(key);
                    busy = n != null && n > 0;
                }
                if (busy) continue;
                long size = Math.max(0L, item.length());
                // Counts change only on a successful delete, so a file that cannot be removed is
                // passed over and the next oldest is tried.
                if (item.delete()) {
                    count--;
                    bytes = Math.max(0L, bytes - size);
                }
            }
        }
    }
}
