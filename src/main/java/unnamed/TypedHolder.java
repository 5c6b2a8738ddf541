package unnamed;

import com.google.gson.reflect.TypeToken;
import com.google.common.base.Preconditions;
import com.google.common.primitives.Longs;
import androidx.media3.extractor.ChunkIndex;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.zaldero.com.R;
import app.zaldero.com.Splash;
import app.zaldero.com.Views.DeviceManagementActivity;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.VideoDetailsActivity;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Each instance serves one role, chosen by kind; every method casts state to the type that role
 * uses. Calling a method meant for another kind fails with ClassCastException.
 */
// Left out: the forms for AdComponentViewParentApi (Audience Network's package-private accessors), cb5, nq2 (appcompat
// insets privates), f92 (appcompat CascadingMenuPopup privates), MediaViewListener (next-gen ads SDK internals), y4
// (FragmentManager privates), sj3 (NestedScrollView privates), us0 (media3 privates), k53 (AndroidAsync copy) and
// DataListener/ResultCallback2/Listener2 (no method here matches them); no app code creates those kinds.
public final class TypedHolder implements com.android.volley.Response.Listener, StringResultCallback {
    public static volatile TypedHolder instance;
    // Left out: emptyRegistry, the Tink-shaded protobuf extension registry (package-private in Tink).
    public static final Object lock = new Object();
    public final byte kind;
    public Object state;

    /**
     * Only kinds 1, 11 and 22 get dedicated state here. Any other kind gets an empty
     * CopyOnWriteArrayList.
     */
    public TypedHolder(byte kind) {
        this.kind = kind;

        switch (kind) {
            // Left out: kind 1, Tink-shaded protobuf schema factories (package-private in Tink); nothing creates it.
            case 22:
                this.state = new HashSet();
                break;
            case 11:
                this.state = new LinkedHashMap<>();
                break;
            default:
                this.state = new CopyOnWriteArrayList<>();
                break;
        }
    }

    public TypedHolder(Object state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * State stays null; it must be assigned before any method that reads it is called.
     */
    public TypedHolder(byte kind, boolean b) {
        this.kind = kind;
    }

    // Left out: the Tink AndroidKeysetManager.Builder form (reads the builder's private fields); nothing creates it.

    public TypedHolder(EditText editText) {
        this.kind = 15;
        this.state = new PremiumStateManager(editText, (byte) 23);
    }

    public static TypedHolder createCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan,
                                                   boolean heading, boolean selected) {
        AccessibilityNodeInfo.CollectionItemInfo collectionItem =
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex,
                        columnSpan, heading, selected);
        // Kind 3 wraps the platform CollectionItemInfo as state.
        return new TypedHolder(collectionItem, (byte) 3);
    }

    // Left out: q(Object), the AndroidAsync gzip filter's CRC check (that library copy stays out of the build).

    // Left out: maybeThrowError, media3 DashMediaSource's error thrower (reads its private loader and error fields).

    // Left out: snapshot and addValue, Guava ImmutableListMultimap.Builder internals (package-private CompactHashMap).

    // Left out: the AdComponentViewParentApi forwards (Audience Network's package-private access$ methods).

    /**
     * Entries are keyed by the first element of timesUs. An entry with an empty timesUs is ignored. For a
     * duplicate key the first entry kept wins.
     */
    public final void addEntry(ChunkIndex entry) {
        LinkedHashMap<Long, ChunkIndex> map = (LinkedHashMap<Long, ChunkIndex>) this.state;
        long[] segmentIndex = entry.timesUs;
        if (segmentIndex.length > 0 && !map.containsKey(segmentIndex[0])) {
            map.put(entry.timesUs[0], entry);
        }
    }

    /**
     * Concatenates all entries' arrays in insertion order, since the map is a LinkedHashMap.
     * Example: size arrays of length 3 and 4 give one 7-element array.
     */
    public final ChunkIndex mergeEntries() {
        LinkedHashMap<Long, ChunkIndex> entryMap = (LinkedHashMap<Long, ChunkIndex>) this.state;
        List<int[]> sizes = new ArrayList<>();
        List<long[]> offsets = new ArrayList<>();
        List<long[]> durations = new ArrayList<>();
        List<long[]> times = new ArrayList<>();

        for (ChunkIndex entry : entryMap.values()) {
            sizes.add(entry.sizes);
            offsets.add(entry.offsets);
            durations.add(entry.durationsUs);
            times.add(entry.timesUs);
        }

        int[][] mergedSizes =
                (sizes.toArray(new int[sizes.size()][]));
        long totalSize = 0L;
        for (int[] array : mergedSizes) {
            totalSize += (long) array.length;
        }
        int mergedLength = (int) totalSize;
        // The combined length must fit in an int; the narrowing cast is checked against the long
        // total.
        Preconditions.checkArgument((long) mergedLength == totalSize,
                "the total number of elements (%s) in the arrays must fit in an int", totalSize);
        int[] sizeArray = new int[mergedLength];
        int offset = 0;
        for (int[] array : mergedSizes) {
            System.arraycopy(array, 0, sizeArray, offset, array.length);
            offset += array.length;
        }
        long[] offsetArray = Longs.concat(offsets.toArray(new long[offsets.size()][]));
        long[] durationArray = Longs.concat(durations.toArray(new long[durations.size()][]));
        long[] timeArray = Longs.concat(times.toArray(new long[times.size()][]));

        return new ChunkIndex(sizeArray, offsetArray, durationArray, timeArray);
    }

    /**
     * Kind 14 reports to the device-management screen, kind 19 to the video-details screen, and
     * every other kind to the profile screen. All reports run on the UI thread.
     */
    @Override
    public final void onError(String error) {
        switch (kind) {
            case 14:
                DeviceManagementActivity deviceManagementActivity = (DeviceManagementActivity) this.state;
                deviceManagementActivity.runOnUiThread(new SourceErrorListener(this, (byte) 3));
                return;

            case 19:
                final TaggedHolder vm = (TaggedHolder) this.state;
                TextUtils.isEmpty(error);
                final VideoDetailsActivity activity = (VideoDetailsActivity) vm.target;
                activity.runOnUiThread(new RunnableDispatcher(vm, (byte) 3));
                return;

            default:
                final ProfileActivity profileActivity = (ProfileActivity) this.state;
                profileActivity.runOnUiThread(new TaskRunnable4(this, error, (byte) 23));
        }
    }

    @Override
    public final void onSuccess(String response) {
        final TaggedHolder vm = (TaggedHolder) this.state;

        final VideoDetailsActivity activity = (VideoDetailsActivity) vm.target;

        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            ApiResponse2 res = (ApiResponse2) gson.fromJson(response, TypeToken.get(ApiResponse2.class));

            // A null response or null data becomes an empty list rather than an error.
            List result = res == null || res.getData() == null ? Collections.EMPTY_LIST : res.getData();

            activity.runOnUiThread(new TaskRunnable2(vm, result, (byte) 19));
        } catch (Exception e) {
            // A parse failure takes the same UI path as an onError for kind 19.
            activity.runOnUiThread(new RunnableDispatcher(vm, (byte) 3));
        }
    }

    // Left out: the MediaViewListener form (forwards to the next-gen ads SDK's mediation internals, not served).

    // Left out: reportAudioSinkError, media3 MediaCodecAudioRenderer's private event dispatcher.

    /**
     * The request's answer (the country lookup, kind 20) goes to l.
     */
    @Override
    public final void onResponse(Object response) {
        l(response);
    }

    /**
     * Handles the location lookup response and stores the results in preferences.
     */
    public final void l(Object result) {
        String responseBody = (String) result;
        CountryLookupCallback helper = (CountryLookupCallback) this.state;
        Splash activity = (Splash) helper.owner;

        try {
            JSONObject json = new JSONObject(responseBody);
            String country = json.optString("country", "");
            String countryCode = json.optString("countryCode", "");
            // Normalized with Locale.US so that case changes do not depend on the device locale.
            countryCode = countryCode == null ? "" : countryCode.trim().toUpperCase(Locale.US);
            activity.countryCode = countryCode;

            activity.prefsEditor.putString("user_ip", json.optString("query", ""));
            activity.prefsEditor.putString("country_first_check", country);
            activity.prefsEditor.putString("user_country_code", activity.countryCode);
            activity.prefsEditor.putLong("user_country_checked_at", System.currentTimeMillis());
            activity.prefsEditor.putBoolean("isUSA", "US".equalsIgnoreCase(activity.countryCode));
            activity.prefsEditor.putString("us-region", json.optString("region", ""));

            // Matching either the country name or the code turns the flag on. This method never
            // turns it off.
            if ("Iran".equalsIgnoreCase(country) || "IR".equalsIgnoreCase(activity.countryCode)) {
                activity.prefsEditor.putBoolean("myVersion", true);
                activity.myVersionEnabled = true;
            }
            activity.prefsEditor.apply();
        } catch (Exception ignore) {
        }

        // The compare-and-set lets loadRemoteConfig run at most once, however many times this is
        // called.
        if (((AtomicBoolean) helper.target).compareAndSet(false, true)) {
            activity.loadRemoteConfig();
        }
    }

    // Left out: h() (cb5, an unnamed library listener chain) and o(View, m95): kind 5 is appcompat's
    // AppCompatDelegateImpl insets handler (its private fields), the default an unnamed library's inset record.
    // Left out: d/k (f92), appcompat CascadingMenuPopup's hover handling (its private fields).
    // Left out: i(Object) (y4), FragmentManager's activity-result callback (its private launch queue).
    // Left out: m/n/r (sj3), NestedScrollView's fling target (its private scroller and scroll factor).

    // Left out: f(Exception), a callback of the RedirectingResponse HTTP copy (that copy stays out of the build).

    // Left out: getKeysetHandle, Tink AndroidKeysetManager internals (KeysetHandle.fromKeyset is package-private).

    public final void onResult(JSONObject result) {
        switch (kind) {
            case 14:
                DeviceManagementActivity deviceManagementActivity = (DeviceManagementActivity) this.state;
                deviceManagementActivity.runOnUiThread(new AdapterPostRunnable(this, result, (byte) 15));
                return;

            default:
                final ProfileActivity profileActivity = (ProfileActivity) this.state;
                profileActivity.runOnUiThread(new TaskRunnable4(this, result, (byte) 24));
        }
    }

}
