package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.navigation.NavigationBarView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import app.zaldero.com.MyService;
import app.zaldero.com.R;
import app.zaldero.com.Views.DynamicSectionItemsActivity;
import app.zaldero.com.auto.SalinAutoMediaService;
import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAdListener;
import com.mbridge.msdk.config.component.load.LoadCpt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Runs one of many small tasks, chosen by kind. The meaning and type of first to fourth depend on
 * kind, so each constructor must fill the slots in the order the matching case in run() casts
 * them.
 */
public final class TaskRunnable3 implements Runnable {

    public final byte kind;
    public final Object first, second, third, fourth;

    /**
     * The slot order differs from the parameter order: case 1 reads the token from fourth, the
     * media from second and the listener from third.
     */
    public TaskRunnable3(ChannelLoader store, String token, ChannelSource media, ErrorReporter listener) {
        kind = 1;
        first = store;
        this.fourth = token;
        second = media;
        third = listener;
    }

    /**
     * Fills the slots for case 8: the counter, the items, the bitmap futures, and the future that
     * gets the finished list.
     */
    public TaskRunnable3(ServiceClient starter, AtomicInteger done, com.google.common.collect.ImmutableList items, ArrayList out, Callbacks futureBuilder) {
        kind = 8;
        first = done;
        second = items;
        third = out;
        fourth = futureBuilder;
    }

    /**
     * Fills the slots for case 10, which reads the command string from fourth.
     */
    public TaskRunnable3(ServiceClient binderClient, ClientKey clientKey, CommandCallback send, String cmd, Bundle args) {
        kind = 10;
        first = binderClient;
        second = clientKey;
        third = send;
        this.fourth = cmd;
    }

    /**
     * Fills the slots for case 14, which reads the error string from second, the bundle from third
     * and the sink from fourth.
     */
    public TaskRunnable3(TaskDispatcher taskDispatcher, SessionHandle idleDisconnectSessionKey, String error, Bundle bundle, ResponseSink responseSink) {
        kind = 14;
        first = taskDispatcher;
        second = error;
        third = bundle;
        this.fourth = responseSink;
    }

    /**
     * The kind must name a case in run() whose casts match o1 to o4, or run() throws
     * ClassCastException. A kind with no case of its own falls to the default branch.
     */
    public TaskRunnable3(Object o1, Object o2, Object o3, Object o4, byte kind) {
        this.kind = kind;
        first = o1;
        second = o2;
        third = o3;
        this.fourth = o4;
    }

    @Override
    public final void run() {
        byte b = kind;
        Identity identity = Identity.INSTANCE;
        final Object fourth = this.fourth;
        final Object third = this.third;
        final Object second = this.second;
        final Object first = this.first;
        switch (b) {
            case 0:
                ((WebHandler) first).pageLoader.deliverPage((ErrorReporter) third, (ChannelSource) second, ((WebView) fourth) != null ? ((WebView) fourth).getUrl() : ((ChannelSource) second).getUrl());
                break;
            case 1:
                final ChannelLoader sessionWorker = (ChannelLoader) first;
                final String headers = (String) fourth;
                final ChannelSource media = (ChannelSource) second;
                final ErrorReporter listener = (ErrorReporter) third;
                sessionWorker.worker.dispatchLoad(listener, media, headers);
                break;
            case 2:
                final PresenceCallback presenceCallback = (PresenceCallback) first;
                final Channel channel = (Channel) second;
                final Intent intent = (Intent) third;
                final ArrayList sources = (ArrayList) fourth;
                final DynamicSectionItemsActivity sectionActivity = (DynamicSectionItemsActivity) presenceCallback.target;
                final int requestCode = DynamicSectionItemsActivity.REQUEST_CODE;
                sectionActivity.applyChannel(channel);
                // MyService is stopped only when it is reported running, before the player
                // activity starts.
                if (ServiceUtils.isServiceRunning(sectionActivity)) {
                    sectionActivity.stopService(new Intent(sectionActivity, MyService.class));
                }
                intent.putExtra("channelSourcesList", sources);
                // Position 0 makes the first entry of the source list the selected one.
                intent.putExtra("selectedSourcePosition", 0);
                sectionActivity.startActivity(intent);
                break;
            case 3:
                final GooglePlaySyncManager googlePlaySyncManager = (GooglePlaySyncManager) first;
                final AtomicBoolean timedOut = (AtomicBoolean) second;
                final SyncCallback syncCallback = (SyncCallback) third;
                final String roomAccessToken = (String) fourth;
                final AuthSessionManager userSession = googlePlaySyncManager.userSession;
                // Only the first caller to flip the flag reports a timeout. If the flag is already
                // set, this task does nothing.
                if (timedOut.compareAndSet(false, true)) {
                    // Clears the global in-progress flag so a later sync can start.
                    GooglePlaySyncManager.syncInProgress.set(false);
                    if (syncCallback != null) {
                        // The cached summary is reported only while the access token is unchanged.
                        // Otherwise the callback gets a null summary and "session_changed".
                        if (googlePlaySyncManager.isAccessTokenCurrent(roomAccessToken)) {
                            final JSONObject summary = userSession.readJson("user_auth_subscription_summary_json");
                            userSession.readJson("user_auth_capabilities_json");
                            syncCallback.onSyncResult(false, false, false, summary, "billing_query_timeout");
                        } else {
                            syncCallback.onSyncResult(false, false, false, null, "session_changed");
                        }
                    }
                }
                break;
            case 4:
                // Cases 4 to 7 and 23 only forward the slots to library helpers, so slot order
                // must match their parameter order.
                ImageViewUtils.d((String) first, (com.applovin.impl.sdk.l) second, (ImageView) third, (Uri) fourth);
                break;
            case 5:
                LoadCpt.t((LoadCpt) first, (String) second, (com.mbridge.msdk.config.component.load.model.a) third, (com.mbridge.msdk.config.component.base.b) fourth);
                break;
            case 6:
                MaxFullscreenAdImpl.t((MaxFullscreenAdImpl) first, (Activity) second, (Context) third, (com.applovin.impl.i) fourth);
                break;
            case 7:
                MaxFullscreenAdImpl.o((MaxFullscreenAdImpl) first, (String) second, (String) third, (Activity) fourth);
                break;
            case 9:
                final ServiceClient activityManager = (ServiceClient) first;
                final ClientKey oldInfo = (ClientKey) second;
                final Bundle args = (Bundle) third;
                final String action = (String) fourth;
                final ClientInterface wrapper = activityManager.clientInterface;
                final Credentials accounts = activityManager.credentials;
                final ClientSession clientSession = accounts.findSession(oldInfo);
                // Nothing is sent when the session is unknown or permission 50001 is denied, and
                // the caller is not told.
                if (clientSession != null && accounts.isAllowed(clientSession, 50001)) {
                    wrapper.notifyResult(clientSession, action, MediaConverter.parseOptions(wrapper.options, args));
                    final String tag = ConstantsHolder.TAG;
                }
                break;
            case 10:
                final ServiceClient rating = (ServiceClient) first;
                final ClientKey tokenInfo = (ClientKey) second;
                final ResultSink requester = (CommandCallback) third;
                final String key = (String) fourth;
                final Credentials credentialStore = rating.credentials;
                final ClientSession handlerObject = credentialStore.findSession(tokenInfo);
                // Every path either calls sendFailure or attaches the ActionRunnable that replies,
                // so the requester is always answered.
                if (handlerObject == null) {
                    requester.sendFailure();
                } else {
                    final KeyFilter session = new KeyFilter(Bundle.EMPTY, key);
                    if (!credentialStore.verify(handlerObject, session)) {
                        requester.sendFailure();
                    } else {
                        final ClientInterface clientInterface = rating.clientInterface;
                        final ServiceRef clientRef = clientInterface.serviceRef;
                        // The session is released before the command runs.
                        clientInterface.release(handlerObject);
                        AsyncResult<Result4> result;
                        if (SalinAutoMediaService.CHANGE_SOURCE_COMMAND.equals(session)) {
                            result = new Callbacks<Result4>();
                            ((SalinAutoMediaService) clientRef.service).executor.execute(new TaskRunnable2(clientRef, (Callbacks<Result4>) result, (byte) 5));
                        } else {
                            // Unsupported commands complete at once as a failure with code -6,
                            // which goes through the same reply path.
                            result = FutureUtils.immediateFailure(new ErrorResult(-6));
                        }
                        result.addListener(new ActionRunnable(result, requester, (byte) 13), identity);
                    }
                }
                break;
            case 11:
                final ServiceClient classInterface = (ServiceClient) first;
                final ClientKey context = (ClientKey) second;
                final ResultSink callback = (ResultSink) third;
                final String name = (String) fourth;
                final Credentials permissions = classInterface.credentials;
                final ClientSession targetSession = permissions.findSession(context);
                // An unknown session and a denied 50004 permission both reply null.
                if (targetSession == null) {
                    callback.reply(null);
                } else if (!permissions.isAllowed(targetSession, 50004)) {
                    callback.reply(null);
                } else {
                    final ClientInterface ctx = classInterface.clientInterface;
                    final ServiceRef binder = ctx.boundServiceRef;
                    ctx.release(targetSession);
                    final AsyncResult<NamedFactory> future = binder.bind(name);
                    // The bind future gets its own listener for the session, while the transformed
                    // future below carries the reply.
                    future.addListener(new TaskRunnable(ctx, future, targetSession, (byte) 27), new FailureHandler(ctx, (byte) 0));
                    final Callbacks session2 = ConstantsHolder.transform(future, new SessionListener(classInterface, (byte) 0));
                    session2.addListener(new ReplyRunnable(session2, callback, (byte) 0), identity);
                }
                break;
            case 12:
                final ClientInterface key2 = (ClientInterface) first;
                ClientSession session3 = (ClientSession) second;
                final String sessionId = (String) third;
                final ResponseHolder control = (ResponseHolder) fourth;
                // A stale session is refreshed only while reconnecting. If no session comes back,
                // the subscription is skipped.
                if (key2.reconnecting && key2.isStale(session3)) {
                    session3 = key2.refresh();
                    if (session3 == null) {
                        return;
                    }
                }
                key2.subscribe(session3, new ItemCallback((byte) 9, key2, sessionId, control, false));
                break;
            case 13:
                final ClientInterface helper = (ClientInterface) first;
                final Callbacks future2 = (Callbacks) second;
                final ClientSession item = (ClientSession) third;
                final String value = (String) fourth;
                final Result4 result2 = (Result4) ClientInterface.getResult(future2);
                // A null result counts as a failure, the same as a non-zero status.
                if (result2 == null || result2.status != 0) {
                    helper.handleFailure(item, value);
                }
                break;
            case 8:
                final AtomicInteger sent = (AtomicInteger) first;
                final com.google.common.collect.ImmutableList mediaItems3 = (com.google.common.collect.ImmutableList) second;
                final ArrayList<AsyncResult<Bitmap>> bitmapFutures = (ArrayList<AsyncResult<Bitmap>>) third;
                final Callbacks<List<Item>> resultFuture = (Callbacks<List<Item>>) fourth;
                // Every bitmap completion runs this task, but only the call that brings the count
                // up to the item count builds the list. With 3 items, the third completion
                // completes resultFuture, once.
                if (sent.incrementAndGet() == mediaItems3.size()) {
                    final ArrayList<Item> items = new ArrayList<Item>();
                    // bitmapFutures is indexed in step with mediaItems3, so both must have the
                    // same length and order.
                    for (int i = 0; i < bitmapFutures.size(); ++i) {
                        final AsyncResult<Bitmap> bitmapFuture = bitmapFutures.get(i);
                        Bitmap data;
                        if (bitmapFuture != null) {
                            try {
                                data = (Bitmap) FutureUtils.getResult(bitmapFuture);
                            } catch (CancellationException | ExecutionException ex4) {
                                androidx.media3.common.util.Log.w("MLSLegacyStub", "Failed to get bitmap", ex4);
                                data = null;
                            }
                        } else {
                            data = null;
                        }
                        final androidx.media3.common.MediaItem mediaItem2 = (androidx.media3.common.MediaItem) mediaItems3.get(i);
                        items.add(MediaConverter.toItem(mediaItem2, data));
                    }
                    resultFuture.complete(items);
                }
                break;
            case 14:
                final TaskDispatcher session4 = (TaskDispatcher) first;
                final String s = (String) second;
                final Bundle bundle = (Bundle) third;
                final ResponseSink responseSink = (ResponseSink) fourth;
                // Hands the work to the dispatcher's executor instead of running it on this
                // thread.
                session4.executor.execute(new DispatchRunnable3(session4, responseSink, s, bundle, (byte) 0));
                break;
            case 15:
                // Left out: media3-session's package-private binder result hand-off (its sequenced future and session stub); nothing creates kind 15.
                break;
            case 16:
                final ClientInterface dataTransfer = (ClientInterface) first;
                final ResultSender executor = (ResultSender) second;
                final ClientSession authSession = (ClientSession) third;
                final ClientBinder idGenerator = (ClientBinder) fourth;
                try {
                    executor.complete(dataTransfer.route(authSession, idGenerator));
                } catch (RuntimeException ex3) {
                    executor.fail(ex3);
                }
                break;
            case 17:
                final StubHolder impl = (StubHolder) first;
                final AtomicInteger sent2 = (AtomicInteger) second;
                final ArrayList<androidx.media3.common.MediaItem> mediaItems4 = (ArrayList<androidx.media3.common.MediaItem>) third;
                final ArrayList<AsyncResult<Bitmap>> bitmapFutures2 = (ArrayList<AsyncResult<Bitmap>>) fourth;
                // Same fan-in as case 8: only the completion that brings the count up to the item
                // count builds the list.
                if (sent2.incrementAndGet() != mediaItems4.size()) {
                    break;
                }
                final ArrayList<SessionItem> mediaItemList = new ArrayList<SessionItem>();
                for (int j = 0; j < bitmapFutures2.size(); ++j) {
                    final AsyncResult<Bitmap> observable = bitmapFutures2.get(j);
                    Bitmap result3;
                    if (observable != null) {
                        try {
                            result3 = (Bitmap) FutureUtils.getResult(observable);
                        }
                        catch (CancellationException | ExecutionException ex5) {
                            androidx.media3.common.util.Log.w("MediaSessionLegacyStub", "Failed to get bitmap", ex5);
                            result3 = null;
                        }
                    }
                    else {
                        result3 = null;
                    }
                    final androidx.media3.common.MediaItem mediaItem3 = mediaItems4.get(j);
                    final ItemInfo mediaItemInfo = MediaConverter.toSessionItem(mediaItem3, result3);
                    // j is never -1, so the position is always the item's index, starting at 0.
                    final long position = (j == -1) ? -1L : j;
                    mediaItemList.add(new SessionItem(null, mediaItemInfo, position));
                }
                ((ControllerHolder) impl.controller).listener.onResult(mediaItemList);
                break;
            case 18:
                final ServiceClient installer = (ServiceClient) first;
                final ClientSession session5 = (ClientSession) second;
                final AtomicReference token2 = (AtomicReference) third;
                final Callback22 versionChecker = (Callback22) fourth;
                final AsyncResult future3 = installer.sessionStore.lookup(session5);
                final AppHelper responseHandler = new AppHelper(token2, versionChecker, false, (byte) 12);
                future3.addListener(new ResultRunnable(future3, responseHandler, (byte) 0), identity);
                break;
            case 19:
                final ServiceClient app = (ServiceClient) first;
                final ClientKey store = (ClientKey) second;
                final ClientSession win = (ClientSession) third;
                final ViewState header = (ViewState) fourth;
                // Credentials are not stored once the session store is closed.
                if (!app.sessionStore.isClosed()) {
                    app.credentials.store(store, win, header.primary, header.secondary);
                }
                break;
            case 20:
                final ClientInterface options = (ClientInterface) first;
                final ListCallback request = (ListCallback) second;
                final ClientSession gesture = (ClientSession) third;
                final List qa = (List) fourth;
                // The list is not delivered once the client is closed.
                if (!options.isClosed()) {
                    options.prepare();
                    request.deliver(options.store, gesture, qa);
                }
                break;
            case 21:
                final PendingMap cache = (PendingMap) first;
                final ClientInterface resolver = (ClientInterface) second;
                final ClientSession token3 = (ClientSession) third;
                final ResponseBuffer resolutionFuture = (ResponseBuffer) fourth;
                // When closed, the pending entry is dropped and the buffer is closed without the
                // lookup running.
                if (resolver.isClosed()) {
                    cache.pending.remove(token3);
                    CloseUtils.closeQuietly(resolutionFuture);
                } else {
                    final AsyncResult observable2 = resolver.lookup(token3);
                    final KeyCodecBuilder consumer = new KeyCodecBuilder(cache, token3, resolver, resolutionFuture, (byte) 12);
                    final ReleaseHandler releaseHandler = new ReleaseHandler(cache, (byte) 4);
                    observable2.addListener(new ResultRunnable(observable2, consumer, (byte) 0), releaseHandler);
                }
                break;
            case 22:
                final ClientInterface problem = (ClientInterface) first;
                final Callbacks completable = (Callbacks) second;
                final Acceptor parser = (Acceptor) third;
                final AsyncResult recorderFuture = (AsyncResult) fourth;
                // A closed client completes with null without calling the acceptor, so the
                // completable is completed exactly once either way.
                if (problem.isClosed()) {
                    completable.complete(null);
                    break;
                }
                try {
                    parser.accept(recorderFuture);
                    completable.complete(null);
                }
                catch (Throwable t2) {
                    completable.fail(t2);
                }
                break;
            case 23:
                MediationServiceImpl.h((MediationServiceImpl) first, (com.applovin.impl.h3) second, (Long) third, (MaxAdListener) fourth);
                break;
            case 25:
                // Installs a verified update, or asks for the permission to install it.
                new ApkInstallTask((MobileUpdater) first, (Activity) second, (UpdateInfo) third, (File) fourth).run();
                break;
            case 24:
                final DialogHolder checkDialogs = (DialogHolder) first;
                final Activity checkActivity = (Activity) second;
                final UpdateInfo checkUpdate = (UpdateInfo) third;
                final Context appContext = (Context) fourth;
                final Activity foundActivity = checkDialogs.findActivity(checkActivity);
                // Nothing is shown when no live activity is found.
                if (foundActivity != null) {
                    // The stored language defaults to "fa" when unset, so the non-English text is
                    // used unless another language is saved.
                    checkDialogs.showDialog(foundActivity, checkUpdate,
                            appContext.getSharedPreferences("Pref", 0).getString("language", "fa").toLowerCase(Locale.US).startsWith("fa")
                                    ? "\u0628\u0631\u0631\u0633\u06cc \u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f. \u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f."
                                    : "The update check failed. Check your internet connection.",
                            checkUpdate != null && checkUpdate.required,
                            new ActionRunnable(checkDialogs, foundActivity, (byte) 22));
                }
                break;
            case 26:
                final View view = (View) first;
                final View.OnLayoutChangeListener listener2 = (View.OnLayoutChangeListener) second;
                final ViewGroup overlay = (ViewGroup) third;
                final Drawable item2 = (Drawable) fourth;
                // Removes the listener from both views and the drawable from the overlay, undoing
                // both registrations.
                view.removeOnLayoutChangeListener(listener2);
                overlay.removeOnLayoutChangeListener(listener2);
                overlay.getOverlay().remove(item2);
                break;
            case 27:
                final NavigationBarView menu = (NavigationBarView) first;
                final ColorStateList saved = (ColorStateList) second;
                final ColorStateList list = (ColorStateList) third;
                final ColorStateList savedActiveIndicator = (ColorStateList) fourth;
                menu.setItemIconTintList(saved);
                menu.setItemTextColor(list);
                // Without a saved indicator color, the current one is left as it is.
                if (savedActiveIndicator != null) {
                    menu.setItemActiveIndicatorColor(savedActiveIndicator);
                }
                break;
            case 28:
                final HomeFragment home = (HomeFragment) first;
                final ContinueWatchingAdapter resolver2 = (ContinueWatchingAdapter) second;
                final View resolutionFuture2 = (View) third;
                final VodPlaybackProgressUiModel update5 = (VodPlaybackProgressUiModel) fourth;
                // A detached fragment ignores the update.
                if (!home.isAdded()) {
                    return;
                }
                // When the adapter or row is no longer the current one, or the row is off-window,
                // a full refresh replaces the partial update.
                if (resolver2 == null || resolver2 != home.continueAdapter || resolutionFuture2 == null || resolutionFuture2 != home.continueView || !resolutionFuture2.isAttachedToWindow()) {
                    home.fillContinueWatchingSection();
                    break;
                }
                // The dismissed item leaves the row; the row is hidden once it is empty.
                if (resolver2.removeItem(update5) == 0) {
                    resolutionFuture2.setVisibility(View.GONE);
                }
                home.resumeToken = home.watchHistory.getRevision();
                break;
            default:
                final PresenceCallback exportHelper = (PresenceCallback) first;
                final String text = (String) second;
                List<CollectionItem> content = (List<CollectionItem>) third;
                final CollectionItem playlistItem = (CollectionItem) fourth;
                final HomeFragment frag = (HomeFragment) exportHelper.target;
                // Clears the loading mark before caching, so the key can be loaded again.
                frag.loadingKeys.remove(text);
                if (content == null) {
                    content = new ArrayList<>();
                } else {
                    // The cache gets its own copy, and a null result is stored as an empty list,
                    // so the caller's list is never shared.
                    content = new ArrayList<>(content);
                }
                frag.sectionCache.put(text, content);
                frag.showStreamServers(playlistItem, content);
                break;
        }
    }

}
