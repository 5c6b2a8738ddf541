package unnamed;

import com.android.billingclient.api.Purchase;
import com.google.gson.reflect.TypeToken;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.MyService;
import app.zaldero.com.PlayerActivity;
import app.zaldero.com.Views.CastActivityDetails;
import app.zaldero.com.Views.DeviceManagementActivity;
import app.zaldero.com.Views.VodBrowseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;
import com.google.gson.Gson;

/**
 * One adapter for many callback interfaces. The type that target is cast to depends on the method
 * called and, in some methods, on kind; a mismatch throws ClassCastException.
 */
public final class CallbackAdapter implements MenuCallback, ImageCallback, DataListener, SubtitleCallback, CompletionCallback, SuccessListener, StateListener, ImageLoader2, ValueProvider, ResultCallback2, PayloadFactory, PayloadProvider, JsonCallback, ByteMessageListener {
    public final byte kind;
    public Object target;

    public CallbackAdapter(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 21 wraps the bytes; a null array is rejected at once.
     */
    public CallbackAdapter(byte[] bytes) {
        this.kind = 21;
        this.target = new ByteArrayPayload(Objects.requireNonNull(bytes));
    }

    /**
     * The options argument is not kept.
     */
    public CallbackAdapter(MultiPurposeHandler handler, CacheConfig options) {
        this.kind = 0;
        this.target = handler;
    }

    /**
     * Kind 25 leaves target null. Every other kind starts with an empty Bundle, which putBitmap
     * and putString write into.
     */
    public CallbackAdapter(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 25:
                break;
            default:
                this.target = new Bundle();
                break;
        }
    }

    @Override
    public final void onLoadFailed() {
        // 4 is INVISIBLE and 0 is VISIBLE, so the initials replace the avatar.
        BaseActivity activity = (BaseActivity) target;
        activity.drawerProfileAvatar.setImageDrawable(null);
        activity.drawerProfileAvatar.setVisibility(4);
        activity.drawerProfileInitials.setVisibility(0);
    }

    @Override
    public final void onResponse(JSONObject response) {
        // Kind 13 posts the response to the UI thread. Any other kind reschedules the service's
        // pending task.
        switch (kind) {
            case 13:
                DeviceManagementActivity activity = (DeviceManagementActivity) target;
                activity.runOnUiThread(new JsonUiTask(this, response, (byte) 13));
                return;

            default:
                ServiceListener listener = (ServiceListener) target;
                MyService service = listener.service;
                if (!service.presenceStopped && service.pendingPresence) {
                    // Re-posts after 300000 ms (5 minutes), only while presence is not stopped and
                    // is still pending.
                    service.handler.postDelayed(service.pendingTask, 300000L);
                }
                return;
        }
    }

    @Override
    public final void onError(String message) {
        switch (kind) {
            case 13:
                ((DeviceManagementActivity) target).runOnUiThread(new SourceErrorListener(this, (byte) 1));
                return;

            case 18:
                Filter filter = (Filter) target;
                ((VodBrowseActivity) filter.target).runOnUiThread(new RunnableDispatcher(filter, (byte) 7));
                return;

            case 19:
                ((AccessibilityHost) target).onFailure();
                return;

            case 26:
                ServiceListener listener = (ServiceListener) target;
                MyService service = listener.service;
                if (!service.presenceStopped && service.pendingPresence) {
                    service.handler.postDelayed(service.pendingTask, 300000L);
                }
                return;

            default:
                PlayerActivity activity = (PlayerActivity) target;
                // Only concurrent-limit errors reach the UI; other messages are ignored.
                if (PlayerActivity.isConcurrentLimitError(message)) {
                    activity.runOnUiThread(new PlayerTask(activity, (byte) 10));
                }
                return;
        }
    }

    @Override
    public final void onSuccess() {
        BaseActivity activity = (BaseActivity) target;
        activity.drawerProfileAvatar.setVisibility(0);
        activity.drawerProfileInitials.setVisibility(4);
    }

    @Override
    public final void onSuccess(String json) {
        switch (kind) {
            case 18:
                Filter filter = (Filter) target;
                Activity activity = (VodBrowseActivity) filter.target;
                try {
                    JSONObject payload = new JSONObject(json);
                    JSONObject data = payload.optJSONObject("data");
                    // A missing "data" object becomes an empty one, so the UI task never gets
                    // null. Any parse error takes the same path as onError for kind 18.
                    if (data == null) data = new JSONObject();
                    JSONObject finalData = data;
                    activity.runOnUiThread(new DataTask(filter, finalData, (byte) 1));
                } catch (Exception parseErr) {
                    activity.runOnUiThread(new RunnableDispatcher(filter, (byte) 7));
                }
                return;

            case 19:
                AccessibilityHost host = (AccessibilityHost) target;
                CastDetails details = null;
                try {
                    CastDetailsResponse resp = (CastDetailsResponse) new Gson().parse(json, TypeToken.get(CastDetailsResponse.class));
                    if (resp != null) {
                        details = resp.getDetails();
                    }
                    // A null response or missing details counts as failure, as does any exception
                    // below.
                    if (details == null) {
                        host.onFailure();
                        return;
                    }
                    ArrayList<?> videos = details.videos;
                    // Falls back to the top-level video list when the details list is null or
                    // empty.
                    if ((videos == null || videos.isEmpty()) && resp.getVideos() != null) {
                        details.videos = resp.getVideos();
                    }
                    ((CastActivityDetails) host.target).runOnUiThread(new SwitchTask(host, details, (byte) 28));
                } catch (Exception e) {
                    host.onFailure();
                }
                return;

            default:
                PlayerActivity player = (PlayerActivity) target;

                player.channelLabel = json;
                player.requestPending = false;
                player.displayMode = player.getPositionSeconds();
                return;
        }
    }

    public static final LogSink logger = new LogSink();

    /**
     * timestampNanos / 1000000 gives milliseconds, e.g. 1500000000 ns becomes 1500 ms. Without a
     * log site, the record is not printed and illegalState is reported instead.
     */
    public static void logError(String message, LogEntry record) {
        StringBuilder builder = new StringBuilder();
        Date date = new Date(record.timestampNanos / 1000000L);
        // A new formatter is made on each call, because SimpleDateFormat instances are not safe to
        // share between threads without locking.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        builder.append(fmt.format(date));
        builder.append(": logging error [");
        LogSiteInfo siteInfo = record.logSite;
        if (siteInfo != null) {
            LanguageUtil.appendLogSite(1, siteInfo, builder);
            StringBuilder builder2 = builder.append("]: ").append(message);
            System.err.println(builder2);
            System.err.flush();
        } else {
            Failures.illegalState("cannot request log site information prior to postProcess()");
        }
    }

    @Override
    public final void onMenuModeChange(SubMenuImpl subMenu) {
        MenuCallback callback = ((ActionMenuView) target).v;
        if (callback != null) {
            callback.onMenuModeChange(subMenu);
        }
    }

    @Override
    public final void onReceived(Object message) {
        byte[] bytes = (byte[]) message;
        FrameReader reader = (FrameReader) target;

        // When enabled, the checksum covers only bytes 0 and 1 of the header.
        if (reader.verifyChecksum) {
            ((FrameDecoder) reader.decoder).checksum.update(bytes, 0, 2);
        }

        ByteOrder order = ByteOrder.LITTLE_ENDIAN;

        int val = FrameDecoder.readLength(bytes);
        // Only the low 16 bits count as the payload length, e.g. 0x12345 gives 0x2345 = 9029, so
        // the read size is always 0 to 65535.
        int payload = (val & 65535);

        ByteSource source = (ByteSource) reader.source;
        MultiPurposeHandler messageHandler = new MultiPurposeHandler(this, (byte) 17);
        source.read(payload, messageHandler);
    }

    @Override
    public final void onResult(Exception err) {
        ProxyConnectRequest connection = (ProxyConnectRequest) target;
        ProxySocket socket = (ProxySocket) connection.socket;
        Exception finalErr = err;
        // A socket that closed without an error still ends in failure, so the callback never
        // reports success on a closed socket.
        if (!socket.isOpen() && err == null) {
            finalErr = new IOException("socket closed before proxy connect response");
        }
        ((ConnectCallback) ((ConnectRequest) connection.request).callback).onConnectCompleted(finalErr, socket);
    }

    /**
     * The format comes from the content type or the URL extension. Zip is checked first, then
     * gzip, and anything else is treated as JSON; a null content type counts as JSON. With options
     * and handler set, the stream is first written to a cache file and parsed from there, using
     * url as the key. Otherwise it is parsed directly with a null key.
     */
    public final ParseResult parseAnimation(Context context, String url, InputStream inputStream, String contentType, String options) throws IOException {
        MultiPurposeHandler handler = (MultiPurposeHandler) target;
        String contentType2 = contentType;
        if (contentType2 == null) {
            contentType2 = "application/json";
        }

        CacheFileType fileType;
        ParseResult composition;

        if (!contentType2.contains("application/zip")
            && !contentType2.contains("application/x-zip")
            && !contentType2.contains("application/x-zip-compressed")
            && !url.split("\\?")[0].endsWith(".lottie")) {

            if (contentType2.contains("application/gzip")
                || contentType2.contains("application/x-gzip")
                || url.split("\\?")[0].endsWith(".tgs")) {

                AnimationLog.debug();
                fileType = CacheFileType.GZIP;
                if (options != null && handler != null) {
                    File cached = handler.writeStreamToFile(url, inputStream, fileType);
                    FileInputStream fis = new FileInputStream(cached);
                    GZIPInputStream gzipStream = new GZIPInputStream(fis);
                    composition = CompositionParser.fromJsonStream(gzipStream, url);
                } else {
                    GZIPInputStream gzipStream = new GZIPInputStream(inputStream);
                    composition = CompositionParser.fromJsonStream(gzipStream, null);
                }
            } else {
                AnimationLog.debug();
                fileType = CacheFileType.JSON;
                if (options != null && handler != null) {
                    File cached = handler.writeStreamToFile(url, inputStream, fileType);
                    FileInputStream fis = new FileInputStream(cached.getAbsolutePath());
                    composition = CompositionParser.fromJsonStream(fis, url);
                } else {
                    composition = CompositionParser.fromJsonStream(inputStream, null);
                }
            }
        } else {
            AnimationLog.debug();
            fileType = CacheFileType.ZIP;
            if (options != null && handler != null) {
                File cached = handler.writeStreamToFile(url, inputStream, fileType);
                FileInputStream fis = new FileInputStream(cached);
                ZipInputStream zis = new ZipInputStream(fis);
                composition = CompositionParser.fromZipStream(context, zis, url);
            } else {
                ZipInputStream zis = new ZipInputStream(inputStream);
                composition = CompositionParser.fromZipStream(context, zis, null);
            }
        }

        // The cache file is finalised only after a successful parse. Its name has every ".temp" in
        // the absolute path removed. A failed rename is only logged, and the parsed result is
        // still returned.
        if (options != null && composition.value != null && handler != null) {
            String cacheKey = MultiPurposeHandler.buildCacheFileName(url, fileType, true);
            File tempFile = new File(handler.getNetworkCacheDir(), cacheKey);
            String outPath = tempFile.getAbsolutePath().replace(".temp", "");
            File outFile = new File(outPath);
            boolean renamed = tempFile.renameTo(outFile);
            outFile.toString();
            AnimationLog.debug();
            if (!renamed) {
                String errMsg = "Unable to rename cache file " + tempFile.getAbsolutePath() + " to " + outFile.getAbsolutePath() + ".";
                AnimationLog.warning(errMsg);
            }
        }
        return composition;
    }

    public final void refresh() {
        ((RefreshTarget) target).delegate.refresh();
    }

    public final void handleResult(BillingResponse billingResult, List<Purchase> purchases) {
        PurchasesCallback callback = (PurchasesCallback) target;
        // A non-zero response code delivers an empty list together with the debug message.
        if (billingResult.responseCode != 0) {
            callback.deliver(Collections.EMPTY_LIST, billingResult.debugMessage);
            return;
        }

        // Only non-null purchases that pass isValid and have state 1 are delivered. A null list
        // delivers an empty list with a null message.
        ArrayList<Purchase> valid = new ArrayList<>();
        if (purchases == null) {
            valid = new ArrayList<>();
        } else {
            Iterator<Purchase> it = purchases.iterator();
            while (it.hasNext()) {
                Purchase purchase = it.next();
                if (purchase != null && BillingManager.isValid(purchase)) {
                    int state = purchase.getPurchaseState();
                    if (state == 1) {
                        valid.add(purchase);
                    }
                }
            }
        }

        callback.deliver(valid, null);
    }

    @Override
    public final ByteArrayPayload create(EncodedPayload p0) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final ByteArrayPayload acquire(UUID uuid, PayloadOptions options) {
        // Returns the wrapped payload whatever uuid or options are passed.
        return (ByteArrayPayload) target;
    }

    @Override
    public final void onInitialized() {
        InitListener initHandler = (InitListener) target;
        ads_mobile_sdk.lf1 base = (ads_mobile_sdk.lf1) initHandler;
        base.onInitializationSucceeded();
    }

    @Override
    public final boolean onMenuItemSelected(SubMenuImpl subMenu, MenuItem item) {
        // Menu providers are asked in order, and the first that returns true ends the search. If
        // none handles the item, the result comes from toolbar.I when it is set, else false. With
        // no A presenter, the result is always false.
        ActionMenuView menuView = (ActionMenuView) target;
        MenuItemHandler menuPresenter = menuView.A;
        if (menuPresenter != null) {
            ServiceRef ref = (ServiceRef) menuPresenter;
            Toolbar toolbar = (Toolbar) ref.target;
            CopyOnWriteArrayList<MenuProviderEntry> provider = (CopyOnWriteArrayList<MenuProviderEntry>) toolbar.G.c;
            Iterator<MenuProviderEntry> it = provider.iterator();
            boolean handled = false;
            boolean nativeHandled = false;
            while (it.hasNext()) {
                MenuProviderEntry listener = it.next();
                MenuProviderEntry capturedListener = listener;
                boolean result = capturedListener.provider.handleMenuItem(item);
                if (result) {
                    nativeHandled = true;
                    handled = true;
                    break;
                }
            }
            boolean handledNative = nativeHandled;
            if (!nativeHandled) {
                MenuItemListener callback = toolbar.I;
                if (callback != null) {
                    boolean resultMenu = ((ToolbarHost) ((ChannelLoader) callback).target).callbackWrapper.callback.onMenuItemSelected(0, item);
                    handled = resultMenu;
                } else {
                    handled = handledNative;
                }
            }
            if (!handled) return false;
            return true;
        }
        return false;
    }

    @Override
    public final void onDataAvailable(ResponseData responseData, SegmentBuffer buffer) {
        buffer.copyAllTo((SegmentBuffer) target);
    }

    /**
     * Text nodes are appended in normalised form. An element adds at most one space, and only once
     * the builder holds text. Block and br elements always qualify. Others qualify only with flag
     * 1024, at least one child, and some non-blank text inside them.
     */
    @Override
    public final void onStateChanged(HtmlNode target, int state) {
        StringBuilder builder = (StringBuilder) this.target;

        if (target instanceof HtmlTextNode) {
            HtmlTextNode textNode = (HtmlTextNode) target;
            HtmlElement.appendNormalisedText(builder, textNode);
            return;
        }

        if (!(target instanceof HtmlElement)) {
            return;
        }

        HtmlElement element = (HtmlElement) target;
        if (builder.length() > 0) {
            if (!element.isBlock() && !element.hasTagName("br")) {
                if (!element.tag.hasFlag(1024) || element.children.size() <= 0) {
                    return;
                }
                AtomicBoolean sawNonWhite = new AtomicBoolean(false);
                HtmlNode current = element;
                int depth = 0;
                // Depth-first walk inside the element that stops at the first non-blank text.
                // Climbing stops at depth 0, so the walk never leaves the element.
                while (current != null) {
                    int siblingAction = 1;
                    int action;
                    if (current instanceof HtmlTextNode && !StringBuilderPool.isBlank(((HtmlTextNode) current).getText())) {
                        sawNonWhite.set(true);
                        action = 5;
                    } else {
                        action = 1;
                    }
                    if (action == 5) {
                        break;
                    }
                    if (action == 1 && current.childCount() > 0) {
                        current = current.child(0);
                        depth++;
                        continue;
                    }
                    HtmlNode parent;
                    // climb up while the current node has no next sibling
                    for (; current.nextSibling() == null && depth > 0; current = parent) {
                        if (action == 1 || action == 2) {
                            action = 1;
                        }
                        parent = current.parent;
                        depth--;
                        if (action == 4) {
                            current.remove();
                        }
                        action = 1;
                    }
                    if (action != 1 && action != 2) {
                        siblingAction = action;
                    }
                    if (current == element) {
                        break;
                    }
                    HtmlNode next = current.nextSibling();
                    if (siblingAction == 4) {
                        current.remove();
                    }
                    current = next;
                }
                if (!sawNonWhite.get()) {
                    return;
                }
            }
            // A space is added only when the builder does not already end in whitespace, so runs
            // collapse to one space.
            if (!HtmlTextNode.endsWithSpace(builder)) {
                builder.append(' ');
            }
        }
    }

    /**
     * An element adds a trailing space only when it has flag 1024 or flag 4, or has a block child,
     * and its next sibling is text or an element without flag 4.
     */
    @Override
    public final void onStateUpdated(HtmlNode target, int state) {
        StringBuilder container = (StringBuilder) this.target;
        if (!(target instanceof HtmlElement)) return;
        HtmlElement element = (HtmlElement) target;
        HtmlTag tag = element.tag;
        HtmlNode next = target.nextSibling();
        if (!tag.hasFlag(1024) && (tag.flags & 4) == 0) {
            // continue only if some child element is a block
            int index = 0;
            while (true) {
                if (index >= element.children.size()) {
                    return;
                }
                HtmlNode child = element.child(index);
                if (child instanceof HtmlElement && ((HtmlElement) child).isBlock()) {
                    break;
                }
                index++;
            }
        }
        if (!(next instanceof HtmlTextNode)) {
            if (!(next instanceof HtmlElement)) return;
            if ((((HtmlElement) next).tag.flags & 4) != 0) return;
        }
        if (!HtmlTextNode.endsWithSpace(container)) {
            container.append(' ');
        }
    }

    @Override
    public final Object get() {
        FavoritesHolder module = (FavoritesHolder) target;
        Context ctx = (Context) module.target;
        String packageName = ctx.getPackageName();
        // A null package name is reported through reportNull, and null is returned.
        if (packageName != null) return packageName;
        NullChecks.reportNull("Cannot return null from a non-@Nullable @Provides method");
        return null;
    }

    /**
     * A key listed in the type map must have type 2 to hold a Bitmap; otherwise nothing is stored.
     * Unlisted keys are accepted.
     */
    public final void putBitmap(Bitmap bitmap, String key) {
        KeyTypeMap mapping = MediaMetadataCompat.c;
        if (mapping.containsKey(key)) {
            int expectedType = (int) mapping.get(key);
            if (expectedType != 2) {
                Failures.illegalArgument(StringUtils.join("The ", key, " key cannot be used to put a Bitmap"));
                return;
            }
        }

        ((Bundle) target).putParcelable(key, bitmap);
    }

    /**
     * A key listed in the type map must have type 1 to hold a String; otherwise nothing is stored.
     * Unlisted keys are accepted.
     */
    public final void putString(String key, String value) {
        KeyTypeMap mapping = MediaMetadataCompat.c;
        if (mapping.containsKey(key)) {
            int expectedType = (int) mapping.get(key);
            if (expectedType != 1) {
                Failures.illegalArgument(StringUtils.join("The ", key, " key cannot be used to put a String"));
                return;
            }
        }

        ((Bundle) target).putCharSequence(key, value);
    }
}
