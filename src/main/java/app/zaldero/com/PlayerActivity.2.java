package app.zaldero.com;
import android.app.PictureInPictureParams;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.PixelCopy;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.ViewHideEndAction;
import unnamed.VodPlaybackSync;
import unnamed.PlayerCallbacks;
import unnamed.Channel;
import unnamed.ChannelSource;
import unnamed.BaseActivity2;
import unnamed.Subtitle;
import unnamed.PlayerTickTask;
import unnamed.qe1;
import unnamed.PixelCopyResultListener;
import unnamed.PlaybackReceiver;
import unnamed.TrackSelector2;

public class PlayerActivity extends BaseActivity2 implements View.OnClickListener, PlayerCallbacks {

    private static final String ChannelRe = "(?im)^\\s*Dialogue:";

    public boolean autoPlay;
    public boolean inPictureInPicture;
    public Channel channel;
    public boolean isSeeking;
    public boolean progressHeld;
    public VodPlaybackSync playerController;
    public PlaybackReceiver downloadTask;
    public ImageView fullscreenButton;
    public String channelTitle;
    public ImageView closeButton;
    public String channelId;
    public ImageView lockIcon;
    public String contentUrl;
    public TextView titleView;
    public long durationMs;
    public Handler uiHandler;
    public long progressMs;
    public ArrayList subtitleList;
    public List candidateSources;
    public String categoryId;
    public View brightnessOverlay;
    public PictureInPictureParams.Builder pipParamsBuilder;
    public View overlayView;
    public SharedPreferences preferences;
    public View bottomView;
    public TrackSelector2 mediaSource;
    public PlayerTickTask tickTask;
    public boolean adsShown;
    public ScaleGestureDetector scaleDetector;
    public ArrayList cueList;
    public GestureDetector gestureDetector;
    public TextView channelNameView;
    public String subtitleUrl;
    public boolean hasSubtitles;
    public boolean castConnected;
    public boolean isFullscreen;
    public boolean zoomEnabled;
    public ChannelSource currentChannelSource;
    public boolean externalSubtitlesDisabled = false;
    public boolean hasNext;
    public String currentChannelSourceCacheKey;
    public long lastFrameCaptureTime;
    public int retryCount;
    public boolean brightnessControl;
    public boolean pipActionsInitialized;
    public boolean progressPreviewPending;
    public final Handler uiHandler2;

    public static byte[] readAllBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int length;
        while ((length = input.read(buffer)) != -1) {
            output.write(buffer, 0, length);
        }
        return output.toByteArray();
    }

    public static String stripHtmlTags(String html) {

        if (html == null) return "";

        html = html.replaceAll("", "");
        html = html.replaceAll("", "");
        html = html.replace("", " ");
        html = html.replace("", "&");
        html = html.replace("", "<");
        html = html.replace("", ">");
        html = html.replace("&quot;", "\"");
        html = html.replace("&#39;", "'");
        return html.trim();

    }

    /**
     * گرفتن محتوای فایل اعم از متن ساده، gzip یا zip.
     */
    public static byte[] decompressIfArchive(byte[] data) throws IOException {
        if (data.length >= 2 && (data[0] & 0xFF) == 0x1F && (data[1] & 0xFF) == 0x8B) {
            try (GZIPInputStream gzipInputStream = new GZIPInputStream(
                    new java.io.ByteArrayInputStream(data))) {
                return readAllBytes(gzipInputStream);
            }
        }
        if (data.length >= 4
                && data[0] == 'P'
                && data[1] == 'K'
                && data[2] == 3
                && data[3] == 4) {
            try (ZipInputStream zipInputStream = new ZipInputStream(
                    new java.io.ByteArrayInputStream(data))) {
                ZipEntry entry;
                byte[] fallback = null;
                while ((entry = zipInputStream.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    byte[] entryData = readAllBytes(zipInputStream);
                    if (fallback == null && entryData.length > 0) {
                        fallback = entryData;
                    }
                    String name = entry.getName() == null ? "" : entry.getName().toLowerCase(Locale.US);
                    if (name.endsWith("")
                            || name.endsWith("")
                            || name.endsWith("")
                            || name.endsWith("")
                            || name.endsWith(".sub")
                            || name.endsWith(".txt")) {
                        return entryData;
                    }
                }
                if (fallback != null) {
                    return fallback;
                }
            }
        }
        return data;
    }

    public static String readFileAsText(File file) throws IOException {
        try (InputStream inputStream = new FileInputStream(file)) {
            byte[] rawBytes = decompressIfArchive(readAllBytes(inputStream));
            return decodeText(rawBytes);
        }
    }

    public static String decodeText(byte[] rawBytes) {

        if (rawBytes.length == 0) return "";

        // ---------- نشانه‌های ترتیب بایت یا utf-8 bom ----------
        if (rawBytes.length >= 3
                && (rawBytes[0] & 0xFF) == 0xEF
                && (rawBytes[1] & 0xFF) == 0xBB
                && (rawBytes[2] & 0xFF) == 0xBF) {
            return pickBestText(
                    new String(rawBytes, 3, rawBytes.length - 3, StandardCharsets.UTF_8)
            );
        }

        if (rawBytes.length >= 2
                && (rawBytes[0] & 0xFF) == 0xFF
                && (rawBytes[1] & 0xFF) == 0xFE) {
            return new String(rawBytes, 2, rawBytes.length - 2, StandardCharsets.UTF_16LE);
        }

        if (rawBytes.length >= 2
                && (rawBytes[0] & 0xFF) == 0xFE
                && (rawBytes[1] & 0xFF) == 0xFF) {
            return new String(rawBytes, 2, rawBytes.length - 2, StandardCharsets.UTF_16BE);
        }

        // ----------- حدس utf-16 بر پایه نمونه‌ها -----------
        int sampleSize = Math.min(rawBytes.length, 400);

        int evenZeros = 0;
        int oddZeros = 0;

        for (int i = 0; i < sampleSize; i++) {
            if (rawBytes[i] == 0) {
                if ((i & 1) == 0) evenZeros++;
                else oddZeros++;
            }
        }

        // اگر بیش از یک چهارم نمونه‌ها صفر باشند، به صورت utf-16 دیکد شود
        if ((evenZeros + oddZeros) * 4 > sampleSize) {
            Charset guessed = (evenZeros >= oddZeros)
                    ? StandardCharsets.UTF_16BE
                    : StandardCharsets.UTF_16LE;

            return new String(rawBytes, guessed);
        }

        // ----------- تلاش برای تشخیص utf-8 ------
        ArrayList<String> candidates = new ArrayList<>();

        try {
            CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder();
            decoder.onMalformedInput(CodingErrorAction.REPORT);
            decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
            candidates.add(decoder.decode(ByteBuffer.wrap(rawBytes)).toString());
        } catch (CharacterCodingException ignored) {
            // utf-8 معتبر نیست
        }

        tryAddDecodedText("windows-1256", candidates, rawBytes);
        tryAddDecodedText("x-windows-1256", candidates, rawBytes);
        tryAddDecodedText("ISO-8859-1", candidates, rawBytes);
        tryAddDecodedText("windows-1252", candidates, rawBytes);

        if (candidates.isEmpty()) {
            candidates.add(new String(rawBytes, StandardCharsets.ISO_8859_1));
        }

        // ---------- انتخاب بهترین نسخه ----------
        return pickBestText(candidates.toArray(new String[0]));
    }

    public static void tryAddDecodedText(
            String codecName,
            ArrayList<String> output,
            byte[] rawBytes
    ) {

        try {
            String text = new String(rawBytes, Charset.forName(codecName));
            if (!TextUtils.isEmpty(text) && !output.contains(text)) {
                output.add(text);
            }
        } catch (Exception ignored) {
            // charset پشتیبانی نمی‌شود
        }
    }

    public static String pickBestText(String... inputs) {

        if (inputs == null || inputs.length == 0) {
            return "";
        }

        // نامزدهای یکتا، همراه با نسخه‌ی ترمیم‌شده با windows-1256
        List<String> uniqueCandidates = new ArrayList<>();
        for (String input : inputs) {
            if (TextUtils.isEmpty(input)) continue;
            if (!uniqueCandidates.contains(input)) {
                uniqueCandidates.add(input);
            }
            if (!TextUtils.isEmpty(input) && looksLikeMojibake(input)) {
                ByteArrayOutputStream fixedBytes = new ByteArrayOutputStream();
                for (int i = 0; i < input.length(); i++) {
                    char chr = input.charAt(i);

                    if (chr <= 0xFF) {
                        fixedBytes.write((byte) chr);
                    } else if (chr == '\n' || chr == '\r' || chr == '\t') {

                        fixedBytes.write((byte) chr);
                    }
                }

                String repaired = null;

                if (fixedBytes.size() > 0) {

                    try {
                        repaired = new String(
                                fixedBytes.toByteArray(),
                                Charset.forName("windows-1256")
                        );
                    } catch (Exception ignored) {}
                }

                if (!TextUtils.isEmpty(repaired) && !uniqueCandidates.contains(repaired)) {
                    uniqueCandidates.add(repaired);
                }
            }
        }

        String bestValue = "";
        int bestScore = Integer.MIN_VALUE;

        for (String candidate : uniqueCandidates) {

            if (TextUtils.isEmpty(candidate)) {
                if (Integer.MIN_VALUE / 2 > bestScore) {
                    bestScore = Integer.MIN_VALUE / 2;
                    bestValue = candidate;
                }
                continue;
            }

            int length = Math.min(candidate.length(), 20000);

            int arabic = 0;
            int latin = 0;
            int weak = 0;
            int control = 0;
            int ascii = 0;

            for (int i = 0; i < length; i++) {

                char chr = candidate.charAt(i);

                if (chr >= 0x0600 && chr <= 0x06FF) {
                    arabic++;
                    continue;
                }

                if (chr >= 0x00C0 && chr <= 0x00FF) {
                    latin++;
                    continue;
                }

                if (chr == 0xFFFD) {
                    weak++;
                    continue;
                }

                if (Character.isISOControl(chr)
                        && chr != '\n'
                        && chr != '\r'
                        && chr != '\t') {

                    control++;
                    continue;
                }

                if ((chr >= 'a' && chr <= 'z')
                        || (chr >= 'A' && chr <= 'Z')
                        || (chr >= '0' && chr <= '9')) {

                    ascii++;
                }
            }

            int cueScore = 0;

            Matcher cueMatcher =
                    Pattern.compile("")
                            .matcher(candidate);

            while (cueMatcher.find()
                    && cueScore < 200) {

                cueScore++;
            }

            int assScore = 0;

            Matcher assMatcher =
                    Pattern.compile(ChannelRe)
                            .matcher(candidate);

            while (assMatcher.find()
                    && assScore < 200) {

                assScore++;
            }

            int mojibakePenalty =
                    looksLikeMojibake(candidate)
                            ? 3500
                            : 0;

            int score =

                    (cueScore * 2500)

                            + (assScore * 1800)

                            + (arabic * 35)

                            - (latin * 22)

                            - (weak * 800)

                            - (control * 1200)

                            + Math.min(ascii, 1200)

                            - mojibakePenalty;

            if (score > bestScore) {

                bestScore = score;
                bestValue = candidate;
            }
        }

        return bestValue != null
                ? bestValue
                : "";
    }

    public static String formatMillis(int millis) {
        if (millis == 0) {
            return "";
        }
        return String.format(Locale.US, "", Float.valueOf(millis / 1000.0F));
    }

    public static void putIfNotEmpty(JSONObject object, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            object.put(key, value);
        }
    }

    public static String getSourceKey(ChannelSource source) {
        if (source == null) {
            return "";
        }
        if (source.id > 0L) {
            return "source_id_" + source.id;
        }
        String typeOrQuality = firstNonEmpty(source.getType(), source.getQuality());
        return firstNonEmpty(source.getUrl(), source.getName(),
                !TextUtils.isEmpty(typeOrQuality)
                        ? new StringBuilder(source.getType()).append("|").append(source.getQuality()).toString()
                        : "");
    }

    public static String getSubtitleKey(Subtitle subtitle) {
        String key = subtitle.getKey();
        if (!TextUtils.isEmpty(key)) {
            return key.trim();
        }
        return firstNonEmpty(subtitle.getUrl(), subtitle.getFilePath(), "").trim();
    }

    public static void hideViewImmediately(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setAlpha(0.84F);
        view.setVisibility(View.GONE);
    }

    // اندازه را طوری کوچک می‌کند که در 480x270 جا شود
    public static Pair<Integer, Integer> fitPreviewSize(int width, int height) {
        int safeWidth = Math.max(1, width);
        int safeHeight = Math.max(1, height);
        float scale = Math.min(480.0F / safeWidth, 270.0F / safeHeight);
        if (scale >= 1.0F) {
            return new Pair<>(safeWidth, safeHeight);
        }
        return new Pair<>(Math.max(1, Math.round(safeWidth * scale)), Math.max(1, Math.round(safeHeight * scale)));
    }

    public static void fadeOutView(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.animate().cancel();
            view.animate().alpha(0.0F).setDuration(120L).withEndAction(new ViewHideEndAction(view, (byte) 2)).start();
        }
    }

    // 2 = ویدیو، 1 = صدا، 3 = متن، -1 = نامشخص
    public static int getTrackType(qe1 format) {
        if (format != null) {
            if (isVideoFormat(format)) {
                return 2;
            }
            String mimeType = format.p == null ? "" : format.p.toLowerCase(Locale.US);
            if (mimeType.startsWith("audio/") || format.J > 0 || format.L > 0) {
                return 1;
            }
            if (mimeType.startsWith("text/") || mimeType.contains("subtitle") || mimeType.contains("subrip")
                    || mimeType.contains("") || mimeType.contains("") || mimeType.contains("")
                    || mimeType.contains("") || mimeType.contains("")) {
                return 3;
            }
        }
        return -1;
    }

    public static void resetViewTransform(View view) {
        if (view == null) {
            return;
        }
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
        view.setTranslationX(0.0F);
        view.setTranslationY(0.0F);
        view.setPivotX(view.getWidth() / 2.0F);
        view.setPivotY(view.getHeight() / 2.0F);
    }

    public static boolean isConcurrentStreamLimitError(String error) {
        if (TextUtils.isEmpty(error)) {
            return false;
        }
        if (!error.startsWith("api_error|")) {
            return error.contains("concurrent_stream_limit_reached");
        }
        String[] parts = error.split("\\|", 4);
        return parts.length >= 3 && "concurrent_stream_limit_reached".equals(parts[2]);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    public static boolean isProtectedSource(ChannelSource source) {
        if (source != null) {
            String type = source.getType().toLowerCase(Locale.US).replace("-", "").replace("_", "").replace(" ", "").trim();
            if ("protected".equals(type) || "protectedhls".equals(type) || "secure".equals(type)
                    || "securehls".equals(type) || "secureplayback".equals(type) || "signed".equals(type)
                    || "signedhls".equals(type) || "token".equals(type) || "tokenhls".equals(type)) {
                return true;
            }
        }
        return false;
    }

    public static String trimOrEmpty(String value) {
        if (value != null) {
            String trimmed = value.trim();
            if (!trimmed.isEmpty() && !"null".equalsIgnoreCase(trimmed)) {
                return trimmed;
            }
        }
        return "";
    }

    public static String cleanLabel(String value) {
        if (value != null) {
            String trimmed = value.trim();
            if (!TextUtils.isEmpty(trimmed) && !"null".equalsIgnoreCase(trimmed)
                    && !"undefined".equalsIgnoreCase(trimmed)
                    && !"\u067e\u06cc\u0634 \u0641\u0631\u0636".equals(trimmed)) {
                return trimmed;
            }
        }
        return "";
    }

    public static boolean isSameSource(ChannelSource first, ChannelSource second) {
        if (first == null || second == null) {
            return false;
        }
        if (first.id > 0L && second.id > 0L) {
            return first.id == second.id;
        }
        return !TextUtils.isEmpty(first.getUrl()) && !TextUtils.isEmpty(second.getUrl())
                && sameText(first.getUrl(), second.getUrl())
                && sameText(first.getType(), second.getType())
                && sameText(first.getQuality(), second.getQuality());
    }

    public static boolean isVideoFormat(qe1 format) {
        if (format != null) {
            String mimeType = format.p;
            if (format.w > 0 || format.x > 0 || !TextUtils.isEmpty(mimeType) && mimeType.startsWith("video/")) {
                return true;
            }
        }
        return false;
    }

    public static int scoreIntMatch(JSONObject object, String key, int expected, int weight) {
        if (object.has(key) && expected > 0 && object.optInt(key, -1) == expected) {
            return weight;
        }
        return 0;
    }

    public static Bitmap captureSurfaceFrame(SurfaceView view) {
        if (view.getWidth() > 0 && view.getHeight() > 0 && view.getHolder().getSurface().isValid()) {
            Pair<Integer, Integer> size = fitPreviewSize(view.getWidth(), view.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(size.first, size.second, Bitmap.Config.ARGB_8888);
            CountDownLatch latch = new CountDownLatch(1);
            int[] copyResult = {1};
            HandlerThread thread = new HandlerThread("resume-frame-copy");
            thread.start();
            try {
                PixelCopy.request(view, new Rect(0, 0, view.getWidth(), view.getHeight()), bitmap,
                        new PixelCopyResultListener(copyResult, latch), new Handler(thread.getLooper()));
                if (latch.await(900L, TimeUnit.MILLISECONDS) && copyResult[0] == PixelCopy.SUCCESS) {
                    thread.quitSafely();
                    return bitmap;
                }
            } catch (Throwable ignored) {
            }
            thread.quitSafely();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return null;
    }

    public static int scoreStringMatch(String key, int weight, String expected, JSONObject object) {
        String value = object.optString(key, "");
        String normalizedValue = TextUtils.isEmpty(value) ? "" : value.trim().toLowerCase(Locale.US);
        String normalizedExpected = !TextUtils.isEmpty(expected) ? expected.trim().toLowerCase(Locale.US) : "";
        if (!TextUtils.isEmpty(normalizedValue) && normalizedValue.equals(normalizedExpected)) {
            return weight;
        }
        return 0;
    }

    public static boolean containsToken(String list, String token) {
        if (TextUtils.isEmpty(list) || TextUtils.isEmpty(token)) {
            return false;
        }
        for (String part : list.split("", -1)) {
            String normalized = normalizeToken(part);
            if (!TextUtils.isEmpty(normalized) && normalized.equals(token)) {
                return true;
            }
        }
        String normalized = normalizeToken(list);
        return !TextUtils.isEmpty(normalized) && normalized.equals(token);
    }

    public static boolean hasSubtitleSource(Subtitle subtitle) {
        return subtitle != null && (!TextUtils.isEmpty(subtitle.getUrl()) || !TextUtils.isEmpty(subtitle.getFilePath()));
    }

    // Base64 و سپس XOR با کلید ثابت
    public static String decodeXorBase64(String value) {
        if (TextUtils.isEmpty(value) || value.length() > 16384) {
            return null;
        }
        byte[] decoded;
        try {
            decoded = Base64.decode(value, Base64.NO_WRAP);
        } catch (Exception e) {
            try {
                decoded = Base64.decode(value, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            } catch (OutOfMemoryError | Exception e1) {
                return null;
            }
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (decoded == null || decoded.length == 0 || decoded.length > 8192) {
            return null;
        }
        try {
            byte[] key = "".getBytes(StandardCharsets.UTF_8);
            byte[] plain = new byte[decoded.length];
            for (int i = 0; i < decoded.length; i++) {
                plain[i] = (byte) (decoded[i] ^ key[i % key.length]);
            }
            return new String(plain, StandardCharsets.UTF_8).trim();
        } catch (OutOfMemoryError | Exception e) {
            return null;
        }
    }

    public static void applySystemBarPadding(int left, int top, int right, int bottom, View view, WindowInsets insets) {
        int insetLeft;
        int insetRight;
        int insetBottom;
        if (Build.VERSION.SDK_INT >= 30) {
            Insets systemBars = insets.getInsets(WindowInsets.Type.systemBars());
            insetLeft = systemBars.left;
            insetRight = systemBars.right;
            insetBottom = systemBars.bottom;
        } else {
            insetLeft = insets.getSystemWindowInsetLeft();
            insetRight = insets.getSystemWindowInsetRight();
            insetBottom = insets.getSystemWindowInsetBottom();
        }
        view.setPadding(left + insetLeft, top, right + insetRight, bottom + insetBottom);
    }

    public static String labelOrEmpty(String value) {
        String label = cleanLabel(value);
        return TextUtils.isEmpty(label) ? "" : label;
    }

    // فریم کوچک‌شده به صورت data URI از نوع JPEG، حداکثر 180KB
    public static String encodeFrameAsDataUri(Bitmap bitmap) {
        Bitmap scaled = bitmap;
        try {
            Pair<Integer, Integer> size = fitPreviewSize(bitmap.getWidth(), bitmap.getHeight());
            if (bitmap.getWidth() == size.first && bitmap.getHeight() == size.second) {
                scaled = bitmap;
            } else {
                scaled = Bitmap.createScaledBitmap(bitmap, size.first, size.second, true);
            }
            byte[] jpeg = null;
            for (int quality = 58; quality >= 42; quality -= 8) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                scaled.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                jpeg = stream.toByteArray();
                if (jpeg.length <= 184320) {
                    break;
                }
            }
            if (jpeg == null || jpeg.length <= 0 || jpeg.length > 184320) {
                return null;
            }
            return "data:image/jpeg;base64," + Base64.encodeToString(jpeg, Base64.NO_WRAP);
        } catch (Throwable e) {
            return null;
        } finally {
            if (scaled != bitmap && scaled != null && !scaled.isRecycled()) {
                scaled.recycle();
            }
        }
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String normalized = url.trim().toLowerCase(Locale.US);
        return normalized.startsWith("http://") || normalized.startsWith("https://");
    }

}
