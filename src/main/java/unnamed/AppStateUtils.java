/*
 * Static helpers that keep an app's activation and maintenance state in the "Pref"
 * SharedPreferences file, alongside separate Vorbis, MP4, OpenGL, crypto, Base64 and ads
 * utilities. Server JSON enters through applyActivationResponse and saveMaintenanceSettings, which
 * locate the relevant object and write its fields through storeActivationConfig and
 * storeMaintenanceConfig. Readers such as isMaintenanceActive, isTelegramSocialActive and
 * updateActiveStatus read those same keys back, so a key name changed on one side must change on
 * the other. Most activation readers first require isServiceAvailable, and without it
 * applyActivationResponse wipes the activation keys instead of storing anything. Text passes
 * through normalizeText and normalizeDigits before platform matching, notice ids and dismissed-id
 * lists.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.media3.common.MimeTypes;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.GlUtil.GlException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.VorbisUtil;
import androidx.media3.extractor.mp4.TrackSampleTable;

import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;
import com.google.common.io.BaseEncoding;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.daead.AesSivParameters;
import com.google.crypto.tink.hybrid.EciesParameters;

import app.zaldero.com.Views.ProfileActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.GlobalScope;

public abstract class AppStateUtils {
    /**
     * Shared zero-length array, so callers that need an empty array don't allocate a new one.
     */
    public static final Continuation[] emptyArray = new Continuation[0];
    /**
     * Monitor taken at the end of initMobileAds.
     */
    public static final Object lock = new Object();
    public static final CodecSpec defaultCodec = new CodecSpec((byte) 5);
    public static final FormatSpec defaultFormat = new FormatSpec((byte) 7);

    public static boolean hasInputType(EditText editText) {
        if (editText.getInputType() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Opens display 0 and initializes it, failing early if either step fails, then reads the
     * extension list. Any EGL error code other than 12288 after initialization throws, with the
     * code in hex. A null extension list gives false.
     */
    public static final boolean hasEglExtension(String extension) throws GlException {
        EGLDisplay defaultDisplay = EGL14.eglGetDisplay(0);
        requireTrue("No EGL display.", !defaultDisplay.equals(EGL14.EGL_NO_DISPLAY));
        requireTrue("Error in eglInitialize.", EGL14.eglInitialize(defaultDisplay, new int[1], 0, new int[1], 0));
        int eglGetError = EGL14.eglGetError();
        if (eglGetError != 12288) {
            throw new GlException("Error in getDefaultEglDisplay, error code: 0x" + Integer.toHexString(eglGetError));
        }
        String eglQueryString = EGL14.eglQueryString(defaultDisplay, EGL14.EGL_EXTENSIONS);
        return eglQueryString != null && eglQueryString.contains(extension);
    }

    public static final boolean isMaintenanceActive(Context context) {
        // The mode defaults to "hard", so maintenance blocks whenever it is enabled and no mode
        // was stored. storeMaintenanceConfig only ever stores "soft" or "hard", so "soft" is the
        // one value that lets an enabled maintenance through.
        return context.getSharedPreferences("Pref", 0).getBoolean("maintenance_enabled", false) && "hard".equalsIgnoreCase(context.getSharedPreferences("Pref", 0).getString("maintenance_mode_client", "hard"));
    }

    public static final boolean isLegacyActivationVerified(Context context) {
        // Needs the verified flag and also some sign that the legacy feature exists: enabled,
        // required, or a non-empty verified_at time. With no legacy keys stored at all, the result
        // is false.
        SharedPreferences prefs = getPrefs(context);
        boolean z = prefs.getBoolean("legacy_activation_code_verified", false);
        boolean z2 = true;
        if (!(prefs.getBoolean("legacy_activation_code_enabled", false) || prefs.getBoolean("legacy_activation_code_required", false) || !TextUtils.isEmpty(prefs.getString("legacy_activation_code_verified_at", "")))) {
            z2 = false;
        }
        return z && z2;
    }

    // Whether the server turned the legacy activation code feature on (stored by storeActivationConfig).
    public static final boolean isLegacyActivationEnabled(Context context) {
        return getPrefs(context).getBoolean("legacy_activation_code_enabled", false);
    }

    public static final boolean needsLegacyActivationCode(Context context) {
        // Returns true only with an access token and a legacy code that is either not required or
        // already verified.
        if (!isServiceAvailable(context)) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("Pref", 0);
        return !sharedPreferences.getBoolean("legacy_activation_code_required", false) || sharedPreferences.getBoolean("legacy_activation_code_verified", false);
    }

    public static final boolean isSocialActivationPending(ProfileActivity activity) {
        // Pending means either the boolean flag or a stored status of "pending" in any letter
        // case.
        if (!isServiceAvailable(activity)) {
            return false;
        }
        SharedPreferences sharedPreferences = activity.getSharedPreferences("Pref", 0);
        if (sharedPreferences.getBoolean("social_activation_is_pending", false) || "pending".equalsIgnoreCase(sharedPreferences.getString("social_activation_status", ""))) {
            return true;
        }
        return false;
    }

    public static final boolean isTelegramSocialActive(Context context) {
        if (!isServiceAvailable(context)) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("Pref", 0);
        // Either the boolean flag or a status of "active" in any letter case counts, because
        // storeActivationConfig writes both and they can disagree.
        if (sharedPreferences.getBoolean("telegram_social_activation_is_active", false) || "active".equalsIgnoreCase(sharedPreferences.getString("telegram_social_activation_status", ""))) {
            return true;
        }
        return false;
    }

    public static final boolean isTrustedCaller(Context context, String str, int i, boolean z) {
        // The caller passes at once if it runs as this process's uid, as uid 1000, or when the
        // flag is set. Otherwise it must be one of three fixed package names, its installed uid
        // must equal the given uid, and the ActivationRegistry check for it must be valid after
        // verify. A package that isn't installed or can't be queried counts as untrusted.
        if (i != android.os.Process.myUid() && i != 1000 && !z) {
            if (!"com.google.android.projection.gearhead".equals(str) && !"com.google.android.googlequicksearchbox".equals(str)) {
                if (!"com.google.android.apps.googleassistant".equals(str)) {
                    return false;
                }
            }
            try {
                if (context.getPackageManager().getApplicationInfo(str, 0).uid != i) {
                    return false;
                }
                ActivationRegistry.CallerCheck check = ActivationRegistry.getInstance(context).getCheck(str);
                check.verify();
                return check.valid;
            } catch (PackageManager.NameNotFoundException | SecurityException unused) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gate for nearly all activation logic: a null context, a missing access token or any
     * exception from AuthSessionManager all count as unavailable.
     */
    public static final boolean isServiceAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return new AuthSessionManager(context.getApplicationContext()).hasAccessToken();
        } catch (Exception unused) {
            return false;
        }
    }

    public static final void logMaskedValue(String str) {
        String normalizeText = normalizeText(str);
        if (TextUtils.isEmpty(normalizeText) || normalizeText.length() <= 8) {
            return;
        }
        normalizeText.substring(0, 4);
        normalizeText.substring(normalizeText.length() - 4);
    }

    /**
     * A null subject never matches; null candidates are skipped because equals on a non-null
     * string returns false for them.
     */
    public static final boolean equalsAny(String str, String... strArr) {
        if (str == null) {
            return false;
        }
        for (String str2 : strArr) {
            if (str.equals(str2)) {
                return true;
            }
        }
        return false;
    }

    // Maps Persian and Arabic-Indic digits to ASCII digits.
    public static final String normalizeDigits(String str) {
        // Persian digits 1776–1785 lose 1728 and Arabic-Indic digits 1632–1641 lose 1584, so both
        // land on 48–57. For example 1781 becomes 53, the ASCII '5'. All other chars pass through,
        // and null or empty input gives "".
        if (str != null && !str.isEmpty()) {
            StringBuilder sb = new StringBuilder(str.length());
            for (int i = 0; i < str.length(); i++) {
                char charAt = str.charAt(i);
                if (charAt >= 1776 && charAt <= 1785) {
                    sb.append((char) (charAt - 1728));
                } else if (charAt < 1632 || charAt > 1641) {
                    sb.append(charAt);
                } else {
                    sb.append((char) (charAt - 1584));
                }
            }
            return sb.toString();
        }
        return "";
    }

    public static final boolean isGenericPlatform(String str) {
        // Lowercases, turns '-', ' ' and '.' into '_', then folds known aliases. For example
        // "Android-Mobile" becomes "android_mobile", then "android", which is generic, while
        // "iPhone" becomes "ios", which is not. Blank input also counts as generic.
        String lowerCase = normalizeText(str).toLowerCase(Locale.US);
        String str2 = "";
        if (!TextUtils.isEmpty(lowerCase)) {
            String replace = lowerCase.replace('-', '_').replace(' ', '_').replace('.', '_');
            if (equalsAny(replace, "android_mobile", "android_phone", "android_app")) {
                replace = "android";
            } else if (equalsAny(replace, "androidtv", "android_tv_app")) {
                replace = "android_tv";
            } else if (equalsAny(replace, "iphone", "ipad", "ios_mobile")) {
                replace = "ios";
            } else if (equalsAny(replace, "samsung_tv", "samsung_tizen")) {
                replace = "tizen";
            } else if (equalsAny(replace, "lg_tv", "lg_webos")) {
                replace = "webos";
            }
            str2 = replace;
        }
        return TextUtils.isEmpty(str2) || "android".equals(str2) || "all".equals(str2) || "global".equals(str2) || "default".equals(str2) || "common".equals(str2);
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("Pref", 0);
    }

    /**
     * Copies in 8192-char chunks until read returns a negative count. The stream is left open for
     * the caller.
     */
    public static final String readAll(InputStreamReader inputStreamReader) throws IOException {
        StringWriter stringWriter = new StringWriter();
        char[] cArr = new char[8192];
        for (int read = inputStreamReader.read(cArr); read >= 0; read = inputStreamReader.read(cArr)) {
            stringWriter.write(cArr, 0, read);
        }
        String stringWriter2 = stringWriter.toString();
        stringWriter2.getClass();
        return stringWriter2;
    }

    public static final VorbisUtil.CommentHeader readVorbisComments(ParsableByteArray packetReader, boolean z, boolean z2) throws ParserException {
        // Remembers the start position so the returned header can record how many bytes it
        // consumed. The first flag demands the type-3 header first, and the second demands a set
        // framing bit after the comments.
        int start = packetReader.getPosition();
        if (z) {
            checkVorbisHeader(3, packetReader, false);
        }
        String vendor = readVorbisString(packetReader);
        long r = packetReader.readLittleEndianUnsignedInt();
        // Each comment needs at least its 4-byte length prefix, so a count above bytesLeft/4 can't
        // fit. For example, a count of 10 with 30 bytes left fails because 30/4 is 7. This check
        // runs before the array is sized from an untrusted count.
        if (r > packetReader.bytesLeft() / 4) {
            throw ParserException.createForMalformedContainer("invalid comment count: " + r, null);
        }
        String[] strArr = new String[(int) r];
        for (int i = 0; i < r; i++) {
            strArr[i] = readVorbisString(packetReader);
        }
        if (!z2 || (packetReader.readUnsignedByte() & 1) != 0) {
            return new VorbisUtil.CommentHeader(vendor, strArr, packetReader.getPosition() - start);
        }
        throw ParserException.createForMalformedContainer("framing bit expected to be set", null);
    }

    private static String readVorbisString(ParsableByteArray packetReader) throws ParserException {
        // The length is an unsigned 32-bit value and is bounded by the bytes left before the int
        // cast, so the cast can't overflow.
        long length = packetReader.readLittleEndianUnsignedInt();
        if (length > packetReader.bytesLeft()) {
            throw ParserException.createForMalformedContainer("invalid string length: " + length, null);
        }
        return packetReader.readString((int) length, StandardCharsets.UTF_8);
    }

    public static final boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static final boolean updateActiveStatus(Context context) {
        // Writes with commit rather than apply, so active_status is on disk before the result
        // returns.
        SharedPreferences prefs = getPrefs(context);
        if (!isServiceAvailable(context)) {
            prefs.edit().putBoolean("active_status", false).commit();
            return false;
        }
        // Active needs a social or Telegram activation, by flag or by status, and also the legacy
        // check in isLegacyActivationVerified. So a response that never carried a legacy_code
        // object leaves the user inactive.
        boolean z = (prefs.getBoolean("social_activation_is_active", false) || "active".equalsIgnoreCase(prefs.getString("social_activation_status", "")) || prefs.getBoolean("telegram_social_activation_is_active", false) || "active".equalsIgnoreCase(prefs.getString("telegram_social_activation_status", ""))) && isLegacyActivationVerified(context);
        prefs.edit().putBoolean("active_status", z).commit();
        return z;
    }

    public static final boolean checkVorbisHeader(int i, ParsableByteArray packetReader, boolean z) throws ParserException {
        // Seven bytes are the type byte plus the six letters of "vorbis". With the quiet flag set,
        // each mismatch returns false instead of throwing, but the bytes already read stay
        // consumed.
        if (packetReader.bytesLeft() < 7) {
            if (!z) {
                throw ParserException.createForMalformedContainer("too short header: " + packetReader.bytesLeft(), null);
            }
            return false;
        } else if (packetReader.readUnsignedByte() != i) {
            if (z) {
                return false;
            }
            throw ParserException.createForMalformedContainer("expected header type " + Integer.toHexString(i), null);
        } else if (packetReader.readUnsignedByte() == 118 && packetReader.readUnsignedByte() == 111 && packetReader.readUnsignedByte() == 114 && packetReader.readUnsignedByte() == 98 && packetReader.readUnsignedByte() == 105 && packetReader.readUnsignedByte() == 115) {
            return true;
        } else {
            if (z) {
                return false;
            }
            throw ParserException.createForMalformedContainer("expected characters 'vorbis'", null);
        }
    }

    public static final void clearActivationPrefs(SharedPreferences.Editor editor) {
        // Resets flags to false and statuses to "inactive", and removes the timestamps, attempt
        // count and bot URL. Removing social_activation_fetched_at makes isFetchedWithin false
        // until the next fetch. The entry texts, method and required keys are kept.
        editor.putBoolean("active_status", false).putBoolean("social_activation_is_active", false).putBoolean("social_activation_is_pending", false).putString("social_activation_status", "inactive").putString("telegram_social_activation_status", "inactive").putBoolean("telegram_social_activation_is_active", false).putBoolean("legacy_activation_code_enabled", false).putBoolean("legacy_activation_code_required", false).putBoolean("legacy_activation_code_verified", false).remove("legacy_activation_code_verified_at").remove("legacy_activation_code_last_attempt_at").remove("legacy_activation_code_failed_attempts").remove("social_activation_last_bot_url").remove("social_activation_fetched_at");
    }

    /**
     * Failure marker for decodeOrNull, which tests it only by its zero length.
     */
    public static final byte[] emptyBytes = new byte[0];

    // MurmurHash3 mixing step.
    public static final int mixHash(int i) {
        // The multiplications wrap modulo 2^32 under Java int arithmetic, which the mix relies on.
        return (int) (Integer.rotateLeft((int) (i * (-862048943)), 15) * 461845907);
    }

    public static final File toFile(Uri uri) throws InvalidUriException {
        // Only plain local file URIs are accepted: the scheme must be "file" and there may be no
        // query or authority. The path is used as is.
        if (!uri.getScheme().equals("file")) {
            throw new InvalidUriException("Scheme must be 'file'");
        } else if (!TextUtils.isEmpty(uri.getQuery())) {
            throw new InvalidUriException("Did not expect uri to have query");
        } else if (TextUtils.isEmpty(uri.getAuthority())) {
            return new File(uri.getPath());
        } else {
            throw new InvalidUriException("Did not expect uri to have authority");
        }
    }

    public static String extractErrorMessage(String str) throws CheckedAppException {
        // An empty body means there is no message and returns null rather than throwing.
        if (str.isEmpty()) {
            return null;
        }
        try {
            ErrorResponseParser errorMessageParser = new ErrorResponseParser();
            errorMessageParser.fromJson(str);
            if (!TextUtils.isEmpty(errorMessageParser.message)) {
                return errorMessageParser.message;
            }
            // This exception is caught by the catch below and rewrapped. The caller therefore sees
            // "Json conversion failed! No error message: …" whether the parse failed or the
            // message was blank.
            throw new CheckedAppException("No error message: " + str);
        } catch (Exception e) {
            throw new CheckedAppException("Json conversion failed! " + e.getMessage(), e);
        }
    }

    // Escapes bytes as a C-style string literal body.
    public static String escapeBytes(byte[] bArr) {
        // Quote, apostrophe and backslash get a backslash, codes 7–13 get their letter escapes,
        // 32–126 stay as they are, and every other byte becomes three octal digits.
        StringBuilder sb = new StringBuilder(bArr.length);
        for (int i = 0; i < bArr.length; i++) {
            byte b = bArr[i];
            if (b != 34) {
                if (b != 39) {
                    if (b != 92) {
                        switch (b) {
                            case 7:
                                sb.append("\\a");
                                break;
                            case 8:
                                sb.append("\\b");
                                break;
                            case 9:
                                sb.append("\\t");
                                break;
                            case 10:
                                sb.append("\\n");
                                break;
                            case 11:
                                sb.append("\\v");
                                break;
                            case 12:
                                sb.append("\\f");
                                break;
                            case 13:
                                sb.append("\\r");
                                break;
                            default:
                                if (b >= 32 && b <= 126) {
                                    sb.append((char) b);
                                    break;
                                } else {
                                    sb.append('\\');
                                    // Bytes are signed, and the masks keep only 8 bits' worth. For
                                    // example -1 gives 3, 7 and 7, so "\377", and 0 gives "\000".
                                    sb.append((char) (((b >>> 6) & 3) + 48));
                                    sb.append((char) (((b >>> 3) & 7) + 48));
                                    sb.append((char) ((b & 7) + 48));
                                    break;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    /**
     * Any failure in the given parser, checked or not, surfaces as CheckedAppException with the
     * cause attached.
     */
    public static JsonParser parseJson(String str, JsonParser jsonParser) throws CheckedAppException {
        try {
            return jsonParser.fromJson(str);
        } catch (Exception e) {
            throw new CheckedAppException("Json conversion failed! " + e.getMessage(), e);
        }
    }

    public static AeadPrimitive createAead(EciesParameters aeadParameters) throws GeneralSecurityException {
        // Chooses the DEM primitive by the concrete type of the DEM parameters: AES-GCM,
        // AES-CTR-HMAC or AES-SIV. Any other type throws.
        Parameters demParameters = aeadParameters.getDemParameters();
        if (demParameters instanceof AesGcmParameters) {
            DemParamsA demParamsA = new DemParamsA((AesGcmParameters) demParameters);
            return new GcmAeadPrimitive(demParamsA);
        } else if (demParameters instanceof AesCtrHmacAeadParameters) {
            DemParamsB demParamsB = new DemParamsB((AesCtrHmacAeadParameters) demParameters);
            return new DemPrimitive(demParamsB);
        } else if (demParameters instanceof AesSivParameters) {
            DemParamsC demParamsC = new DemParamsC((AesSivParameters) demParameters);
            return new DemPrimitive(demParamsC);
        } else {
            throw new GeneralSecurityException("Unsupported DEM parameters: ".concat(String.valueOf(demParameters)));
        }
    }

    public static int hashCombine(String str, int initial) {
        return Hasher.combine(initial, 31, str);
    }

    public static BaseEncoding getDecoder(boolean z) {
        if (z) {
            BaseEncoding stringDecoder = BaseEncoding.base64Url();
            // The alternate (URL-safe) decoder is returned without padding.
            return stringDecoder.omitPadding();
        }
        return BaseEncoding.base64();
    }

    /**
     * Malformed input decodes to the empty marker. An empty result from non-empty input is logged
     * and returned as null, while an empty input string returns an empty array, not null.
     */
    public static byte[] decodeOrNull(String str, boolean z) {
        byte[] decoded;
        try {
            decoded = getDecoder(z).decode(str);
        } catch (IllegalArgumentException e) {
            decoded = emptyBytes;
        }
        if (decoded.length != 0 || str.length() <= 0) {
            return decoded;
        }
        ErrorLog.warn("Unable to decode ".concat(str));
        return null;
    }

    /**
     * The dedicated maintenance object wins. The flat settings keys are used only when that object
     * is absent and settings has maintenance_mode; otherwise everything takes its default and
     * maintenance stays off.
     */
    public static void storeMaintenanceConfig(SharedPreferences.Editor editor, JSONObject jSONObject, JSONObject jSONObject2) {
        boolean optBoolean;
        String lowerCase;
        String firstNonEmpty;
        String firstNonEmpty2;
        int optInt;
        boolean optBoolean2;
        boolean optBoolean3;
        if (jSONObject != null) {
            optBoolean2 = jSONObject.optBoolean("enabled", jSONObject.optBoolean("is_enabled", false));
            lowerCase = normalizeText(jSONObject.optString("mode", "hard")).toLowerCase(Locale.US);
            firstNonEmpty = firstNonEmpty(jSONObject.optString("title", ""), jSONObject.optString("heading", ""));
            firstNonEmpty2 = firstNonEmpty(jSONObject.optString("message", ""), jSONObject.optString("body", ""), jSONObject.optString("text", ""));
            optInt = jSONObject.optInt("retry_after_seconds", jSONObject.optInt("retry_after", 900));
            optBoolean3 = jSONObject.optBoolean("allow_cached_content", false);
            optBoolean = jSONObject.optBoolean("allow_playback", false);
        } else if (jSONObject2 != null && jSONObject2.has("maintenance_mode")) {
            optBoolean2 = jSONObject2.optBoolean("maintenance_mode", false);
            firstNonEmpty = normalizeText(jSONObject2.optString("maintenance_title", ""));
            firstNonEmpty2 = normalizeText(jSONObject2.optString("maintenance_message", ""));
            optInt = jSONObject2.optInt("maintenance_retry_after_seconds", 900);
            optBoolean3 = jSONObject2.optBoolean("maintenance_allow_cached_content", false);
            optBoolean = jSONObject2.optBoolean("maintenance_allow_playback", false);
            lowerCase = "hard";
        } else {
            optBoolean2 = false;
            lowerCase = "hard";
            firstNonEmpty = "";
            firstNonEmpty2 = "";
            optInt = 900;
            optBoolean = false;
            optBoolean3 = false;
        }
        // Any mode other than exactly "soft" is stored as "hard", including unknown values.
        String str3 = "soft".equals(lowerCase) ? lowerCase : "hard";
        // Blank title and message fall back to fixed Persian defaults, so the stored strings are
        // never empty.
        if (TextUtils.isEmpty(firstNonEmpty)) {
            firstNonEmpty = "در حال نگهداری";
        }
        if (TextUtils.isEmpty(firstNonEmpty2)) {
            firstNonEmpty2 = "در حال انجام عملیات نگهداری هستیم. لطفاً کمی بعد دوباره تلاش کنید.";
        }
        // Non-positive values become 900, then the result is clamped to 60–86400. For example 30
        // becomes 60, 100000 becomes 86400, and 0 becomes 900.
        int min = Math.max(60, Math.min(86400, optInt > 0 ? optInt : 900));
        editor.putBoolean("maintenance_enabled", optBoolean2);
        editor.putString("maintenance_mode_client", str3);
        editor.putString("maintenance_title", firstNonEmpty);
        editor.putString("maintenance_message", firstNonEmpty2);
        editor.putInt("maintenance_retry_after_seconds", min);
        editor.putBoolean("maintenance_allow_cached_content", optBoolean3);
        editor.putBoolean("maintenance_allow_playback", optBoolean);
    }

    public static final void saveMaintenanceSettings(Context context, JSONObject jSONObject) {
        // The payload may or may not be wrapped in "data". Each section is looked for inside data
        // first and then at the root, so both shapes work.
        JSONObject optJSONObject3 = jSONObject.optJSONObject("data");
        if (optJSONObject3 == null) {
            optJSONObject3 = jSONObject;
        }
        JSONObject optJSONObject4 = optJSONObject3.optJSONObject("settings");
        if (optJSONObject4 == null) {
            optJSONObject4 = jSONObject.optJSONObject("settings");
        }
        JSONObject optJSONObject5 = optJSONObject3.optJSONObject("maintenance");
        if (optJSONObject5 == null) {
            optJSONObject5 = jSONObject.optJSONObject("maintenance");
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("Pref", 0).edit();
        storeMaintenanceConfig(edit, optJSONObject5, optJSONObject4);
        // apply writes asynchronously, but readers of the same SharedPreferences instance see the
        // new values at once.
        edit.apply();
    }

    public static final void storeActivationConfig(SharedPreferences.Editor editor, JSONObject jSONObject) {
        // Status comes from "status" or "social_activation_status". If both are blank it is
        // derived from is_active, and is_active in turn defaults to whether the status is
        // "active".
        String firstNonEmpty = firstNonEmpty(jSONObject.optString("status", ""), jSONObject.optString("social_activation_status", ""));
        if (TextUtils.isEmpty(firstNonEmpty)) {
            firstNonEmpty = jSONObject.optBoolean("is_active", false) ? "active" : "inactive";
        }
        boolean optBoolean = jSONObject.optBoolean("is_active", "active".equalsIgnoreCase(firstNonEmpty));
        boolean optBoolean2 = jSONObject.optBoolean("is_pending", "pending".equalsIgnoreCase(firstNonEmpty));
        JSONObject optJSONObject = jSONObject.optJSONObject("social");
        // The Telegram status falls back through social.status, social_status and telegram_status
        // to the overall status. So with no specific field it mirrors the overall one.
        String firstNonEmpty2 = firstNonEmpty(optJSONObject != null ? optJSONObject.optString("status", "") : "", jSONObject.optString("social_status", ""), jSONObject.optString("telegram_status", ""), firstNonEmpty);
        // Without a social object, Telegram counts as active by default only when the overall
        // activation is active and the Telegram status is "active".
        boolean optBoolean3 = optJSONObject != null ? optJSONObject.optBoolean("is_active", "active".equalsIgnoreCase(firstNonEmpty2)) : jSONObject.optBoolean("social_is_active", optBoolean && "active".equalsIgnoreCase(firstNonEmpty2));
        JSONObject optJSONObject2 = jSONObject.optJSONObject("legacy_code");
        editor.putBoolean("social_activation_required", jSONObject.optBoolean("required", true));
        editor.putString("social_activation_method", jSONObject.optString("method", "social_telegram"));
        editor.putString("telegram_social_activation_status", firstNonEmpty2.toLowerCase(Locale.US));
        editor.putBoolean("telegram_social_activation_is_active", optBoolean3);
        if (optJSONObject2 != null) {
            // required defaults to enabled and verified defaults to not required. So
            // {"enabled":true} stores required true and verified false, and {} stores enabled
            // false, required false and verified true. When legacy_code is absent, the old legacy
            // keys stay untouched.
            boolean optBoolean4 = optJSONObject2.optBoolean("enabled", false);
            boolean optBoolean5 = optJSONObject2.optBoolean("required", optBoolean4);
            boolean optBoolean6 = optJSONObject2.optBoolean("verified", !optBoolean5);
            editor.putBoolean("legacy_activation_code_enabled", optBoolean4);
            editor.putBoolean("legacy_activation_code_required", optBoolean5);
            editor.putBoolean("legacy_activation_code_verified", optBoolean6);
            editor.putString("legacy_activation_code_verified_at", optJSONObject2.optString("verified_at", ""));
            editor.putString("legacy_activation_code_last_attempt_at", optJSONObject2.optString("last_attempt_at", ""));
            editor.putInt("legacy_activation_code_failed_attempts", optJSONObject2.optInt("failed_attempts", 0));
        }
        editor.putString("social_activation_status", firstNonEmpty.toLowerCase(Locale.US));
        editor.putBoolean("social_activation_is_active", optBoolean);
        editor.putBoolean("social_activation_is_pending", optBoolean2);
        // This is a provisional value: applyActivationResponse recomputes active_status right
        // after through updateActiveStatus.
        editor.putBoolean("active_status", optBoolean);
        String optString = jSONObject.optString("bot_url", "");
        // Only a non-empty bot URL overwrites the stored one, and entry texts likewise only
        // overwrite when present, so older values persist.
        if (!TextUtils.isEmpty(optString)) {
            editor.putString("social_activation_last_bot_url", optString.trim());
        }
        JSONObject optJSONObject3 = jSONObject.optJSONObject("entry");
        if (optJSONObject3 != null) {
            putOptionalString(editor, optJSONObject3, "title", "social_activation_entry_title");
            putOptionalString(editor, optJSONObject3, "subtitle", "social_activation_entry_subtitle");
            putOptionalString(editor, optJSONObject3, "button_text", "social_activation_entry_button_text");
            putOptionalString(editor, optJSONObject3, "refresh_button_text", "social_activation_entry_refresh_text");
        }
    }

    public static boolean applyActivationResponse(Context context, JSONObject jSONObject) {
        JSONObject optJSONObject2;
        // Without a token the activation keys are wiped instead of updated.
        if (!isServiceAvailable(context)) {
            clearActivation(context);
            return false;
        }
        JSONObject jSONObject2 = null;
        if (jSONObject != null) {
            JSONObject optJSONObject3 = jSONObject.optJSONObject("data");
            if (optJSONObject3 != null) {
                // The activation object is taken from the first place that exists:
                // data.activation, then data itself when it has status, is_active or bot_url, then
                // root.activation, then the root itself when it has those keys.
                jSONObject2 = (optJSONObject2 = optJSONObject3.optJSONObject("activation")) != null ? optJSONObject2 : (optJSONObject3.has("status") || optJSONObject3.has("is_active") || optJSONObject3.has("bot_url")) ? optJSONObject3 : jSONObject.optJSONObject("activation");
            } else {
                jSONObject2 = jSONObject.optJSONObject("activation");
            }
            if (jSONObject2 == null) {
                jSONObject2 = (jSONObject.has("status") || jSONObject.has("is_active") || jSONObject.has("bot_url")) ? jSONObject : null;
            }
        }
        SharedPreferences.Editor edit = getPrefs(context).edit();
        // The fetch time is stamped even when no activation object was found, so isFetchedWithin
        // treats an empty response as fresh.
        edit.putLong("social_activation_fetched_at", System.currentTimeMillis());
        if (jSONObject2 == null) {
            edit.apply();
            // Both paths apply before updateActiveStatus reads the preferences back, so it sees
            // the values just stored.
            return updateActiveStatus(context);
        }
        storeActivationConfig(edit, jSONObject2);
        edit.apply();
        return updateActiveStatus(context);
    }

    public static void setTextureParams(int i, int i2) throws GlException {
        // Binds the texture, then sets four parameters, checking GL errors after each call so a
        // failure is reported at the step that caused it.
        GLES20.glBindTexture(i, i2);
        checkGlErrors();
        GLES20.glTexParameteri(i, 10240, 9729);
        checkGlErrors();
        GLES20.glTexParameteri(i, 10241, 9729);
        checkGlErrors();
        GLES20.glTexParameteri(i, 10242, 33071);
        checkGlErrors();
        GLES20.glTexParameteri(i, 10243, 33071);
        checkGlErrors();
    }

    public static String buildNoticeId(JSONObject jSONObject) {
        // A notice without an id gets "" back.
        String normalizeText = normalizeText(jSONObject.optString("id", ""));
        if (TextUtils.isEmpty(normalizeText)) {
            return "";
        }
        // The first non-empty of hash, update time, start time or text acts as a version. Its
        // String.hashCode in hex is joined to the id, so changed content under the same id gives a
        // different result. For example "x" hashes to 120, which appends "78".
        String firstNonEmpty = firstNonEmpty(jSONObject.optString("content_hash", ""), jSONObject.optString("updated_at", ""), jSONObject.optString("starts_at", ""), jSONObject.optString("message_text", ""), jSONObject.optString("message", ""), jSONObject.optString("text", ""));
        if (TextUtils.isEmpty(firstNonEmpty)) {
            return normalizeText;
        }
        return StringHelper.builderOf(normalizeText, ":").append(Integer.toHexString(firstNonEmpty.hashCode())).toString();
    }

    public static Object createProxy(Class cls, InvocationHandler invocationHandler) {
        // A null handler returns null instead of a proxy. The proxy implements only cls, uses this
        // class's loader, and Proxy requires cls to be an interface.
        if (invocationHandler == null) {
            return null;
        }
        return cls.cast(Proxy.newProxyInstance(AppStateUtils.class.getClassLoader(), new Class[]{cls}, invocationHandler));
    }

    public static void checkGlErrors() throws GlException {
        StringBuilder sb = new StringBuilder();
        Object[] errors = new Object[4];
        boolean z = false;
        int i2 = 0;
        // Loops until glGetError returns 0, because GL can hold several error flags and each call
        // clears only one. Every error gets its own line.
        while (true) {
            int glGetError = GLES20.glGetError();
            if (glGetError == 0) {
                break;
            }
            if (z) {
                sb.append('\n');
            }
            String gluErrorString = GLU.gluErrorString(glGetError);
            if (gluErrorString == null) {
                gluErrorString = "error code: 0x" + Integer.toHexString(glGetError);
            }
            sb.append("glError: ");
            sb.append(gluErrorString);
            Integer value = glGetError;
            int capacity = i2 + 1 > errors.length ? errors.length + (errors.length >> 1) + 1 : errors.length;
            if (capacity > errors.length) {
                errors = Arrays.copyOf(errors, capacity);
            }
            errors[i2] = value;
            z = true;
            i2++;
        }
        if (z) {
            // The codes stay in the message: the library exception carries the text only.
            throw new GlException(sb.toString());
        }
    }

    public static void requireTrue(String str, boolean z) throws GlException {
        if (!z) {
            throw new GlException(str);
        }
    }

    public static String normalizeText(String str) {
        // All spaces, newlines, CRs and tabs are removed anywhere in the string, not only at the
        // ends, before digits are mapped. For example " ۱۲ 3 " becomes "123".
        if (str == null) {
            return "";
        }
        return normalizeDigits(str.replace(" ", "").replace("\n", "").replace("\r", "").replace("\t", "").trim());
    }

    public static void clearActivation(Context context) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        clearActivationPrefs(edit);
        edit.apply();
    }

    public static int compareNullable(Comparable comparable, Comparable comparable2) {
        // Identical references, including two nulls, compare as 0, and a single null sorts first.
        if (comparable == comparable2) {
            return 0;
        }
        if (comparable == null) {
            return -1;
        }
        if (comparable2 == null) {
            return 1;
        }
        return comparable.compareTo(comparable2);
    }

    public static void putOptionalString(SharedPreferences.Editor editor, JSONObject jSONObject, String str, String str2) {
        // Blank values are skipped, so the stored key keeps its previous value.
        String optString = jSONObject.optString(str, "");
        if (TextUtils.isEmpty(optString)) {
            return;
        }
        editor.putString(str2, optString);
    }

    public static FloatBuffer toFloatBuffer(float[] fArr) {
        // Allocates 4 bytes per float in a direct, native-order buffer, which GL calls read from.
        // Flip sets the position to 0 and the limit to the length so the data is ready to read.
        // The cast to Buffer makes flip resolve to the Buffer method, whose return type is the
        // same on every Java version.
        return (FloatBuffer) ((Buffer) ByteBuffer.allocateDirect(fArr.length << 2).order(ByteOrder.nativeOrder()).asFloatBuffer().put(fArr)).flip();
    }

    public static String firstNonEmpty(String... strArr) {
        // Null and whitespace-only entries are skipped, and the match is returned trimmed. If
        // nothing matches the result is "".
        for (String str : strArr) {
            if (!TextUtils.isEmpty(str != null ? str.trim() : "")) {
                return str.trim();
            }
        }
        return "";
    }

    public static KeyHandle lookupRegistered(String str) throws GeneralSecurityException {
        KeyRegistry keyRegistry = KeyRegistry.instance;
        RegisteredKey registeredKey;
        // The existence check and the fetch share the registry lock, so the entry can't vanish
        // between them. The handle is built outside the lock.
        synchronized (keyRegistry) {
            if (!keyRegistry.entries.containsKey(str)) {
                throw new GeneralSecurityException("Name " + str + " does not exist");
            }
            registeredKey = (RegisteredKey) keyRegistry.entries.get(str);
        }
        return new KeyHandle(registeredKey, (byte) 21);
    }

    public static String inferMp4MimeType(ArrayList arrayList) {
        Iterator it = arrayList.iterator();
        String str = null;
        boolean z = false;
        while (it.hasNext()) {
            // Any video track returns at once. Otherwise audio wins over images, HEIC maps to
            // image/heif and AVIF to image/avif with the last such track winning, and other images
            // are ignored. An empty list gives application/mp4.
            String str2 = ((TrackSampleTable) it.next()).track.format.sampleMimeType;
            if (MimeTypes.isVideo(str2)) {
                return "video/mp4";
            }
            if (MimeTypes.isAudio(str2)) {
                z = true;
            } else if (MimeTypes.isImage(str2)) {
                if (Objects.equals(str2, "image/heic")) {
                    str = "image/heif";
                } else if (Objects.equals(str2, "image/avif")) {
                    str = "image/avif";
                }
            }
        }
        return z ? "audio/mp4" : str != null ? str : "application/mp4";
    }

    public static ArrayList loadDismissedIds(SharedPreferences sharedPreferences) {
        ArrayList arrayList = new ArrayList();
        // Ids come from a JSON array plus a single-id key, normalized, with blanks and duplicates
        // dropped and first-seen order kept. Unparseable JSON is ignored, and the single key is
        // still read.
        String string = sharedPreferences.getString("emergency_message_dismissed_ids", "");
        if (!TextUtils.isEmpty(string)) {
            try {
                JSONArray jSONArray = new JSONArray(string);
                for (int i = 0; i < jSONArray.length(); i++) {
                    String normalizeText = normalizeText(jSONArray.optString(i, ""));
                    if (!TextUtils.isEmpty(normalizeText) && !arrayList.contains(normalizeText)) {
                        arrayList.add(normalizeText);
                    }
                }
            } catch (Exception unused) {
            }
        }
        String normalizeText2 = normalizeText(sharedPreferences.getString("emergency_message_dismissed_id", ""));
        if (!TextUtils.isEmpty(normalizeText2) && !arrayList.contains(normalizeText2)) {
            arrayList.add(normalizeText2);
        }
        return arrayList;
    }

    public static int getConnectivityState(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (!NetworkUtils.isSignedIn(applicationContext)) {
            // The access state of the account: 2 means not signed in, 3 means not activated, 4 means
            // no premium subscription, and 1 means full access.
            return 2;
        }
        // Checks run in order, so the first missing requirement decides the code.
        if (!NetworkUtils.isFullAccess(applicationContext)) {
            return 3;
        }
        return !NetworkUtils.hasActiveSubscription(applicationContext) ? 4 : 1;
    }

    public static final boolean isFetchedWithin(long j, Context context) {
        // The window j is in milliseconds, and a non-positive window, a missing context or no
        // token give false. For example, with j of 60000 and a fetch 30 seconds ago the result is
        // true; with no stored fetch time it is false.
        if (context != null && j > 0 && isServiceAvailable(context)) {
            long j2 = context.getSharedPreferences("Pref", 0).getLong("social_activation_fetched_at", 0L);
            return j2 > 0 && System.currentTimeMillis() - j2 <= j;
        }
        return false;
    }

    /**
     * Counts right shifts until the value reaches 0. For example 5 becomes 2, then 1, then 0,
     * giving 3. Zero and negative inputs give 0.
     */
    public static int bitLength(int bitCount) {
        int i = 0;
        while (bitCount > 0) {
            bitCount >>>= 1;
            i++;
        }
        return i;
    }

    public static final void initMobileAds(Context context, InitializationConfig adConfig, OnAdapterInitializationCompleteListener adCallback) {
        // The getClass calls throw at once on a null context or holder.
        context.getClass();
        AdsSdkHolder.instance.getClass();
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application) {
            // Only the first call that flips the shared flag launches the WebView setup on its own
            // single-thread executor; later calls skip it.
            if (ads_mobile_sdk.gu0.d.compareAndSet(false, true)) {
                int i = ads_mobile_sdk.aw.k;
                ads_mobile_sdk.hh3 hh3Var = new ads_mobile_sdk.hh3("WebView");
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue(), hh3Var);
                ExecutorCoroutineDispatcher executorDispatcher = ExecutorsKt.from(threadPoolExecutor);
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(executorDispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ads_mobile_sdk.si((Application) applicationContext, null, (byte) 6));
            }
            ads_mobile_sdk.c7 c7Var = ads_mobile_sdk.gu0.b;
            AdsComponentFactory componentFactory = new AdsComponentFactory(context, (Application) applicationContext, (byte) 2);
            Object component;
            // The SDK component is created lazily under its holder's lock, so concurrent callers
            // get one instance.
            synchronized (c7Var) {
                component = c7Var.a;
                if (component == null) {
                    component = componentFactory.invoke();
                    c7Var.a = component;
                }
            }
            ads_mobile_sdk.db0 adsSdkHolder = (ads_mobile_sdk.db0) (AdsSdkHolder) component;
            ((ads_mobile_sdk.b41) adsSdkHolder.d.get()).a = adConfig;
            ads_mobile_sdk.sv2 sv2Var = (ads_mobile_sdk.sv2) adsSdkHolder.G0.get();
            RequestConfiguration requestSettings = adConfig.getRequestConfiguration();
            sv2Var.a.setValue(sv2Var, ads_mobile_sdk.sv2.b[0], requestSettings);
            ads_mobile_sdk.of1 of1Var = (ads_mobile_sdk.of1) adsSdkHolder.h3.get();
            of1Var.getClass();
            // Adapter initialization runs as a coroutine, so the callback fires later, not before
            // this method returns.
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendLambdaState(of1Var, adCallback, null, (byte) 15));
            synchronized (lock) {
            }
            return;
        }
        // A non-Application context skips initialization entirely and only logs a warning.
        ErrorLog.warn("The provided application context is not an instance of Application. The Google Mobile Ads SDK should not be used from contexts like BroadcastReceivers, only Services and Activities.");
    }

    public static final boolean isPlatformAllowed(JSONObject jSONObject) {
        // An empty or all-blank platforms array allows the item. Otherwise one generic entry
        // allows it and a list of only specific platforms rejects it, so ["ios","android_phone"]
        // is allowed and ["ios"] is not. Without the array, a single blank or generic platform
        // value allows it.
        JSONArray optJSONArray = jSONObject.optJSONArray("platforms");
        if (optJSONArray != null) {
            if (optJSONArray.length() != 0) {
                boolean z = false;
                for (int i = 0; i < optJSONArray.length(); i++) {
                    String normalizeText = normalizeText(optJSONArray.optString(i, ""));
                    if (!TextUtils.isEmpty(normalizeText)) {
                        if (isGenericPlatform(normalizeText)) {
                            return true;
                        }
                        z = true;
                    }
                }
                return !z;
            }
            return true;
        }
        String normalizeText2 = normalizeText(jSONObject.optString("platform", ""));
        return TextUtils.isEmpty(normalizeText2) || isGenericPlatform(normalizeText2);
    }
}
