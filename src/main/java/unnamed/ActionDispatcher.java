package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.NewMainActivity;
import app.zaldero.com.Views.CastActivityDetails;
import app.zaldero.com.Views.DeviceManagementActivity;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.VodBrowseActivity;
import app.zaldero.com.auto.SalinAutoMediaService;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

/**
 * One class serves many unrelated callback interfaces; the kind byte selects which behaviour
 * applies, and target must hold the object type that the invoked method casts it to.
 */
public final class ActionDispatcher implements androidx.media3.session.MediaLibraryService.MediaLibrarySession.Callback, MenuPresenterCallback, MenuSelectionCallback, ImageLoadCallback, CompletionCheck, ConnectCallback, JsonCallback, StringCallback, ValueProvider, ResumeCallback, FlingTarget, DataCallback, CancelCallback {
    public static final SimpleInfoFactory SENTINEL = new SimpleInfoFactory((byte) 1);
    public final Object target;
    public final byte kind;

    /**
     * The generic throws clause lets a checked exception pass out of a method that declares none;
     * the return type is only there so callers can write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public ActionDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 5, 9 and 20 build their own empty state; every other kind gets a composite info
     * factory as target.
     */
    public ActionDispatcher(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                target = new AtomicInteger(0);
                return;
            case 9:
                target = new LinkedHashMap<>();
                return;
            case 20:
                target = new HashSet<>();
                return;
            default: {
                // The descriptor-based factory is optional; fall back when it cannot be loaded
                InfoFactory descriptorFactory;
                try {
                    // Loaded by reflection so there is no compile-time dependency; any failure,
                    // including a missing class, falls back to SENTINEL.
                    descriptorFactory = (InfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance", (Class<?>[]) null)
                            .invoke(null, (Object[]) null);
                } catch (Exception e) {
                    descriptorFactory = SENTINEL;
                }
                // Order matters: the simple default factory is listed first, ahead of the
                // descriptor-based one.
                InfoFactory[] factories = {SimpleInfoFactory.DEFAULT, descriptorFactory};
                CompositeInfoFactory composite = new CompositeInfoFactory();
                composite.factories = factories;
                Charset charset = CharsetHolder.DEFAULT;
                target = composite;
                return;
            }
        }
    }

    public static ActionDispatcher fromResourceCode(int resId) {
        return new ActionDispatcher(ValueWrapper.wrap(ResourceCodes.of(resId)), (byte) 28);
    }

    /**
     * A styleResId of 0 fails the check before any attributes are read.
     */
    public static ActionDispatcher fromStyleAttributes(Context context, int styleResId) {
        ReflectUtils.requireTrue(
                "Cannot create a CalendarItemStyle with a styleResId of 0",
                styleResId != 0);

        TypedArray a =
                context.obtainStyledAttributes(styleResId, StyleableAttrs.CALENDAR_ITEM);
        // The styleable indices are not in left, top, right, bottom order: top is index 2 and
        // right is index 1.
        int insetLeft = a.getDimensionPixelOffset(0, 0);
        int insetTop =
                a.getDimensionPixelOffset(2, 0);
        int insetRight =
                a.getDimensionPixelOffset(1, 0);
        int insetBottom =
                a.getDimensionPixelOffset(3, 0);
        Rect itemInsets =
                new Rect(insetLeft, insetTop, insetRight, insetBottom);
        ColorStateList itemFillColor =
                SdkUtils.getColorStateListAttr(
                        context, a, 4);
        ColorStateList itemTextColor =
                SdkUtils.getColorStateListAttr(
                        context, a, 9);
        ColorStateList itemStrokeColor =
                SdkUtils.getColorStateListAttr(
                        context, a, 7);
        int itemStrokeWidth =
                a.getDimensionPixelSize(8, 0);
        ShapeAppearanceModel itemShapeAppearanceModel =
                ShapeAppearanceModel.builder(
                        context,
                        a.getResourceId(5, 0),
                        a.getResourceId(6, 0))
                        .build();
        // The TypedArray is recycled only after every attribute has been read; reading after
        // recycle is not allowed.
        a.recycle();
        return new ActionDispatcher(
                itemFillColor,
                itemTextColor,
                itemStrokeColor,
                itemStrokeWidth,
                itemShapeAppearanceModel,
                itemInsets);
    }

@Override

    public boolean onNavigationItemSelected(MenuHolder menu, MenuItem item) {
        BottomNavigationView nav = (BottomNavigationView) target;

        // Reselecting the current item returns true without reaching the listener, but only when
        // nav.f is set.
        if (nav.f != null && item.getItemId() == nav.getSelectedItemId()) {
            // forces NewMainActivity's static initialisation
            int[] navItemIds = NewMainActivity.NAV_ITEM_IDS;
            return true;
        }

        ItemSelectedListener listener = nav.e;
        if (listener != null) {
            NewMainActivity activity = (NewMainActivity) ((NavigationBinding) listener).owner;
            int[] navItemIds = NewMainActivity.NAV_ITEM_IDS;
            boolean handled;
            // While navigation is locked the selection counts as handled and no tab changes.
            if (!activity.navigationLocked) {
                int tab = NewMainActivity.tabForItem(item.getItemId());
                // The tab is reopened when it is not current or its fragment is missing; otherwise
                // the existing one is shown again.
                if (activity.currentTab != tab || activity.fragmentHost().findByTag(NewMainActivity.tagForTab(tab)) == null) {
                    handled = activity.openTab(tab);
                } else {
                    activity.showTab(tab, false);
                    handled = true;
                }
            } else {
                handled = true;
            }
            // An item is reported as selected (false) only when no listener exists or the tab was
            // handled; a failed openTab returns true.
            if (!handled) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onVisibilityChanged(MenuHolder itemData, boolean shown) {
        // When a submenu is affected, the whole root menu is closed, not just the submenu.
        if (itemData instanceof SubMenuHolder) {
            ((SubMenuHolder) itemData).parentMenu.getRootMenu().close(false);
        }
        MenuController owner = (MenuController) target;
        MenuPresenterCallback callback = owner.callback;
        if (callback != null) {
            callback.onVisibilityChanged(itemData, shown);
        }
    }

    @Override
    public boolean onSelectionChanged(MenuHolder item) {
        MenuController owner = (MenuController) target;
        // Selecting the root menu itself is never forwarded; a submenu selection records its item
        // id first.
        if (item != owner.menu) {
            owner.openSubMenuId = ((SubMenuHolder) item).menuItem.itemId;
            MenuPresenterCallback callback = owner.callback;
            return callback != null && callback.onSelectionChanged(item);
        }
        return false;
    }

    @Override
    public void onFinished(MenuHolder item) {}

    /**
     * Error callbacks arrive off the UI thread, so each kind posts its error task to its
     * activity's UI thread; kind 18 calls the loader directly.
     */
    @Override
    public void onError(String message) {
        switch (kind) {
            case 12: {
                ((DeviceManagementActivity) target).runOnUiThread(new DeviceErrorTask(this, (byte) 3));
                break;
            }
            case 17: {
                BrowseController owner = (BrowseController) target;
                ((VodBrowseActivity) owner.activity).runOnUiThread(new BrowseErrorTask(owner, (byte) 10));
                break;
            }
            case 18: {
                ((DetailsLoader) target).onLoadFailed();
                break;
            }
            default: {
                ((ProfileActivity) target).runOnUiThread(
                        new ProfileErrorTask(this, (byte) 13));
                break;
            }
        }
    }

    @Override
    public void onJsonMessage(JSONObject payload) {
        switch (kind) {
            case 12: {
                ((DeviceManagementActivity) target).runOnUiThread(new DeviceListTask(this, payload, (byte) 13));
                break;
            }
            default: {
                ((ProfileActivity) target).runOnUiThread(new ProfileDataTask(this, payload, (byte) 16));
                break;
            }
        }
    }

    @Override
    public void onStringMessage(String message) {
        switch (kind) {
            case 17: {
                BrowseController owner = (BrowseController) target;
                VodBrowseActivity activity = (VodBrowseActivity) owner.activity;

                try {
                    JSONObject root = new JSONObject(message);
                    JSONObject data = root.optJSONObject("data");

                    // A response without a "data" object is treated as an empty object rather than
                    // an error.
                    final JSONObject finalData = data != null ? data : new JSONObject();

                    activity.runOnUiThread(new BrowseDataTask(owner, finalData, (byte) 28));
                } catch (Exception e) {
                    activity.runOnUiThread(new BrowseErrorTask(owner, (byte) 10));
                }
                break;
            }
            default: {
                DetailsLoader owner = (DetailsLoader) target;

                try {
                    Gson converter = new Gson();
                    DetailsResponse resp = (DetailsResponse) converter.fromJson(message, TypeToken.get(DetailsResponse.class));

                    // A null response or missing details is reported as a load failure.
                    MovieDetails movie = resp != null ? resp.getDetails() : null;
                    if (movie == null) {
                        owner.onLoadFailed();
                        return;
                    }

                    ArrayList players = movie.players;
                    // Player lists from the top level of the response are used only when the
                    // details carry none.
                    if ((players == null || players.isEmpty()) && resp.getPlayers() != null) {
                        movie.players = resp.getPlayers();
                    }

                    final MovieDetails finalMovie = movie;

                    ((CastActivityDetails) owner.activity).runOnUiThread(new SignUpActivity(owner, finalMovie, (byte) 27));
                } catch (Exception e) {
                    owner.onLoadFailed();
                }
                break;
            }
        }
    }

    public void onAudioSinkError(Exception e) {
        Checks.warn("MediaCodecAudioRenderer", "Audio sink error", e);
        AudioRenderer renderer = (AudioRenderer) target;
        ServiceHolder holder = renderer.eventDispatcher;
        Handler handler = holder.handler;
        if (handler != null) {
            // The error is posted only if the dispatcher has a handler; without one it is only
            // logged.
            handler.post(new signupUsecase(holder, e, (byte) 1));
        }
    }

    @Override
    public Object get() {
        Context context = (Context) ((KeyHandle) target).context;
        String packageName = context.getPackageName();

        if (packageName == null) {
            // A null package name reports failure first; null is returned only if fail returns.
            Logger2.fail("Cannot return null from a non-@Nullable @Provides method");
            return null;
        }

        return packageName;
    }

    @Override
    public void resumeSafely() {
        ads_mobile_sdk.f01 self = (ads_mobile_sdk.f01) (ResumeHandle) target;
        // getAndSet makes resumption happen at most once, however many times this is called.
        if (self.b.getAndSet(true)) {
            return;
        }
        self.a.resumeWith(new ads_mobile_sdk.xu0(Unit.INSTANCE));
    }

    @Override
    public void onCancel() {
        ((CancellableTask) target).cancel();
    }

    @Override
    public void onRefresh() {
        RecyclerView target = (RecyclerView) this.target;
        target.s0();
    }

    @Override
    public boolean onFling(float velocity) {
        RecyclerView target = (RecyclerView) this.target;

        int velocityX;
        int velocityY;

        // Only the axis the layout scrolls on keeps the velocity; if neither axis scrolls, the
        // fling is refused.
        if (target.n.e()) {
            velocityY = (int) velocity;
            velocityX = 0;
        } else if (target.n.d()) {
            velocityX = (int) velocity;
            velocityY = 0;
        } else {
            velocityX = 0;
            velocityY = 0;
        }

        if (velocityX == 0 && velocityY == 0) {
            return false;
        }

        target.s0();
        // The fling is bounded from 0 to Integer.MAX_VALUE.
        return target.K(velocityX, velocityY,
                0,
                Integer.MAX_VALUE);
    }

    @Override
    public float getScrollRange() {
        RecyclerView target = (RecyclerView) this.target;

        float range;
        if (target.n.e()) {
            range = target.c0;
        } else if (target.n.d()) {
            range = target.b0;
        } else {
            return 0.0f;
        }

        // The scroll range is returned negated, and as 0 when neither axis scrolls.
        return -range;
    }

    @Override
    public void onDataReceived(Object chunk) {

        byte[] input = (byte[]) chunk;

        CompressedStreamDecoder ctx = (CompressedStreamDecoder) target;

        if (ctx.compressed) {
            ((FrameReader) ctx.decoder).checksum.update(input, 0, 2);
        }

        ByteOrder order = ByteOrder.LITTLE_ENDIAN;

        // The prefix is masked to unsigned, so 0xFFFF is read as 65535 rather than -1.
        int expected = FrameReader.readShort(input) & 0xffff;

        ((ReadQueue) ctx.pipeline).enqueue(
                expected,
                new DeviceFetchHandler(this, (byte) 17)
        );
    }

    public ParseResult parseResponse(Context context, String url, InputStream stream, String contentType, String cacheKey) throws IOException {
        DeviceFetchHandler cache = (DeviceFetchHandler) target;
        // A missing content type falls back to JSON.
        if (contentType == null) {
            contentType = "application/json";
        }
        FileFormat format;
        ParseResult result;
        // Either a zip MIME type or a ".lottie" path, with any query string stripped, selects zip
        // parsing; gzip or ".tgs" selects gzip; everything else is JSON.
        if (!contentType.contains("application/zip") && !contentType.contains("application/x-zip")
                && !contentType.contains("application/x-zip-compressed") && !url.split("\\?")[0].endsWith(".lottie")) {
            if (!contentType.contains("application/gzip") && !contentType.contains("application/x-gzip")
                    && !url.split("\\?")[0].endsWith(".tgs")) {
                DebugLog.trace();
                format = FileFormat.JSON;
                // With a cache key, the body is first written to a temp file and parsed from
                // there; without one, the stream is parsed directly and no URL is given as the
                // cache key.
                if (cacheKey != null && cache != null) {
                    File file = cache.writeTempFile(url, stream, format);
                    result = CompositionParser.fromJsonStream(new FileInputStream(file.getAbsolutePath()), url);
                } else {
                    result = CompositionParser.fromJsonStream(stream, null);
                }
            } else {
                DebugLog.trace();
                format = FileFormat.GZIP;
                if (cacheKey != null && cache != null) {
                    File file = cache.writeTempFile(url, stream, format);
                    result = CompositionParser.fromJsonStream(new GZIPInputStream(new FileInputStream(file)), url);
                } else {
                    result = CompositionParser.fromJsonStream(new GZIPInputStream(stream), null);
                }
            }
        } else {
            DebugLog.trace();
            format = FileFormat.ZIP;
            if (cacheKey != null && cache != null) {
                File file = cache.writeTempFile(url, stream, format);
                result = CompositionParser.fromZipStream(context, new ZipInputStream(new FileInputStream(file)), url);
            } else {
                result = CompositionParser.fromZipStream(context, new ZipInputStream(stream), null);
            }
        }
        // The ".temp" suffix is removed only after a successful parse, so a failed parse never
        // becomes a final cache file.
        if (cacheKey != null && result.value != null && cache != null) {
            String fileName = DeviceFetchHandler.cacheFileName(url, format, true);
            File file = new File(cache.cacheDir(), fileName);
            String finalPath = file.getAbsolutePath().replace(".temp", "");
            File finalFile = new File(finalPath);
            boolean renamed = file.renameTo(finalFile);
            finalFile.toString();
            DebugLog.trace();
            // A failed rename is only logged; the parsed result is still returned.
            if (!renamed) {
                DebugLog.warn("Unable to rename cache file " + file.getAbsolutePath() + " to " + finalFile.getAbsolutePath() + ".");
            }
        }
        return result;
    }

    @Override
    public void onSuccess() {
        {
            BaseActivity target = (BaseActivity) this.target;

            target.imageView.setVisibility(View.VISIBLE);
            target.placeholderView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showEmptyState() {
        {
            BaseActivity target = (BaseActivity) this.target;

            target.imageView.setImageDrawable(null);
            target.imageView.setVisibility(View.INVISIBLE);
            target.placeholderView.setVisibility(View.VISIBLE);
        }
    }

/**
 * Tells the screen model's adapter that its data changed.
 */
public void notifyDataChanged() {
    ScreenModel target = (ScreenModel) this.target;

    target.adapter.notifyChanged();
}

    /**
     * Concatenates the four arrays of every stored chunk, in map insertion order, into one table.
     */
    public ChunkTable buildSnapshot() {
        LinkedHashMap entries = (LinkedHashMap) target;

        List<int[]> slices = new ArrayList<>();
        List<long[]> cmds  = new ArrayList<>();

        List<long[]> times = new ArrayList<>();
        List<long[]> gens  = new ArrayList<>();

        for (ChunkTable s : (Collection<ChunkTable>) entries.values()) {

            slices.add(s.sizes);
            cmds.add(s.offsets);
            times.add(s.durations);
            gens.add(s.times);
        }

        int[] b;
        {

            int[][] arr = slices.toArray(new int[slices.size()][]);

            long totalLength = 0;

            for (int[] sub : arr) {
                totalLength += (long) sub.length;

            }

            int totalLengthInt = (int) totalLength;
            // The check passes only if the summed length survives the int cast; for example, two
            // arrays of 2^30 elements fail it.
            Validate.checkArgument(totalLength, "the total number of elements (%s) in the arrays must fit in an int", totalLength == (long) totalLengthInt);

            b = new int[totalLengthInt];
            int pos = 0;
            for (int[] array : arr) {
                System.arraycopy( array, 0, b, pos, array.length);
                pos += array.length;

            }
        }

        long[] c = LongArrays.concat(
                cmds.toArray(new long[cmds.size()][])
        );

        long[] d = LongArrays.concat(
                times.toArray(new long[times.size()][])
        );

        long[] e = LongArrays.concat(
                gens.toArray(new long[gens.size()][])
        );

        return new ChunkTable(b, c, d, e);
    }

    public void addEntry(ChunkTable entry) {
        Map entries = (LinkedHashMap) target;
        long[] keys = entry.times;
        // Entries are keyed by their first time; entries with no times are ignored, and a
        // duplicate first time keeps the older entry.
        if (keys.length > 0 && !entries.containsKey(keys[0])) {
            entries.put(entry.times[0], entry);
        }
    }

    @Override
    public void finishAndRethrow() {
        StreamTask target = (StreamTask) this.target;
        // Waits for the worker to finish, then rethrows any IOException it stored, unchecked; an
        // interrupt during join is also rethrown.
        try {
            target.worker.join();
            IOException cause = target.error;
            if (cause != null) {
                throw cause;
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public void onConnectFailed(Exception e) {
        ProxyConnection target = (ProxyConnection) this.target;
        AsyncSocket socket = (AsyncSocket) target.socket;

        // A closed socket with no error is still reported as a failure, using a synthetic
        // IOException.
        if (!socket.isOpen() && e == null) {
            e = new IOException("socket closed before proxy connect response");
        }
        ListenerHolder listener = (ListenerHolder) target.listenerHolder;

        ((ProviderConfig) listener.listener).onConnectCompleted(e, socket);
    }

    public ActionDispatcher(DeviceFetchHandler notifyRunnable, FetchConfig delegate) {
        kind = 0;
        target = notifyRunnable;
    }

    /**
     * Only the shape model is kept as target; all four insets must be non-negative, or the checks
     * reject them.
     */
    public ActionDispatcher(ColorStateList itemFillColor, ColorStateList itemTextColor, ColorStateList itemStrokeColor, int itemStrokeWidth, ShapeAppearanceModel itemShapeAppearanceModel, Rect itemInsets) {
        kind = 8;

        ReflectUtils.requireNonNegative(itemInsets.left);
        ReflectUtils.requireNonNegative(itemInsets.top);
        ReflectUtils.requireNonNegative(itemInsets.right);
        ReflectUtils.requireNonNegative(itemInsets.bottom);

        target = itemShapeAppearanceModel;
    }

    public ActionDispatcher(EditText editText) {

        kind = 13;
        target = new FormatHolder(editText);
    }

    public PendingResult2 loadChildren(String parentMediaId) {
        SalinAutoMediaService target = (SalinAutoMediaService) this.target;
        int connectivity = AppStateUtils.getConnectivityState(target);
        // Browsing is served only when connectivity state is 1 or the root is requested; otherwise
        // only the access item is available.
        if (connectivity == 1 || "salin:auto:root".equals(parentMediaId)) {

            MediaCatalog caches = target.sharedCaches;
            MediaEntry parent;
            if ("salin:auto:root".equals(parentMediaId)) {
                parent = HashUtil.rootItem((Context) caches.context);

            } else {
                parent = null;
                Context ctx = (Context) caches.context;
                // The lookup order is top-level items, then channels, then radio categories; the
                // first match wins.
                for (Object s : HashUtil.topLevelItems(ctx)) {
                    if (parentMediaId.equals(((MediaEntry) s).mediaId)) {
                        parent = (MediaEntry) s;
                        break;
                    }
                }

                if (parent == null) {
                    Channel ch = (Channel) ((ConcurrentHashMap) caches.channels).get(parentMediaId);
                    if (ch != null) {
                        String url = (String) ((ConcurrentHashMap) caches.channelUrls).get(parentMediaId);
                        parent = HashUtil.channelItem(ctx, ch, url);

                    } else {
                        RadioCategory cat = (RadioCategory) ((ConcurrentHashMap) caches.categories).get(parentMediaId);
                        if (cat != null)
                            parent = HashUtil.categoryItem(ctx, cat);
                    }

                }
            }
            if (parent != null) {

                return ParcelReader.completed(
                        BrowseResult.ofItem(parent, null));
            }
            String decodedStationId = null;

            // Station ids follow the prefix "salin:auto:station:", which is 19 characters, and are
            // URI-decoded.
            if (!TextUtils.isEmpty(parentMediaId) && parentMediaId.startsWith("salin:auto:station:")) {
                decodedStationId = Uri.decode(parentMediaId.substring(19));
            }
            if (!TextUtils.isEmpty(decodedStationId)) {
                SettableResult resultFuture = new SettableResult();
                PendingResult2 loadFuture = target.sharedCaches.loadChildren(parentMediaId);
                ControllerService controllerService = new ControllerService(this, resultFuture, (byte) 5);
                loadFuture.addListener(new CallbackRunner(loadFuture, controllerService, (byte) 0), DirectExecutor.INSTANCE);

                return resultFuture;
            }

            // An unknown id while connected gives error -3; an unknown id while not connected
            // gives -4.
            return ParcelReader.completed(
                    BrowseResult.ofError(-3));
        } else if ("salin:auto:access".equals(parentMediaId)) {
            MediaEntry item = HashUtil.accessItem(target, connectivity);

            return ParcelReader.completed(
                    BrowseResult.ofItem(item, null));
        } else {

            return ParcelReader.completed(
                    BrowseResult.ofError(-4));
        }
    }

    public PendingResult2 loadMediaItems(ErrorSentinel mediaItems) {

        SalinAutoMediaService target = (SalinAutoMediaService) this.target;

        if (mediaItems.isEmpty()) {
            return ParcelReader.completed(Collections.emptyList());
        }
        // Every request increments the counter, so any earlier in-flight request becomes stale.
        long requestId = target.idCounter.incrementAndGet();
        MediaEntry inputItem = (MediaEntry) mediaItems.get(0);
        String inputMediaId = inputItem.request.query;

        // An item with only a search query is resolved first, and its result is delivered later
        // under the same request id.
        if (TextUtils.isEmpty(inputItem.mediaId) && !TextUtils.isEmpty(inputMediaId)) {

            SettableResult outer = new SettableResult();
            PendingResult2 innerFuture = target.sharedCaches.resolveItem(inputMediaId);
            SavedState savedState = new SavedState(requestId, this, outer);
            innerFuture.addListener(new CallbackRunner(innerFuture, savedState, (byte) 0), DirectExecutor.INSTANCE);
            return outer;
        }

        SettableResult future = new SettableResult();
        deliverResult(inputItem, requestId, future);

        return future;
    }

    public void deliverResult(MediaEntry inputItem, long requestId, SettableResult future) {
        SalinAutoMediaService target = (SalinAutoMediaService) this.target;
        // Stale or already-cancelled requests are cancelled instead of being resolved.
        if (requestId != target.idCounter.get() || future.state instanceof Cancellation) {

            future.cancel(false);

        } else {
            String imageSource = target.sharedCaches.artworkFor(inputItem);
            AsyncResult resolvedItemFuture = target.taskRunner.resolve(inputItem);
            ResultCallback callback = new ResultCallback(this, requestId, future, imageSource, (byte) 3);
            ServiceExecutor executor = target.executor;
            resolvedItemFuture.addListener(new CallbackRunner(resolvedItemFuture, callback, (byte) 0), executor);
        }
    }

}
