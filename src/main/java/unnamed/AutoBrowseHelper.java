/*
 * Builds the media items an in-car media browser shows (a root folder, its three fixed child
 * folders, category folders, station entries and an access prompt) as MediaItems with bidi-wrapped
 * titles, content-style hint extras and artwork URIs. The builders first try LocaleHelper's
 * localized context and fall back to the given context if that throws, then pass text through
 * trimToEmpty and wrapRtl. Station and access items can carry a context id in their extras:
 * buildStationItem or withContextId set it, and getContextId reads it back. Alongside these sit
 * unrelated static helpers for ad parameter checks, ad-value parsing from JSON, capacity growth,
 * byte escaping, a lazily started class-loader thread and tracing, plus abstract position-based
 * list comparison callbacks for subclasses.
 */
package unnamed;

import com.google.gson.JsonObject;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Trace;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import app.zaldero.com.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

import kotlinx.coroutines.internal.Symbol;

public abstract class AutoBrowseHelper {
    /**
     * Cached by getDynamiteClassLoader and written only inside that synchronized method; once it
     * is non-null, later calls return it without looking at threads.
     */
    public static ClassLoader classLoader;
    /**
     * Thread whose context class loader becomes classLoader; it is found or created once, and
     * after that it is only re-read, never replaced.
     */
    public static Thread dynamiteThread;
    public static final int DEFAULT_FLAGS;
    /**
     * Filled together with isTagEnabledMethod on the first pre-API-29 trace check; the tag is read
     * before the method, so a non-null method implies the tag is already set.
     */
    public static long traceTagApp;
    public static Method isTagEnabledMethod;
    /**
     * Marker objects that kotlinx Symbol compares by identity; the name string is only a readable
     * label.
     */
    public static final Symbol stateReg;
    public static final Symbol stateCompleted;
    public static final Symbol stateCancelled;
    public static final Symbol NO_RESULT;
    public static final Symbol PARAM_CLAUSE_0;
    public static final ByteTagB SENTINEL;
    public static final ByteTagC DEFAULT_INSTANCE;

    /**
     * Fixed media ids; category and station ids are one of the prefixes below followed by a
     * Uri-encoded key, so the text after a prefix is percent-encoded.
     */
    private static final String ROOT_ID = "salin:auto:root";
    private static final String FAVORITES_ID = "salin:auto:favorites";
    private static final String FEATURED_ID = "salin:auto:featured";
    private static final String CATEGORY_PREFIX = "salin:auto:category:";
    private static final String ALL_CATEGORIES_ID = "salin:auto:categories";
    private static final String ACCESS_ID = "salin:auto:access";
    private static final String STATION_PREFIX = "salin:auto:station:";

    static {
        DEFAULT_FLAGS = 0;
        stateReg = new Symbol("STATE_REG");
        stateCompleted = new Symbol("STATE_COMPLETED");
        stateCancelled = new Symbol("STATE_CANCELLED");
        NO_RESULT = new Symbol("NO_RESULT");
        PARAM_CLAUSE_0 = new Symbol("PARAM_CLAUSE_0");
        SENTINEL = new ByteTagB((byte) 19);
        DEFAULT_INSTANCE = new ByteTagC((byte) 28);
    }

    /**
     * Root folder: extras ask the host to show browsable children as a grid (hint 2) and playable
     * children as a list (hint 1); unlike the child folders, its artwork comes from AutoArtwork
     * keyed by the root id and title rather than from a drawable resource.
     */
    public static MediaItem buildRootItem(Context context) {
        Context resourceContext;
        try {
            resourceContext = LocaleHelper.localizedContext(context);
        } catch (Exception ignored) {
            resourceContext = context;
        }
        String title = wrapRtl(resourceContext, resourceContext.getString(R.string.auto_radio_title));
        String subtitle = wrapRtl(resourceContext, resourceContext.getString(R.string.auto_radio_subtitle));
        Bundle b = new Bundle();
        b.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2);
        b.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1);
        MediaItem.Builder milb = new MediaItem.Builder();
        milb.setMediaId(ROOT_ID);
        MediaMetadata.Builder md = new MediaMetadata.Builder();
        md.setTitle(title);
        md.setDisplayTitle(title);
        md.setSubtitle(subtitle);
        md.setFolderType(0);
        md.setIsBrowsable(Boolean.TRUE);
        md.setIsPlayable(Boolean.FALSE);
        md.setArtworkUri(AutoArtwork.iconUri(context, ROOT_ID, title));
        md.setExtras(b);
        milb.setMediaMetadata(md.build());
        return milb.build();
    }

    /**
     * Always returns three folders in this order: featured, favorites, all categories; the first
     * two request list-style children (hint 1), the categories folder requests a category grid
     * (hint 4).
     */
    public static ArrayList buildRootChildren(Context context) {
        Context resourceContext;
        try {
            resourceContext = LocaleHelper.localizedContext(context);
        } catch (Exception ignored) {
            resourceContext = context;
        }
        ArrayList items = new ArrayList<>(3);
        items.add(buildBrowsableItem(context, R.drawable.ic_home_star_filled, 1, FEATURED_ID,
                wrapRtl(resourceContext, resourceContext.getString(R.string.auto_featured_title)),
                wrapRtl(resourceContext, resourceContext.getString(R.string.auto_featured_subtitle))));
        items.add(buildBrowsableItem(context, R.drawable.ic_category_favorite, 1, FAVORITES_ID,
                wrapRtl(resourceContext, resourceContext.getString(R.string.auto_favorites_title)),
                wrapRtl(resourceContext, resourceContext.getString(R.string.auto_favorites_subtitle))));
        items.add(buildBrowsableItem(context, R.drawable.ic_radio_folder_open, 4, ALL_CATEGORIES_ID,
                wrapRtl(resourceContext, resourceContext.getString(R.string.auto_browse_title)),
                wrapRtl(resourceContext, resourceContext.getString(R.string.auto_browse_subtitle))));
        return items;
    }

    /**
     * Normalizes text from data: null, blank, and the literal words "null" or "undefined" in any
     * case all become "". For example "  Null " gives "", while " Jazz " gives "Jazz".
     */
    public static String trimToEmpty(String value) {
        if (value == null) {
            return "";
        }

        String trimmed = value.trim();
        if ("null".equalsIgnoreCase(trimmed) || "undefined".equalsIgnoreCase(trimmed)) {
            return "";
        }

        return trimmed;
    }

    /**
     * Playable station entry; strings come from the localized context, while the package name for
     * the fallback artwork comes from the original context.
     */
    public static MediaItem buildStationItem(Context context, Channel station, String contextId) {
        Context resourceContext;
        try {
            resourceContext = LocaleHelper.localizedContext(context);
        } catch (Exception ignored) {
            resourceContext = context;
        }
        String mediaId = buildStationMediaId(station);
        // Trimming before the emptiness test means a name of "null" or only spaces also falls back
        // to the unknown-station string.
        String name = trimToEmpty(station.getFallbackText("en"));
        String title = wrapRtl(resourceContext,
                name.isEmpty() ? resourceContext.getString(R.string.auto_unknown_station) : name);
        BidiFormatter bidi = getBidiFormatter(resourceContext);
        ArrayList parts = new ArrayList<>(2);
        // Subtitle pieces, joined by " • ": country then frequency. For country "DE" and frequency
        // "101.5 FM" this gives the country's display name (or "DE" if CountryNames returns
        // nothing) followed by "101.5 FM"; with neither piece the subtitle stays "" and is not set
        // at all.
        String country = trimToEmpty(station.countryCode);
        String subtitle = "";
        if (!country.isEmpty()) {
            String countryName = CountryNames.getName(resourceContext, country, "");
            parts.add(bidi.unicodeWrap(TextUtils.isEmpty(countryName) ? country : countryName));
        }
        String rawFrequency = trimToEmpty(station.frequency);
        if (!rawFrequency.isEmpty()) {
            // The frequency is forced left-to-right so digits and units keep their order inside a
            // right-to-left subtitle.
            parts.add(bidi.unicodeWrap(rawFrequency, TextDirectionHeuristics.LTR));
        }
        if (!parts.isEmpty()) {
            subtitle = TextUtils.join(" • ", parts);
        }
        Bundle extras = new Bundle();
        extras.putInt("android.media.browse.CONTENT_STYLE_SINGLE_ITEM_HINT", 1);
        // The context id is only stored when non-empty, which matches getContextId treating an
        // empty value as absent.
        if (!TextUtils.isEmpty(contextId)) {
            extras.putString("app.zaldero.com.auto.extra.CONTEXT_ID", contextId);
        }
        MediaMetadata.Builder md = new MediaMetadata.Builder();
        md.setTitle(title);
        md.setDisplayTitle(title);
        md.setStation(title);
        md.setMediaType(4);
        md.setIsBrowsable(Boolean.FALSE);
        md.setIsPlayable(Boolean.TRUE);
        String logoUrl = trimToEmpty(station.logoUrl);
        Uri logoUri;
        // Falls back to the bundled station icon when the logo URL is missing or unparsable
        resolveLogo: {
            if (!logoUrl.isEmpty()) {
                try {
                    logoUri = Uri.parse(logoUrl);
                    break resolveLogo;
                } catch (Exception ignored) {
                }
            }
            logoUri = Uri.parse("android.resource://" + context.getPackageName() + "/2131230913");
        }
        md.setArtworkUri(logoUri);
        md.setExtras(extras);
        if (!TextUtils.isEmpty(subtitle)) {
            // The same text fills both artist and subtitle so hosts that show either field display
            // the country and frequency.
            md.setArtist(subtitle);
            md.setSubtitle(subtitle);
        }
        MediaMetadata description = md.build();
        MediaItem.Builder milb = new MediaItem.Builder();
        milb.setMediaId(mediaId);
        milb.setMediaMetadata(description);
        return milb.build();
    }

    /**
     * Prefers the slug; without one it uses "id-" plus the channel id clamped at zero, so channel
     * 42 gives "id-42" and any negative id gives "id-0". Uri.encode escapes spaces, slashes and
     * other reserved characters, so "rock fm" becomes "rock%20fm" and the id stays a single token
     * after the prefix.
     */
    public static String buildStationMediaId(Channel channel) {
        String slug = trimToEmpty(channel.slug);
        if (slug.isEmpty()) {
            slug = "id-" + Math.max(0, channel.channelId);
        }
        return STATION_PREFIX + Uri.encode(slug);
    }

    public static int resolveAttributeResourceId(Context context, int attrResId) {
        // Looks the attribute up in the platform Animation_Activity style; getResourceId returns
        // -1 when that style does not define it, and the TypedArray is recycled before returning
        // since it must not be used afterwards.
        TypedArray arr = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[] {attrResId});
        int resourceId = arr.getResourceId(0, -1);
        arr.recycle();
        return resourceId;
    }

    /**
     * Checks the ad unit id before the placement id and returns only the first problem, as error
     * code 101 logged at error level; null means both values are present.
     */
    public static MediationError validateAdParams(String adUnitId, String placementId) {
        if (TextUtils.isEmpty(adUnitId)) {
            MediationError error = new MediationError(101,
                    "Missing or invalid ad Unit ID configured for this ad source instance in the AdMob or Ad Manager UI.",
                    "com.google.ads.mediation.mintegral");
            Log.e("zl6", error.toString());
            return error;
        }
        if (TextUtils.isEmpty(placementId)) {
            MediationError error = new MediationError(101,
                    "Missing or invalid Placement ID configured for this ad source instance in the AdMob or Ad Manager UI.",
                    "com.google.ads.mediation.mintegral");
            Log.e("zl6", error.toString());
            return error;
        }
        return null;
    }

    /**
     * Runs the basic checks first so their error wins; only when both ids pass is the bid response
     * checked, with code 103 logged as a warning.
     */
    public static MediationError validateBiddingAdParams(String adUnitId, String placementId, String bidResponse) {
        MediationError error = validateAdParams(adUnitId, placementId);
        if (error != null) {
            return error;
        }
        if (TextUtils.isEmpty(bidResponse)) {
            MediationError signalError = new MediationError(103,
                    "Missing or invalid Mintegral bidding signal in this ad request.",
                    "com.google.ads.mediation.mintegral");
            Log.w("zl6", signalError.toString());
            return signalError;
        }
        return null;
    }

    public static MediaItem withContextId(MediaItem item, String contextId) {
        MediaMetadata metadata = item.mediaMetadata;
        // The extras are copied into a new Bundle so the input item's metadata is not changed;
        // items are rebuilt with buildUpon instead of being edited.
        Bundle extras = metadata.extras != null ? new Bundle(metadata.extras) : new Bundle();
        // An empty or null context id removes the key, so the result reads as having no context in
        // getContextId.
        if (TextUtils.isEmpty(contextId)) {
            extras.remove("app.zaldero.com.auto.extra.CONTEXT_ID");
        } else {
            extras.putString("app.zaldero.com.auto.extra.CONTEXT_ID", contextId);
        }
        MediaMetadata.Builder desc = metadata.buildUpon();
        desc.setExtras(extras);
        MediaMetadata description = desc.build();
        MediaItem.Builder milb = item.buildUpon();
        milb.setMediaMetadata(description);
        return milb.build();
    }

    // Grows a capacity by about half, rounding up to a power of two when that is not enough
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        // A negative minimum means the caller's requested size overflowed int, which is reported
        // as too many elements.
        if (minCapacity >= 0) {
            if (minCapacity <= oldCapacity) {
                return oldCapacity;
            }
            // Normal growth is 1.5 times plus one: old 10, min 12 gives 10 + 5 + 1 = 16. If that
            // is still short, the next power of two at or above the minimum is used: old 10, min
            // 40 gives highestOneBit(39) = 32, shifted to 64.
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity) {
                newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
            }
            // Very large capacities can overflow to a negative number, which is capped at
            // Integer.MAX_VALUE.
            return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
        }
        ArgumentErrors.fail("cannot store more than Integer.MAX_VALUE elements");
        return 0;
    }

    public static synchronized ClassLoader getDynamiteClassLoader() {
        // A null loader is never cached, so each call that still sees null either searches for the
        // thread again or, once dynamiteThread is set, re-reads that thread's loader.
        if (classLoader == null) {
            Thread thread = null;
            if (dynamiteThread == null) {
                ThreadGroup threadGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (threadGroup == null) {
                    thread = null;
                } else {
                    // Locks Void.class, an object any code in the process can also lock, so
                    // concurrent callers do not each create their own "dynamiteLoader" group or
                    // "GmsDynamite" thread.
                    synchronized (Void.class) {
                        thread = null;
                        try {
                            // The group count is only an estimate, so the array is sized to it and
                            // the search stops at that count.
                            int activeGroupCount = threadGroup.activeGroupCount();
                            ThreadGroup[] threadGroups = new ThreadGroup[activeGroupCount];
                            threadGroup.enumerate(threadGroups);
                            ThreadGroup loaderGroup = null;
                            int groupIndex = 0;
                            while (true) {
                                if (groupIndex >= activeGroupCount) {
                                    break;
                                }
                                ThreadGroup candidateGroup = threadGroups[groupIndex];
                                if ("dynamiteLoader".equals(candidateGroup.getName())) {
                                    loaderGroup = candidateGroup;
                                    break;
                                } else {
                                    groupIndex++;
                                }
                            }

                            // With no existing group, one is created under the main thread's group
                            // so later calls can find it by name.
                            if (loaderGroup == null) {
                                loaderGroup = new ThreadGroup(threadGroup, "dynamiteLoader");
                            }

                            int activeCount = loaderGroup.activeCount();
                            Thread[] threads = new Thread[activeCount];
                            loaderGroup.enumerate(threads);
                            Thread existingThread = null;
                            for (int threadIndex = 0; threadIndex < activeCount; threadIndex++) {
                                Thread candidateThread = threads[threadIndex];
                                if ("GmsDynamite".equals(candidateThread.getName())) {
                                    existingThread = candidateThread;
                                    break;
                                }
                            }

                            if (existingThread != null) {
                                thread = existingThread;
                            } else {
                                thread = new DynamiteThread(loaderGroup, "GmsDynamite");
                                // The new thread's context class loader is set to null before it
                                // starts; until something else sets it, the read below yields
                                // null.
                                thread.setContextClassLoader(null);
                                thread.start();
                            }
                        } catch (SecurityException e) {
                            String message = e.getMessage();
                            Log.w("DynamiteLoaderV2CL",
                                    new StringBuilder(String.valueOf(message).length() + 39)
                                            .append("Failed to enumerate thread/threadgroup ").append(message).toString());
                        }
                    }
                }

                // Stored even when null; returning null here leaves both fields unset so the next
                // call tries again.
                dynamiteThread = thread;
                if (dynamiteThread == null) {
                    return null;
                }
            }

            // Locking the thread object serializes the read of its context class loader with any
            // code that changes it under the same lock.
            synchronized (dynamiteThread) {
                ClassLoader contextClassLoader = null;
                try {
                    contextClassLoader = dynamiteThread.getContextClassLoader();
                } catch (SecurityException e) {
                    String message = e.getMessage();
                    Log.w("DynamiteLoaderV2CL",
                            new StringBuilder(String.valueOf(message).length() + 41)
                                    .append("Failed to get thread context classloader ").append(message).toString());
                }
                classLoader = contextClassLoader;
            }
        }
        return classLoader;
    }

    // Escapes bytes as a C-style quoted string body, using octal for non-printable bytes
    public static String escapeBytes(byte[] bytes) {
        // Presized to one char per byte; escaped bytes grow the builder as needed.
        StringBuilder builder = new StringBuilder(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            switch (b) {
                case 7:
                    builder.append("\\a");
                    break;
                case 8:
                    builder.append("\\b");
                    break;
                case 9:
                    builder.append("\\t");
                    break;
                case 10:
                    builder.append("\\n");
                    break;
                case 11:
                    builder.append("\\v");
                    break;
                case 12:
                    builder.append("\\f");
                    break;
                case 13:
                    builder.append("\\r");
                    break;
                case 34:
                    builder.append("\\\"");
                    break;
                case 39:
                    builder.append("\\'");
                    break;
                case 92:
                    builder.append("\\\\");
                    break;
                default:
                    // Printable ASCII is copied as is. Any other byte becomes three octal digits
                    // from its low eight bits: 127 gives "\177", and -1 (0xFF) gives "\377"
                    // because the masks drop the sign-extended high bits, while 0 gives "\000".
                    if (b >= 32 && b <= 126) {
                        builder.append((char) b);
                        break;
                    }
                    builder.append('\\');
                    builder.append((char) ((b >>> 6 & 3) + 48));
                    builder.append((char) ((b >>> 3 & 7) + 48));
                    builder.append((char) ((b & 7) + 48));
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Sums element hash codes, counting null as 0, which matches the hash code rule that Set
     * implementations follow; overflow wraps silently. A set holding only "a" gives 97.
     */
    public static int sumOfHashCodes(Set set) {
        Iterator iterator = set.iterator();
        int hashCode = 0;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            hashCode += element != null ? element.hashCode() : 0;
        }
        return hashCode;
    }

    public static boolean isNotTrailingByte(byte b) {
        // UTF-8 continuation bytes are 0x80 to 0xBF, which are -128 to -65 as signed bytes;
        // anything above -65 is ASCII or a lead byte. For example 0xBF (-65) gives false and 0xC3
        // (-61) gives true.
        return b > -65;
    }

    public static ads_mobile_sdk.kd parseAdValueFromNumbers(JsonObject json) {
        ads_mobile_sdk.pv1 helper = ads_mobile_sdk.pv1.a;
        try {
            LinkedHashMap typesByNumber = ads_mobile_sdk.md.c;
            // Gson's get returns null for a missing key, so an absent field makes the chained call
            // throw; the catch block turns that into a null result.
            ads_mobile_sdk.md type = AdValueTypes.fromNumber(json.get("type_num").getAsInt());
            long value = json.get("value").getAsLong();
            int precisionNum = json.get("precision_num").getAsInt();
            int precision;
            // The numeric precision code is shifted by one: 1, 2 and 3 become 2, 3 and 4, and any
            // other value becomes 1, which is the same scale parseAdValueFromNames uses for its
            // names.
            if (precisionNum == 1) {
                precision = 2;
            } else if (precisionNum == 2) {
                precision = 3;
            } else if (precisionNum == 3) {
                precision = 4;
            } else {
                precision = 1;
            }
            String currency = json.get("currency").getAsString();
            return new ads_mobile_sdk.kd(type, value, precision, currency);
        } catch (Exception e) {
            // Failures are not rethrown: the message, or the exception class name when there is
            // none, is recorded in the collector tied to the exception, and null is returned.
            ArrayList messages = ErrorCollector.of(e).messages;
            String message = e.getMessage();
            messages.add(message == null ? e.getClass().getName() : message);
            return null;
        }
    }

    public static ads_mobile_sdk.ze2 parsePrerequisiteConfig(JsonObject json) {
        try {
            // Each prerequisite code is shifted the same way as the precision codes: 1 becomes 2,
            // 2 becomes 3, and the default 0 or any other value becomes 1.
            int impressionValue = ads_mobile_sdk.pv1.a(json, "impression_prerequisite", 0);
            int impressionPrerequisite;
            if (impressionValue == 1) {
                impressionPrerequisite = 2;
            } else if (impressionValue == 2) {
                impressionPrerequisite = 3;
            } else {
                impressionPrerequisite = 1;
            }
            int clickValue = ads_mobile_sdk.pv1.a(json, "click_prerequisite", 0);
            int clickPrerequisite;
            if (clickValue == 1) {
                clickPrerequisite = 2;
            } else if (clickValue == 2) {
                clickPrerequisite = 3;
            } else {
                clickPrerequisite = 1;
            }
            boolean notificationFlowEnabled = ads_mobile_sdk.pv1.a(json, "notification_flow_enabled", false);
            return new ads_mobile_sdk.ze2(impressionPrerequisite, clickPrerequisite, notificationFlowEnabled);
        } catch (Exception e) {
            ArrayList messages = ErrorCollector.of(e).messages;
            String message = e.getMessage();
            messages.add(message == null ? e.getClass().getName() : message);
            return null;
        }
    }

    public static MediaItem buildAccessItem(Context context, int accessType) {
        Context resourceContext;
        try {
            resourceContext = LocaleHelper.localizedContext(context);
        } catch (Exception ignored) {
            resourceContext = context;
        }
        // Kind 1 selects the sign-in texts, kind 2 the activation texts, and every other kind the
        // premium texts.
        int accessKind = AccessKinds.ordinalOf(accessType);
        String title;
        String subtitle;
        if (accessKind == 1) {
            title = resourceContext.getString(R.string.auto_access_sign_in_title);
            subtitle = resourceContext.getString(R.string.auto_access_sign_in_subtitle);
        } else if (accessKind == 2) {
            title = resourceContext.getString(R.string.auto_access_activation_title);
            subtitle = resourceContext.getString(R.string.auto_access_activation_subtitle);
        } else {
            title = resourceContext.getString(R.string.auto_access_premium_title);
            subtitle = resourceContext.getString(R.string.auto_access_premium_subtitle);
        }
        Context titleContext;
        try {
            titleContext = LocaleHelper.localizedContext(context);
        } catch (Exception ignored) {
            titleContext = context;
        }
        String wrappedTitle = wrapRtl(titleContext, title);
        String wrappedSubtitle = wrapRtl(titleContext, subtitle);
        // The access item is browsable but not playable, and it requests list-style children (hint
        // 1).
        Bundle b = new Bundle();
        b.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1);
        b.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1);
        MediaItem.Builder milb = new MediaItem.Builder();
        milb.setMediaId(ACCESS_ID);
        MediaMetadata.Builder md = new MediaMetadata.Builder();
        md.setTitle(wrappedTitle);
        md.setDisplayTitle(wrappedTitle);
        md.setSubtitle(wrappedSubtitle);
        md.setFolderType(0);
        md.setIsBrowsable(Boolean.TRUE);
        md.setIsPlayable(Boolean.FALSE);
        // The icon is generated from the title without bidi control characters
        md.setArtworkUri(AutoArtwork.iconUri(context, ACCESS_ID,
                trimToEmpty(wrappedTitle).replace("\u200e", "").replace("\u200f", "").replace("\u202a", "")
                        .replace("\u202b", "").replace("\u202c", "").replace("\u2066", "").replace("\u2067", "")
                        .replace("\u2068", "").replace("\u2069", "")));
        md.setExtras(b);
        milb.setMediaMetadata(md.build());
        MediaItem item = milb.build();
        // After building, the extras are copied and the single-item hint is added, then the item
        // is rebuilt the same way withContextId does.
        MediaMetadata metadata = item.mediaMetadata;
        Bundle extras = metadata.extras != null ? new Bundle(metadata.extras) : new Bundle();
        extras.putInt("android.media.browse.CONTENT_STYLE_SINGLE_ITEM_HINT", 1);
        MediaMetadata.Builder desc = metadata.buildUpon();
        desc.setExtras(extras);
        MediaMetadata description = desc.build();
        MediaItem.Builder itemBuilder = item.buildUpon();
        itemBuilder.setMediaMetadata(description);
        return itemBuilder.build();
    }

    /**
     * Missing fields fall back to the defaults passed to the helper, so unknown or empty names map
     * to the UNKNOWN type and precision 1 instead of failing.
     */
    public static ads_mobile_sdk.kd parseAdValueFromNames(JsonObject json) {
        String typeName = ads_mobile_sdk.pv1.a(json, "type", "");
        String precisionName = ads_mobile_sdk.pv1.a(json, "precision", "");
        String currency = ads_mobile_sdk.pv1.a(json, "currency", "");
        long value = ads_mobile_sdk.pv1.g(json, "value");
        ads_mobile_sdk.md type;
        switch (typeName) {
            case "CPC":
                type = ads_mobile_sdk.md.CPC;
                break;
            case "CPM":
                type = ads_mobile_sdk.md.CPM;
                break;
            case "ONE_PIXEL":
                // Only ONE_PIXEL values are divided by 1000 using integer division, so 5000
                // becomes 5 and 1999 becomes 1.
                value /= 1000L;
                type = ads_mobile_sdk.md.ONE_PIXEL;
                break;
            default:
                type = ads_mobile_sdk.md.UNKNOWN;
                break;
        }
        int precision;
        switch (precisionName) {
            case "ESTIMATED":
                precision = 2;
                break;
            case "PUBLISHER_PROVIDED":
                precision = 3;
                break;
            case "PRECISE":
                precision = 4;
                break;
            default:
                precision = 1;
                break;
        }
        return new ads_mobile_sdk.kd(type, value, precision, currency);
    }

    public static void beginTraceSection(String sectionName) {
        // android.os.Trace rejects section names longer than 127 characters, so longer names are
        // cut to their first 127.
        Trace.beginSection(sectionName.length() > 127 ? sectionName.substring(0, 127) : sectionName);
    }

    public static BidiFormatter getBidiFormatter(Context context) {
        String language = LocaleHelper.getLanguage(context);
        // Right-to-left context is chosen only for languages starting with "fa", such as "fa" or
        // "fa-IR"; every other language, including other right-to-left ones, gets a left-to-right
        // formatter.
        boolean rtl = !TextUtils.isEmpty(language) && language.toLowerCase(Locale.ROOT).startsWith("fa");
        return BidiFormatter.getInstance(rtl);
    }

    public static String wrapRtl(Context context, String text) {
        // Empty or placeholder text returns "" with no direction marks, so callers can still test
        // the result for emptiness.
        String value = trimToEmpty(text);
        if (value.isEmpty()) {
            return "";
        }

        return getBidiFormatter(context).unicodeWrap(value);
    }

    // Left out: RecyclerView DiffUtil's calculateDiff (Myers diff) with its private Range, Snake and
    // Diagonal types and package-private DiffResult; no app code calls it.

    public static MediaItem buildCategoryItem(Context context, RadioCategory category) {
        // Category folder whose children are shown as a category grid (hint 4) and whose id is the
        // category prefix plus the Uri-encoded category id.
        Context resourceContext;
        try {
            resourceContext = LocaleHelper.localizedContext(context);
        } catch (Exception ignored) {
            resourceContext = context;
        }
        String rawTitle;
        // Title priority: the English name when the UI language is exactly "en"; otherwise the
        // name, then the English name, then the country name for the country code (or the raw code
        // if no name is found), and finally the generic browse title.
        if ("en".equals(LocaleHelper.getLanguage(resourceContext)) && !TextUtils.isEmpty(category.getEnglishName())) {
            rawTitle = category.getEnglishName();
        } else if (!TextUtils.isEmpty(category.getName())) {
            rawTitle = category.getName();
        } else if (!TextUtils.isEmpty(category.getEnglishName())) {
            rawTitle = category.getEnglishName();
        } else {
            rawTitle = trimToEmpty(category.getCountryCode());
            if (!rawTitle.isEmpty()) {
                String countryName = CountryNames.getName(resourceContext, rawTitle, "");
                if (!TextUtils.isEmpty(countryName)) {
                    rawTitle = countryName;
                }
            } else {
                rawTitle = resourceContext.getString(R.string.auto_browse_title);
            }
        }
        String title = wrapRtl(resourceContext, rawTitle);
        String count;
        // A positive station count uses the plural resource, for example "12 stations"; zero or a
        // negative count falls back to the generic category subtitle.
        if (category.stationCount > 0) {
            Resources resources = resourceContext.getResources();
            int stationCount = category.stationCount;
            count = resources.getQuantityString(R.plurals.auto_station_count, stationCount, stationCount);
        } else {
            count = resourceContext.getString(R.string.auto_category_subtitle);
        }
        String subtitle = wrapRtl(resourceContext, count);
        int iconRes = category.iconRes;
        // An icon resource of 0 means the category has none, so the generic open-folder drawable
        // is used instead.
        return buildBrowsableItem(context, iconRes == 0 ? R.drawable.ic_radio_folder_open : iconRes, 4,
                CATEGORY_PREFIX + Uri.encode(category.getId()), title, subtitle);
    }

    public static String getContextId(MediaItem item) {
        // Null-safe: a null item, missing extras or an empty stored value all give null.
        if (item == null || item.mediaMetadata.extras == null) {
            return null;
        }
        String contextId = item.mediaMetadata.extras.getString("app.zaldero.com.auto.extra.CONTEXT_ID");
        return TextUtils.isEmpty(contextId) ? null : contextId;
    }

    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        if (resources == null) {
            return 0;
        }
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 3dp at density
        // 1.5 is 4.5 + 0.5 = 5. Negative results round toward zero instead.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()) + 0.5f);
    }

    // Left out: Tink's building of a primitive set from a keyset handle (its internal prefix map, absent
    // from the served Tink); no app code calls it.

    public static MediaItem buildBrowsableItem(Context context, int iconRes, int childContentStyle, String mediaId,
            String title, String subtitle) {
        // Shared by the root children and category folders; the caller picks the child style hint,
        // while playable children are always listed (hint 1).
        Bundle b = new Bundle();
        b.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", childContentStyle);
        b.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1);
        MediaItem.Builder milb = new MediaItem.Builder();
        milb.setMediaId(mediaId);
        MediaMetadata.Builder md = new MediaMetadata.Builder();
        md.setTitle(title);
        md.setDisplayTitle(title);
        md.setSubtitle(subtitle);
        md.setFolderType(0);
        md.setIsBrowsable(Boolean.TRUE);
        md.setIsPlayable(Boolean.FALSE);
        md.setArtworkUri(Uri.parse("android.resource://" + context.getPackageName() + "/" + iconRes));
        md.setExtras(b);
        milb.setMediaMetadata(md.build());
        return milb.build();
    }

    // Left out: Tink's internal parameters registry lookup by name (absent from the served Tink); no
    // app code calls it.

    // Left out: CallbackToFutureAdapter.getFuture, which sets its Completer's package-private fields;
    // no app code calls it (the served androidx.concurrent library has the real one).

    public static boolean isAtLeastO() {
        // API 26 is Android 8.0.
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isTraceTagEnabled() {
        // Trace.isEnabled exists from API 29; older releases go through reflection on the hidden
        // isTagEnabled with the app trace tag.
        if (Build.VERSION.SDK_INT >= 29) {
            return Trace.isEnabled();
        }
        return isTraceTagEnabledPreQ();
    }

    @android.annotation.SuppressLint("DiscouragedPrivateApi")
    private static boolean isTraceTagEnabledPreQ() {
        try {
            // Both the field and the method are looked up once; if the method lookup fails,
            // isTagEnabledMethod stays null and the next call tries again.
            Method method = isTagEnabledMethod;
            if (method == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                method = Trace.class.getMethod("isTagEnabled", long.class);
                isTagEnabledMethod = method;
            }
            return (Boolean) method.invoke(null, traceTagApp);
        } catch (Exception e) {
            // A runtime exception thrown inside isTagEnabled is rethrown to the caller; any other
            // failure, from lookup or invocation, is logged at verbose level and reported as
            // tracing off.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", cause);
                return false;
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
            return false;
        }
    }

    // Left out: the synchronized field helper of AbstractResolvableFuture (its private Waiter and
    // listener fields); only the orphan UnsafeAtomicUpdater calls it.

    public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);

    /**
     * Subclasses answer position-based questions about an old and a new list: whether two
     * positions hold the same entry here, and whether their contents match in areContentsTheSame;
     * valid positions are below getOldListSize and getNewListSize respectively.
     */
    public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

    public abstract int getNewListSize();

    public abstract int getOldListSize();
}
