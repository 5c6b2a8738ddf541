/*
 * Bundles many unrelated callback implementations into one class. The kind byte set at
 * construction picks the behaviour, and the target field holds the object each method casts and
 * works on. Network and UI callbacks hand their results to an activity's main thread through small
 * task objects. The media session methods answer a car browser either by building items from the
 * service's shared caches or by chaining futures. The chunk-index methods share the
 * insertion-ordered map made for kind 9: addEntry fills it and buildSnapshot joins its entries. A
 * caller must use the constructor that matches the methods it will call, because a mismatched
 * target fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.media3.common.MediaItem;
import androidx.media3.extractor.ChunkIndex;
import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import androidx.media3.session.SessionResult;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.Views.CastActivityDetails;
import app.zaldero.com.Views.DeviceManagementActivity;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.VodBrowseActivity;
import app.zaldero.com.auto.SalinAutoMediaService;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.utils.Logger;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Longs;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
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
 * Every interface method here reads target through an unchecked cast, so the kind and target must
 * be paired correctly when the dispatcher is built.
 */
public final class ActionDispatcher implements androidx.media3.session.MediaLibraryService.MediaLibrarySession.Callback, ImageRequest2.Callback, CompletionCheck, CompletionCallback, JsonCallback, StringResultCallback, javax.inject.Provider, ResumeCallback, DataCallback, CancelCallback, BytesListener {
    /**
     * Shared fallback factory, built with flag value 1, used whenever the reflective lookup in the
     * kind-only constructor fails.
     */
    public static final SimpleInfoFactory SENTINEL = new SimpleInfoFactory((byte) 1);
    public final Object target;
    public final byte kind;

    /**
     * Because of type erasure the cast to T does nothing at runtime, so any Throwable, checked or
     * not, is thrown as it is without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public ActionDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 5, 9 and 20 each get a fresh container (a counter starting at 0, an insertion-ordered
     * map, a set). Any other kind gets a composite info factory.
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
                // Any failure, such as the class missing from the classpath or the method being
                // inaccessible, lands in the catch, so construction never fails here.
                try {
                    descriptorFactory = (InfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance", (Class<?>[]) null)
                            .invoke(null, (Object[]) null);
                } catch (Exception e) {
                    descriptorFactory = SENTINEL;
                }
                // The default simple factory always comes first, and the reflective factory or the
                // sentinel comes second.
                InfoFactory[] factories = {SimpleInfoFactory.DEFAULT, descriptorFactory};
                CompositeInfoFactory composite = new CompositeInfoFactory();
                composite.factories = factories;
                Charset charset = StandardCharsets.UTF_8;
                target = composite;
                return;
            }
        }
    }

    public static ActionDispatcher fromResourceCode(int resId) {
        // Kind 28 stores the wrapped value that the resource id maps to, not the raw id.
        return new ActionDispatcher(ValueWrapper.wrap(ResourceCodes.of(resId)), (byte) 28);
    }

    public static ActionDispatcher fromStyleAttributes(Context context, int styleResId) {
        // A style id of 0 is rejected with IllegalArgumentException before any attributes are
        // read.
        Preconditions.checkArgument(
                styleResId != 0,
                "Cannot create a CalendarItemStyle with a styleResId of 0");

        TypedArray a =
                context.obtainStyledAttributes(styleResId, com.google.android.material.R.styleable.MaterialCalendarItem);
        // Each inset falls back to 0 when the style leaves it unset.
        int insetLeft = a.getDimensionPixelOffset(com.google.android.material.R.styleable.MaterialCalendarItem_android_insetLeft, 0);
        int insetTop =
                a.getDimensionPixelOffset(com.google.android.material.R.styleable.MaterialCalendarItem_android_insetTop, 0);
        int insetRight =
                a.getDimensionPixelOffset(com.google.android.material.R.styleable.MaterialCalendarItem_android_insetRight, 0);
        int insetBottom =
                a.getDimensionPixelOffset(com.google.android.material.R.styleable.MaterialCalendarItem_android_insetBottom, 0);
        Rect itemInsets =
                new Rect(insetLeft, insetTop, insetRight, insetBottom);
        ColorStateList itemFillColor =
                MaterialResources.getColorStateList(
                        context, a, com.google.android.material.R.styleable.MaterialCalendarItem_itemFillColor);
        ColorStateList itemTextColor =
                MaterialResources.getColorStateList(
                        context, a, com.google.android.material.R.styleable.MaterialCalendarItem_itemTextColor);
        ColorStateList itemStrokeColor =
                MaterialResources.getColorStateList(
                        context, a, com.google.android.material.R.styleable.MaterialCalendarItem_itemStrokeColor);
        int itemStrokeWidth =
                a.getDimensionPixelSize(com.google.android.material.R.styleable.MaterialCalendarItem_itemStrokeWidth, 0);
        ShapeAppearanceModel itemShapeAppearanceModel =
                ShapeAppearanceModel.builder(
                        context,
                        a.getResourceId(com.google.android.material.R.styleable.MaterialCalendarItem_itemShapeAppearance, 0),
                        a.getResourceId(com.google.android.material.R.styleable.MaterialCalendarItem_itemShapeAppearanceOverlay, 0))
                        .build();
        // The TypedArray must be recycled only after every attribute has been read, because
        // reading a recycled array throws.
        a.recycle();
        // The six-argument constructor rejects negative insets before the dispatcher is created.
        return new ActionDispatcher(
                itemFillColor,
                itemTextColor,
                itemStrokeColor,
                itemStrokeWidth,
                itemShapeAppearanceModel,
                itemInsets);
    }

    // Left out: the MenuBuilder.Callback of Material's NavigationBarView (onMenuItemSelected,
    // onMenuModeChange) and appcompat ActionMenuPresenter's popup callback (onCloseMenu, onOpenSubMenu):
    // they read the view's private listeners and the presenter's package-private menu state, and no
    // app code creates them (NewMainActivity's own navigation listener is EventCallback2).

    @Override
    public void onError(String message) {
        // Each kind sends the error to a different owner: kind 12 refreshes the device screen,
        // kind 17 reports a filter failure for the catalog, kind 18 calls the details owner's
        // failure hook, and every other kind passes the message on to the profile screen.
        switch (kind) {
            case 12: {
                ((DeviceManagementActivity) target).runOnUiThread(new DeviceUiTask(new DeviceFetchHandler(target, (byte) 14), (byte) 2));
                break;
            }
            case 17: {
                VodBrowseActivity.CatalogRequest owner = (VodBrowseActivity.CatalogRequest) target;
                ((VodBrowseActivity) owner.activity).runOnUiThread(new VodErrorTask(owner, "vod_filters_error"));
                break;
            }
            case 18: {
                ((PersonDetailsCallback) target).onFailure();
                break;
            }
            default: {
                ((ProfileActivity) target).runOnUiThread(
                        new ProfileUiTask(new DeviceFetchHandler(target, (byte) 27), message, (byte) 14));
                break;
            }
        }
    }

    @Override
    public void onJsonResult(JSONObject payload) {
        // Kind 12 hands the payload to the device screen. Every other kind treats the target as
        // the profile activity.
        switch (kind) {
            case 12: {
                ((DeviceManagementActivity) target).runOnUiThread(new DeviceUiTask(new DeviceFetchHandler(target, (byte) 14), payload, (byte) 12));
                break;
            }
            default: {
                ((ProfileActivity) target).runOnUiThread(new ProfileUiTask(new DeviceFetchHandler(target, (byte) 27), payload, (byte) 15));
                break;
            }
        }
    }

    @Override
    public void onSuccess(String message) {
        switch (kind) {
            case 17: {
                VodBrowseActivity.CatalogRequest owner = (VodBrowseActivity.CatalogRequest) target;
                VodBrowseActivity activity = (VodBrowseActivity) owner.activity;

                try {
                    // A malformed body throws JSONException, which the catch turns into the same
                    // error task that onError uses for kind 17.
                    JSONObject root = new JSONObject(message);
                    JSONObject data = root.optJSONObject("data");

                    // A response without a data object still reaches onFiltersLoaded, as an empty
                    // object, so the screen receives a result either way.
                    final JSONObject finalData = data != null ? data : new JSONObject();

                    // finalData is captured by the lambda, which is why the chosen object is put
                    // into a final local first.
                    activity.runOnUiThread(() -> activity.onFiltersLoaded(finalData));
                } catch (Exception e) {
                    activity.runOnUiThread(new VodErrorTask(owner, "vod_filters_error"));
                }
                break;
            }
            default: {
                PersonDetailsCallback owner = (PersonDetailsCallback) target;

                try {
                    Gson converter = new Gson();
                    // Gson returns null for an empty body, and the null check below then reports
                    // failure.
                    DetailsResponse resp = (DetailsResponse) converter.fromJson(message, TypeToken.get(DetailsResponse.class));

                    CastInfo movie = resp != null ? resp.getDetails() : null;
                    if (movie == null) {
                        owner.onFailure();
                        return;
                    }

                    ArrayList players = movie.credits;
                    // Credits count as missing when null or empty. In that case the top-level
                    // players list, if present, replaces them. For example, empty credits with
                    // three players gives a movie carrying those three players.
                    if ((players == null || players.isEmpty()) && resp.getPlayers() != null) {
                        movie.credits = resp.getPlayers();
                    }

                    final CastInfo finalMovie = movie;

                    ((CastActivityDetails) owner.owner).runOnUiThread(new SwitchTask(owner, finalMovie, (byte) 28));
                } catch (Exception e) {
                    // Any parse error or cast error ends in onFailure, so the owner always gets
                    // exactly one outcome from this method.
                    owner.onFailure();
                }
                break;
            }
        }
    }

    // Left out: MediaCodecAudioRenderer's audio sink error listener, which reads the renderer's private
    // event dispatcher; no app code creates it.

    @Override
    public Object get() {
        // The handle's value must be a Context, and the package name is read from it.
        Context context = (Context) ((KeyHandle) target).get();
        String packageName = context.getPackageName();

        if (packageName == null) {
            // A null package name is reported through the failure hook, and null is returned only
            // if that hook returns normally.
            Logger2.fail("Cannot return null from a non-@Nullable @Provides method");
            return null;
        }

        return packageName;
    }

    @Override
    public void resumeSafely() {
        ads_mobile_sdk.f01 self = (ads_mobile_sdk.f01) target;
        if (self.b.getAndSet(true)) {
            return;
        }
        self.a.resumeWith(new ads_mobile_sdk.xu0(kotlin.Unit.INSTANCE));
    }

    @Override
    public void onCancel() {
        ((CancellableTask) target).cancel();
    }

    // Left out: RecyclerView's differential-motion fling target (stop, fling, scaled scroll factor),
    // which calls RecyclerView's private fling bounds and scroll factors; no app code creates it.

    /** The gzip header's extra-field length, read by the ReadQueue (CompressedStreamDecoder, kind 16). */
    @Override
    public void onBytes(byte[] bytes) {
        // The bytes are passed on unchanged. onDataReceived reads their first two bytes as the
        // extra-field length.
        onDataReceived(bytes);
    }

    @Override
    public void onDataReceived(Object chunk) {

        byte[] input = (byte[]) chunk;

        CompressedStreamDecoder ctx = (CompressedStreamDecoder) target;

        // Only when the compressed flag is set do the two header bytes feed the running checksum,
        // and they do so before the length is read from them.
        if (ctx.compressed) {
            ((GzipDecoder) ctx.decoder).checksum.update(input, 0, 2);
        }

        ByteOrder order = ByteOrder.LITTLE_ENDIAN;

        // The mask turns the signed short into an unsigned length from 0 to 65535. For example,
        // bytes 0x10 0x00 read little-endian give 16, and a raw value of -1 becomes 65535.
        int expected = GzipDecoder.readShort(input) & 0xffff;

        ((ReadQueue) ctx.pipeline).enqueue(
                expected,
                new DeviceFetchHandler(this, (byte) 17)
        );
    }

    // Left out: parseResponse, Lottie's NetworkFetcher response parse with the network cache (no caller); moved to src/main/leftout/unnamed/ActionDispatcher.txt

    @Override
    public void onSuccess() {
        {
            BaseActivity target = (BaseActivity) this.target;

            // The avatar loaded, so it is shown and the initials placeholder is hidden but keeps
            // its layout space.
            target.drawerProfileAvatar.setVisibility(View.VISIBLE);
            target.drawerProfileInitials.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(Exception error) {
        {
            BaseActivity target = (BaseActivity) this.target;

            // The drawable is cleared so that a stale image cannot show again, and then the
            // initials take the avatar's place.
            target.drawerProfileAvatar.setImageDrawable(null);
            target.drawerProfileAvatar.setVisibility(View.INVISIBLE);
            target.drawerProfileInitials.setVisibility(View.VISIBLE);
        }
    }

public void notifyDataChanged() {
    ScreenModel target = (ScreenModel) this.target;

    target.adapter.notifyChanged();
}

    /**
     * Joins the arrays of every stored ChunkIndex into one index. Entries come in the map's
     * insertion order, not sorted by time. The four lists keep a shared position, so the nth slice
     * of each one comes from the same entry.
     */
    public ChunkIndex buildSnapshot() {
        LinkedHashMap entries = (LinkedHashMap) target;

        List<int[]> slices = new ArrayList<>();
        List<long[]> cmds  = new ArrayList<>();

        List<long[]> times = new ArrayList<>();
        List<long[]> gens  = new ArrayList<>();

        for (ChunkIndex s : (Collection<ChunkIndex>) entries.values()) {

            slices.add(s.sizes);
            cmds.add(s.offsets);
            times.add(s.durationsUs);
            gens.add(s.timesUs);
        }

        int[] b;
        {

            // The int arrays are joined by hand, with an explicit overflow check, while the long
            // arrays below use Longs.concat.
            int[][] arr = slices.toArray(new int[slices.size()][]);

            long totalLength = 0;

            for (int[] sub : arr) {
                totalLength += (long) sub.length;

            }

            // The sum is kept as a long so that an overflow can be detected. If the narrowed int
            // differs from it, the precondition throws instead of allocating a wrong-sized array.
            // For example, sizes arrays of lengths 3 and 2 give a total of 5 and a 5-element
            // result.
            int totalLengthInt = (int) totalLength;
            Preconditions.checkArgument(totalLength == (long) totalLengthInt, "the total number of elements (%s) in the arrays must fit in an int", totalLength);

            b = new int[totalLengthInt];
            int pos = 0;
            // pos moves on by each array's length, so every source lands straight after the one
            // before it.
            for (int[] array : arr) {
                System.arraycopy( array, 0, b, pos, array.length);
                pos += array.length;

            }
        }

        long[] c = Longs.concat(
                cmds.toArray(new long[cmds.size()][])
        );

        long[] d = Longs.concat(
                times.toArray(new long[times.size()][])
        );

        long[] e = Longs.concat(
                gens.toArray(new long[gens.size()][])
        );

        // The constructor arguments run in this order: sizes, offsets, durations, times.
        return new ChunkIndex(b, c, d, e);
    }

    public void addEntry(ChunkIndex entry) {
        Map entries = (LinkedHashMap) target;
        // Entries are keyed by their first start time. An index with no times is ignored, and a
        // later index with the same first time does not replace the one already stored.
        long[] keys = entry.timesUs;
        if (keys.length > 0 && !entries.containsKey(keys[0])) {
            entries.put(entry.timesUs[0], entry);
        }
    }

    @Override
    public void finishAndRethrow() {
        StreamTask target = (StreamTask) this.target;
        try {
            // join waits for the worker to finish before its recorded error is read, so the error
            // is never checked while the worker is still running.
            target.worker.join();
            IOException cause = target.error;
            if (cause != null) {
                throw cause;
            }
        } catch (Throwable e) {
            // This rethrows the stored IOException, or an InterruptedException from join, without
            // wrapping it, even though the method declares no checked exceptions.
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public void onResult(Exception e) {
        ProxyConnectRequest target = (ProxyConnectRequest) this.target;
        ProxySocket socket = (ProxySocket) target.socket;

        // If the socket has already closed and no error was reported, a synthetic IOException is
        // substituted, so the listener is never told of success on a closed socket. An error that
        // was already given passes through unchanged.
        if (!socket.isOpen() && e == null) {
            e = new IOException("socket closed before proxy connect response");
        }
        ConnectRequest listener = (ConnectRequest) target.request;

        ((ConnectCallback) listener.callback).onConnectCompleted(e, socket);
    }

    public ActionDispatcher(DeviceFetchHandler notifyRunnable, FetchConfig delegate) {
        kind = 0;
        target = notifyRunnable;
    }

    public ActionDispatcher(ColorStateList itemFillColor, ColorStateList itemTextColor, ColorStateList itemStrokeColor, int itemStrokeWidth, ShapeAppearanceModel itemShapeAppearanceModel, Rect itemInsets) {
        kind = 8;

        androidx.core.util.Preconditions.checkArgumentNonnegative(itemInsets.left);
        androidx.core.util.Preconditions.checkArgumentNonnegative(itemInsets.top);
        androidx.core.util.Preconditions.checkArgumentNonnegative(itemInsets.right);
        androidx.core.util.Preconditions.checkArgumentNonnegative(itemInsets.bottom);

        target = itemShapeAppearanceModel;
    }

    public ActionDispatcher(EditText editText) {

        kind = 13;
        target = editText; // Left out: the helper kind 13 wrapped the EditText in (in no file or served library); nothing creates kind 13.
    }

    @Override
    public ListenableFuture<LibraryResult<MediaItem>> onGetItem(MediaLibraryService.MediaLibrarySession session, MediaSession.ControllerInfo browser, String parentMediaId) {
        SalinAutoMediaService target = (SalinAutoMediaService) this.target;
        // The connectivity state is read once and decides which branch below serves the request.
        int connectivity = AppStateUtils.getConnectivityState(target);
        // Browsing is served only when the access state is 1 (full access) or the root is
        // requested; otherwise only the access item is available.
        if (connectivity == 1 || "salin:auto:root".equals(parentMediaId)) {

            SharedContext caches = target.sharedContext;
            MediaItem parent;
            // The root id resolves at once. Any other id is looked up first among the root's
            // children, then in the station detail cache (together with its source URL), and last
            // in the category cache.
            if ("salin:auto:root".equals(parentMediaId)) {
                parent = AutoBrowseHelper.buildRootItem((Context) caches.context);

            } else {
                parent = null;
                Context ctx = (Context) caches.context;
                for (Object s : AutoBrowseHelper.buildRootChildren(ctx)) {
                    if (parentMediaId.equals(((MediaItem) s).mediaId)) {
                        parent = (MediaItem) s;
                        break;
                    }
                }

                if (parent == null) {
                    Channel ch = (Channel) ((ConcurrentHashMap) caches.detailCache).get(parentMediaId);
                    if (ch != null) {
                        String url = (String) ((ConcurrentHashMap) caches.sourceCache).get(parentMediaId);
                        parent = AutoBrowseHelper.buildStationItem(ctx, ch, url);

                    } else {
                        RadioCategory cat = (RadioCategory) ((ConcurrentHashMap) caches.lookupCache).get(parentMediaId);
                        if (cat != null)
                            parent = AutoBrowseHelper.buildCategoryItem(ctx, cat);
                    }

                }
            }
            // A parent found in any of those lookups is returned at once, with no network call.
            if (parent != null) {

                return Futures.immediateFuture(
                        LibraryResult.ofItem(parent, null));
            }
            String decodedStationId = null;

            // The prefix is 19 characters long, so substring(19) keeps only the encoded station
            // id. For example, a suffix of abc%20x decodes to "abc x".
            if (!TextUtils.isEmpty(parentMediaId) && parentMediaId.startsWith("salin:auto:station:")) {
                decodedStationId = Uri.decode(parentMediaId.substring(19));
            }
            if (!TextUtils.isEmpty(decodedStationId)) {
                // A station id that is in none of the caches is resolved asynchronously. The
                // callback settles resultFuture from the outcome of the children load, and
                // directExecutor runs it on whichever thread completes the load.
                SettableFuture resultFuture = SettableFuture.create();
                ListenableFuture loadFuture = target.sharedContext.loadChildren(parentMediaId);
                ControllerService controllerService = new ControllerService(this, resultFuture, (byte) 5);
                Futures.addCallback(loadFuture, controllerService, MoreExecutors.directExecutor());

                return resultFuture;
            }

            // An unknown id with access gives error -3; an unknown id without access gives -4.
            return Futures.immediateFuture(
                    LibraryResult.ofError(-3));
        } else if ("salin:auto:access".equals(parentMediaId)) {
            MediaItem item = AutoBrowseHelper.buildAccessItem(target, connectivity);

            return Futures.immediateFuture(
                    LibraryResult.ofItem(item, null));
        } else {

            return Futures.immediateFuture(
                    LibraryResult.ofError(-4));
        }
    }

    @Override
    public ListenableFuture<List<MediaItem>> onAddMediaItems(MediaSession mediaSession, MediaSession.ControllerInfo controller, List<MediaItem> mediaItems) {

        SalinAutoMediaService target = (SalinAutoMediaService) this.target;

        // An empty request is answered straight away with an empty list.
        if (mediaItems.isEmpty()) {
            return Futures.immediateFuture(Collections.emptyList());
        }
        // Each call takes a new, higher request id. Only the newest id is allowed to deliver, so a
        // later request supersedes an earlier one.
        long requestId = target.idCounter.incrementAndGet();
        // Only the first item is used. Any other items in the list are not read.
        MediaItem inputItem = mediaItems.get(0);
        String inputMediaId = inputItem.requestMetadata.searchQuery;

        // An item that has no media id but does have a search query is resolved from the query
        // first, and the callback then continues with that result.
        if (TextUtils.isEmpty(inputItem.mediaId) && !TextUtils.isEmpty(inputMediaId)) {

            SettableFuture outer = SettableFuture.create();
            ListenableFuture innerFuture = target.sharedContext.resolveItem(inputMediaId);
            SavedState savedState = new SavedState(requestId, this, outer);
            Futures.addCallback(innerFuture, savedState, MoreExecutors.directExecutor());
            return outer;
        }

        SettableFuture future = SettableFuture.create();
        deliverResult(inputItem, requestId, future);

        return future;
    }

    public void deliverResult(MediaItem inputItem, long requestId, SettableFuture future) {
        SalinAutoMediaService target = (SalinAutoMediaService) this.target;
        // A request that is stale or already cancelled is cancelled here. For example, if ids 4
        // and 5 were issued, request 4 finds the counter at 5 and stops.
        if (requestId != target.idCounter.get() || future.isCancelled()) {

            future.cancel(false);

        } else {
            // The artwork source is looked up before resolving, so the callback can attach it to
            // the resolved item.
            String imageSource = target.sharedContext.artworkFor(inputItem);
            ListenableFuture resolvedItemFuture = target.taskRunner.resolve(inputItem);
            ResolvedItemCallback callback = new ResolvedItemCallback(this, requestId, future, imageSource);
            ServiceExecutor executor = target.executor;
            // The resolution callback runs on the service's own executor, not on the thread that
            // completes the future.
            Futures.addCallback(resolvedItemFuture, callback, executor);
        }
    }

    /**
     * The car's session: every controller may also send the service's "Change source" command,
     * besides the default session and library commands.
     */
    @Override
    public MediaSession.ConnectionResult onConnect(MediaSession session, MediaSession.ControllerInfo controller) {
        // The custom command is added on top of the default commands, not in place of them, so
        // ordinary playback and browsing stay available.
        SessionCommands commands = MediaSession.ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS.buildUpon()
                .add(SalinAutoMediaService.CHANGE_SOURCE_COMMAND).build();
        return new MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                .setAvailableSessionCommands(commands).build();
    }

    /** The root of the car's radio tree. */
    @Override
    public ListenableFuture<LibraryResult<MediaItem>> onGetLibraryRoot(MediaLibraryService.MediaLibrarySession session, MediaSession.ControllerInfo browser, MediaLibraryService.LibraryParams params) {
        SalinAutoMediaService target = (SalinAutoMediaService) this.target;
        // The caller's params are sent back with the root item unchanged.
        return Futures.immediateFuture(LibraryResult.ofItem(AutoBrowseHelper.buildRootItem(target), params));
    }

    /**
     * The items under a node, one page of them: the root lists featured, favourites and the
     * categories; the catalog lists the rest. Without access the root lists only the access item
     * and no other node has children.
     */
    @Override
    public ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> onGetChildren(MediaLibraryService.MediaLibrarySession session, MediaSession.ControllerInfo browser, String parentId, int page, int pageSize, MediaLibraryService.LibraryParams params) {
        SalinAutoMediaService target = (SalinAutoMediaService) this.target;
        int access = AppStateUtils.getConnectivityState(target);
        // Without full access nothing is fetched. The root shows only the access item, and every
        // other node returns an empty list.
        if (access != 1) {
            ImmutableList<MediaItem> items = "salin:auto:root".equals(parentId)
                    ? ImmutableList.of(AutoBrowseHelper.buildAccessItem(target, access)) : ImmutableList.of();
            return Futures.immediateFuture(LibraryResult.ofItemList(items, params));
        }
        if ("salin:auto:root".equals(parentId)) {
            ImmutableList<MediaItem> items = ImmutableList.copyOf(AutoBrowseHelper.buildRootChildren(target));
            // The root children are built locally, and the requested page is cut out of the full
            // list.
            return Futures.immediateFuture(LibraryResult.ofItemList(SalinAutoMediaService.paginate(items, page, pageSize), params));
        }
        // A station has no children.
        if (parentId == null || parentId.startsWith("salin:auto:station:")) {
            return Futures.immediateFuture(LibraryResult.ofItemList(ImmutableList.of(), params));
        }
        // Any other node id, such as a category, loads its list asynchronously, and paging is
        // applied once the list arrives.
        ListenableFuture<ImmutableList<MediaItem>> children = target.sharedContext.loadChildren(parentId);
        ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> result = Futures.transform(children,
                items -> LibraryResult.ofItemList(SalinAutoMediaService.paginate(items, page, pageSize), params),
                MoreExecutors.directExecutor());
        // A list that cannot be loaded (no network, server error) is reported as an I/O error.
        return Futures.catching(result, Exception.class,
                error -> LibraryResult.ofError(LibraryResult.RESULT_ERROR_IO, params), MoreExecutors.directExecutor());
    }

    /**
     * "Change source" moves the playing station to its next source on the player thread; any other
     * custom command is not supported (-6).
     */
    @Override
    public ListenableFuture<SessionResult> onCustomCommand(MediaSession session, MediaSession.ControllerInfo controller, SessionCommand customCommand, Bundle args) {
        SalinAutoMediaService target = (SalinAutoMediaService) this.target;
        // Matching uses SessionCommand equality against the service's command constant.
        if (SalinAutoMediaService.CHANGE_SOURCE_COMMAND.equals(customCommand)) {
            SettableFuture<SessionResult> result = SettableFuture.create();
            // The task receives the result future and is responsible for completing it. The caller
            // gets that future back without waiting for the task to run.
            target.executor.execute(new TaskRunnable2(this, result, (byte) 5));
            return result;
        }
        return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
    }
}
