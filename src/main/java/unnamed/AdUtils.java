/*
 * Static helpers for ad banner sizing, network and permission queries, Material theme checks,
 * subtitle cue conversion and small parsing and comparison tasks. The banner size methods turn a
 * width in dp into a height: they get a screen-height cap from getScreenDimensionDp and keep the
 * result at 50 dp or more. The network and phone helpers first check permissions through
 * hasPermission, then return sentinel values when access is denied. The obtainValidated methods
 * run validateMaterialTheme, then checkTextAppearance, then obtain the attributes, and both checks
 * report problems through Log2. emitCues converts legacy Subtitle events into CuesWithTiming with
 * emitCueAt's help, and parseKeyValuePairs scans text with skipUntilAnyOf.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import app.zaldero.com.R;
import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleParser;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import kotlin.math.MathKt;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class AdUtils {
    public static final OutputPrefix removedTaskState;
    public static final OutputPrefix closedEmptyState;
    public static final int[] colorPrimaryAttrs;
    public static final int[] colorPrimaryVariantAttrs;
    public static final ByteTagB byteSentinel;
    public static final LengthThenLexicalKey idKey;
    public static final LengthThenLexicalKey typeKey;

    static {
        removedTaskState = new OutputPrefix("REMOVED_TASK", (byte) 10);
        closedEmptyState = new OutputPrefix("CLOSED_EMPTY", (byte) 10);
        colorPrimaryAttrs = new int[]{R.attr.colorPrimary};
        colorPrimaryVariantAttrs = new int[]{R.attr.colorPrimaryVariant};
        byteSentinel = new ByteTagB((byte) 26);
        idKey = new LengthThenLexicalKey("id");
        typeKey = new LengthThenLexicalKey("type");
    }

    /**
     * Converts event-indexed subtitle cues into CuesWithTiming pushed to output, starting at
     * outputOptions.startTimeUs when it is set. The flag i records whether a partial cue was
     * emitted for the segment that contains the start time. Example with events 0, 1000, 2000,
     * 3000 and start 1500: it emits [1500, +500], then [2000, +1000]. With outputAllCues it also
     * emits [0, +1000] and finally [1000, +500], so the segment split by the start time is emitted
     * in two pieces.
     */
    public static void emitCues(Subtitle subtitle, SubtitleParser.OutputOptions outputOptions, Consumer output) {
        int i = 1;
        long timestampUs = outputOptions.startTimeUs;
        int eventTimeIndexAtOrBefore;
        // -9223372036854775807L marks an unset start time
        if (timestampUs == -9223372036854775807L) {
            eventTimeIndexAtOrBefore = 0;
        } else {
            // getNextEventTimeIndex gives the first event after the timestamp, or -1 when there is
            // none, which maps to the event count. The step back below moves onto an event exactly
            // at the start time, so it is emitted whole rather than split.
            eventTimeIndexAtOrBefore = subtitle.getNextEventTimeIndex(timestampUs);
            if (eventTimeIndexAtOrBefore == -1) {
                eventTimeIndexAtOrBefore = subtitle.getEventTimeCount();
            }
            if (eventTimeIndexAtOrBefore > 0 && subtitle.getEventTime(eventTimeIndexAtOrBefore - 1) == timestampUs) {
                eventTimeIndexAtOrBefore--;
            }
        }
        if (timestampUs == -9223372036854775807L || eventTimeIndexAtOrBefore >= subtitle.getEventTimeCount()) {
            i = 0;
        } else {
            List cues = subtitle.getCues(timestampUs);
            long eventTime = subtitle.getEventTime(eventTimeIndexAtOrBefore);
            if (!cues.isEmpty()) {
                timestampUs = outputOptions.startTimeUs;
                if (timestampUs < eventTime) {
                    output.accept(new CuesWithTiming(cues, timestampUs, eventTime - timestampUs));
                } else {
                    i = 0;
                }
            } else {
                i = 0;
            }
        }
        // The last index never produces output here, because emitCueAt has no following event to
        // end it.
        for (int forwardIndex = eventTimeIndexAtOrBefore ; forwardIndex < subtitle.getEventTimeCount(); forwardIndex++) {
            emitCueAt(subtitle, forwardIndex, output);
        }

        if (outputOptions.outputAllCues) {
            if (i != 0) {
                // Steps back to the event before the start time so the loop below stops short of
                // the segment that was split. That segment's earlier half is emitted afterwards,
                // running from its event time up to the start.
                eventTimeIndexAtOrBefore--;
            }

            for (int i2 = 0; i2 < eventTimeIndexAtOrBefore; i2++) {
                emitCueAt(subtitle, i2, output);
            }

            if (i != 0) {
                output.accept(new CuesWithTiming(subtitle.getCues(timestampUs), subtitle.getEventTime(eventTimeIndexAtOrBefore), timestampUs - subtitle.getEventTime(eventTimeIndexAtOrBefore)));
            }
        }
    }

    /**
     * True when the package named by str belongs to uid i. AppOpsManager.checkPackage throws
     * SecurityException on a mismatch, and that exception is turned into false. A missing service
     * still throws NullPointerException.
     */
    public static boolean checkPackageOp(Context context, int i, String str) {
        boolean z = true;
        WrappedContext wrapped = ContextWrappers.get(context);
        try {
            AppOpsManager appOpsManager = (AppOpsManager) wrapped.context.getSystemService("appops");
            if (appOpsManager == null) {
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            }
            appOpsManager.checkPackage(i, str);
            return z;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Clears the session's target. Any OmidSession that is not an OmidSessionImpl fails here with
     * ClassCastException.
     */
    public static void stopSession(OmidSession session) {
        OmidSessionImpl sessionImpl = (OmidSessionImpl) session;
        sessionImpl.setTarget(null);
    }

    public static void logError(String message, Exception ex) {
        Log.e("OMIDLIB", message, ex);
    }

    /**
     * Reference equality covers the case where both are null. A null a with a non-null b gives
     * false without calling equals.
     */
    public static boolean isEqualOrBothNull(Object a, Object b) {
        return (a == b || (a != null && a.equals(b)));
    }

    public static boolean isEqualNullSafe(Object a, Object b) {
        return (a == b || (a != null && a.equals(b)));
    }

    /**
     * Returns the ordinal of the active network's NetworkInfo.DetailedState. It returns -1 without
     * ACCESS_NETWORK_STATE or when no network is active.
     */
    public static final int getNetworkDetailedState(Context context) {
        NetworkInfo activeNetworkInfo;

        if (!AdUtils.hasPermission( context, "android.permission.ACCESS_NETWORK_STATE") || (activeNetworkInfo = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo()) == null) {
            return -1;
        }
        return activeNetworkInfo.getDetailedState().ordinal();
    }

    /**
     * Returns the screen height in dp for orientation i. When i is 0 or matches the current
     * orientation, it uses the current height; otherwise it uses the current width, because the
     * screen would be rotated. Example: a portrait 1080x2400 px screen at density 2.625 gives 914
     * dp for portrait and 411 dp for landscape.
     */
    public static int getScreenDimensionDp(Context context, int i) {
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics displayMetrics =resources.getDisplayMetrics();
        float f = (i != resources.getConfiguration().orientation &&
                i != 0) ?
                displayMetrics.widthPixels / displayMetrics.density
                : displayMetrics.heightPixels / displayMetrics.density;
        return MathKt.roundToInt(f);
    }

    /**
     * Maps transports to the legacy ConnectivityManager type numbers: ethernet 9, Wi-Fi 1,
     * cellular 0, anything else -1. Ethernet is checked first, so it wins when several transports
     * are present.
     */
    public static final int getNetworkType(Context context, NetworkCapabilities networkCapabilities) {
        int networkType = 1;

        if (!AdUtils.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE") ||
            networkCapabilities == null) {
            return -1;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return 9;
        }
        if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            networkType = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? 0 : -1;
        }
        return
                networkType;
    }

    /**
     * Height bands by width i: over 655 scales 728x90; 633 to 655 gives 81; 527 to 632 scales
     * 468x60; 433 to 526 gives 68; 432 or less scales 320x50. The band is capped at 15% of the
     * screen height for orientation i2 (at most 90), and the 50 dp floor applies last. Example:
     * width 360 on an 800 dp tall screen gives round(56.25) = 56. Width 700 with a 411 dp cap base
     * gives min(87, 62) = 62.
     */
    public static AdSize createAdaptiveAdSize(Context context, int i, int i2) {
        int min;
        int min2;
        int v;
        int min3 = Math.min(90, MathKt.roundToInt(getScreenDimensionDp(context, i2) * 0.15d));
        if (i > 655) {
            min2 = MathKt.roundToInt((i / 728.0f) * 90.0f);
        } else if (i > 632) {
            min2 = 81;
        } else {
            int i3 = 68;
            if (i > 526) {
                v = MathKt.roundToInt((i / 468.0f) * 60.0f);
            } else {
                if (i > 432) {
                    min = Math.max(Math.min(i3, min3), 50);
                    return new AdSize(i, min);
                }
                v = MathKt.roundToInt((i / 320.0f) * 50.0f);
            }
            min2 = v;
        }
        min = Math.max(Math.min(min2, min3), 50);
        return new AdSize(i, min);
    }

    /**
     * Returns null for blank text, including whitespace-only text, without calling the function.
     */
    public static Object invokeIfNotBlank(String str, kotlin.jvm.functions.Function1 function) {
        if (!kotlin.text.StringsKt.isBlank(str)) {
            return function.invoke(str);
        }
        return null;
    }

    /**
     * A null result counts as success and returns at once.
     */
    public static void throwIfNotNull(Object obj) {
        if (obj == null) {
            return;
        }
        kotlin.ResultKt.throwOnFailure(obj); // Kotlin's coroutine result check (a failure rethrows its exception)
    }

    public static final boolean hasPermission(Context context, String str) {
        return context.checkSelfPermission(str) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Height is 100 dp up to width 320, then scales by width/320. It is capped at 20% of the
     * screen height (at most 150), with a 50 dp floor. Example: width 400 on an 800 dp screen
     * gives min(125, 150) = 125.
     */
    public static AdSize createSmartBannerSize(Context context, int width, int i2) {
        int v;

        int min = Math.min(150, MathKt.roundToInt( getScreenDimensionDp(context, i2) * 0.2d));
        if (width <= 320) {
            v = 100;
        } else {
            v = Math.max(100, MathKt.roundToInt((width / 320.0f) * 100.0f));
        }
        return new AdSize(width, Math.max(Math.min(v, min), 50));
    }

    /**
     * On API 33 and later, READ_BASIC_PHONE_STATE is enough. Without either permission it returns
     * 0, which TelephonyManager uses for an unknown network type.
     */
    public static final int getCellularNetworkType(Context context) {

        if (AdUtils.hasPermission(context, "android.permission.READ_PHONE_STATE") || (Build.VERSION.SDK_INT >= 33 && AdUtils.hasPermission(context, "android.permission.READ_BASIC_PHONE_STATE"))) {


            return context.getSystemService(TelephonyManager.class).getDataNetworkType();
        }
        return 0;
    }

    /**
     * Index 1 of the ThemeEnforcement styleable enables the variant check. The flag named
     * isMaterialTheme stays true only when the theme does not resolve the attribute or resolves it
     * to boolean false (type 18 is TypedValue.TYPE_INT_BOOLEAN). Only then is colorPrimaryVariant
     * required. The colorPrimary check always runs.
     */
    public static void validateMaterialTheme(Context context, AttributeSet attributeSet, int i, int i2) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, com.google.android.material.R.styleable.ThemeEnforcement, i, i2);
        boolean z = obtainStyledAttributes.getBoolean(1, false);
        obtainStyledAttributes.recycle();

        if (z) {
            boolean isMaterialTheme =true;

            TypedValue typedValue = new TypedValue();

            if (!(!context.getTheme().resolveAttribute(R.attr.isMaterialTheme, typedValue, true) || (typedValue.type == 18 && typedValue.data == 0))) {
            isMaterialTheme = false;
            }

            if ( isMaterialTheme) {
                AdUtils.checkStyleAttributes(context, AdUtils.colorPrimaryVariantAttrs, "Theme.MaterialComponents");
            }
        }

        AdUtils.checkStyleAttributes( context, AdUtils.colorPrimaryAttrs, "Theme.AppCompat");
    }

    public static void checkNotNullWithMessage(Object obj, String str) {
        if (obj != null) {
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNull(obj, str);
    }

    public static void checkRadix(int i) {
        int i2 = 2;
        int i3 = 36;
        if (i2 <= i && i3 >= i) {
            return;
        }
        throw new IllegalArgumentException("radix " + i + " was not in valid range " + new kotlin.ranges.IntRange(i2, i3));
    }

    /**
     * Runs only when index 2 of ThemeEnforcement is true. With no indices given, it requires a
     * resource id at ThemeEnforcement index 0. Otherwise each given index into iArr must hold a
     * resource id, and the first missing one fails the check. Failure is reported through Log2.
     */
    public static void checkTextAppearance(Context context, AttributeSet attributeSet, int[] iArr, int i, int i2, int... iArr2) {
        boolean z;
        boolean z2 = true;
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, com.google.android.material.R.styleable.ThemeEnforcement, i, i2);
        boolean z3 = obtainStyledAttributes2.getBoolean(2, false);
        if (!z3) {
            obtainStyledAttributes2.recycle();
            return;
        }
        boolean z4 = false;
        if (iArr2.length == 0) {
            int resourceId = obtainStyledAttributes2.getResourceId(0, -1);
            if (!(resourceId != -1)) {
                z2 = false;
            }
            z = z2;
        } else {
            TypedArray obtainStyledAttributes3 = context.obtainStyledAttributes(attributeSet, iArr, i, i2);

            // every requested text appearance attribute has to be set
            z4 = true;
            for (int index : iArr2) {
                if (obtainStyledAttributes3.getResourceId(index, -1) == -1) {
                    z4 = false;
                    break;
                }
            }

            obtainStyledAttributes3.recycle();
            z = z4;
        }

        obtainStyledAttributes2.recycle();

        if (z) {
            return;
        }

        Log2.reportError("This component requires that you specify a valid TextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).");
    }

    /**
     * Checks the attributes against the context theme in order and stops at the first one without
     * a value. Each path recycles the TypedArray exactly once, before reporting or leaving.
     */
    public static void checkStyleAttributes(Context context, int[] iArr, String str) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(iArr);
        int i = 0;
        while (true) {
            if (i < iArr.length) {
                if (!obtainStyledAttributes.hasValue(i)) {
                    obtainStyledAttributes.recycle();

                    Log2.reportError(BulletFormatter.join("The style on this component requires your app theme to be ", str, " (or a descendant)."));
                    break;
                }
                i++;
            } else {
                obtainStyledAttributes.recycle();
                break;
            }
        }
    }

    /**
     * TimeUnit.convert truncates, so converting 1 of a smaller unit into a larger one yields 0. In
     * that case it divides by the reverse factor. Examples: 1.5 seconds to milliseconds is 1000 *
     * 1.5 = 1500; 2500 milliseconds to seconds is 2500 / 1000 = 2.5.
     */
    public static final double convertDuration(double d, DurationScale sourceUnit, DurationScale targetUnit) {
        TimeUnit timeUnit = targetUnit.timeUnit;
        TimeUnit timeUnit2 = sourceUnit.timeUnit;
        long convert = timeUnit.convert(1L, timeUnit2);
        return convert > 0 ? ((double) convert) * d : d / ((double) timeUnit2.convert(1L, timeUnit));
    }

    /**
     * With z false, only exact equality counts. The final lowercase comparison catches characters
     * whose uppercase forms differ but share a lowercase form.
     */
    public static final boolean charsEqualIgnoreCase(char c, char c2, boolean z) {
        if (c == c2) {
            return true;
        }


        if (!z) {
            return false;
        }

        char upperCase = Character.toUpperCase(c);
        char upperCase2 = Character.toUpperCase(c2);
        boolean z3 = upperCase == upperCase2;

        return z3 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }

    /**
     * Heights from 1 to 49 are accepted after the warning. Below 1, it reports the value and
     * returns null, so callers must handle null.
     */
    public static AdSize createInlineAdaptiveSize(int width, int height) {
        if (height < 50) {
            android.util.Log.w("Ads", "The maximum height set for the inline adaptive ad size was " + height + " dp, which is below the minimum recommended value of 50 dp.");
        }
        if (height >= 1) {
            return new AdSize(width, height);
        }
        Log2.reportInvalidValue(StringUtils2.appendNumber(height, "Invalid maxHeight for inline adaptive banner: "));
        return null;
    }

    /**
     * The uid i must own the Play services package first. Flag 64 is
     * PackageManager.GET_SIGNATURES, which the signature checks need. A publicly signed package
     * passes; a package that is only Google-signed passes only when honorsDebugCertificates
     * returns true. Every other path returns false.
     */
    public static boolean isGooglePlayServicesValid(Context context, int i) {
        if (checkPackageOp(context, i, "com.google.android.gms")) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo("com.google.android.gms", 64);
            } catch (PackageManager.NameNotFoundException e) {
                if (Log.isLoggable("UidVerifier", 3)) {
                    Log.d("UidVerifier", "Package manager can't find google play services package, defaulting to false");
                }
                return false;
            }
            com.google.android.gms.common.GoogleSignatureVerifier verifier = com.google.android.gms.common.GoogleSignatureVerifier.getInstance(context);
            if (packageInfo != null) {
                if (verifier.isGooglePublicSignedPackage(packageInfo)) {
                    return true;
                }
                if (verifier.isPackageGoogleSigned(packageInfo.packageName)) {
                    if (!com.google.android.gms.common.GooglePlayServicesUtilLight.honorsDebugCertificates(context)) {
                        Log.w("GoogleSignatureVerifier", "Test-keys aren't accepted on this build.");
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * isSpaceChar adds Unicode space separators that isWhitespace excludes, such as the no-break
     * space.
     */
    public static final boolean isBlankChar(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }

    // Left out: createInstance, a Kotlin coroutine-start copy (CoroutineHandle/SuspendFunction are absent; nothing calls it).

    public static TypedArray obtainValidatedAttributes(Context context, AttributeSet attrs, int[] set, int defStyleAttr, int defStyleRes, int... requiredTextAppearanceIndices) {

        // Both checks run before the attributes are obtained. The returned TypedArray is not
        // recycled here, so recycling falls to the caller.
        validateMaterialTheme(context, attrs, defStyleAttr, defStyleRes);
        checkTextAppearance(context, attrs, set, defStyleAttr, defStyleRes, requiredTextAppearanceIndices);
        return context.obtainStyledAttributes(attrs, set, defStyleAttr, defStyleRes);
    }

    public static PushTokenManager obtainValidatedStyledAttributes(Context context, AttributeSet attrs, int[] set, int defStyleAttr, int defStyleRes, int... requiredTextAppearanceIndices) {
        AdUtils.validateMaterialTheme(context, attrs, defStyleAttr, defStyleRes);
        AdUtils.checkTextAppearance(context, attrs, set, defStyleAttr, defStyleRes, requiredTextAppearanceIndices);
        // Same validation order as obtainValidatedAttributes, but the styled attributes go to a
        // new PushTokenManager together with the context.
        return new PushTokenManager(context, context.obtainStyledAttributes(attrs, set, defStyleAttr, defStyleRes));
    }


    /**
     * Emits the cues active at event i, lasting until event i + 1. The last event has no end time,
     * so non-empty cues there go to Logger3 and produce no output. Empty cue lists and zero-length
     * gaps are skipped.
     */
    public static void emitCueAt(Subtitle subtitle, int i, Consumer output) {
        long eventTime = subtitle.getEventTime(i);
        List cues = subtitle.getCues(eventTime);
        if (!cues.isEmpty()) {
            if (i == subtitle.getEventTimeCount() - 1) {
                Logger3.logUnexpectedState();
                return;
            }
            long eventTime2 = subtitle.getEventTime(i + 1) - subtitle.getEventTime(i);
            if (eventTime2 > 0) {
                output.accept(new CuesWithTiming(cues, eventTime, eventTime2));
            }
        }
    }

    /**
     * Parses text such as a=1, b="x,y", c into the pairs (a, 1), (b, x,y) and (c, null). Keys and
     * unquoted values are trimmed, while quoted values are kept verbatim. Text between a closing
     * quote and the next comma is dropped. An unterminated quote runs to the end of the string.
     * Null input does nothing, and repeated keys are each passed to the sink.
     */
    public static void parseKeyValuePairs(String str, KeyValueSink sink) {
        char charAt;
        if (str != null) {
            int position = 0;
            while (position < str.length()) {
                int delimiterIndex = skipUntilAnyOf(position, str, "=,");

                String key = str.substring(position, delimiterIndex).trim();
                if (delimiterIndex == str.length() || str.charAt(delimiterIndex) == ',') {
                    // key without a value
                    sink.put(key, null);
                    position = delimiterIndex + 1;
                } else {
                    int i = delimiterIndex + 1;
                    // Skips spaces and tabs after '=' so that a quote after whitespace is still
                    // recognised.
                    while (i < str.length() && ((charAt = str.charAt(i)) == ' ' || charAt == '\t')) {
                        i++;
                    }
                    String value;
                    if (i < str.length() && str.charAt(i) == '\"') {
                        int closingQuote = skipUntilAnyOf(i + 1, str, "\"");

                        value = str.substring(i + 1, closingQuote);
                        position = closingQuote + 1;
                    } else {
                        position = skipUntilAnyOf(i, str, ",");
                        value = str.substring(i, position).trim();
                    }
                    // Resumes after the next comma, or past the end when none remains, which ends
                    // the loop.
                    position = skipUntilAnyOf(position, str, ",") + 1;
                    sink.put(key, value);
                }
            }
        }
    }

    /**
     * Returns -1 for null or non-numeric text, including values outside the long range. Negatives
     * become 0 and values above int range become Integer.MAX_VALUE. Examples: "5000000000" gives
     * 2147483647, "-7" gives 0, "abc" gives -1.
     */
    public static int parseIntClamped(String str) {
        long parseLong;
        try {
            parseLong = Long.parseLong(str);
        } catch (NumberFormatException e) {
            return -1;
        }
        if (parseLong > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (parseLong < 0) {
            return 0;
        }
        return (int) parseLong;
    }

    /**
     * Returns the index of the first character found in delimiters, or text.length() when there is
     * none. An offset at or past the end comes back unchanged.
     */
    public static int skipUntilAnyOf(int offset, String text, String delimiters) {
        while (offset < text.length() && delimiters.indexOf(text.charAt(offset)) == -1) {
            offset++;
        }
        return offset;
    }

    /**
     * Returns whatever countUpdater's decrementAndGet returns for the given object.
     */
    public int decrementCounter(Counted counted) {
        return CountedUpdaters.countUpdater.decrementAndGet(counted);
    }
}
