package unnamed;

import com.google.gson.reflect.TypeToken;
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

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import app.zaldero.com.R;
import app.zaldero.com.Splash;
import app.zaldero.com.Views.DeviceManagementActivity;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.VideoDetailsActivity;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.facebook.ads.internal.api.AdComponentViewParentApi;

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
public final class TypedHolder implements com.android.volley.Response.Listener, AdComponentViewParentApi, k53, DataListener, cb5, nq2, f92, MediaViewListener, y4, sj3,
        ResultCallback2, Listener2, us0, SuccessListener {
    public static volatile TypedHolder instance;
    public static final vg1 emptyRegistry = new vg1((byte) 1);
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
            case 1: {
                Class<?> baseClass = sd.a;
                pr2 descriptorFactory = emptyRegistry;
                // Any failure, including the class being absent, leaves the emptyRegistry fallback
                // in place.
                try {
                    descriptorFactory = (pr2) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance").invoke(null);
                } catch (Exception ignore) {
                }
                gc2 composite = new gc2();
                // Order matters: vg1.b comes before the looked-up factory.
                composite.a = new pr2[]{vg1.b, descriptorFactory};
                Charset utf8 = kx1.a;
                this.state = composite;
                break;
            }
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

    public TypedHolder(gw3 builder) {
        this.kind = 2;
        Context context = (Context) builder.a;
        String keysetName = (String) builder.b;
        String prefFileName = (String) builder.c;
        // A null keyset name always ends in an exception; nothing after it runs.
        if (keysetName == null) {
            gg.m("keysetName cannot be null");
            throw null;
        }
        // Opens an editor on the default or the named preferences file.
        Context applicationContext = context.getApplicationContext();
        if (prefFileName == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(prefFileName, 0).edit();
        }
        this.state = (TaggedHolder) builder.h;
    }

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

    /**
     * Checks a received packet against the running checksum before it is delivered. Only the low
     * 16 bits are compared, since the value is narrowed to short.
     */
    @Override
    public final void q(Object arrayBuffer) {
        byte[] bytes = (byte[]) arrayBuffer;
        short arrayCrc = rg1.m(bytes);

        qg1 packetManager = (qg1) this.state;

        rg1 connectionPacket = (rg1) packetManager.e;
        if ((short) (int) connectionPacket.k.getValue() != arrayCrc) {
            // On mismatch the packet is reported as failed and its response is never delivered.
            connectionPacket.j(new IOException("CRC mismatch"));
            return;
        }

        // The checksum is reset only after a match, so the next packet starts from a fresh value.
        connectionPacket.k.reset();
        connectionPacket.j = false;
        connectionPacket.l((ResponseData) packetManager.c);
    }

    /**
     * Checked exceptions are rethrown unchecked through sneakyThrow, so this method needs no
     * throws clause.
     */
    @Override
    public final void maybeThrowError() {
        try {
            hj0 hjp = (hj0) this.state;
            // The loader's own error is raised first; the stored response error surfaces only if
            // that call returns normally.
            hjp.F.maybeThrowError();
            IOException invalidResponseException = hjp.H;
            if (invalidResponseException != null) {
                throw invalidResponseException;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Copies each entry's size and sums the d fields. A null or empty map returns the shared
     * l01.g. Example: entries with d of 3 and 5 give a total of 8.
     */
    public final ev1 snapshot() {
        Capacity capacityMap = (Capacity) this.state;
        if (capacityMap == null) {
            return l01.g;
        }

        Set rawEntries = capacityMap.entrySet();
        if (rawEntries.isEmpty()) {
            return l01.g;
        }

        qa0 entries = (qa0) rawEntries;
        lz builder = new lz(entries.b.size());
        int totalCapacity = 0;

        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            Object key = entry.getKey();
            Size value = ((zu1) entry.getValue()).g();
            builder.C(key, value);
            totalCapacity += value.d;
        }

        return new ev1(builder.a(true), totalCapacity);
    }

    /**
     * The view-parent callbacks below all forward to the AdComponentFrameLayout held in state.
     */
    @Override
    public final void addView(View view) {
        AdComponentFrameLayout layout = (AdComponentFrameLayout) this.state;
        AdComponentFrameLayout.access$901(layout, view);
    }

    @Override
    public final void setMeasuredDimension(int width, int height) {
        AdComponentFrameLayout layout = (AdComponentFrameLayout) this.state;
        AdComponentFrameLayout.access$401(layout, width, height);
    }

    @Override
    public final void addView(View view, int index) {
        AdComponentFrameLayout layout = (AdComponentFrameLayout) this.state;
        AdComponentFrameLayout.access$1001(layout, view, index);
    }

    @Override
    public final void addView(View view, ViewGroup.LayoutParams layoutParams) {
        AdComponentFrameLayout layout = (AdComponentFrameLayout) this.state;
        AdComponentFrameLayout.access$1101(layout, view, layoutParams);
    }

    @Override
    public final void addView(View view, int width, int height) {
        AdComponentFrameLayout layout = (AdComponentFrameLayout) this.state;
        AdComponentFrameLayout.access$1201(layout, view, width, height);
    }

    /**
     * The map and the per-key list are both created lazily, on the first value added. Values for
     * the same key accumulate in one list.
     */
    public final void addValue(String key, String value) {
        // Runs before any state is touched, so if it throws, nothing has been added.
        Base64Utils.g(key, value);
        Capacity capacity = (Capacity) this.state;
        if (capacity == null) {
            capacity = Capacity.d();
            this.state = capacity;
        }

        vu1 list = (vu1) capacity.get(key);
        if (list == null) {
            list = Defaults.q(4);
            // State is read again after creating the list, and a new map is created if it is still
            // null.
            capacity = (Capacity) this.state;
            if (capacity == null) {
                capacity = Capacity.d();
                this.state = capacity;
            }
            capacity.put(key, list);
        }

        list.a(value);
    }

    @Override
    public final void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        AdComponentFrameLayout layout = (AdComponentFrameLayout) this.state;
        AdComponentFrameLayout.access$801(layout, view, index, layoutParams);
    }

    /**
     * Entries are keyed by the first element of e. An entry with an empty e is ignored. For a
     * duplicate key the first entry kept wins.
     */
    public final void addEntry(v60 entry) {
        LinkedHashMap<Long, v60> map = (LinkedHashMap<Long, v60>) this.state;
        long[] segmentIndex = entry.e;
        if (segmentIndex.length > 0 && !map.containsKey(segmentIndex[0])) {
            map.put(entry.e[0], entry);
        }
    }

    /**
     * Concatenates all entries' arrays in insertion order, since the map is a LinkedHashMap.
     * Example: size arrays of length 3 and 4 give one 7-element array.
     */
    public final v60 mergeEntries() {
        LinkedHashMap<Long, v60> entryMap = (LinkedHashMap<Long, v60>) this.state;
        List<int[]> sizes = new ArrayList<>();
        List<long[]> offsets = new ArrayList<>();
        List<long[]> durations = new ArrayList<>();
        List<long[]> times = new ArrayList<>();

        for (v60 entry : entryMap.values()) {
            sizes.add(entry.b);
            offsets.add(entry.c);
            durations.add(entry.d);
            times.add(entry.e);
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
        ArgumentChecks.j(totalSize, (long) mergedLength == totalSize,
                "the total number of elements (%s) in the arrays must fit in an int");
        int[] sizeArray = new int[mergedLength];
        int offset = 0;
        for (int[] array : mergedSizes) {
            System.arraycopy(array, 0, sizeArray, offset, array.length);
            offset += array.length;
        }
        long[] offsetArray = yu4.g(offsets.toArray(new long[offsets.size()][]));
        long[] durationArray = yu4.g(durations.toArray(new long[durations.size()][]));
        long[] timeArray = yu4.g(times.toArray(new long[times.size()][]));

        return new v60(sizeArray, offsetArray, durationArray, timeArray);
    }

    @Override
    public final void bringChildToFront(View view) {
        AdComponentFrameLayout layout = (AdComponentFrameLayout) this.state;
        AdComponentFrameLayout.access$501(layout, view);
    }

    @Override
    public final void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        AdComponentFrameLayout layout = (AdComponentFrameLayout) this.state;
        AdComponentFrameLayout.access$001(layout, layoutParams);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AdComponentFrameLayout layout = (AdComponentFrameLayout) this.state;
        AdComponentFrameLayout.access$101(layout, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onAttachedToWindow() {
        AdComponentFrameLayout layout = (AdComponentFrameLayout) this.state;
        AdComponentFrameLayout.access$201(layout);
    }

    @Override
    public final void onDetachedFromWindow() {
        AdComponentFrameLayout layout = (AdComponentFrameLayout) this.state;
        AdComponentFrameLayout.access$301(layout);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        AdComponentFrameLayout layout = (AdComponentFrameLayout) this.state;
        AdComponentFrameLayout.access$601(layout, hasWindowFocus);
    }

    @Override
    public final void onVisibilityChanged(View view, int visibility) {
        AdComponentFrameLayout layout = (AdComponentFrameLayout) this.state;
        AdComponentFrameLayout.access$701(layout, view, visibility);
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

    @Override
    public final void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public final void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public final void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public final void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public final void onPause(MediaView mediaView) {
    }

    @Override
    public final void onPlay(MediaView mediaView) {
    }

    @Override
    public final void onVolumeChange(MediaView mediaView, float volume) {
    }

    /**
     * Does nothing when no container view is set. Both branches make the same call.
     */
    @Override
    public final void onComplete(MediaView mediaView) {
        m61 container = (m61) this.state;
        ads_mobile_sdk.oz1 containerView = container.m;
        if (containerView != null) {
            switch (containerView.b) {
                case 0:
                    containerView.a.f();
                    break;
                default:
                    containerView.a.f();
                    break;
            }
        }
    }

    /**
     * The error is always logged. It reaches listeners only when the dispatcher has a handler;
     * otherwise it is dropped.
     */
    public final void reportAudioSinkError(Exception e) {
        androidx.media3.common.util.Log.e("MediaCodecAudioRenderer", "Audio sink error", e);
        ng2 mediaCodecAudioRenderer = (ng2) this.state;
        ho eventDispatcher = mediaCodecAudioRenderer.J0;
        Handler handler = eventDispatcher.a;
        if (handler != null) {
            handler.post(new ao(eventDispatcher, e, (byte) 1));
        }
    }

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
    @Override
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

    @Override
    public final void h() {
        cb5 listener = ((fl) this.state).k;
        if (listener != null) {
            listener.h();
        }
    }

    @Override
    public final m95 o(View v, m95 insets) {
        // Kind 5 applies window insets to the decor content and the status guard. Every other kind
        // just records bottom, left and right insets.
        switch (kind) {
            case 5: {
                int topInset = insets.d();
                og delegate = (og) this.state;

                Context context = delegate.k;
                int topInsetResolved = insets.d();
                View view = delegate.u;
                ViewGroup.MarginLayoutParams horizontalMarginParams;
                boolean statusGuardShown;
                if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    horizontalMarginParams = (ViewGroup.MarginLayoutParams) delegate.u.getLayoutParams();
                    boolean z = delegate.u.isShown();
                    boolean updated = true;
                    if (z) {
                        if (delegate.c0 == null) {
                            delegate.c0 = new Rect();
                            delegate.d0 = new Rect();
                        }
                        Rect rect3 = delegate.c0;
                        Rect rect4 = delegate.d0;
                        // Rect.set takes left, top, right, bottom, so b, d, c and a are the left,
                        // top, right and bottom insets.
                        rect3.set(insets.b(), insets.d(), insets.c(), insets.a());
                        ViewGroup parentView = delegate.A;
                        if (Build.VERSION.SDK_INT >= 29) {
                            i15.a(parentView, rect3, rect4);
                        } else {
                            // The reflective lookup is attempted only once per process. A failed
                            // lookup leaves b null, and later calls skip the invoke.
                            if (!l15.a) {
                                l15.a = true;
                                try {
                                    Class<?>[] methodParams = {Rect.class, Rect.class};
                                    l15.b = View.class.getDeclaredMethod("computeFitSystemWindows", methodParams);
                                    if (!l15.b.isAccessible()) {
                                        l15.b.setAccessible(true);
                                    }
                                } catch (NoSuchMethodException e) {
                                    Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                                }
                            }

                            Method method = l15.b;
                            if (method != null) {
                                try {
                                    method.invoke(parentView, rect3, rect4);
                                } catch (Exception e) {
                                    Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                                }
                            }
                        }

                        int resolvedTopMargin = rect3.top;
                        int resolvedLeftMargin = rect3.left;
                        int resolvedRightMargin = rect3.right;
                        int rightInset = 0;
                        int leftInset = 0;
                        ViewGroup viewToMeasure = delegate.A;
                        m95 rootInsetsCompat = WindowInsetsUtil.getRootWindowInsetsCompat(viewToMeasure);
                        if (rootInsetsCompat != null) {
                            leftInset = rootInsetsCompat.b();
                            rightInset = rootInsetsCompat.c();

                        }
                        boolean marginsChanged;
                        // Margins are written, and setLayoutParams called, only when a value
                        // changed, so no layout pass is requested otherwise.
                        if (horizontalMarginParams.topMargin != resolvedTopMargin || horizontalMarginParams.leftMargin != resolvedLeftMargin || horizontalMarginParams.rightMargin != resolvedRightMargin) {
                            horizontalMarginParams.topMargin = resolvedTopMargin;
                            horizontalMarginParams.leftMargin = resolvedLeftMargin;
                            horizontalMarginParams.rightMargin = resolvedRightMargin;
                            marginsChanged = true;
                        } else {
                            marginsChanged = false;
                        }

                        // The guard view is created only when there is a top margin. It starts
                        // GONE and takes the margin as its height, inset by the root's left and
                        // right insets.
                        if (resolvedTopMargin > 0 && delegate.C == null) {
                            delegate.C = new View(context);
                            delegate.C.setVisibility(View.GONE);
                            FrameLayout.LayoutParams statusGuardParams =
                                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, horizontalMarginParams.topMargin, Gravity.TOP | Gravity.LEFT);

                            statusGuardParams.leftMargin = leftInset;
                            statusGuardParams.rightMargin = rightInset;
                            delegate.A.addView(delegate.C, -1, statusGuardParams);
                        } else {
                            View statusGuardView = delegate.C;
                            if (statusGuardView != null) {
                                ViewGroup.MarginLayoutParams statusGuardParams =
                                        (ViewGroup.MarginLayoutParams) statusGuardView.getLayoutParams();
                                if (statusGuardParams.height != horizontalMarginParams.topMargin || statusGuardParams.leftMargin != leftInset || statusGuardParams.rightMargin != rightInset) {
                                    statusGuardParams.height = horizontalMarginParams.topMargin;
                                    statusGuardParams.leftMargin = leftInset;
                                    statusGuardParams.rightMargin = rightInset;
                                    delegate.C.setLayoutParams(statusGuardParams);
                                }
                            }
                        }

                        View statusGuard = delegate.C;
                        boolean statusGuardExists = statusGuard != null;
                        if (statusGuardExists && statusGuard.getVisibility() != View.VISIBLE) {
                            View guardView = delegate.C;
                            // The color follows the light-status-bar flag and is set only while
                            // the guard is not yet visible.
                            guardView.setBackgroundColor((guardView.getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0
                                    ? context.getColor(R.color.abc_decor_view_status_guard_light)
                                    : context.getColor(R.color.abc_decor_view_status_guard));
                        }
                        // The top inset is consumed when a guard exists and H is false.
                        if (!delegate.H && statusGuardExists) {
                            topInsetResolved = 0;
                        }
                        statusGuardShown = statusGuardExists;
                        updated = marginsChanged;
                    } else if (horizontalMarginParams.topMargin != 0) {
                        horizontalMarginParams.topMargin = 0;
                        statusGuardShown = false;
                    } else {
                        statusGuardShown = false;
                        updated = false;
                    }
                    if (updated)
                        delegate.u.setLayoutParams(horizontalMarginParams);
                } else {
                    statusGuardShown = false;
                }
                View typeGuardView = delegate.C;
                if (typeGuardView != null)
                    typeGuardView.setVisibility(statusGuardShown ? View.VISIBLE : View.GONE);
                // New insets are built only when the top value changed; otherwise the original
                // object is passed on.
                return ViewCompatTags.j(v, topInset != topInsetResolved
                        ? insets.f(insets.b(), topInsetResolved, insets.c(), insets.a())
                        : insets);
            }
            default: {
                xu delegate2 = (xu) this.state;
                // a, b and c are the bottom, left and right insets, going by the Rect order above.
                delegate2.m = insets.a();
                delegate2.n = insets.b();
                delegate2.o = insets.c();
                delegate2.f();
                return insets;
            }
        }
    }

    @Override
    public final void d(kq2 handlerToken, oq2 eventObj) {

        o10 lm = (o10) this.state;

        // Cancels only the callbacks posted with this token.
        lm.g.removeCallbacksAndMessages(handlerToken);
    }

    /**
     * Clears every pending callback and then schedules one task 200 ms later, tagged with the
     * token so that d can cancel it.
     */
    @Override
    public final void k(kq2 token, oq2 lastFocusedView) {
        o10 layoutManager = (o10) this.state;

        android.os.Handler handler = layoutManager.g;
        handler.removeCallbacksAndMessages(null);

        ArrayList<n10> buckets = layoutManager.i;
        int entryIndex = 0;
        n10 targetEntry = null;
        int size = buckets.size();
        for (; entryIndex < size; entryIndex++) {
            n10 currentEntry = buckets.get(entryIndex);
            // Entries are matched by identity. An unknown token schedules nothing.
            if (token == currentEntry.b) {
                targetEntry = currentEntry;
                break;
            }
        }
        if (targetEntry == null) return;

        int nextIndex = entryIndex + 1;
        n10 evicted = null;

        // The following entry is passed on, or null when the match is the last one.
        if (nextIndex < buckets.size()) {
            evicted = buckets.get(nextIndex);
        }

        handler.postAtTime(new LogRecord(this, evicted, lastFocusedView, token, (byte) 2),
                token, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public final void i(Object result) {

        x4 activityResult = (x4) result;

        androidx.fragment.app.o fragmentManager = (androidx.fragment.app.o) this.state;

        // Results are matched to launches in FIFO order. An empty queue or an unknown fragment is
        // only logged.
        kd1 pendingLaunchRequest = (kd1) fragmentManager.C.pollFirst();
        if (pendingLaunchRequest == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
        } else {
            String fragmentWho = pendingLaunchRequest.a;
            int requestCode = pendingLaunchRequest.b;
            Fragment fragment = fragmentManager.c.c(fragmentWho);
            if (fragment == null) {
                Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + fragmentWho);
            } else {
                fragment.onActivityResult(requestCode, activityResult.a, activityResult.b);
            }
        }
    }

    @Override
    public final boolean m(float velocityY) {
        NestedScrollView v = (NestedScrollView) this.state;
        // A zero velocity is not handled, so the caller can fall back.
        if (velocityY == 0) {
            return false;
        }
        // Stops any running scroll before starting the new fling.
        r();
        v.j((int) velocityY);
        return true;
    }

    @Override
    public final float n() {
        NestedScrollView v = (NestedScrollView) this.state;
        return -v.getVerticalScrollFactorCompat();
    }

    /**
     * An error fails the call. A cancelled call gets no callbacks.
     */
    @Override
    public final void f(Exception error) {
        RedirectingResponse call = (RedirectingResponse) this.state;
        if (error != null) {
            call.j(error);
            return;
        }
        RequestCallback requestCallback = call.q;
        if (requestCallback.isCancelled()) {
            return;
        }

        if (requestCallback.k != null) {
            requestCallback.j.cancel();
        }
        Request4 requestInfo = call.r;
        call.toString();
        requestInfo.getClass();

        // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed during
        // dispatch do not disturb this loop.
        for (ResponseListener3 listener : (CopyOnWriteArrayList<ResponseListener3>) call.v.a) {
            listener.d(call.t);
        }
    }

    /**
     * Locks this holder and then the manager, in that order. Other code taking both locks must
     * keep the same order to avoid deadlock.
     */
    public final synchronized q32 getKeysetHandle() throws GeneralSecurityException {
        TaggedHolder manager = (TaggedHolder) this.state;
        synchronized (manager) {
            return q32.m((ze8) ((ye8) manager.target).e());
        }
    }

    @Override
    public final void r() {
        ((NestedScrollView) this.state).d.abortAnimation();
    }

    @Override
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

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
