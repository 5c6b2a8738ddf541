/*
 * Sets up one stream session pipeline against a single display container, then serves stream
 * requests and gathers the data a session needs. The constructor builds the shared event bus,
 * relay, tracker and loaders, all driven by one wrapped executor, and registers a lifecycle
 * listener. requestStream either re-delivers a cached stream result or opens a new session whose
 * work starts when eventSource completes. runPipeline starts four independent loading tasks, times
 * each against one start instant, and joins them into a CombinedFuture that fires the result
 * builder once every task is done. release undoes the container attachment and empties every
 * pending queue.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import com.google.ads.interactivemedia.v3.impl.data.MarketAppInfo;
import com.google.ads.interactivemedia.v3.impl.data.VideoEnvironmentData;
import com.google.ads.interactivemedia.v3.impl.data.WebViewInitData;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

/**
 * Handles stream requests and runs the initialization tasks for each session.
 */
public final class StreamManager {
    /**
     * Synchronized because the tracker is given this same list and may touch it from executor
     * threads.
     */
    public final List listeners;
    public final SdkSettingsLoader sdkSettings;
    public final SettableResult eventSource;
    public final SdkInstance loader;
    public final Context context;
    public final ServiceLocator2 requestHelper;
    public final DisplayContainerState container;
    public final Scheduler2 executor;
    public final EventBus2 sessionStore;
    public final ResultRelay messageRouter;
    public final PipelineFactory pipelineFactory;
    public final InitDelegate initDelegate;
    public final ServiceComponents requestFactory;
    /**
     * Read by runPipeline when it builds the fetch task, so it should be set before a pipeline
     * runs.
     */
    public StreamSession currentSession;
    public final StreamTracker streamTracker;
    public final WebViewBridge webViewBridge;
    /**
     * Starts absent; once present, requestStream replays its value instead of opening a new
     * session.
     */
    public OptionalValue streamState;

    public StreamManager(
            SdkInstance loader,
            Context context,
            ServiceLocator2 requestHelper,
            DisplayContainerState container,
            ProviderResultCallback providerCallback,
            ExecutorService executor) {
        eventSource = SettableResult.create();
        listeners = Collections.synchronizedList(new ArrayList<>(1));
        streamState = AbsentValue.INSTANCE;
        this.loader = loader;
        this.context = context;
        this.requestHelper = requestHelper;
        this.container = container;
        // All later async work, including listeners and background submits, runs on this wrapped
        // executor rather than on the raw ExecutorService.
        this.executor = ExecutorUtil.wrap(executor);
        this.sessionStore = new EventBus2(loader, providerCallback);
        messageRouter = new ResultRelay(sessionStore);
        streamTracker =
                new StreamTracker(loader, container, sessionStore, messageRouter, listeners, this.executor, context);
        Scheduler2 executor2 = this.executor;
        requestFactory = new ServiceComponents(context, executor2, sessionStore, requestHelper, loader.config);
        // A container carries a used flag, so a second StreamManager built on the same container
        // throws here before anything is attached.
        Preconditions2.checkState("A given DisplayContainer may only be used once", !container.used);
        container.used = true;
        initDelegate = new InitDelegate();
        sdkSettings = new SdkSettingsLoader(context, executor2, sessionStore);
        // The bridge's background setup starts right away, and its future is handed to
        // WebViewBridge to wait on.
        com.google.common.util.concurrent.ListenableFuture bridgeTask = executor2.submit(new BackgroundTask(context, executor2, sessionStore, (byte) 1));
        webViewBridge = new WebViewBridge(context, executor2, sessionStore, bridgeTask);

        VideoSettings videoSettings = (VideoSettings) loader.lifecycle.settings;
        pipelineFactory = new PipelineFactory(loader, webViewBridge, container.adContainer, videoSettings);
        LifecycleListener m = new LifecycleListener(this);
        SdkLifecycle serviceManager = loader.lifecycle;
        ((Set) serviceManager.listeners).add(m);
        // If the lifecycle is already ready, no later ready event will arrive, so onReady is
        // invoked directly.
        if (serviceManager.ready) {
            m.onReady();
        }
    }

    /**
     * Destroys objects in the StreamManager.
     */
    public final void release() {
        DisplayContainerState displayContainer = container;
        displayContainer.adContainer.removeAllViews();
        displayContainer.attachment = null;
        SdkLifecycle lifecycle = loader.lifecycle;
        // The shutdown work is posted to the lifecycle's handler, so it runs later on that
        // handler's thread, not inside this call.
        Runnable shutdownTask = new HandlerTask(lifecycle, (byte) 18);
        Handler handler = (Handler) lifecycle.handler;
        handler.post(shutdownTask);
        StreamTracker tracker = streamTracker;
        tracker.listeners.clear();
        tracker.pending.clear();
        listeners.clear();

        List list = (List) messageRouter.pending;
        list.clear();

        ProviderResultCallback callback = sessionStore.callback;
        ((ConcurrentHashMap) callback.pending).clear();
        callback.counter = 0;
    }

    public final String requestStream(StreamRequestImpl request) {
        Preconditions2.checkNotNull(request, "StreamRequest cannot be null");
        Preconditions2.checkState(
                "AdsLoader must be constructed with StreamDisplayContainer",
                container instanceof StreamDisplayContainerImpl);
        // A cached result short-circuits the request: it is re-delivered through the relay and an
        // empty string is returned in place of a session id.
        if (streamState.isPresent()) {
            StreamResult streamManager = (StreamResult) streamState.get();
            messageRouter.deliver(streamManager);
            return "";
        }
        String sessionId = createSessionId();
        long currentTimeMillis = System.currentTimeMillis();
        Long l = currentTimeMillis;
        // The start time is stamped on the request before the acceptor is queued, so the acceptor
        // sees it when eventSource completes.
        request.startTime = new PresentValue(l);
        Acceptor acceptor = new Acceptor(
                (byte) 12,
                this,
                request,
                sessionId,
                false
        );
        Scheduler2 executor2 = executor;
        SettableResult result = eventSource;
        // The acceptor runs on the executor only after eventSource completes, which defers the
        // actual stream request until then.
        FutureUtil.addCallback(result, acceptor, executor2);

        SessionRecord session = sessionStore.session(sessionId);
        // Measures from the time taken at the start of session creation to now, so the event
        // covers the id generation and callback setup.
        TimingEvent streamCreation = EventBus2.timing(currentTimeMillis, System.currentTimeMillis());
        // The session is prepared before its builder is read, and the creation timing is then
        // added to that builder.
        session.prepare();
        EventBuilder streamTracker = (EventBuilder) session.builder;
        streamTracker.addTiming(streamCreation);
        return sessionId;
    }

    /**
     * Runs the initialization tasks for a session and combines their results.
     *
     * @param callback The callback that receives the combined result.
     * @param webViewInitData The data used to initialize the web view bridge.
     * @param sessionId The id of the session.
     */
    public final CombinedFuture runPipeline(PipelineCallback callback, WebViewInitData.JavaScriptNativeBridgeInitData
            webViewInitData, String sessionId) {
        // One start instant is shared by the four timing listeners below, each tagged 0 to 3, so
        // every task's duration is measured from the same point.
        EventBus2 sessionStore = this.sessionStore;
        long currentTimeMillis = System.currentTimeMillis();
        SessionEvents session = sessionStore.session(sessionId);

        StreamSession currentSession = this.currentSession;

        ServiceComponents requestFactory = this.requestFactory;
        requestFactory.getClass();
        // The fetch runs only after requestFactory.initFuture finishes, as a transform of that
        // future.
        FetchTask fetchTask = new FetchTask(requestFactory, callback, currentSession, sessionId);

        Executor scheduler = requestFactory.executor;
        com.google.common.util.concurrent.ListenableFuture dispatcher = requestFactory.initFuture;
        int TASKS_COUNT = TransformFuture.initialState;
        TransformTask dispatchTask = new TransformTask(dispatcher, fetchTask);
        Executor directExecutor = com.google.common.util.concurrent.MoreExecutors.directExecutor();
        // On the direct executor the transform runs inline on completion; any other scheduler is
        // wrapped together with dispatchTask before use.
        dispatcher.addListener(dispatchTask, scheduler != directExecutor ? new PropagatingExecutor(scheduler, dispatchTask, (byte) 3) : scheduler);

        TimingListener streamCallback = new TimingListener(session, currentTimeMillis, (byte) 0);
        Scheduler2 executor2 = executor;
        dispatchTask.addListener(streamCallback, executor2);

        WebViewInitTask dispatchTask2 = new WebViewInitTask(this, webViewInitData, (byte) 0);
        Scheduler2 executor3 = executor;
        com.google.common.util.concurrent.ListenableFuture webViewTask = executor3.submit(dispatchTask2);
        streamCallback = new TimingListener(session, currentTimeMillis, (byte) 1);
        webViewTask.addListener(streamCallback, executor3);

        SdkSettingsLoader dispatchTask3 = sdkSettings;
        dispatchTask3.getClass();
        // Loads the SDK settings on the executor, independent of the fetch and web view tasks.
        LoadSettingsTask settingsTask = new LoadSettingsTask(dispatchTask3, (byte) 1);
        Scheduler2 executor4 = executor3;
        com.google.common.util.concurrent.ListenableFuture loadSettingsTask = executor4.submit(settingsTask);

        streamCallback = new TimingListener(session, currentTimeMillis, (byte) 2);
        loadSettingsTask.addListener(streamCallback, executor4);

        InitDelegate finishInitTask = initDelegate;
        Task interstitialTask = finishInitTask.completion.getTask();
        // Wraps the InitDelegate completion Task so it can be joined with the other futures.
        TaskFuture loadInterstitialTask = new TaskFuture();
        loadInterstitialTask.task = interstitialTask;
        // Bridges the Task from initDelegate into a ListenableFuture, completing it on the direct
        // executor.
        interstitialTask.addOnCompleteListener(directExecutor, new ChannelRepository(loadInterstitialTask));

        streamCallback = new TimingListener(session, currentTimeMillis, (byte) 3);
        loadInterstitialTask.addListener(streamCallback, executor4);

        com.google.common.util.concurrent.ListenableFuture[] tasks = new com.google.common.util.concurrent.ListenableFuture[4];
        tasks[0] = dispatchTask;
        tasks[1] = webViewTask;
        tasks[2] = loadSettingsTask;
        tasks[3] = loadInterstitialTask;
        ReadOnlyListIterator emptyIterator = ReadOnlyList.EMPTY_ITERATOR;
        // The array is cloned and each slot is null-checked by index, so a missing task fails here
        // instead of inside the combiner.
        Object[] arrayOfFutures = tasks.clone();
        for (int j = 0; j < 4; ++j) {
            ParcelReader.checkElementNotNull(j, arrayOfFutures[j]);
        }
        ArrayBackedList futures = ReadOnlyList.fromArray(arrayOfFutures, 4);
        // The builder keeps direct handles to all four futures so it can read each result once the
        // join completes.
        ResultBuilderTask builder = new ResultBuilderTask(callback, loadSettingsTask, session, currentTimeMillis, dispatchTask, webViewTask, loadInterstitialTask);
        int remaining = futures.size;
        CombinedFuture combinedFuture;
        combinedFuture = new CombinedFuture();
        combinedFuture.state = null;
        // remaining starts at the future count, 4 here, and drops by one as each future finishes;
        // the builder runs when it reaches 0.
        combinedFuture.remaining = remaining;
        combinedFuture.futures = futures;
        combinedFuture.completion = new CombinedTask(combinedFuture, builder, executor4);
        Objects.requireNonNull(combinedFuture.futures);
        boolean isEmpty = combinedFuture.futures.isEmpty();
        Executor defaultExecutor;
        // With an empty list there is nothing to wait for, so the finisher runs at once.
        if (isEmpty) {
            CombinedTask finisher = combinedFuture.completion;
            if (finisher != null) {
                try {
                    defaultExecutor = finisher.executor;
                    // A rejected execution is caught and turned into a failure of the finisher's
                    // future, so the caller still gets a completed result.
                    defaultExecutor.execute(finisher);
                } catch (RejectedExecutionException e) {
                    finisher.future.setException(e);
                }
            }
            return combinedFuture;
        }
        ReadOnlyList collectionFutureList = combinedFuture.futures;
        DispatchRunnable collectionFuture = new DispatchRunnable(combinedFuture, (byte) 10);
        Executor directExecutor2 = com.google.common.util.concurrent.MoreExecutors.directExecutor();
        ReadOnlyListIterator index = collectionFutureList.listIterator(0);
        // Futures already done are counted now; the rest get a listener that handles their
        // completion later on the direct executor.
        while (index.hasNext()) {
            com.google.common.util.concurrent.ListenableFuture task2 = (com.google.common.util.concurrent.ListenableFuture) index.next();
            boolean listenerIsDone = task2.isDone();
            if (listenerIsDone) {
                // For example, if two of the four tasks are already done, remaining goes 4 to 3 to
                // 2 in this loop and the other two finish through the listener.
                int progress = AggregateState.HELPER.decrementRemaining(combinedFuture);
                // A negative count means more completions than futures; it is logged and null is
                // returned instead of a future.
                if (!(progress >= 0)) {
                    Logger2.invalidState("Less than 0 remaining futures");
                    return null;
                }
                if (progress != 0) continue;
                // On the last completion the state and the futures list are cleared after the
                // finisher is started, so the join holds no references to the inputs.
                combinedFuture.state = null;
                CombinedTask finisher = combinedFuture.completion;
                if (finisher != null) {
                    try {
                        defaultExecutor = finisher.executor;
                        defaultExecutor.execute(finisher);
                    } catch (RejectedExecutionException e) {
                        finisher.future.setException(e);
                    }
                }
                combinedFuture.futures = null;
                continue;
            }
            task2.addListener(collectionFuture, directExecutor2);
        }
        return combinedFuture;
    }

    /**
     * Generates a unique session ID for this stream request.
     *
     * @return The session id.
     */
    public final String createSessionId() {
        // A random UUID is used, so ids do not depend on time or on earlier requests.
        return UUID.randomUUID().toString();
    }

    /**
     * Builds the user agent string from the platform, the Android release, the SDK version and
     * the package name.
     *
     * @return The user agent.
     */
    public final String getUserAgent() {
        // Combines the platform name, the Android release, a fixed version segment and the host
        // package name.
        return SqlUtils.concat("android", Build.VERSION.RELEASE, ":3.39.0:", context.getPackageName());
    }

    /**
     * Gets a VideoEnvironmentData object with the downstream bandwidth of the active network.
     *
     * @return An object with the environment data, or null if the bandwidth is not available.
     */
    public final VideoEnvironmentData getEnvironmentData() {
        Context context = this.context;
        Integer bandwidthKbps = null;
        // A result other than 0, which is PackageManager.PERMISSION_GRANTED, means no permission;
        // it only warns, and the method then returns null.
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") != 0) {
            AdsUtil.warn("Host application doesn't have ACCESS_NETWORK_STATE permission");
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                // Capabilities can be null, for example with no active network, in which case the
                // bandwidth stays null.
                if (capabilities != null) {
                    bandwidthKbps = capabilities.getLinkDownstreamBandwidthKbps();
                }
            }
        }
        ServiceLocator2 requestHelper = this.requestHelper;
        requestHelper.getClass();
        // Without a bandwidth value no environment data is built, so callers must handle null.
        return bandwidthKbps == null ? null : VideoEnvironmentData.create(bandwidthKbps, false);
    }

    /**
     * Creates a MarketAppInfo object.
     *
     * @return The MarketAppInfo object.
     */

    public final MarketAppInfo getMarketAppInfo() {
        MarketAppInfo marketAppInfo;
        Context context = this.context;
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=com.google.ads.interactivemedia.v3"));
        // Finds the default activity that handles a store details link; if none resolves, null is
        // returned.
        ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info != null) {
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo != null) {
                PackageInfo packageInfo;
                try {
                    // The resolved activity's package is looked up to read its version code; a
                    // missing package yields null instead of an exception.
                    packageInfo = packageManager.getPackageInfo(activityInfo.packageName, 0);
                    if (packageInfo == null) {
                        return null;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
                marketAppInfo = MarketAppInfo.create(packageInfo.versionCode, activityInfo.packageName);
                return marketAppInfo;
            }
        }
        marketAppInfo = null;
        return marketAppInfo;
    }
}
