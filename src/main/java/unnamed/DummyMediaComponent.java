/*
 * Implements many unrelated interfaces with fixed, empty or throwing behaviour, and adds static
 * helpers for Base64 and hex decoding, byte wrapping, retry delays and fallback choices. The kind
 * byte selects behaviour in a few methods: 14 makes getCipher build a KeyAgreement, 17 makes
 * finish, setSeekTable and openTrack throw, and 2 picks a scale-and-slide page transform instead
 * of a flip. Most DRM-style methods throw IllegalStateException, and the cursor methods behave as
 * if there are no elements. Instances hold no state besides kind, so their methods can be called
 * in any order.
 */
package unnamed;

import android.media.MediaDrmException;
import android.net.Uri;
import android.view.View;

import com.google.ads.interactivemedia.v3.impl.AdsRequestImpl$AutoPlayState;
import com.google.ads.interactivemedia.v3.impl.AdsRequestImpl$ContinuousPlayState;
import com.google.ads.interactivemedia.v3.impl.AdsRequestImpl$MutePlayState;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;

public class DummyMediaComponent implements RangeCopier, PageAnimator, EngineFactory, UriOpener, DrmBackend, ProviderBinder, ChunkCursor, ExtractorSink, SyncCallback, com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener {

    public static volatile DummyMediaComponent instance;

    /**
     * Read by getCipher, finish, setSeekTable, openTrack and applyPageTransform; any value those
     * methods don't name takes their default branch.
     */
    public final byte kind;

    /**
     * The options argument is not read; such instances always have kind 23, which takes every
     * default branch.
     */
    public DummyMediaComponent(ComponentOptions options) {
        this.kind = 23;
    }

    @Override
    public final byte[] copyRange(byte[] bytes, int arrayOffset, int length) {
        // A negative length makes the allocation throw, and a range past the end of the source
        // makes System.arraycopy throw.
        byte[] result = new byte[length];
        System.arraycopy(bytes, arrayOffset, result, 0, length);
        return result;
    }

    @Override
    public final Map parseMap(byte[] data) {
        throw new IllegalStateException();
    }

    @Override
    public final void setListener(HttpErrorResponse cb) {
    }

    @Override
    public final NamedBytes createEmptyResult() {
        throw new IllegalStateException();
    }

    @Override
    public final Object getCipher(String transformation, Provider provider) throws NoSuchAlgorithmException {
        // Kind 14 builds a KeyAgreement and every other kind a Mac. A null provider uses the
        // default provider lookup, and an unknown algorithm name throws NoSuchAlgorithmException.
        switch (this.kind) {
            case 14: {
                KeyAgreement validInstance;
                if (provider == null) {
                    validInstance = KeyAgreement.getInstance(transformation);
                } else {
                    validInstance = KeyAgreement.getInstance(transformation, provider);
                }
                return validInstance;
            }
            default: {
                Mac validInstance;
                if (provider == null) {
                    validInstance = Mac.getInstance(transformation);
                } else {
                    validInstance = Mac.getInstance(transformation, provider);
                }
                return validInstance;
            }
        }
    }

    @Override
    public final Object get() {
        // Each call creates a new single-thread executor, so callers get separate worker threads
        // rather than a shared one.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        return new SerialExecutor(executorService, (byte) 2);
    }

    /**
     * Together with next and endLongValue, this acts as a cursor with no elements: next reports
     * false, and reading a value throws NoSuchElementException.
     */
    @Override
    public final long nextLongValue() {
        throw new NoSuchElementException();
    }

    private final void handleEvent(SeekTable event) {
    }

    /**
     * Builds settings with all three play states UNKNOWN, empty attributes and flags 1. The
     * getClass call throws NullPointerException if SdkRegistry.getInstance returns null.
     */
    public static AdsRequestSettings defaultRequest() {
        SdkRegistry dispatcher = SdkRegistry.getInstance();
        dispatcher.getClass();
        AdsRequestSettings config = new AdsRequestSettings();
        config.autoPlayState = AdsRequestImpl$AutoPlayState.UNKNOWN;
        config.mutePlayState = AdsRequestImpl$MutePlayState.UNKNOWN;
        config.continuousPlayState = AdsRequestImpl$ContinuousPlayState.UNKNOWN;
        config.attributes = EmptyAttributes.INSTANCE;
        config.flags = 1;
        return config;
    }

    @Override
    public final byte[] openDrmSession() throws MediaDrmException {
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    /**
     * Decodes both standard and URL-safe Base64. Trailing '=' and whitespace are stripped first,
     * and whitespace inside the text is skipped. Any other character, or a single leftover
     * character, gives null.
     */
    public static ImmutableBytes decodeBase64(String input) {
        input.getClass();
        byte[] out;
        int shift = 0;
        byte[] decodingMap = Base64Alphabet.BYTES;
        int inputLength = input.length();
        while (true) {
            if (inputLength <= 0) {
                break;
            }
            char last = input.charAt(inputLength - 1);
            if (last != '=' && last != '\n' && last != '\r' && last != ' ' && last != '\t') {
                break;
            }
            inputLength--;
        }
        // Upper bound on the output size, taken from the trimmed length: 8 characters give 6 bytes
        // and 3 give 2. Skipped inner whitespace makes this bound too large, and the copy at the
        // end corrects that.
        int outLength =
                (int) (inputLength * 6L / 8L);
        byte[] out2 = new byte[outLength];
        int shift2 = 0;
        int index = 0;
        int outputIndex = 0;
        scan:
        while (true) {
            if (index >= inputLength) {
                break;
            }
            char c;
            char code = input.charAt(index);
            // accepts both the standard and the URL-safe alphabet
            switch (code) {
                case '-':
                case '+': {
                    c = '>';
                    break;
                }
                case '_':
                case '/': {
                    c = '?';
                    break;
                }
                case '\t':
                case '\n':
                case '\r':
                case ' ': {
                    index++;
                    continue scan;
                }
                default: {
                    // Maps 'A'-'Z' to 0-25, 'a'-'z' to 26-51 and '0'-'9' to 52-61. For example,
                    // 'a' (97) minus 'G' (71) is 26.
                    if ('A' <= code && code < '[') {
                        c = (char) (code - 'A');
                        break;
                    } else if ('a' <= code && code < '{') {
                        c = (char) (code - 'G');
                        break;
                    } else if ('0' <= code && code < ':') {
                        c = (char) (code + 4);
                        break;
                    } else {
                        return null;
                    }
                }
            }
            // Each character adds six bits, and after every fourth character bits 0-23 become
            // three bytes. For "TWFu" the values 19, 22, 5 and 46 give 0x4D616E, written as 0x4D,
            // 0x61, 0x6E. Bits left above bit 23 from earlier groups are dropped by the byte
            // casts.
            shift = shift << 6 | c;
            shift2++;
            if (shift2 % 4 == 0) {
                out2[outputIndex] = (byte) (shift >> 16);
                outputIndex += 2;
                out2[outputIndex - 1] = (byte) (shift >> 8);
                out2[outputIndex] = (byte) shift;
                outputIndex++;
            }
            ++index;
        }

        // Leftover characters after the last full group: one cannot form a byte, so the input is
        // rejected. Two carry 12 bits and give one byte. Three carry 18 bits, which are shifted up
        // to 24 bits and give two bytes.
        switch (shift2 % 4) {
            case 1:
                return null;
            case 2: {
                out2[outputIndex] = (byte) ((shift << 12) >> 16);
                outputIndex++;
                break;
            }
            case 3: {
                shift <<= 6;
                out2[outputIndex] = (byte) (shift >> 16);
                outputIndex++;
                out2[outputIndex] = (byte) (shift >> 8);
                outputIndex++;
            }
        }

        if (outputIndex != outLength) {
            out = Arrays.copyOf(out2, outputIndex);
        } else {
            out = out2;
        }
        return new ImmutableBytes(out);
    }

    /**
     * Turns each pair of hex digits into one byte, computed as the high digit times 16 plus the
     * low digit. An odd-length string is reported through ErrorReporter and gives null.
     */
    public static ImmutableBytes decodeHex(String hex) {
        if (hex.length() % 2 == 0) {
            int byteCount = hex.length() / 2;
            byte[] result = new byte[byteCount];
            for (int i = 0; i < byteCount; i++) {
                int charIndex = i << 1;
                int high = HexDigits.valueOf(hex.charAt(charIndex)) << 4;
                result[i] = (byte) (HexDigits.valueOf(hex.charAt(charIndex + 1)) + high);
            }
            return new ImmutableBytes(result);
        }
        ErrorReporter.report("Unexpected hex string: ".concat(hex));
        return null;
    }

    @Override
    public final void release() {
    }

    @Override
    public final CryptoSettings createConfig(byte[] data) {
        throw new IllegalStateException();
    }

    @Override
    public final void restoreSession(byte[] password, byte[] offlineLicenseKeySetId) {
        throw new IllegalStateException();
    }

    @Override
    public final byte[] provideResponse(byte[] initData, byte[] data) {
        throw new IllegalStateException();
    }

    @Override
    public final int getCryptoKind() {
        return 1;
    }

    @Override
    public final void provideProvisioning(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public final boolean needsSecureDecoder(String mimeType, byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public final KeyRequestData requestKey(byte[] sessionId, List schemeDatas, int licenseType, HashMap optionalParameters) {
        throw new IllegalStateException();
    }

    @Override
    public final void endSession(byte[] sessionId) {
    }

    @Override
    public final long endLongValue() {
        throw new NoSuchElementException();
    }

    private final void clearState() {
    }

    @Override
    public final void finish() {
        // Only kind 17 rejects this call; every other kind ignores it.
        switch(this.kind) {
            case 17 : {
                throw new UnsupportedOperationException();
            }
        }
    }

    @Override
    public final boolean next() {
        return false;
    }

    @Override
    public final void setSeekTable(SeekTable event) {
        switch(this.kind) {
            case 17 : {
                throw new UnsupportedOperationException();
            }
        }
    }

    @Override
    public final TrackSink openTrack(int surfaceIndex, int type) {
        // Kind 17 throws; otherwise each call returns a new DiscardingTrackSink, whatever the
        // surfaceIndex and type.
        switch(this.kind) {
            case 17 : {
                throw new UnsupportedOperationException();
            }
        }
        return new DiscardingTrackSink();
    }

    @Override
    public final void attach(AuthSessionManager viewTransitionListener) {
    }

    public DummyMediaComponent(byte kind) {
        this.kind = kind;
    }

    public static ImmutableBytes wrapBytes(byte[] returnValue) {
        ImmutableBytes result = ImmutableBytes.EMPTY;
        int re = returnValue.length;
        RangeChecks.checkRange(returnValue.length, 0L, re);
        return new ImmutableBytes(ArrayCopies.copyRange(returnValue, 0, re));
    }

    /**
     * Encodes the string as UTF-8 and keeps the original string in the text field alongside the
     * bytes.
     */
    public static ImmutableBytes fromString(String string) {
        string.getClass();
        byte[] bytes = string.getBytes(TextCharsets.UTF_8);
        ImmutableBytes result = new ImmutableBytes(Objects.requireNonNull(bytes));
        result.text = string;
        return result;
    }

    /**
     * error.exception must be an IOException, or the cast throws. If any link in its cause chain
     * matches the listed types, or is a DataLoadException with reason 2008, this returns
     * -9223372036854775807 (Long.MIN_VALUE + 1). Otherwise the delay is one second per error after
     * the first, capped at five: errorCount 1 gives 0, 3 gives 2000, and 7 gives 5000.
     */
    public static long getRetryDelayMs(DemPrimitive divErrorLoadException) {
        IOException exception = (IOException) divErrorLoadException.exception;
        Throwable current = exception;
        while (current != null) {
            if (current instanceof VorbisException || current instanceof FileNotFoundException || current instanceof CleartextRejectedException || current instanceof UnexpectedLoadException || (current instanceof DataLoadException && ((DataLoadException) current).reason == 2008)) {
                return -9223372036854775807L;
            }
            current = current.getCause();
        }
        return Math.min((divErrorLoadException.errorCount - 1) * 1000, 5000);
    }

    @Override
    public final Object openFile(Uri uri, LoadInputStream descriptor) throws IOException {
        BufferedReader readers = new BufferedReader(new InputStreamReader(descriptor));
        return ArrayUtil.parse(readers.readLine());
    }

    /**
     * Only HTTP status 403, 404, 410, 416, 500 or 503 leads to a fallback. Any other status, or an
     * exception that is not an HttpStatusException (status stays 0), gives null. Option 1 pairs
     * with 300000 ms and option 2 with 60000 ms. reversedOrder decides which is tried first, and
     * null is returned when neither is available.
     */
    public static FallbackChoice getRetryPolicy(FallbackCandidates options, DemPrimitive error) {
        IOException exception = (IOException) error.exception;
        int statusCode = 0;
        if (exception instanceof HttpStatusException) {
            statusCode = ((HttpStatusException) exception).statusCode;
        }
        if (statusCode != 403 && statusCode != 404 && statusCode != 410 && statusCode != 416 && statusCode != 500 && statusCode != 503) {
            return null;
        }
        if (options.reversedOrder) {
            if (options.isAvailable(2)) {
                return new FallbackChoice(2, 60000L);
            }
            if (options.isAvailable(1)) {
                return new FallbackChoice(1, 300000L);
            }
        } else {
            if (options.isAvailable(1)) {
                return new FallbackChoice(1, 300000L);
            }
            if (options.isAvailable(2)) {
                return new FallbackChoice(2, 60000L);
            }
        }
        return null;
    }

    /**
     * Error code 7 maps to 6; every other code maps to 3.
     */
    public final int mapErrorCode(int errorCode) {
        byte b;
        if (errorCode == 7) {
            b = 6;
        } else {
            b = 3;
        }
        return b;
    }

    public float getScale(float fraction) {
        return 1.0f;
    }

    @Override
    public final void applyPageTransform(View view, float position) {
        // Kind 2 uses a shrink-and-slide transform; every other kind flips the page around the X
        // axis.
        switch (this.kind) {
            case 2: {
                float height = (float) view.getHeight();
                float width = (float) view.getWidth();
                float base;
                // A page at a negative position keeps full scale and moves with the swipe. A page
                // at zero or beyond shrinks to |1 - position|, capped at 1, and slides back a
                // quarter of its offset. With width 400 and position 0.5, the scale is 0.5 and the
                // translation is -50.
                if (position < 0.0f) {
                    base = 1.0f;
                } else {
                    base = Math.abs(1.0f - position);
                }
                float scale = Math.min(base, 1.0f);
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setPivotX(width * 0.5f);
                view.setPivotY(height * 0.5f);
                float translation;
                if (position < 0.0f) {
                    translation = width * position;
                } else {
                    translation = (width * -position) * 0.25f;
                }
                view.setTranslationX(translation);
                return;
            }
            default: {
                // Rotation is -180 degrees times position, and the page is hidden once it turns
                // past 90 degrees either way, that is, for |position| above 0.5. Position 0.25
                // gives -45 degrees and stays visible.
                float rotation = -180.0f * position;
                view.setAlpha(rotation > 90.0f || rotation < -90.0f ? 0.0f : 1.0f);
                view.setPivotX(((float) view.getWidth()) * 0.5f);
                view.setPivotY(0.5f * ((float) view.getHeight()));
                view.setRotationX(rotation);
                return;
            }
        }
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets, com.google.android.material.internal.ViewUtils.RelativePadding initialPadding) {
        View v = view;
        androidx.core.view.WindowInsetsCompat windowInsets = insets;
        com.google.android.material.internal.ViewUtils.RelativePadding padding = initialPadding;
        padding.bottom = padding.bottom + windowInsets.getSystemWindowInsetBottom();
        boolean isLayoutRtl = v.getLayoutDirection() == 1;
        int left = windowInsets.getSystemWindowInsetLeft();
        int right = windowInsets.getSystemWindowInsetRight();
        int paddingStart = padding.start;
        paddingStart += (isLayoutRtl) ? right : left;
        padding.start = paddingStart;
        int paddingEnd = padding.end;
        paddingEnd += (isLayoutRtl) ? left : right;
        padding.end = paddingEnd;
        v.setPaddingRelative(paddingStart, padding.top, paddingEnd, padding.bottom);
        return windowInsets;
    }
}
