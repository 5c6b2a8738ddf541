/*
 * Gathers unrelated static helpers: building a Volley cache entry from response headers, reading
 * the charset and HTTP dates, styling preference rows by orientation and screen size, argument and
 * index checks that throw with formatted messages, and small resource, file and package utilities.
 * The only static fields are three final constants, and buildFromKeys stamps one of them on each
 * builder it returns. parseCacheEntry depends on parseHttpDate for its Date, Expires and
 * Last-Modified values, and stylePreferenceItem depends on dpToPx for its sizes. The class is
 * abstract and implements Callback5 with empty event handlers and a random id source.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import app.zaldero.com.R;

import com.android.volley.Cache;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadLocalRandom;
import java.util.logging.Level;

import kotlin.jvm.functions.Function2;

import org.xmlpull.v1.XmlPullParser;

import sun.misc.Unsafe;
import com.google.gson.JsonObject;

public abstract class UrlUtils implements Callback5 {
    public static final ClosedState closedState = new ClosedState((byte) 9, "CLOSED", false);
    // Left out: kindTwo, an unused MapEntryEncoder (protobuf map-entry encoder copy) that only pulled that copy in.
    public static final CodecSpec kindFifteen = new CodecSpec((byte) 15);
    // Left out: kindThree, an unused FlagValueFactory (Phenotype flag factory copy) that only pulled that copy in.
    public static final KindOne kindOne = new KindOne((byte) 1);

    /**
     * Builds a cache entry from the response's header map (pipeline), body bytes (owner) and
     * header list (decoder). It returns null when there is no header map, or when Cache-Control
     * contains no-cache or no-store. The soft and hard expiry times are absolute milliseconds,
     * counted from the local clock at the time of the call.
     */
    public static Cache.Entry parseCacheEntry(CompressedStreamDecoder response) {
        long now = System.currentTimeMillis();
        Map headers = (Map) response.pipeline;
        if (headers != null) {
            String dateHeader = (String) headers.get("Date");
            // A missing or unparseable Date gives 0, which later makes the Expires path give a
            // soft expiry of 0.
            long serverDate = dateHeader != null ? parseHttpDate(dateHeader) : 0L;
            String cacheControl = (String) headers.get("Cache-Control");
            boolean hasCacheControl = false;
            boolean mustRevalidate = false;
            long maxAge = 0L;
            long staleWhileRevalidate = 0L;
            if (cacheControl != null) {
                // Directives are split on commas and trimmed. A number that cannot be parsed in
                // max-age or stale-while-revalidate leaves that value at 0.
                String[] tokens = cacheControl.split(",", 0);
                for (int i = 0; i < tokens.length; i++) {
                    String token = tokens[i].trim();
                    if (token.equals("no-cache") || token.equals("no-store")) {
                        // A single no-cache or no-store anywhere in the list stops caching at
                        // once, even after other directives were already read.
                        return null;
                    }

                    if (token.startsWith("max-age=")) {
                        try {
                            // Skips the 8 characters of "max-age=", so "max-age=60" parses 60
                            // seconds.
                            maxAge = Long.parseLong(token.substring(8));
                        } catch (Exception ignored) {
                        }
                    } else if (token.startsWith("stale-while-revalidate=")) {
                        try {
                            // Skips the 23 characters of "stale-while-revalidate=".
                            staleWhileRevalidate = Long.parseLong(token.substring(23));
                        } catch (Exception ignored) {
                        }
                    } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                        mustRevalidate = true;
                    }
                }
                // Set even when no directive matched. Any Cache-Control header, such as "public"
                // alone, therefore takes precedence over Expires and gives a soft expiry of now.
                hasCacheControl = true;
            }

            String expiresHeader = (String) headers.get("Expires");
            long expires = expiresHeader != null ? parseHttpDate(expiresHeader) : 0L;
            String lastModifiedHeader = (String) headers.get("Last-Modified");
            long lastModified = lastModifiedHeader != null ? parseHttpDate(lastModifiedHeader) : 0L;
            String etag = (String) headers.get("ETag");
            long softExpire;
            long finalExpire;
            if (hasCacheControl) {
                // Example: max-age=60 and stale-while-revalidate=30 at now=1000 give softTtl 61000
                // and ttl 91000. With must-revalidate the stale window is dropped, so ttl is
                // 61000.
                softExpire = maxAge * 1000L + now;
                finalExpire = mustRevalidate ? softExpire : staleWhileRevalidate * 1000L + softExpire;
            } else {
                // Without Cache-Control, freshness is Expires minus the server Date, added to the
                // local now, so the server's clock is only used for the difference. Example:
                // Expires 300 s after Date gives now + 300000. A missing Date, or Expires earlier
                // than Date, gives 0, meaning the entry is already stale.
                if (serverDate > 0L && expires >= serverDate) {
                    softExpire = expires - serverDate + now;
                } else {
                    softExpire = 0L;
                }
                // There is no stale window on this path, so hard expiry equals soft expiry.
                finalExpire = softExpire;
            }

            Cache.Entry entry = new Cache.Entry();
            entry.data = (byte[]) response.owner;
            entry.etag = etag;
            entry.softTtl = softExpire;
            entry.ttl = finalExpire;
            entry.serverDate = serverDate;
            entry.lastModified = lastModified;
            entry.responseHeaders = headers;
            entry.allResponseHeaders = (List) response.decoder;
            return entry;
        } else {
            return null;
        }
    }

    /**
     * Returns the value of the first charset parameter of Content-Type, so "text/html;
     * charset=UTF-8" gives "UTF-8". It returns defaultCharset when the map, the header or the
     * parameter is missing.
     */
    public static String getCharset(String defaultCharset, Map headers) {
        if (headers != null) {
            String contentType = (String) headers.get("Content-Type");
            if (contentType != null) {
                String[] params = contentType.split(";", 0);
                // Starts at 1 because the first segment is the media type itself.
                int i = 1;

                while (i < params.length) {
                    String[] pair = params[i].trim().split("=", 0);
                    // Only a case-sensitive "charset" key followed by exactly one "=" matches. Any
                    // quotes around the value are kept.
                    if (pair.length == 2 && pair[0].equals("charset")) {
                        return pair[1];
                    }

                    ++i;
                }
            }
        }

        return defaultCharset;
    }

    /**
     * Parses an HTTP date such as "EEE, dd MMM yyyy HH:mm:ss zzz", read in GMT, into epoch
     * milliseconds, and returns 0 when parsing fails.
     */
    public static long parseHttpDate(String dateStr) {
        try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // Locale.US keeps day and month names in English whatever the device locale is.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.parse(dateStr).getTime();
        } catch (ParseException e) {
            // Only ParseException is caught, so callers must pass non-null text, as
            // parseCacheEntry does. "0" and "-1" are logged at debug level only; any other
            // unparseable text is logged as an error together with the exception.
            if (!"0".equals(dateStr) && !"-1".equals(dateStr)) {
                Log.e("Volley", VolleyLog.buildMessage("Unable to parse dateStr: %s, falling back to 0", dateStr), e);
            } else {
                VolleyLog.logDebug("Unable to parse dateStr: %s, falling back to 0", dateStr);
            }

            return 0L;
        }
    }

    /**
     * Restyles one preference row in code: height, elevation, padding, margins, title and summary
     * text, icon tint and size, and chevron visibility. Each value is chosen from the orientation,
     * a 600dp smallest-width threshold and the preference key. Listeners are set again on each
     * call, so a rebound row keeps one of each.
     */
    public static void stylePreferenceItem(Context context, PreferenceViewHolder holder, boolean showChevron, String key) {
        int orientation = context.getResources().getConfiguration().orientation;
        boolean landscape = false;
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        if (orientation == 2) {
            landscape = true;
        } else {
            landscape = false;
        }

        boolean largeScreen = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        holder.itemView.setBackgroundResource(R.drawable.bg_preference_item);
        holder.itemView.setFocusable(true);
        holder.itemView.setClickable(true);
        // Minimum height is 78dp on large screens, otherwise 58dp in landscape or 70dp in
        // portrait.
        holder.itemView.setMinimumHeight(dpToPx(context, !largeScreen ? (landscape ? 58 : 70) : 78));
        holder.itemView.setElevation((float) dpToPx(context, 1));
        holder.itemView.setTranslationZ(0f);
        int paddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.settings_option_padding_horizontal);
        int paddingVertical = context.getResources().getDimensionPixelSize(R.dimen.settings_option_padding_vertical);
        holder.itemView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            int bottomMargin = dpToPx(context, !landscape ? 7 : 5);
            int topMarginDp;
            // The four listed keys get a larger top gap: 16dp on large screens, otherwise 9dp in
            // landscape or 12dp in portrait. All other rows get 3dp or 4dp.
            if (!"pref_channel_category".equals(key) && !"pref_app_backup".equals(key) && !"checkBoxLowQuality".equals(key) && !"pref_app_rating".equals(key)) {
                topMarginDp = landscape ? 3 : 4;
            } else if (largeScreen) {
                topMarginDp = 16;
            } else {
                topMarginDp = landscape ? 9 : 12;
            }

            int topMargin = dpToPx(context, topMarginDp);
            marginParams.setMargins(0, topMargin, 0, bottomMargin);
            // The params are set back on the view so the changed margins take effect in the next
            // layout.
            holder.itemView.setLayoutParams(marginParams);
        }

        View view = holder.findViewById(android.R.id.title);
        TextView textView;
        if (view instanceof TextView) {
            textView = (TextView) view;
            float titleSize;
            if (largeScreen) {
                titleSize = 16.5f;
            } else if (landscape) {
                titleSize = 14.2f;
            } else {
                titleSize = 15.2f;
            }

            textView.setTextColor(context.getColor(R.color.app_text_primary));
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text sizes follow the user's font
            // scale.
            textView.setTextSize(2, titleSize);
            textView.setMaxLines(2);
            textView.setIncludeFontPadding(false);
            // 5 is View.TEXT_DIRECTION_LOCALE, so the text direction follows the locale rather
            // than the text content.
            textView.setTextDirection(5);
        }

        view = holder.findViewById(android.R.id.summary);
        if (view instanceof TextView) {
            textView = (TextView) view;
            float summarySize;
            if (largeScreen) {
                summarySize = 12.8f;
            } else if (landscape) {
                summarySize = 10.8f;
            } else {
                summarySize = 12.2f;
            }

            int maxLines;
            if (landscape) {
                maxLines = 2;
            } else {
                maxLines = 3;
            }

            textView.setTextColor(context.getColor(R.color.app_text_secondary));
            textView.setTextSize(2, summarySize);
            textView.setMaxLines(maxLines);
            textView.setIncludeFontPadding(false);
            textView.setTextDirection(5);
        }

        view = holder.findViewById(android.R.id.icon);
        ImageView iconView;
        if (view instanceof ImageView) {
            iconView = (ImageView) view;
            int tintColor;
            // Password and ad privacy rows get the warning tint, and the screen size row gets the
            // success tint. Every other row, the rating row included, gets the brand tint.
            if (!"checkBoxChannelPassword".equals(key) && !"pref_ad_privacy_options".equals(key)) {
                if ("pref_screen_size".equals(key)) {
                    tintColor = R.color.app_success;
                } else if ("pref_app_rating".equals(key)) {
                    tintColor = R.color.app_brand;
                } else {
                    tintColor = R.color.app_brand;
                }
            } else {
                tintColor = R.color.app_warning;
            }

            iconView.setImageTintList(ColorStateList.valueOf(context.getColor(tintColor)));
            iconView.setAlpha(0.98f);
            ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
            if (iconParams != null) {
                iconParams.width = context.getResources().getDimensionPixelSize(R.dimen.settings_preference_icon_size);
                // The height is copied from the width so the icon stays square; the container
                // below is handled the same way.
                iconParams.height = iconParams.width;
                iconView.setLayoutParams(iconParams);
            }

            iconView.setPadding(0, 0, 0, 0);
        }

        view = holder.findViewById(R.id.preferenceIconContainer);
        if (view != null) {
            ViewGroup.LayoutParams containerParams = view.getLayoutParams();
            if (containerParams != null) {
                containerParams.width = context.getResources().getDimensionPixelSize(R.dimen.settings_preference_icon_container_size);
                containerParams.height = containerParams.width;
                view.setLayoutParams(containerParams);
            }
        }

        view = holder.findViewById(R.id.preferenceChevron);
        if (view != null) {
            // 8 is View.GONE and 0 is View.VISIBLE, so a hidden chevron takes no space in the
            // layout.
            int visibility = 8;
            if (showChevron) {
                visibility = 0;
            }

            view.setVisibility(visibility);
        }

        holder.itemView.setOnHoverListener(new HoverListener2((byte) 7));
        holder.itemView.setOnFocusChangeListener(new PreferenceFocusListener(context, landscape));
    }

    /**
     * Puts each key into the builder's repeated or single map according to its repeating flag. The
     * key is also removed from the other map, so it ends up in exactly one of them.
     */
    public static KeyBuilder buildFromKeys(Set keys) {
        KeyBuilder builder = new KeyBuilder();
        builder.kind = kindOne;
        Iterator iterator = keys.iterator();

        while (iterator.hasNext()) {
            Key key = (Key) iterator.next();
            // A null element throws NullPointerException with the message "key".
            java.util.Objects.requireNonNull(key, "key");
            boolean repeating = key.repeating;
            if (repeating) {
                if (repeating) {
                    builder.singleKeys.remove(key);
                    builder.repeatedKeys.put(key, KeyBuilder.REPEATED);
                    continue;
                }
                Logger2.fail("key must be repeating");
                return null;
            }
            builder.repeatedKeys.remove(key);
            builder.singleKeys.put(key, KeyBuilder.SINGLE);
        }

        return builder;
    }

    /**
     * Throws IndexOutOfBoundsException unless 0 <= index < size. Example: index 3 with size 3
     * gives "index (3) must be less than size (3)".
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            String message;
            if (index >= 0) {
                // A negative size is handed to Logger2.fail instead of producing an index message.
                if (size < 0) {
                    Logger2.fail(StringHelper.concat(size, "negative size: "));
                    return;
                }
                message = MessageFormatter.format("%s (%s) must be less than size (%s)", "index", index, size);
            } else {
                message = MessageFormatter.format("%s (%s) must not be negative", "index", index);
            }
            throw new IndexOutOfBoundsException(message);
        }

    }

    /**
     * Requires 0 <= start <= end <= size, as for a half-open range. Start is checked first, then
     * end against size, and the order of the two is reported only when both lie within 0..size.
     * Example: start 4, end 2, size 5 gives "end index (2) must not be less than start index (4)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start >= 0 && end >= start && end <= size) {
        } else {
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    throw new IndexOutOfBoundsException(
                            MessageFormatter.format("end index (%s) must not be less than start index (%s)",
                                    Integer.valueOf(end), Integer.valueOf(start)));
                } else {
                    throw new IndexOutOfBoundsException(
                            badPositionIndex(end, size, "end index"));
                }
            } else {
                throw new IndexOutOfBoundsException(
                        badPositionIndex(start, size, "start index"));
            }
        }
    }

    public static void logOmidError(String message, Exception exception) {
        Log.e("OMIDLIB", message, exception);
    }

    /**
     * Scans only the first count elements, so count must not exceed the array length. The first
     * null found is reported through ElementErrors.fail with its index, such as "at index 2".
     */
    public static void checkElementsNotNull(Object[] elements, int count) {
        for (int i = 0; i < count; ++i) {
            if (elements[i] == null) {
                // The builder is presized to the digits of i plus the 9 characters of "at index ".
                int length = String.valueOf(i).length();
                ElementErrors.fail(StringHelper.concatInt(i, "at index ", new StringBuilder(length + 9)));
                break;
            }
        }

    }

    /**
     * Builds the message for an index outside 0..size. A negative index is reported first;
     * otherwise the index is too large. A negative size goes to Logger2.fail, and the method
     * returns null.
     */
    public static String badPositionIndex(int index, int size, String desc) {
        if (index < 0) {
            return MessageFormatter.format("%s (%s) must not be negative", desc, index);
        } else if (size >= 0) {
            return MessageFormatter.format("%s (%s) must not be greater than size (%s)", desc, index, size);
        } else {
            Logger2.fail(StringHelper.concat(size, "negative size: "));
            return null;
        }
    }

    /**
     * Unlike checkElementIndex, this accepts index == size, which is a valid end or insertion
     * position.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            String message = badPositionIndex(index, size, "index");
            throw new IndexOutOfBoundsException(message);
        }

    }

    // Left out: logAsync, an ads SDK's executor log-record copy (LogRecord, Scheduler, Future2 internals); nothing calls it; moved to src/main/leftout/unnamed/UrlUtils.txt

    // Left out: mapEncoding (a missing value-mapping helper of a library copy); nothing calls it.

    // Left out: parseRewardItem, the next-gen ads SDK's reward JSON reader (its JsonValue/RewardParser internals); nothing calls it; moved to src/main/leftout/unnamed/UrlUtils.txt

    public static String concat(String first, String second) {
        return StringUtils.concat(first, second);
    }

    /**
     * Throws media3's ParserException for a malformed container, with no cause, when the
     * expression is false.
     */
    public static void ensureTrue(String message, boolean expression) throws androidx.media3.common.ParserException {
        if (!expression) {
            throw androidx.media3.common.ParserException.createForMalformedContainer(message, null);
        }
    }

    /**
     * Returns 0 when packageName is one of the packages owned by callingUid, and 2 when that uid
     * has no packages. It returns 1 when packageName is null or is not found among them.
     */
    public static int checkPackageOwnership(Context context, String packageName, int callingUid) {
        if (packageName == null) {
            return 1;
        }

        String[] packages = context.getPackageManager().getPackagesForUid(callingUid);
        if (packages == null || packages.length == 0) {
            return 2;
        }

        for (String pkg : packages) {
            if (pkg.equals(packageName)) {
                return 0;
            }
        }

        return 1;
    }

    /**
     * Walks directories depth-first and calls delete on each non-directory entry. The result is
     * false only when some directory's listFiles returns null, as for an I/O error or missing
     * permission.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) {
                return false;
            }
            boolean success = true;
            for (File child : children) {
                success &= deleteRecursively(child);
            }
            return success;
        } else {
            file.delete();
            return true;
        }
    }

    /**
     * A null callable is ignored and a RemoteException from disconnect is swallowed, so this can
     * be called from cleanup code without a try block.
     */
    public static void disconnectQuietly(RemoteCallable callable) {
        if (callable != null) {
            try {
                callable.disconnect();
            } catch (RemoteException e) {
                // ignored
            }
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the result is rounded. Example: 7dp at
        // density 2.5 gives 17.5, which rounds to 18px.
        return Math.round(TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics()));
    }

    // Left out: findNode, kotlinx.coroutines' concurrent segment list walk (Unsafe and internal node classes); nothing calls it; moved to src/main/leftout/unnamed/UrlUtils.txt

    public static int resolveThemeAttrOr(Context context, int attrResId, int fallback) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrResId, typedValue, true);
        // Returns attrResId when the current theme maps it to a resource id, otherwise fallback.
        return typedValue.resourceId != 0 ? attrResId : fallback;
    }

    /**
     * Maps a type code to a fixed rate value. Codes not listed, such as 13, 19 or 21 to 29, give
     * -2147483647, which is Integer.MIN_VALUE + 1.
     */
    public static int getSampleRateForType(int rateType) {
        switch (rateType) {
            case 5: return 80000;
            case 6: return 768000;
            case 7: return 192000;
            case 8: return 2250000;
            case 9: return 40000;
            case 10: return 100000;
            case 11: return 16000;
            case 12: return 7000;
            case 14: return 3062500;
            case 15: return 8000;
            case 16: return 256000;
            case 17: return 336000;
            case 18: return 768000;
            case 20: return 63750;
            case 30: return 2250000;
            default: return -2147483647;
        }
    }

    // TypedArrayUtils.getNamedComplexColor: a named attribute as a colour or a colour/gradient resource (the copied body
    // is in src/main/leftout/unnamed/UrlUtils.txt).
    public static androidx.core.content.res.ComplexColorCompat loadComplexColor(TypedArray array, XmlPullParser parser, Resources.Theme theme, String attrName, int index) {
        // Passes 0 as the default colour, used when the attribute is absent.
        return androidx.core.content.res.TypedArrayUtils.getNamedComplexColor(array, parser, theme, attrName, index, 0);
    }

    public static boolean hasAndroidAttribute(XmlPullParser parser, String attrName) {
        // Checks only the standard android namespace, so an attribute of the same name in another
        // namespace does not count.
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
    }

    /** A CSS query handed to the HTML selector must not be empty. */
    public static void validateSelector(String query) {
        // Whitespace-only queries are rejected too, because the text is trimmed before the
        // emptiness check.
        if (query == null || query.trim().isEmpty()) {
            throw new IllegalArgumentWrapper("String must not be empty");
        }
    }

    public static String concat3(String first, String second, String third) {
        return StringUtils.concat(first, second, third);
    }

    /** Appends the three parts to the builder and gives the whole text. */
    public static String appendTo(StringBuilder builder, String first, String second, String third) {
        return StringUtils2.appendAll(builder, first, second, third);
    }

    /** The prefix, the number and the suffix, e.g. "%." + 2 + "f" gives "%.2f". */
    public static String concatWithInt(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }

    public static void checkArgumentWithMessage(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentWrapper(message);
        }
    }

    public static void checkTrue(boolean expression) {
        if (!expression) {
            String message = "Must be true";
            throw new IllegalArgumentWrapper(message);
        }
    }

    public static void checkNotEmpty(String string) {
        // Null counts as empty, but whitespace is not trimmed, unlike validateSelector.
        if (string == null || string.length() == 0) {
            String message = "String must not be empty";
            throw new IllegalArgumentWrapper(message);
        }
    }

    public static void checkNotEmptyWithMessage(String string, String message) {
        // Unlike checkNotEmpty, this does not test for null, so the string must be non-null before
        // length() is called.
        if (string.length() == 0) {
            throw new IllegalArgumentWrapper(message);
        }
    }

    public static void checkParameterNotEmpty(String string, String parameterName) {
        if (string == null || string.length() == 0) {
            // The message names the parameter, so a parameter called "name" gives "The 'name'
            // parameter must not be empty."
            throw new IllegalArgumentWrapper(StringUtils.concat("The '", parameterName, "' parameter must not be empty."));
        }
    }

    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new IllegalArgumentWrapper("Object must not be null");
        }
    }

    public static void checkParameterNotNull(Object reference, String parameterName) {
        if (reference == null) {
            // The message names the parameter, in the form "The parameter 'x' must not be null."
            throw new IllegalArgumentWrapper(StringUtils.concat("The parameter '", parameterName, "' must not be null."));
        }
    }

    /**
     * Without a theme, only the raw values in the attribute set are resolved. With a theme, theme
     * attributes are resolved too, with no default style attribute or style resource. The caller
     * should recycle the returned TypedArray.
     */
    public static TypedArray obtainStyledAttributesCompat(Resources resources, Resources.Theme theme, AttributeSet set, int[] attrs) {
        if (theme == null) {
            return resources.obtainAttributes(set, attrs);
        } else {
            return theme.obtainStyledAttributes(set, attrs, 0, 0);
        }
    }

    public long nextId() {
        // The draw covers Long.MIN_VALUE + 1 up to Long.MAX_VALUE - 3, and each draw of -1 or more
        // is shifted up by 2. The largest result is therefore Long.MAX_VALUE - 1, with no
        // overflow, and Long.MIN_VALUE and Long.MAX_VALUE are never returned.
        long value = ThreadLocalRandom.current().nextLong(-9223372036854775807L, 9223372036854775805L);
        // skips -1 and 0
        return value >= -1L ? value + 2L : value;
    }

    /**
     * The Callback5 event handlers do nothing here, so a subclass overrides only the events it
     * needs.
     */
    public void onStart(StartEvent event) {
    }

    public void onStep(long time, StepEvent event, StepData data, EngineConfig config) {
    }

    public void onEnd(EndEvent event) {
    }

    public void onTimeout(long time, TimeoutEvent event) {
    }
}
