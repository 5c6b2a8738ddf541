/*
 * One callback object serving many unrelated roles. The byte kind, fixed at construction, picks
 * the branch a shared method takes, and payload holds the object that branch works on, such as a
 * header map, a service, an activity, a StringBuilder or a Bundle. Each method casts payload to
 * the type it expects, so calling a method on an instance of the wrong kind ends in a
 * ClassCastException. Kind 19 instances form a case-insensitive HTTP header multimap: addHeader,
 * setHeader and addHeaderLine build it, and buildHeaders prints it. executeRequest runs one HTTP
 * request with cache validation headers and retries with growing timeouts.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.view.Window;

import app.zaldero.com.MyService;
import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.DeviceManagementActivity;
import app.zaldero.com.Views.VideoDetailsActivity;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

public final class DevicePairingHandler implements SourceFactory, ImageLoadCallback, JsonResponseListener,
        AnimationListener, CompletionCallback, StringResponseListener, MenuPresenterCallback, SessionProvider,
        CryptoProviderFactory, SuccessListener, ErrorCallback, StringResultCallback {

    public static volatile DevicePairingHandler sInstance;

    /**
     * Shared factory instances placed into the factory arrays built by the kind 1 and kind 2
     * constructor branches.
     */
    public static final FlagValueFactory sFirstFactory = new FlagValueFactory((byte) 1);
    public static final CoroutineMarker sSecondFactory = new CoroutineMarker((byte) 28);

    /**
     * Chooses the branch in failWith, onJsonReceived, onError and toString; the constructors tie
     * each kind to the payload type those branches cast to.
     */
    public final byte kind;
    /**
     * The object every callback acts on; its runtime type must match the methods called, as none
     * of them checks it before casting.
     */
    public final Object payload;

    public DevicePairingHandler(final byte type) {
        this.kind = type;
        // Kinds with no case of their own get an empty HashSet payload.
        switch (type) {
            default: {
                this.payload = new HashSet<>();
                return;
            }
            case 1: {
                int version = ProtoVersion.VERSION;
                ResultFactory[] factories = {CryptoHelper.VARIANT_10, sFirstFactory};
                ResponseCallback callback = new ResponseCallback(factories, (byte) 13);
                this.payload = callback;
                return;
            }
            case 2: {
                int version = ConstantsHolder.VERSION;
                EmptyCoroutineMarker[] markers = {ServerMode.INSTANCE, sSecondFactory};
                RequestData requestData = new RequestData(markers, (byte) 14);
                this.payload = requestData;
                return;
            }
            case 18: {
                this.payload = new LruMap(5, 1f, false, (byte) 2);
                return;
            }
            case 19: {
                this.payload = new HeaderMap();
                return;
            }
            // Kind 26 holds the Bundle that putBitmap and putString fill.
            case 26: {
                this.payload = new Bundle();
                return;
            }
        }
    }

    /**
     * Pairs any payload with any kind; the caller must pick a payload of the type that kind's
     * methods cast to, e.g. an AuthActivity for kind 7.
     */
    public DevicePairingHandler(final Object payload, final byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Kind 23: the bytes become the ByteResponse that acquireSession hands back for every session
     * request; requireNonNull makes a null array fail here rather than later.
     */
    public DevicePairingHandler(final byte[] bytes) {
        this.kind = 23;
        Objects.requireNonNull(bytes);
        this.payload = new ByteResponse(bytes);
    }

    /**
     * Kind 8: payload is a new LoadCallback, the object executeRequest passes to readStreamToBytes
     * while reading a response body.
     */
    public DevicePairingHandler(final ByteHolder v) {
        this.kind = 8;
        LoadCallback h = new LoadCallback((byte) 0);
        this.payload = h;
    }

    /**
     * Kind 19 built from a map of header name to a list of values; each value goes through
     * addHeader, so "Accept" with ["a", "b"] becomes key "accept" with both values and keeps
     * "Accept" as its printed name. Keys must be Strings and values Lists of Strings, or the casts
     * fail.
     */
    public DevicePairingHandler(final Map map) {
        this.kind = 19;
        this.payload = new HeaderMap();
        Iterator keyIterator = map.keySet().iterator();

        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            Iterator valueIterator = ((List) map.get(key)).iterator();

            while (valueIterator.hasNext()) {
                String val = (String) valueIterator.next();
                this.addHeader(key, val);
            }
        }

    }

    /**
     * Kind 22 keeps the task as its payload.
     */
    public DevicePairingHandler(LoadTask task, long timestamp) {
        this.kind = 22;
        this.payload = task;
    }


    /**
     * Every instance rejects this call, whatever its kind.
     */
    @Override
    public final ByteResponse createSource(NamedBytes source) {
        throw new UnsupportedOperationException();
    }

    /**
     * Image-load failure path for a HomeFragment payload: clears and hides the avatar (4 is
     * View.INVISIBLE) and shows the initials (0 is View.VISIBLE); onSuccess() undoes this.
     */
    @Override
    public final void showPlaceholder() {
        HomeFragment home = (HomeFragment) this.payload;
        home.avatarImage.setImageDrawable(null);
        home.avatarImage.setVisibility(4);
        home.initialsText.setVisibility(0);
    }

    /**
     * Head callback of a text-gathering tree walk into a StringBuilder payload. A text node is
     * appended in normalised form. An element adds a separating space when text already precedes
     * it and it is a block, a br, or an element whose tag has flag 1024 and that holds non-blank
     * text somewhere below it.
     */
    @Override
    public final void onAnimationUpdate(ProgressSnapshot node, int depth) {
        StringBuilder builder = (StringBuilder) this.payload;
        if (node instanceof TextNode) {
            ProgressRecord.appendNormalisedText(builder, (TextNode) node);
            return;
        }
        if (node instanceof ProgressRecord) {
            ProgressRecord element = (ProgressRecord) node;
            // Nothing is inserted before the first text, so the result never starts with a
            // separator.
            if (builder.length() > 0) {
                if (!element.isBlock() && !element.nameIs("br")) {
                    // Other inline elements, and flag-1024 elements with no children, add no
                    // space.
                    if (!element.tag.hasFlag(1024) || element.childNodes.size() <= 0) {
                        return;
                    }
                    // walk the subtree looking for a text node that is not blank
                    AtomicBoolean hasText = new AtomicBoolean(false);
                    // Depth-first walk of the element's own subtree; level counts how far below
                    // element the walk is, so climbing back up stops there.
                    ProgressSnapshot current = element;
                    int level = 0;
                    while (current != null) {
                        int action;
                        // Action 5 stops the walk at the first text node with non-blank content;
                        // every other node gets action 1, and the walk goes on.
                        if (current instanceof TextNode && !TextUtil.isBlank(((TextNode) current).getWholeText())) {
                            hasText.set(true);
                            action = 5;
                        } else {
                            action = 1;
                        }
                        if (action == 5) {
                            break;
                        }
                        // A node with no children is left behind: climb to the parent while there
                        // is no next sibling, then step to the next sibling.
                        if (action != 1 || current.childNodeSize() <= 0) {
                            ProgressSnapshot next;
                            while (current.nextSibling() == null && level > 0) {
                                if (action == 1 || action == 2) {
                                    action = 1;
                                }
                                next = current.parentNode;
                                --level;
                                if (action == 4) {
                                    current.remove();
                                }
                                current = next;
                                action = 1;
                            }
                            int result = (action != 1 && action != 2) ? action : 1;
                            // Getting back to element means the whole subtree was walked without
                            // finding non-blank text, so no space is added.
                            if (current == element) {
                                return;
                            }
                            next = current.nextSibling();
                            if (result == 4) {
                                current.remove();
                            }
                            current = next;
                        } else {
                            // Descend into the first child before visiting any sibling.
                            current = current.childNode(0);
                            ++level;
                        }
                    }
                    if (!hasText.get()) {
                        return;
                    }
                }
                // A single space is appended unless TextNode.lastCharIsWhitespace reports that
                // builder already ends in whitespace, so separators do not pile up.
                if (!TextNode.lastCharIsWhitespace(builder)) {
                    builder.append(' ');
                }
            }
        }
    }

    /**
     * Stores the name under its Locale.US lower-case form, so lookups ignore case and do not
     * depend on the device locale; the NamedList keeps the first spelling seen, for printing. E.g.
     * addHeader("Content-Type", "a") then addHeader("content-type", "b") gives key "content-type",
     * values [a, b] and printed name "Content-Type".
     */
    public final void addHeader(String name, String value) {
        String s = name.toLowerCase(Locale.US);
        HeaderMap headers = (HeaderMap) this.payload;
        headers.add(s, value);
        NamedList values = (NamedList) headers.get(s);
        // The check and the set run under the list's lock, so two threads adding the same new
        // header cannot both set the name.
        synchronized (values) {
            if (values.name == null)
                values.name = name;
        }
    }

    @Override
    public final void failWith(Exception e) {
        byte kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 5: {
                HttpResponseReader reader = (HttpResponseReader) payload;
                // Kind 5 reader: a close before any headers, or an error before the response
                // completed, is wrapped in a ConnectionException naming that stage; otherwise e,
                // which may be null, is reported unchanged.
                if (reader.headers == null) {
                    reader.report(new ConnectionException("connection closed before headers received.", e, (byte) 3));
                } else if (e != null && !reader.completed) {
                    reader.report(new ConnectionException("connection closed before response completed.", e, (byte) 3));
                } else {
                    reader.report(e);
                }
                return;
            }
            case 6: {
                SocketWrapper socket = (SocketWrapper) payload;
                // Kind 6 socket: the callback is cleared before close is called.
                socket.setCallback(null);
                socket.close();
                return;
            }
            default: {
                // Every other kind treats payload as a ResultFuture and fails it with e.
                ResultFuture future = (ResultFuture) payload;
                future.fail(e);
                return;
            }
        }
    }

    @Override
    public final void onJsonReceived(JSONObject object) {
        switch (kind) {
            case 7: {
                // Kind 7: the activation response is applied using the application context rather
                // than the activity.
                AuthActivity activity = (AuthActivity) this.payload;
                AppStateUtils.applyActivationResponse(activity.getApplicationContext(), object);
                return;
            }
            case 14: {
                DeviceManagementActivity activity = (DeviceManagementActivity) this.payload;
                // Kind 14: the pairing result is posted to the activity's UI thread through
                // TvPairingResultTask; onError posts the same task with null.
                activity.runOnUiThread(new TvPairingResultTask(activity, object));
                return;
            }
            default: {
                MyService service = (MyService) this.payload;
                boolean running = MyService.running;
                Handler handler = service.handler;
                // Default MyService branch: any queued reconnect check is removed first, so a
                // response leaves at most one check pending from this path.
                if (handler != null) {
                    RadioReconnectTask task = service.pendingTask;
                    if (task != null) {
                        handler.removeCallbacks(task);
                    }
                }

                // Cleared even when the handler is null, so no stale task reference is kept.
                service.pendingTask = null;
                // reschedule the reconnect check in five minutes
                if (service.pendingPresence && !service.presenceStopped && service.pendingChannel != null) {
                    service.pendingTask = new RadioReconnectTask(service, (byte) 1);
                    service.handler.postDelayed(service.pendingTask, 300000L);
                }

            }
        }
    }

    @Override
    public final void parseSeasonEpisodes(String responseBody) {
        ProviderResultCallback callback = (ProviderResultCallback) this.payload;
        try {
            // Any failure in this block, whether Gson's parse or a cast of the callback's fields,
            // reaches the catch and reports "vod_season_episodes_parse_error" instead of throwing.
            SeasonEpisodesResponse response = (SeasonEpisodesResponse) (new Gson()).fromJson(responseBody,
                    TypeToken.get(SeasonEpisodesResponse.class));
            // A null response or null episode list becomes an empty list, so the UI task never
            // gets null episodes; pagination alone may stay null.
            List episodes = (response == null || response.getEpisodes() == null) ? Collections.emptyList() : response.getEpisodes();
            Pagination pagination = response != null ? response.getPagination() : null;
            Activity activity = (VideoDetailsActivity) callback.activity;
            final ArrayList items = (ArrayList) callback.items;
            EpisodesReceiver receiver = (EpisodesReceiver) callback.receiver;
            final int seasonIndex = callback.seasonIndex;
            final int page = callback.page;
            // The parsed page and the callback's saved state (items, receiver, season index, page)
            // go to the UI thread together in one task.
            activity.runOnUiThread(new SeasonEpisodesTask(callback, episodes, items, receiver, pagination, seasonIndex, page));
        } catch (Exception e) {
            callback.onError("vod_season_episodes_parse_error");
            return;
        }

    }

    @Override
    public final void onCloseMenu(MenuHolder menu, boolean allMenusAreClosing) {
        WindowDelegate delegate = (WindowDelegate) this.payload;
        // Closing a submenu is handled as closing its root menu's panel.
        MenuHolder rootMenu = menu.getRootMenu();
        boolean isSubMenu = rootMenu != menu;
        if (isSubMenu) {
            menu = rootMenu;
        }
        PanelState[] panels = delegate.panels;
        // A null panel array counts as zero panels, so no panel is found and nothing closes.
        int count = panels != null ? panels.length : 0;
        PanelState panel = null;
        for (int index = 0; index < count; index++) {
            PanelState candidate = panels[index];
            if (candidate != null && candidate.menu == menu) {
                panel = candidate;
                break;
            }
        }
        if (panel != null) {
            // For a submenu, the panel-closed callback runs first with the root menu, then the
            // panel closes completely whatever allMenusAreClosing says.
            if (isSubMenu) {
                delegate.callOnPanelClosed(panel.featureId, panel, rootMenu);
                delegate.closePanel(panel, true);
                return;
            }
            delegate.closePanel(panel, allMenusAreClosing);
        }
    }

    public final void addHeaderLine(String s) {
        if (s != null) {
            // Splits at the first colon only, so "X: a:b" gives name "X" and value "a:b"; a line
            // with no colon becomes a header with an empty value, and null is ignored.
            String[] parts = s.trim().split(":", 2);
            if (parts.length == 2) {
                this.addHeader(parts[0].trim(), parts[1].trim());
            } else {
                this.addHeader(parts[0].trim(), "");
            }
        }
    }

    @Override
    public final Object getCryptoProvider(String s) {
        // Providers are tried in this fixed order, and absent ones are skipped; payload must be a
        // ProviderEngine.
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList list = new ArrayList();
        int i = 0;

        for (int index = 0; index < 3; ++index) {
            Provider provider = Security.getProvider(providerNames[index]);
            if (provider != null) {
                list.add(provider);
            }
        }

        int size = list.size();
        Exception e = null;

        Object o;
        // Returns the result from the first provider whose getInstance succeeds; the first failure
        // is kept, so the report shows the earliest cause.
        for (; i < size; ++i) {
            o = list.get(i);
            Provider provider = (Provider) o;

            try {
                ProviderEngine engine = (ProviderEngine) this.payload;
                return engine.getInstance(s, provider);
            } catch (Exception exception) {
                if (e == null) {
                    e = exception;
                }
            }
        }

        // Reached when every present provider failed, or when none was present, in which case e is
        // null; the caller gets null.
        ErrorReporter2.report("No good Provider found.", e);
        return null;
    }

    public final String getHeader(String header) {
        // Lower-cases the name as addHeader does, so any spelling matches; returns the first
        // value, or null when the header is absent or has no values.
        List list = (List) ((HeaderMap) this.payload).get(header.toLowerCase(Locale.US));
        return list != null && list.size() != 0 ? (String) list.get(0) : null;
    }

    /**
     * One HTTP exchange with Volley-style retry: each pass of the loop is one attempt and ends in
     * a return, a thrown error, or a retry after the policy's timeout has grown.
     */
    public final NetworkResult executeRequest(Request2 request) {
        try {
            String url = request.url;
            // Start time for the lifetime figure in the slow-request log below.
            long elapsedRealtime = SystemClock.elapsedRealtime();

            while (true) {
                HttpResult networkResponse = null;
                byte[] responseContents = null;
                Map headers = Collections.emptyMap();

                IOException e;
                try {
                    CacheEntry4 entry = request.cacheEntry;
                    HashMap headers2;
                    // With a cache entry, conditional headers are sent so the server can answer
                    // 304: the ETag as If-None-Match, and a positive lastModified as an
                    // If-Modified-Since date in GMT; Locale.US keeps the day and month names in
                    // English.
                    if (entry != null) {
                        headers2 = new HashMap();
                        String etag = entry.etag;
                        if (etag != null) {
                            headers2.put("If-None-Match", etag);
                        }

                        long lastModified = entry.lastModified;
                        // Zero or negative means no known modification time, so the header is left
                        // out.
                        if (lastModified > 0L) {
                            Locale locale = Locale.US;
                            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", locale);
                            TimeZone timeZone = TimeZone.getTimeZone("GMT");
                            format.setTimeZone(timeZone);
                            Date date = new Date(lastModified);
                            String formatted = format.format(date);
                            headers2.put("If-Modified-Since", formatted);
                        }

                        headers = headers2;
                    }

                    networkResponse = ByteHolder.execute(request, headers);
                    int i = networkResponse.statusCode;
                    List responseHeaders = Collections.unmodifiableList((ArrayList) networkResponse.headers);
                    // 304 means the cached copy is still valid; the result is built for it with
                    // the new headers.
                    if (i == 304) {
                        SystemClock.elapsedRealtime();
                        return TypefaceCompatBase.buildNotModifiedResponse(request, responseHeaders);
                    }

                    long networkTime;
                    Object responseContentsLength;
                    Object[] objects;
                    ContentStream inputStream = (ContentStream) networkResponse.content;
                    if (inputStream == null) {
                        inputStream = null;
                    }

                    // A response with no body yields an empty array rather than null, so the
                    // success path always has contents.
                    if (inputStream != null) {
                        responseContents = TypefaceCompatBase.readStreamToBytes(inputStream, networkResponse.contentLength, (LoadCallback) this.payload);
                    } else {
                        responseContents = new byte[0];
                    }

                    networkTime = SystemClock.elapsedRealtime() - elapsedRealtime;
                    // log slow requests, or every request in debug mode
                    if (VolleyLog.DEBUG || networkTime > 3000L) {
                        if (responseContents != null) {
                            responseContentsLength = responseContents.length;
                        } else {
                            responseContentsLength = "null";
                        }

                        objects = new Object[]{request, networkTime, responseContentsLength, i, request.retryPolicy.currentRetryCount};
                        VolleyLog.d("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]", objects);
                    }

                    // Only 2xx succeeds; any other status is thrown as a plain IOException, so it
                    // shares the error handling below with networkResponse and responseContents
                    // still set.
                    if (i >= 200 && i <= 299) {
                        SystemClock.elapsedRealtime();
                        return new NetworkResult(i, responseContents, false, responseHeaders);
                    }

                    throw new IOException();
                } catch (IOException ioException) {
                    e = ioException;
                }

                String cachePolicy;
                DataHolder retryInfo;
                // A socket timeout is retried under the "socket" marker.
                if (e instanceof SocketTimeoutException) {
                    RequestError timeoutError = new RequestError();
                    retryInfo = new DataHolder("socket", timeoutError, (byte) 29);
                    cachePolicy = (String) retryInfo.primary;
                } else {
                    // A malformed URL is logged and ends the call with null, with no retry.
                    if (e instanceof MalformedURLException) {
                        Logger2.fail(SqlUtils.join2("Bad URL ", url), e);
                        return null;
                    }

                    Object[] objects;
                    // No response at all, as when the connection itself failed, is thrown wrapped
                    // and not retried.
                    if (networkResponse == null) {
                        WrappedException connectionError = new WrappedException(e);
                        throw connectionError;
                    }

                    int statusCode = networkResponse.statusCode;
                    objects = new Object[]{statusCode, url};
                    VolleyLog.e("Unexpected response code %d for %s", objects);
                    // A status arrived but the body could not be read: the attempt is retried
                    // under "network".
                    if (responseContents == null) {
                        RequestError networkError = new RequestError();
                        retryInfo = new DataHolder("network", networkError, (byte) 29);
                        cachePolicy = (String) retryInfo.primary;
                    } else {
                        List list = Collections.unmodifiableList((ArrayList) networkResponse.headers);
                        SystemClock.elapsedRealtime();
                        NetworkResult networkResponse2 = new NetworkResult(statusCode, responseContents, false, list);
                        // 401 and 403 are retried under "auth"; other 4xx statuses become a
                        // ClientError and all remaining statuses a server error, both thrown at
                        // once.
                        if (statusCode != 401 && statusCode != 403) {
                            if (statusCode >= 400 && statusCode <= 499) {
                                throw new ClientError(networkResponse2);
                            }

                            RequestError serverError = new RequestError(networkResponse2);
                            throw serverError;
                        }

                        RequestError authError = new RequestError(networkResponse2);
                        retryInfo = new DataHolder("auth", authError, (byte) 29);
                        cachePolicy = (String) retryInfo.primary;
                    }
                }

                DefaultRetryPolicy policy = request.retryPolicy;
                int retryTimeout = policy.currentTimeoutMs;
                try {
                    HttpErrorResponse errorResponse = (HttpErrorResponse) retryInfo.secondary;

                    // Each retry grows the timeout by timeout times backoffMultiplier, so 2500 ms
                    // with a multiplier of 1.0 becomes 5000 ms. Once the count passes
                    // maxNumRetries, the stored error is thrown after a "-timeout-giveup" marker.
                    int retryCount = ++policy.currentRetryCount;
                    policy.currentTimeoutMs = (int) (retryTimeout * policy.backoffMultiplier) + retryTimeout;
                    if (retryCount > policy.maxNumRetries) {
                        throw errorResponse;
                    }
                } catch (HttpErrorResponse policy2) {
                    request.addMarker(new StringBuilder(cachePolicy).append("-timeout-giveup [timeout=").append(retryTimeout).append("]").toString());
                    throw policy2;
                }

                // Marks the retry with the timeout of the attempt that failed, then loops to try
                // again.
                request.addMarker(new StringBuilder(cachePolicy).append("-retry [timeout=").append(retryTimeout).append("]").toString());
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows checked errors unchanged, so callers see the original exception
            // type without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuHolder subMenu) {
        WindowDelegate delegate = (WindowDelegate) this.payload;
        // Only a root menu is reported, and only when there is an action bar and the window is not
        // destroyed; the method returns true in every case.
        if (subMenu == subMenu.getRootMenu()) {
            if (delegate.hasActionBar) {
                Window.Callback callback = delegate.window.getCallback();
                if (callback != null && !delegate.destroyed) {
                    callback.onMenuOpened(108, subMenu);
                }
            }
        }

        return true;
    }

    @Override
    public final void onError(String s) {
        byte kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 7: {
                // Kind 7: only the active status is refreshed; no activation response is applied.
                AuthActivity activity = (AuthActivity) payload;
                AppStateUtils.updateActiveStatus(activity.getApplicationContext());
                return;
            }
            case 14: {
                DeviceManagementActivity activity = (DeviceManagementActivity) payload;
                // Kind 14 posts the same pairing task as on success, with null in place of a
                // result.
                activity.runOnUiThread(new TvPairingResultTask(activity, null));
                return;
            }
            case 20: {
                SeasonEpisodesResult callback = (SeasonEpisodesResult) payload;
                // Kind 20: an empty or null message is replaced by
                // "vod_season_episodes_network_error", so the screen always gets a message.
                callback.onError(TextUtils.isEmpty(s) ? "vod_season_episodes_network_error" : s);
                return;
            }
            default: {
                MyService service = (MyService) payload;
                // Clearing these makes onJsonReceived's condition fail, so no reconnect is scheduled
                // after an error.
                service.pendingPresence = false;
                service.presenceStopped = false;
                service.pendingChannel = null;
                return;
            }
        }
    }

    /**
     * StringResultCallback, kind 20 (EpisodeListLoader via ApiClient.fetchWithCache): a season's episode page goes to
     * the screen's SeasonEpisodesResult, which parses it and asks for the next page.
     */
    @Override
    public final void onSuccess(String response) {
        ((SeasonEpisodesResult) this.payload).onSuccess(response);
    }

    /** ErrorCallback: an API client answer goes the same way as a JSON response (kind 7: activation status). */
    @Override
    public final void onSuccess(JSONObject response) {
        onJsonReceived(response);
    }

    /** JsonResponseListener: an answer that could not be read ends the request as a failure (onError with no message). */
    @Override
    public final void onFinished() {
        // The null message makes kind 20 report its generic network-error text.
        onError(null);
    }

    @Override
    public final void onSuccess() {
        // Image loaded: shows the avatar and hides the initials, undoing showPlaceholder.
        HomeFragment home = (HomeFragment) this.payload;
        home.avatarImage.setVisibility(0);
        home.initialsText.setVisibility(4);
    }

    public final void putBitmap(String s, Bitmap bitmap) {
        ProviderOverrideMap map = MediaMetadataCompat.METADATA_KEYS_TYPE;
        // A key absent from METADATA_KEYS_TYPE is accepted; a listed key is accepted only when its
        // type code is 2, and otherwise invalidArgument is raised naming the key.
        if (!map.containsKey(s) || ((Integer) map.get(s)).intValue() == 2) {
            ((Bundle) this.payload).putParcelable(s, bitmap);
            return;
        }

        ErrorLog.invalidArgument(SqlUtils.join3("The ", s, " key cannot be used to put a Bitmap"));
    }

    public final void putString(String s, String value) {
        ProviderOverrideMap map = MediaMetadataCompat.METADATA_KEYS_TYPE;
        // Same check as putBitmap, with type code 1; the string is stored as a CharSequence.
        if (!map.containsKey(s) || ((Integer) map.get(s)).intValue() == 1) {
            ((Bundle) this.payload).putCharSequence(s, value);
            return;
        }

        ErrorLog.invalidArgument(SqlUtils.join3("The ", s, " key cannot be used to put a String"));
    }

    public final void setHeader(String headerName, String headerValue) {
        HeaderMap map = (HeaderMap) this.payload;
        // Values containing CR or LF are refused, since buildHeaders ends each header line with
        // CRLF and such a value would split the line; null passes.
        if (headerValue == null || (!headerValue.contains("\n") && !headerValue.contains("\r"))) {
            String key = headerName.toLowerCase(Locale.US);
            map.getClass();
            // A new single-value list replaces all earlier values for the name, so
            // setHeader("Accept", "x") after two addHeader calls leaves only [x].
            ArrayList arrayList = new NamedList();
            arrayList.add(headerValue);
            map.put(key, arrayList);
            NamedList list = (NamedList) map.get(key);
            synchronized (list) {
                if (list.name == null)
                    list.name = headerName;
            }
            return;
        }

        ErrorLog.invalidArgument("value must not contain a new line or line feed");
    }

    @Override
    public final ByteResponse acquireSession(UUID uuid, SessionRequest request) {
        // Kind 23: the same ByteResponse is returned whatever the uuid and request are.
        return (ByteResponse) this.payload;
    }

    @Override
    public final void onAnimationEvent(ProgressSnapshot node, int depth) {
        // Tail callback of the text walk: after an element, a space is added when the element
        // qualifies and its next sibling is text, or an element whose tag lacks flag bit 4.
        StringBuilder builder = (StringBuilder) this.payload;
        if (node instanceof ProgressRecord) {
            ProgressRecord element = (ProgressRecord) node;
            TagInfo tag = element.tag;
            ProgressSnapshot nextNode = node.nextSibling();
            // An element whose tag has neither flag 1024 nor bit 4 qualifies only if some direct
            // child is a block element.
            if (!tag.hasFlag(1024) && (tag.flags & 4) == 0) {
                int index = 0;
                for (; index < element.childNodes.size(); index++) {
                    ProgressSnapshot child = element.childNode(index);
                    if (child instanceof ProgressRecord && ((ProgressRecord) child).isBlock()) {
                        break;
                    }
                }
                // no block child found
                if (index >= element.childNodes.size()) {
                    return;
                }
            }
            // With no next sibling, or one that is neither text nor an element, nothing is added.
            if (!(nextNode instanceof TextNode)) {
                if (!(nextNode instanceof ProgressRecord)) {
                    return;
                }
                if ((((ProgressRecord) nextNode).tag.flags & 4) != 0) {
                    return;
                }
            }
            if (!TextNode.lastCharIsWhitespace(builder)) {
                builder.append(' ');
            }
        }
    }

    public final StringBuilder buildHeaders() {
        // Prints every value as "Name: value\r\n", using the spelling recorded for its key, and
        // ends with an empty CRLF line; key "accept" named "Accept" with [a, b] gives "Accept:
        // a\r\nAccept: b\r\n\r\n".
        StringBuilder builder = new StringBuilder(256);
        HeaderMap headers = (HeaderMap) this.payload;
        Iterator headersI = headers.keySet().iterator();

        while (headersI.hasNext()) {
            String key = (String) headersI.next();
            Iterator listi = ((NamedList) headers.get(key)).iterator();

            while (listi.hasNext()) {
                String s = (String) listi.next();
                synchronized (((NamedList) headers.get(key))) {
                    builder.append(((NamedList) headers.get(key)).name).append(": ").append(s).append("\r\n");
                }
            }
        }

        return builder.append("\r\n");
    }

    @Override
    public final String toString() {
        switch (kind) {
            // Kind 19 prints as its header block; other kinds use Object's default.
            case 19:
                return buildHeaders().toString();
        }
        return super.toString();
    }

    public final String toHeaderString(final String startLine) {
        // Prepends the start line, so "GET / HTTP/1.1" comes first, followed by the header lines
        // and the closing blank line.
        return this.buildHeaders().insert(0, startLine + "\r\n").toString();
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is; the
        // method never returns normally, and its RuntimeException return type lets callers write
        // throw in front of the call.
        throw (T) thrown;
    }
}
