/*
 * A multi-role handler: the constructor used and the byte kind decide what target holds, and most
 * instance methods cast target to the one type their role needs. Network callbacks (onSuccess,
 * onError, onResponse, onFailure) switch on kind and pass results to a screen through
 * runOnUiThread, to a VOD catalog request, to a response callback, or to the service's delayed
 * presence task. For kind 22, a newest-first list of at most 100 local notifications is stored as
 * a JSON array in SharedPreferences; adding, marking read and counting run synchronized on the
 * instance. Other members build Lottie cache file names, apply trim paths, start RecyclerView item
 * animations, merge prepared periods' track groups, drain queued billing work once setup succeeds,
 * and send media-browser child lists through a Messenger.
 */
package unnamed;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import com.google.gson.reflect.TypeToken;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;
import androidx.media3.common.ParserException;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.dash.DashManifestStaleException;
import androidx.media3.exoplayer.dash.manifest.UtcTimingElement;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.upstream.Loader;
import androidx.media3.exoplayer.upstream.ParsingLoadable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import app.zaldero.com.MyService;
import app.zaldero.com.Views.DeviceManagementActivity;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.VodBrowseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;

// kind selects which of the merged roles this instance plays; target holds that role's state
public class DeviceFetchHandler implements LinkCallback, ScrollListener, ErrorCallback, EmojiCompat.MetadataRepoLoader, BytesListener, Response.Listener<String>, FailureListener, InstanceFactory, BillingClientStateListener {
    // Left out: the media3 Loader.Callback role (DashMediaSource's manifest load callbacks with its UTC-timing and
    // load-error steps; nothing starts such a load), media3 progressive-period error/continue steps
    // (no callers); moved to src/main/leftout/unnamed/DeviceFetchHandler.txt
    public static final DefaultInfoSource sharedDefault = new DefaultInfoSource((byte) 1);
    /**
     * Second source in the kind-2 chain, after LiteGeneratedInfo.INSTANCE; sharedDefault above is
     * the stand-by for the default chain when the reflective lookup fails.
     */
    public static final LiteDefaultInfoSource sharedProto = new LiteDefaultInfoSource((byte) 23);
    /**
     * Fixed at construction; onError, onSuccess and onResponse switch on it. The boolean
     * constructor always sets 6 and the Notification constructor always sets 25.
     */
    public final byte kind;
    /**
     * Role state whose runtime type depends on the constructor and kind; methods cast it without
     * checking, so a method must only be called on an instance built for its role.
     */
    public final Object target;

    /**
     * Kind 22 keeps the app's private (mode 0) SharedPreferences for the notification store. Any
     * kind other than 22, 14 or 27 keeps only the application context, which drops the reference
     * to the passed component.
     */
    public DeviceFetchHandler(Context appContext, byte kind) {
        this.kind = kind;
        switch (kind) {
            case 22 -> this.target = appContext.getApplicationContext()
                    .getSharedPreferences("salin_local_notifications", 0);
            // Kinds 14 (device list) and 27 (profile update) answer to the screen itself.
            case 14, 27 -> this.target = appContext;
            default -> this.target = appContext.getApplicationContext();
        }
    }

    /**
     * Kind 6 wraps the flag in an AtomicBoolean so it can be read and changed from several
     * threads.
     */
    public DeviceFetchHandler(boolean initialValue) {
        this.kind = 6;
        this.target = new AtomicBoolean(initialValue);
    }

    /**
     * Stores the passed object as is; kind decides how it is cast later, for example a
     * RadioReconnectTask for 26 or a CatalogRequest for 18.
     */
    public DeviceFetchHandler(Object lottieWrapper, byte kind) {
        this.kind = kind;
        this.target = lottieWrapper;
    }

    /**
     * Kind 11 gets the ArrayList that applyShapeTransforms reads, kind 7 a CopyOnWriteArrayList,
     * kind 2 a fixed two-source chain, and any other kind a chain whose second source is found by
     * reflection.
     */
    public DeviceFetchHandler(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 11 -> this.target = new ArrayList<>();
            case 7 -> this.target = new CopyOnWriteArrayList<>();
            case 2 -> {
                LiteInfoSource[] infoSources = {LiteGeneratedInfo.INSTANCE, sharedProto};
                ChainedInfoSource channelRepository = new ChainedInfoSource();
                channelRepository.sources = infoSources;
                this.target = channelRepository;
            }
            default -> {
                LiteInfoSource descriptorMessageInfoFactory;
                try {
                    // Calls the static getInstance of the shaded Tink class by name; any
                    // exception, such as the class being absent, falls back to sharedDefault, so
                    // this constructor does not throw from the lookup.
                    descriptorMessageInfoFactory = (LiteInfoSource) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance").invoke(null);
                } catch (Exception e) {
                    descriptorMessageInfoFactory = sharedDefault;
                }
                LiteInfoSource[] sources = {DefaultInfoSource.INSTANCE, descriptorMessageInfoFactory};
                ChainedInfoSource chainedMessageInfoFactory = new ChainedInfoSource();
                chainedMessageInfoFactory.sources = sources;
                this.target = chainedMessageInfoFactory;
            }
        }
    }

    /**
     * getClass() on the argument throws NullPointerException for null, so target is never a null
     * notification.
     */
    public DeviceFetchHandler(Notification notification) {
        this.kind = 25;
        notification.getClass();
        this.target = notification;
    }

    /**
     * All three scroll callbacks do nothing; the instance only needs to satisfy ScrollListener.
     */
    @Override
    public void onScrollStateChanged(int error) {
    }

    @Override
    public void onPageSelected(int error) {
    }

    @Override
    public void onPageScrolled(int width, float height) {
    }

    /**
     * Returns the first argument that is non-null and, after trimming, neither empty nor the word
     * null in any letter case; the trimmed form is returned. Example: (null, "  ", "NULL", " a ")
     * gives "a". With no match the result is "", never null.
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (value == null) continue;
            value = value.trim();
            if (value.isEmpty() || "null".equalsIgnoreCase(value)) continue;
            return value;
        }
        return "";
    }

    /**
     * The name is lottie_cache_ plus the key's word characters plus the extension, with .temp put
     * before the extension for a temporary file. The name part may be at most 242 minus the
     * extension length. Example: a 5-character extension allows 237 characters, so a longer key
     * becomes its 32-hex-digit MD5, or is cut to 237 characters if MD5 is unavailable.
     */
    public static String buildCacheFileName(String string, FileFormat coiRequestType, boolean isTempCache) {
        String extension = coiRequestType.extension;
        if (isTempCache) {
            extension = ".temp".concat(extension);
        }
        // \W+ removes everything except letters, digits and underscore, so keys such as a/b and ab
        // map to the same file name.
        String sanitized = string.replaceAll("\\W+", "");
        int maxFileNameLength = 242 - extension.length();
        if (sanitized.length() > maxFileNameLength) {
            MessageDigest messageDigest;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                sanitized = sanitized.substring(0, maxFileNameLength);
                return StringUtils.join("lottie_cache_", sanitized, extension);
            }
            // getBytes uses the platform default charset; %02x then gives two lowercase hex digits
            // per byte, 32 in all for MD5's 16 bytes.
            byte[] hashBytes = messageDigest.digest(sanitized.getBytes());
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < hashBytes.length; ++j) {
                sb.append(String.format("%02x", hashBytes[j]));
            }
            sanitized = sb.toString();
        }
        return StringUtils.join("lottie_cache_", sanitized, extension);
    }

    /**
     * Walks the kind-11 list from last to first and trims the same path once for each visible
     * entry. Start and end are divided by 100 and offset by 360. Example: start 25, end 75, offset
     * 90 trims to 0.25–0.75 with a 0.25 offset. Null and hidden entries are skipped.
     */
    public final void applyShapeTransforms(Path pathToApplyTo) {
        ArrayList list = (ArrayList) this.target;
        for (int i = list.size() - 1; i >= 0; --i) {
            TrimSegment segment = (TrimSegment) list.get(i);
            if (segment != null && !segment.hidden) {
                com.airbnb.lottie.utils.Utils.applyTrimPathIfNeeded(pathToApplyTo, segment.start.getFloatValue() / 100.0F,
                        segment.end.getFloatValue() / 100.0F, segment.offset.getFloatValue() / 360.0F);
            }
        }
    }

    /**
     * Target is the RecyclerView. The holder is made non-recyclable so it is not reused during the
     * animation, and runPendingAnimations is posted to the next animation frame only when the
     * animator reports that it queued work.
     */
    public final void animateChange(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        viewHolder.setIsRecyclable(false);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // No pre-layout info or an unchanged position is treated as an appearance (the view fades
        // in as an addition); otherwise the view moves from its old position. The animator's
        // pending lists are private to it, so it is asked through its public appearance call.
        boolean animationScheduled = itemAnimator.animateAppearance(viewHolder, preLayoutInfo, postLayoutInfo);
        if (animationScheduled) {
            recyclerView.postOnAnimation(itemAnimator::runPendingAnimations);
        }
    }

    /**
     * Counterpart of animateChange for a disappearing holder. The same next-frame posting applies,
     * and it runs only if animateDisappearance returns true.
     */
    public final void animatePersistent(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        // The recycler's scrap and animating-view bookkeeping is private to RecyclerView; the
        // holder is kept from recycling while the animator runs. preLayoutInfo must be non-null.
        viewHolder.setIsRecyclable(false);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // A removed holder, or one that did not move, is queued as a removal; otherwise the view
        // moves from the old offset to its end position (the current one without post info).
        boolean animationScheduled = itemAnimator.animateDisappearance(viewHolder, preLayoutInfo, postLayoutInfo);
        if (animationScheduled) {
            recyclerView.postOnAnimation(itemAnimator::runPendingAnimations);
        }
    }

    // Left out: getNetworkCacheDir, Lottie's network-cache directory (DefaultLottieNetworkCacheProvider copy; only the moved Lottie cache steps called it); moved to src/main/leftout/unnamed/DeviceFetchHandler.txt

    // Left out: writeToCache, Lottie NetworkCache copy (only ActionDispatcher.parseResponse, moved, called it); moved to src/main/leftout/unnamed/DeviceFetchHandler.txt

    // Left out: getCachedFile, Lottie NetworkCache copy (no caller); moved to src/main/leftout/unnamed/DeviceFetchHandler.txt

    public final void cleanup() {
        // Called as each period finishes preparing; it counts pendingPrepareCount down and returns
        // while the count stays above zero. On the last call it joins every period's track groups
        // in period order into one TrackGroupArray and reports the storage as prepared. Example:
        // periods with 2 and 3 groups give 5 groups, the first period's at indices 0 and 1.
        Storage storage = (Storage) this.target;
        int remaining = storage.pendingPrepareCount - 1;
        storage.pendingPrepareCount = remaining;
        if (remaining > 0) return;
        // The first pass only sizes the array so the second pass can fill it by index;
        // assertPrepared is called before each read of an owner's trackGroups.
        int trackCount = 0;
        for (CacheOwner owner : storage.periods) {
            owner.assertPrepared();
            trackCount += owner.trackGroups.length;
        }
        TrackGroup[] trackGroups = new TrackGroup[trackCount];
        int j = 0;
        for (CacheOwner owner : storage.periods) {
            owner.assertPrepared();
            int groupCount = owner.trackGroups.length;
            for (int k = 0; k < groupCount; ++k) {
                owner.assertPrepared();
                trackGroups[j] = owner.trackGroups.get(k);
                ++j;
            }
        }
        storage.trackGroups = new TrackGroupArray(trackGroups);
        // The callback runs after trackGroups is assigned, so the listener can read the merged
        // array.
        storage.callback.onPrepared(storage);
    }

    @Override
    public final void onError(String string) {
        // Kind 26 re-posts the service's pending presence task 300000 ms (five minutes) later
        // unless presence was stopped or nothing is pending. Kind 18 shows the message on the
        // catalog screen, and kind 14 posts a device-screen task that does not receive the text.
        // Any other kind treats target as a ProfileActivity.
        switch (kind) {
            case 26 -> {
                MyService service = ((RadioReconnectTask) this.target).service;
                if (!service.presenceStopped && service.pendingPresence) {
                    service.handler.postDelayed(service.pendingTask, 300000L);
                }
            }
            case 18 -> {
                VodBrowseActivity.CatalogRequest request = (VodBrowseActivity.CatalogRequest) this.target;
                request.activity.runOnUiThread(new VodErrorTask(request, string));
            }
            case 14 ->
                    ((DeviceManagementActivity) this.target).runOnUiThread(new DeviceUiTask(this, (byte) 2));
            default ->
                    ((ProfileActivity) this.target).runOnUiThread(new ProfileUiTask(this, string, (byte) 14));
        }
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        // drainScheduled is cleared whatever the outcome. Response code 0 (BillingResponseCode.OK)
        // marks billing ready and runs the queued tasks in FIFO order on the calling thread; any
        // other code marks it not ready, logs the debug message and discards the queue without
        // running it.
        SessionHolder session = (SessionHolder) this.target;
        ArrayDeque queue = (ArrayDeque) session.pendingTasks;
        session.drainScheduled = false;
        if (result.getResponseCode() == 0) {
            session.billingReady = true;
            // The loop re-checks isEmpty, so tasks queued by a running task also run before this
            // returns.
            while (!queue.isEmpty()) {
                Runnable poll = (Runnable) queue.poll();
                if (poll != null) {
                    poll.run();
                }
            }
            return;
        }
        session.billingReady = false;
        Log.w("BillingManager", "Billing setup failed: " + result.getDebugMessage());
        queue.clear();
    }

    /**
     * Only clears the ready flag; queued tasks and drainScheduled are left as they are.
     */
    @Override
    public final void onBillingServiceDisconnected() {
        ((SessionHolder) this.target).billingReady = false;
    }

    /**
     * Each call builds its own executor and hands the metadata work to DispatchRunnable4 together
     * with this handler, the loader callback and the executor.
     */
    @Override
    public final void load(EmojiCompat.MetadataRepoLoaderCallback hashFunction) {
        ThreadFactoryHelper threadFactoryHelper = new ThreadFactoryHelper("EmojiCompatInitializer", (byte) 0);
        LinkedBlockingDeque<Runnable> blockingQueue = new LinkedBlockingDeque<>();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // With core size 0 and an unbounded queue, the first task still starts one worker, and no
        // second worker is added because the queue never refuses work. An idle worker ends after
        // 15 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, timeUnit, blockingQueue, threadFactoryHelper);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new DispatchRunnable4(this, hashFunction, threadPoolExecutor, (byte) 16));
    }

    /**
     * Links the given handle to the handle stored as target; host is not used.
     */
    @Override
    public final void attach(HostContext host, LinkedHandle lazyCallbackExecutor) {
        lazyCallbackExecutor.link((LinkedHandle) this.target);
    }

    /**
     * Writes key=value pairs, encoding each key and value with ClosedState.encode and putting the
     * target's separator only between pairs. Example: entries a→1 and b→2 with separator & give
     * a=1&b=2. An empty iterator writes nothing.
     */
    public final void appendEntries(StringBuilder stringBuilder, Iterator iterator) throws IOException {
        ClosedState closedState = (ClosedState) this.target;
        if (!iterator.hasNext()) return;
        Map.Entry entry = (Map.Entry) iterator.next();
        stringBuilder.append(ClosedState.encode(entry.getKey()));
        stringBuilder.append("=");
        stringBuilder.append(ClosedState.encode(entry.getValue()));
        while (iterator.hasNext()) {
            stringBuilder.append((CharSequence) closedState.separator);
            entry = (Map.Entry) iterator.next();
            stringBuilder.append(ClosedState.encode(entry.getKey()));
            stringBuilder.append("=");
            stringBuilder.append(ClosedState.encode(entry.getValue()));
        }
    }

    /**
     * Target is an ActionDispatcher whose own target is the decoder. For a compressed stream the
     * received bytes are added to the gzip checksum first; decoder.start() runs in both cases.
     */
    @Override
    public final void onBytes(byte[] byArray) {
        CompressedStreamDecoder decoder = (CompressedStreamDecoder) ((ActionDispatcher) this.target).target;
        if (decoder.compressed) {
            ((GzipDecoder) decoder.decoder).checksum.update(byArray, 0, byArray.length);
        }
        decoder.start();
    }

    /**
     * Reads items_json, which defaults to [] when unset, and keeps only array entries that are
     * JSON objects. A value that is not a JSON array yields an empty list. Not synchronized
     * itself: the synchronized callers below do the load, change and save as one step.
     */
    public final ArrayList loadItems() {
        ArrayList items = new ArrayList<>();
        try {
            JSONArray jSONArray = new JSONArray(((SharedPreferences) this.target).getString("items_json", "[]"));
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject item = jSONArray.optJSONObject(i);
                if (item != null) {
                    items.add(item);
                }
            }
        } catch (Exception e) {
            // a corrupt store reads as the items parsed so far
        }
        return items;
    }

    /**
     * Replaces the whole stored array. apply() writes to disk asynchronously, but the in-memory
     * value changes at once, so the next loadItems sees it.
     */
    public final void saveItems(ArrayList items) {
        JSONArray outArray = new JSONArray();
        for (Object item : items) {
            outArray.put((JSONObject) item);
        }
        ((SharedPreferences) this.target).edit().putString("items_json", outArray.toString()).apply();
    }

    /**
     * Normalizes a payload and inserts it at the head. The local id is the first non-empty of
     * notification_id, local_id, or local_ plus the current millis. title falls back to subject,
     * body to message, action_type to screen and then type, and created_at to sent_at and then the
     * current millis. read starts false, and the raw payload is kept as a string.
     */
    public final synchronized JSONObject addNotification(JSONObject incoming) {
        ArrayList items = loadItems();
        String[] candidates = new String[3];
        String notificationId = incoming.optString("notification_id", "");
        candidates[0] = notificationId;
        candidates[1] = incoming.optString("local_id", "");
        candidates[2] = "local_" + System.currentTimeMillis();
        String localId = DeviceFetchHandler.firstNonEmpty(candidates);
        JSONObject stored = new JSONObject();
        try {
            stored.put("local_id", (Object) localId);
            stored.put("notification_id", (Object) notificationId);
            stored.put("title", (Object) DeviceFetchHandler.firstNonEmpty(incoming.optString("title", ""), incoming.optString("subject", "")));
            stored.put("body", (Object) DeviceFetchHandler.firstNonEmpty(incoming.optString("body", ""), incoming.optString("message", "")));
            stored.put("image_url", (Object) incoming.optString("image_url", ""));
            stored.put("action_type", (Object) DeviceFetchHandler.firstNonEmpty(incoming.optString("action_type", ""), incoming.optString("screen", ""), incoming.optString("type", "")));
            stored.put("created_at", (Object) DeviceFetchHandler.firstNonEmpty(incoming.optString("sent_at", ""), String.valueOf((long) System.currentTimeMillis())));
            stored.put("read", false);
            stored.put("payload", (Object) incoming.toString());
        } catch (JSONException jSONException) {
            // fields that fail to serialize are left out
        }
        // Only the first earlier item with the same non-empty notification_id is removed, so a
        // resent notification moves to the top instead of being listed twice.
        if (!TextUtils.isEmpty(notificationId)) {
            for (int i = 0; i < items.size(); ++i) {
                if (TextUtils.equals(notificationId, ((JSONObject) items.get(i)).optString("notification_id", ""))) {
                    items.remove(i);
                    break;
                }
            }
        }
        items.add(0, stored);
        // Drops from the tail, where the oldest items sit; for example, 100 stored items plus a
        // new one lose the last item.
        while (items.size() > 100) {
            items.remove(items.size() - 1);
        }
        this.saveItems(items);
        return stored;
    }

    /**
     * A null or empty id returns without touching the store. Otherwise only the first item with
     * that local_id gets read=true and read_at in millis, and the list is saved even when no item
     * matched.
     */
    public final synchronized void markAsRead(String localId) {
        if (TextUtils.isEmpty((CharSequence) localId)) {
            return;
        }
        ArrayList items = this.loadItems();
        for (Object entry : items) {
            JSONObject item = (JSONObject) entry;
            if (!TextUtils.equals(localId, item.optString("local_id", ""))) continue;
            try {
                item.put("read", true);
                item.put("read_at", System.currentTimeMillis());
            } catch (JSONException jSONException) {
                // the item stays unread
            }
            break;
        }
        this.saveItems(items);
    }

    /**
     * Items without a read field count as unread, because optBoolean defaults to false.
     */
    public final synchronized int getUnreadCount() {
        int unread = 0;
        ArrayList items = this.loadItems();
        for (Object item : items) {
            if (((JSONObject) item).optBoolean("read", false)) continue;
            ++unread;
        }
        return unread;
    }

    @Override
    public final void onSuccess(JSONObject object) {
        // Kind 26 reschedules the presence task as in onError, kind 14 passes the response to the
        // device screen, and any other kind posts it to the ProfileActivity target.
        switch (kind) {
            case 26 -> {
                MyService service = ((RadioReconnectTask) target).service;
                if (!service.presenceStopped && service.pendingPresence) {
                    service.handler.postDelayed(service.pendingTask, 300000L);
                }
            }
            case 14 ->
                 ((DeviceManagementActivity) target).runOnUiThread(new DeviceUiTask(this, object, (byte) 12));
            default ->
                 ((ProfileActivity) target).runOnUiThread(new ProfileUiTask(this, object, (byte) 15));
        }
    }

    @Override
    public final void onResponse(String string) {
        // Kind 18 parses the body with Gson as a VodCatalogResponse and posts one page task; any
        // other kind forwards the raw string to a ResponseCallback target.
        switch (kind) {
            case 18 -> {
                VodBrowseActivity.CatalogRequest request = (VodBrowseActivity.CatalogRequest) target;
                Activity activity = request.activity;
                try {
                    VodCatalogResponse catalog = (VodCatalogResponse) new Gson().fromJson(string, TypeToken.get(VodCatalogResponse.class));
                    // A null catalog or item list becomes an empty list. hasNext needs a positive
                    // current page below lastPage; for example, page 2 of 5 has a next page, while
                    // page 5 of 5 or missing pagination does not. The page posted is the request's
                    // own page, not the server's.
                    List list = catalog != null && catalog.getItems() != null ? catalog.getItems() : Collections.EMPTY_LIST;
                    Common common = catalog != null ? catalog.getPagination() : null;
                    boolean hasNext = common != null && common.getCurrentPage() > 0 && common.getCurrentPage() < common.getLastPage();
                    int page = request.page;
                    activity.runOnUiThread(new VodPageTask(request, common, page, hasNext, list));
                } catch (Exception e) {
                    // Any exception while parsing or reading the catalog posts the parse-error key
                    // instead of a page.
                    activity.runOnUiThread(new VodErrorTask(request, "vod_catalog_parse_error"));
                }
            }
            default -> ((ResponseCallback) target).onResponse(string);
        }
    }

    /**
     * Ignores the error, status and URL and always reports the fixed network-error key to the
     * callback.
     */
    @Override
    public final void onFailure(com.android.volley.VolleyError response, int statusCode, String url) {
        ((ResponseCallback) target).onError("vod_network_error");
    }

    /**
     * Delegates to the ScopeFunction held as target, passing the scope through.
     */
    @Override
    public final Object create(ComponentScope job) {
        return ((ScopeFunction) target).invoke(job);
    }

    /**
     * Packs the item id, the options, the change-notification options and the list into a Bundle
     * and sends it through the target Messenger as what 3, arg1 2. A list that is not an ArrayList
     * is copied into one, because putParcelableArrayList takes an ArrayList, and a null list
     * leaves that key out. A RemoteException from send passes to the caller.
     */
    public final void sendChildrenResult(String string, List list, Bundle bundle, Bundle data) throws RemoteException {
        Bundle result = new Bundle();
        result.putString("data_media_item_id", string);
        result.putBundle("data_options", bundle);
        result.putBundle("data_notify_children_changed_options", data);
        if (list != null) {
            result.putParcelableArrayList("data_media_item_list", list instanceof ArrayList ? (ArrayList) list : new ArrayList<>(list));
        }
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = 3;
        message.arg1 = 2;
        message.setData(result);

        ((Messenger) this.target).send(message);
    }
}
