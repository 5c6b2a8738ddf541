/*
 * Runs one of many small background or UI jobs, chosen by the byte kind fixed at construction,
 * against whatever object sits in payload. run() switches on kind and casts payload to the type
 * that case expects, so a payload whose type does not match its kind throws ClassCastException.
 * The jobs include menu rebuilding, a per-second recording indicator, ad signal and adapter
 * loading, metrics uploads, wake-lock and future timeouts, and a reflective method lookup; three
 * of the longer jobs live in private helpers. Some cases re-post this same runnable or null out
 * payload, so one instance carries state from one run to the next.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.os.IInterface;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.viewpager.widget.ViewPager;
import androidx.work.Worker;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

import com.google.ads.interactivemedia.v3.impl.data.InstrumentationData;
import com.google.ads.interactivemedia.v3.impl.data.WebViewInitData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A single Runnable type serves every job; kind picks the behaviour and payload supplies the
 * object it works on.
 */
public final class TimeoutRunnable2 implements Runnable {

    /**
     * The object a job acts on; its runtime type must match the cast in the case for kind. Case 21
     * sets it to null once it finds a delegate, so later runs of that instance skip the job.
     */
    public Object payload;
    /**
     * Selects the switch case in run() and is fixed at construction. Values 0 to 28 have their own
     * cases; any other value falls to the reflective method lookup in the default branch.
     */
    public final byte kind;

    /**
     * Binds kind 7, which dispatches a new status result through the holder's dispatcher.
     * requireNonNull makes a null holder fail here instead of when the job runs.
     */
    public TimeoutRunnable2(ClientHolder clientHolder) {
        this.kind = (byte) 7;
        Objects.requireNonNull(clientHolder);
        this.payload = clientHolder;
    }

    /**
     * The caller supplies both payload and kind and must keep them matched; nothing is checked
     * here.
     */
    public TimeoutRunnable2(Object obj, byte kind) {
        this.kind = kind;
        this.payload = obj;
    }

    /**
     * Binds kind 23, which refreshes the holder's controller; flag is not stored and changes
     * nothing.
     */
    public TimeoutRunnable2(ViewHolder2 viewHolder2, boolean flag) {
        this.kind = (byte) 23;
        this.payload = viewHolder2;
    }

    /**
     * Binds kind 10. Only the event logger is stored; case 10 reaches Logger2 through a static
     * call, so logger2 is not kept.
     */
    public TimeoutRunnable2(EventLogger eventLogger, Logger2 logger2) {
        this.kind = (byte) 10;
        this.payload = eventLogger;
    }

    /**
     * Kind 27: removes the stored app set ID once it has gone unused past its expiry. A missing
     * last-used time (-1) means it never expires. Example: last used at 1,000,000 ms gives an
     * expiry of 33,697,000,000 ms, and a run after that instant removes both keys.
     */
    private void clearExpiredAppSetId() {
        Context context = (Context) ((PrefsHelper) this.payload).context;
        long lastUsedTime = PrefsHelper.prefs(context).getLong("app_set_id_last_used_time", -1L);
        // the app set ID expires 390 days after its last use
        long expiryTime = lastUsedTime != -1L ? lastUsedTime + 33696000000L : -1L;
        // Returns early when no last-used time is recorded or expiry has not passed; a current
        // time exactly equal to expiryTime still counts as unexpired.
        if (expiryTime == -1L || System.currentTimeMillis() <= expiryTime) {
            return;
        }
        // commit() writes synchronously and returns false on failure. A failure is only logged,
        // and the second removal runs whether or not the first one succeeded.
        if (!PrefsHelper.prefs(context).edit().remove("app_set_id").commit()) {
            String packageName = context.getPackageName();
            StringBuilder sb = new StringBuilder(packageName.length() + 47);
            sb.append("Failed to clear app set ID generated for App ");
            sb.append(packageName);
            Log.e("AppSet", sb.toString());
        }
        if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
            String packageName2 = context.getPackageName();
            StringBuilder sb2 = new StringBuilder(packageName2.length() + 55);
            sb2.append("Failed to clear app set ID last used time for App ");
            sb2.append(packageName2);
            Log.e("AppSet", sb2.toString());
        }
    }

    /**
     * Kind 25: one-time, double-checked setup of the shield state. The null check outside the lock
     * skips locking once setup is done; the re-check inside stops a second thread from repeating
     * the lookup. initialized ends true only when the flag reads true and the lookup does not
     * throw; otherwise it ends false. LOCK.open() follows the store on both paths.
     */
    private void initAdShield() {
        ShieldState state = (ShieldState) this.payload;
        if (state.initialized == null) {
            synchronized (ShieldState.LOCK) {
                if (state.initialized != null) {
                    return;
                }
                boolean shieldReady = false;
                boolean adshieldFlagValue = false;
                try {
                    // An IllegalStateException while reading the flag leaves it false, so the
                    // shield counts as unavailable instead of failing the run.
                    adshieldFlagValue = (Boolean) FlagManager.adShieldFlag.get();
                } catch (IllegalStateException ignored) {
                }
                if (adshieldFlagValue) {
                    try {
                        // Any Throwable from the lookup is swallowed: shieldReady stays false and
                        // ShieldState.shield keeps its earlier value, because the assignment never
                        // happens.
                        ShieldState.shield = AdShieldHelper.lookup(((ShieldState) this.payload).owner.context, "ADSHIELD");
                        shieldReady = adshieldFlagValue;
                    } catch (Throwable ignored2) {
                    }
                }

                ((ShieldState) this.payload).initialized = shieldReady;
                ShieldState.LOCK.open();
            }
        }
    }

    /**
     * Kind 26: builds a signal session from the ad manager's config and starts it. The start time
     * is taken first, so a NullPointerException anywhere in the chain is reported with the
     * milliseconds elapsed. The application context replaces the given context when it is
     * non-null. Each run creates a new cached thread pool for the session.
     */
    private void runSignalLoad() {
        AdManager adManager = (AdManager) this.payload;
        long startTime = System.currentTimeMillis();
        try {
            AdConfig2 adConfig = adManager.config;
            String adUnit = adConfig.getAdUnit();
            Context context = adManager.context;
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
            boolean enabled = adConfig.isEnabled();
            boolean forced = adManager.forced;
            SignalSession signalCollector;
            // create() runs while holding the SignalSession class lock, so concurrent runs create
            // sessions one at a time; start() runs outside the lock.
            synchronized (SignalSession.class) {
                signalCollector = SignalSession.create(adUnit, context, Executors.newCachedThreadPool(), enabled, forced);
            }
            signalCollector.start();
        } catch (NullPointerException e) {
            adManager.errorLog.report(2027, System.currentTimeMillis() - startTime, e);
        }
    }

    /**
     * Runs the job selected by kind against payload. Most cases return right after one action. The
     * local i is a loop index that only cases 18 and 19 use.
     */
    @Override
    public final void run() {
        byte kind = this.kind;
        int i = 0;
        switch (kind) {
            // Rebuilds the menu for panel 0: clears it, lets the callback create it and then
            // prepare it, and clears it again if either step returns false, so a menu the callback
            // declined is left empty. onPreparePanel is skipped when creation returns false. For a
            // MenuHolder the updates are bracketed by beginUpdate and endUpdate, and the finally
            // makes endUpdate run even if a callback throws.
            case 0:
                MenuOwner menuOwner = (MenuOwner) this.payload;
                PanelCallback callback = menuOwner.callback;
                Menu menu = menuOwner.getMenu();
                MenuHolder wrappedMenu = menu instanceof MenuHolder ? (MenuHolder) menu : null;
                if (wrappedMenu != null) {
                    wrappedMenu.beginUpdate();
                }
                try {
                    menu.clear();
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (wrappedMenu != null) {
                        wrappedMenu.endUpdate();
                    }
                }
            // Refreshes the recording indicator while recording is set, re-posting this runnable
            // with a 1000 ms delay; the loop ends on the first run that finds recording false.
            // durationMs is subtracted from the clock, so it acts as the start time, and a
            // negative difference clamps to 0. Example: a start of 10,000 and a clock of 75,500
            // give 65,500 ms, so formatDuration receives 65.
            case 1:
                if (((StreamRecorder) this.payload).recording) {
                    long systemElapsedTime = System.currentTimeMillis();
                    StreamRecorder recorder = (StreamRecorder) this.payload;
                    long duration = systemElapsedTime - recorder.durationMs;
                    RecordListener listener = recorder.listener;
                    long elapsedMs = Math.max(0, duration);
                    PlayerActivity playerActivity = listener.activity;
                    // The UI is touched only while the activity is alive. The re-post happens even
                    // when the activity is finishing or destroyed, so the loop stops only when
                    // recording is cleared.
                    if (!playerActivity.isFinishing() && !playerActivity.isDestroyed()) {
                        playerActivity.updateRecordButton();
                        View view = playerActivity.recordButton;
                        if (view != null) {
                            view.setContentDescription(playerActivity.getString(R.string.player_record_indicator, PlayerActivity.formatDuration(elapsedMs / 1000)));
                        }
                    }
                    ((StreamRecorder) this.payload).handler.postDelayed(this, 1000L);
                    return;
                }
                return;
            case 2:
                ((StateHolder) this.payload).setState(0);
                return;
            case 3:
                ViewPager viewPager = (ViewPager) this.payload;
                viewPager.setScrollState(0);
                viewPager.q();
                return;
            // Any Throwable from g() or from f.j is passed to f.k, so this case sends a failure to
            // k instead of throwing it out of run().
            case 4:
                Worker worker = (Worker) this.payload;
                try {
                    WorkOutput result = worker.g();
                    worker.f.j(result);
                    return;
                } catch (Throwable th) {
                    worker.f.k(th);
                    return;
                }
            case 5:
                ((ClientSession) this.payload).refresh();
                return;
            // Disconnects the session's client with a message that names its class. The client is
            // cast to BaseClient, so a client of any other type throws ClassCastException.
            case 6:
                SharedCallback sharedCallback = (SharedCallback) this.payload;
                ApiClient apiClient = ((ClientSession) sharedCallback.session).client;
                String reason = apiClient.getClass().getName().concat(" disconnecting because it was signed out.");
                ((BaseClient) apiClient).disconnect(reason);
                return;
            case 7:
                StatusResult statusResult = new StatusResult(4, null, null);
                ((ClientHolder) this.payload).dispatcher.dispatch(statusResult);
                return;
            // Wake-lock timeout: under the holder's lock, a lock that is still held is logged and
            // released. If it is still held after that one release call, state is set to 1 and
            // notifyReleased() runs. A lock already released does nothing.
            case 8:
                WakeLockHolder wakeLockHolder = (WakeLockHolder) this.payload;
                synchronized (wakeLockHolder.lock) {
                    if (wakeLockHolder.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLockHolder.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLockHolder.release();
                        if (wakeLockHolder.isHeld()) {
                            wakeLockHolder.state = 1;
                            wakeLockHolder.notifyReleased();
                        }
                    }
                }
                return;
            // Waits for the WebView init data, then sets up instrumentation, secure-signal
            // adapters, the platform signal source and a consent-aware signal collector, and
            // finally reports success with the init data. Only ExecutionException and
            // InterruptedException are caught; they go to onError and to a failure instrumentation
            // event, while other exceptions leave run().
            case 9:
                NativeBridgeLoader bridgeLoader = (NativeBridgeLoader) this.payload;
                InitCallback callback2 = bridgeLoader.callback;
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    // get() blocks this thread until the init-data future completes, and it
                    // rethrows that future's failure as ExecutionException.
                    Object v = bridgeLoader.futureHolder.initDataFuture.get();
                    WebViewInitData configData = (WebViewInitData) v;
                    WebViewInitData.JavaScriptNativeBridgeInitData initData = configData.initData;
                    Boolean instrEnabledFlag = initData.enableInstrumentation();
                    if (instrEnabledFlag != null) {
                        InstrumentationTracker tracker = bridgeLoader.tracker;
                        boolean instrumentationEnabled = instrEnabledFlag;
                        ConcurrentLinkedQueue<PendingEvent> queue = tracker.pending;
                        // Enabling drains the events queued before the decision into the sink in
                        // queue order; disabling discards them. State 2 or 3 records which way it
                        // went. A null flag leaves both the state and the queue unchanged.
                        if (instrumentationEnabled) {
                            tracker.state = 2;
                            PendingEvent event = queue.poll();
                            while (event != null) {
                                tracker.sink.record(event);
                                event = queue.poll();
                            }
                        } else {
                            tracker.state = 3;
                            queue.clear();
                        }
                    }
                    // Adapters load only when both a timeout and an adapter list are present. A
                    // timeout of 0 counts as invalid, and the result source then fails with "No
                    // adapters to load".
                    if (initData.espAdapterTimeoutMs() != null && initData.espAdapters() != null) {
                        SecureSignalsLoader signalsLoader = bridgeLoader.signalsLoader;
                        List<String> list = initData.espAdapters();
                        Integer adapterTimeoutMs = initData.espAdapterTimeoutMs();
                        TaskCompletionSource taskCompletionSource = signalsLoader.resultSource;
                        List<SignalAdapter> resolvedAdapters = signalsLoader.adapters;
                        boolean validInput = list != null && adapterTimeoutMs != null && adapterTimeoutMs != 0;
                        if (validInput) {
                            signalsLoader.timeoutMs = adapterTimeoutMs;
                            // Each class is loaded without being initialised. It becomes an
                            // adapter only if it directly declares the marker interface and its
                            // no-arg constructor returns a marker instance. Any failure, including
                            // a missing class, skips that name without a log.
                            for (String className : list) {
                                SignalAdapter adapter = null;
                                try {
                                    Class<?> signalsClass = Class.forName(className, false, SecureSignalsLoader.class.getClassLoader());
                                    Class<?>[] interfaces = signalsClass.getInterfaces();
                                    String markerName = SignalAdapterMarker.class.getName();
                                    for (Class<?> iface : interfaces) {
                                        // Interfaces are matched by name, so a marker loaded by
                                        // another class loader would pass this test. The
                                        // instanceof check that follows then throws
                                        // ClassCastException, which is caught and skips the class.
                                        if (iface.getName().equals(markerName)) {
                                            Object instance = signalsClass.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                            if (!(instance instanceof SignalAdapterMarker)) {
                                                throw new ClassCastException();
                                            }
                                            adapter = new SignalAdapter();
                                            new TaskCompletionSource<>();
                                            break;
                                        }
                                    }
                                } catch (Throwable t) {
                                }
                                if (adapter != null) {
                                    try {
                                        resolvedAdapters.add(adapter);
                                    } catch (Exception e) {
                                        InstrumentationData.Method method = InstrumentationData.Method.LOAD_ADAPTER;
                                        StringBuilder sb = new StringBuilder();
                                        sb.append("Exception with SecureSignalsAdapter ");
                                        sb.append(className);
                                        Exception exception = new Exception(sb.toString(), e);
                                        signalsLoader.errorReporter.report(InstrumentationData.Component.NATIVE_ESP, method, exception);
                                    }
                                }
                            }
                            // Completes the result source with the adapters that resolved, which
                            // may be an empty list. trySetResult and trySetException do nothing if
                            // the source is already complete.
                            taskCompletionSource.trySetResult(resolvedAdapters);
                            taskCompletionSource.getTask();
                        } else {
                            taskCompletionSource.trySetException(new Exception("No adapters to load"));
                            taskCompletionSource.getTask();
                        }
                        Task task = signalsLoader.resultSource.getTask();
                        SignalMapper mapper = new SignalMapper((byte) 24);
                        ExecutorHolder executor = signalsLoader.executor;
                        // Each continuation runs on the loader's executor and receives the Task
                        // from the stage before it, so the four steps run strictly in order.
                        task.continueWith(executor, mapper).continueWithTask(executor, new ChainBuilder(signalsLoader, (byte) 12)).continueWith(executor, new ResultMapper((byte) 20)).continueWith(executor, new TaskContinuation(signalsLoader, (byte) 23));
                        signalsLoader.doneSource.getTask();
                    }
                    initData.platformSignalCollectorTimeoutMs();
                    // The platform signal source is completed with an absent value here, whether
                    // or not any adapters loaded.
                    bridgeLoader.platformSignalSource.completion.setResult(Absent.INSTANCE);
                    FutureHolder futureHolder = bridgeLoader.futureHolder;
                    Context context2 = bridgeLoader.context;
                    ExecutorHolder executorHolder = bridgeLoader.executor;
                    // Consent keys stay DEFAULT_KEYS unless both the config and its key types are
                    // present.
                    ConsentKeys defaultKeys = ConsentSettings.DEFAULT_KEYS;
                    WebViewInitData.JavaScriptNativeBridgeInitData.ConsentSettingsConfig config = initData.consentSettingsConfig();
                    ConsentKeys keysObj = defaultKeys;
                    if (config != null) {
                        if (config.consentKeyTypes() != null) {
                            keysObj = ConsentKeys.fromKeyTypes(config.consentKeyTypes());
                        }
                    }
                    Boolean bool = initData.disableJsIdLessEvaluation();
                    // JS id-less evaluation is on by default. It is turned off only when the flag
                    // is explicitly true; null or false keep it on.
                    boolean jsIdLessEvaluation = bool == null || !bool.booleanValue();
                    SignalCollector signalCollector = new SignalCollector(futureHolder, context2, executorHolder, new ConsentSettings(keysObj, jsIdLessEvaluation), bridgeLoader.tracker);
                    bridgeLoader.signalCollector = signalCollector;
                    // The collector is stored on the loader before start(), and its start task is
                    // kept on it. The preference listener registered next is built from that
                    // stored collector.
                    signalCollector.startTask = signalCollector.start();
                    PreferenceManagerHelper.preferences(bridgeLoader.context.getApplicationContext()).registerOnSharedPreferenceChangeListener(new PrefListener(bridgeLoader.signalCollector, (byte) 0));
                    ProtoBuilder timingBuilder = (TimingLogBuilder) bridgeLoader.tracker.session.timingBuilder;
                    // The elapsed time runs from before the blocking get() until now, so it
                    // includes the wait for init data. ensureMutable() is called before the
                    // message is changed.
                    TimingEntry timing = InstrumentationTracker.elapsed(currentTimeMillis, System.currentTimeMillis());
                    timingBuilder.ensureMutable();
                    ((TimingLog) timingBuilder.message).addTiming(timing);
                    callback2.onSuccess(configData);
                    return;
                } catch (ExecutionException | InterruptedException e3) {
                    callback2.onError(e3);
                    ResultRelay relay = bridgeLoader.relay;
                    ErrorInfo errorInfo = new ErrorInfo(1, 1, "core component initialization failed", null);
                    relay.dispatchInstrumentation(new FailureInstrumentation(errorInfo));
                    return;
                }
            // Logs the fixed ERROR event through the event logger and through the static Logger2.
            case 10:
                EventLogger eventLogger = (EventLogger) this.payload;
                ErrorEvent errorEvent = ErrorCodes.ERROR;
                eventLogger.logError(24, 3, errorEvent);
                Logger2.log(errorEvent);
                return;
            // Sets elapsed_time to 0 on every row of raw_events, since the where clause is null.
            // An SQLiteException is not rethrown; it is passed to requireLogger and then logged
            // through the owner's logger.
            case 11:
                EventStore eventStore = (EventStore) this.payload;
                try {
                    SQLiteDatabase writableDatabase = eventStore.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("elapsed_time", (Long) 0L);
                    writableDatabase.update("raw_events", contentValues, null, null);
                    return;
                } catch (SQLiteException e4) {
                    Logger5 dbLogger = ((EventDb) eventStore.owner).logger;
                    EventDb.requireLogger(dbLogger);
                    dbLogger.errors.error(e4, "Failed to remove elapsed times from raw events table");
                    return;
                }
            // Resizes the loading panel's window, or hides the panel in picture-in-picture mode.
            // The height is the smaller of the dimension resource and 60% of the screen height.
            // The width is 640 dp only on screens wider than 640 dp; otherwise it matches the
            // parent. Example: a 2000 px screen and a 1500 px resource give min(1500, 1200) =
            // 1200.
            case 12:
                HsdpLoadingPanel hsdpLoadingPanel = (HsdpLoadingPanel) this.payload;
                Activity activity = (Activity) hsdpLoadingPanel.activity;
                View view2 = (View) hsdpLoadingPanel.view;
                if (view2 != null) {
                    if (activity.isInPictureInPictureMode()) {
                        hsdpLoadingPanel.hide();
                        return;
                    }
                    // A RuntimeException from the layout-param cast or from updateViewLayout, such
                    // as a view no longer attached to the window, is logged and not thrown.
                    try {
                        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view2.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.height = Math.min(activity.getResources().getDimensionPixelSize(R.dimen.sdk_hsdp_loading_ui_height), (int) (AdsUtil.getScreenHeight(activity) * 0.6f));
                            if (activity.getResources().getConfiguration().screenWidthDp > 640) {
                                layoutParams.width = AdsUtil.dpToPx(activity, 640);
                            } else {
                                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            }
                            ((WindowManager) hsdpLoadingPanel.windowManager).updateViewLayout(view2, layoutParams);
                            Log.i("HsdpLoadingPanel", "updateLoadingView: updated window size.");
                            return;
                        }
                        return;
                    } catch (RuntimeException e5) {
                        Log.e("HsdpLoadingPanel", "updateLoadingView: error updating window size.", e5);
                        return;
                    }
                }
                return;
            case 13:
                ((ErrorListenerHolder) this.payload).onError(new WebViewError(4, "Web view timed out."));
                return;
            // Handles a service disconnect. If a binder is linked, its death recipient is
            // unlinked, the binder is cleared and listeners are told once. Because the binder is
            // cleared, a repeated run skips the unlink and the notification. connected becomes
            // false on every path.
            case 14:
                ConnectionHolder holder = (ConnectionHolder) this.payload;
                ConnectionState connectionState = (ConnectionState) holder.state;
                if (connectionState.binder != null) {
                    if (Log.isLoggable("ServiceConnMgrImpl", Log.INFO)) {
                        Log.i("ServiceConnMgrImpl", "unlinkToDeath");
                    }
                    IInterface iInterface = (IInterface) connectionState.binder;
                    iInterface.asBinder().unlinkToDeath((ServiceDeathRecipient) connectionState.deathRecipient, 0);
                    connectionState.binder = null;
                    Log.i("ServiceConnMgrImpl", "notifyOnDisconnected in onServiceDisconnected()");
                    connectionState.notifyDisconnected();
                }
                ConnectionState connectionState2 = (ConnectionState) holder.state;
                connectionState2.connected = false;
                return;
            case 15:
                ((Flusher) this.payload).flush();
                return;
            // Resets the logger's state to 0, then logs the ERROR event and reports it through the
            // holder.
            case 16:
                ReportHolder reportHolder = (ReportHolder) this.payload;
                EventLogger logger = reportHolder.logger;
                logger.setState(0);
                ErrorEvent reportEvent = ErrorCodes.ERROR;
                logger.logEvent(24, reportEvent);
                reportHolder.report(reportEvent);
                return;
            // Reads the music-stream volume as a fraction from 0 to 1 and posts a VolumeRunnable
            // only when it differs from the last reading. Example: 7 of a maximum 15 gives about
            // 0.467; a zero maximum or zero current gives 0. pending is cleared before the
            // comparison. lastVolume must already hold a non-null Float, because the old value is
            // unboxed.
            case 17:
                VolumeWatcher watcher = (VolumeWatcher) this.payload;
                AtomicBoolean done = watcher.pending;
                AudioManager manager = watcher.audioManager;
                int current = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int max = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                float volume = 0.0f;
                if (max > 0 && current > 0) {
                    volume = ((float) current) / max;
                    if (volume > 1.0f) {
                        volume = 1.0f;
                    }
                }
                done.set(false);
                Float newValue = volume;
                Float oldValue = (Float) watcher.lastVolume.getAndSet(newValue);
                if (oldValue.floatValue() != newValue.floatValue()) {
                    VolumeRunnable runnable = new VolumeRunnable(this, volume, (byte) 0);
                    watcher.handler.post(runnable);
                    return;
                }
                return;
            // Tears down only once, since disposed guards repeated runs. The web view is destroyed
            // and its reference replaced with Absent, the listener and session are dropped, each
            // pending disposable is disposed by index over the list from ListUtil.toList, and then
            // the set is cleared.
            case 18:
                Lifecycle2 lifecycle = (Lifecycle2) this.payload;
                if (!lifecycle.disposed) {
                    lifecycle.disposed = true;
                    if (((Maybe) lifecycle.view).isPresent()) {
                        ((WebHolder) ((Maybe) lifecycle.view).get()).webView.destroy();
                        lifecycle.view = Absent.INSTANCE;
                    }
                    lifecycle.listener = null;
                    lifecycle.session = null;
                    Set<Disposable2> disposables = (Set) lifecycle.pending;
                    List<Disposable2> toDispose = ListUtil.toList(disposables);
                    int size = toDispose.size();
                    while (i < size) {
                        Disposable2 d = toDispose.get(i);
                        d.dispose();
                        i++;
                    }
                    disposables.clear();
                    return;
                }
                return;
            // Uploads queued metrics records to the configured URL. The loop runs n times, with n
            // being the queue size at the start, so records put back after a failure are not
            // retried in this run. Example: with 3 queued and HTTP 500 on the second, that record
            // is put back, the third is still sent, and 1 record remains.
            case 19:
                MetricsReporter reporter = (MetricsReporter) this.payload;
                AtomicReference<Queue<MetricsRecord>> messageQueue = reporter.queue;
                String metricsUrl = (String) reporter.url.get();
                if (metricsUrl != null) {
                    int n = ((Queue) messageQueue.get()).size();
                    while (i < n) {
                        SerializedMessage message = (MetricsRecord) ((Queue) messageQueue.get()).poll();
                        if (message != null) {
                            HttpURLConnection urlConnection = null;
                            try {
                                URI uri = new URI(metricsUrl);
                                urlConnection = (HttpURLConnection) uri.toURL().openConnection();
                                urlConnection.setRequestProperty("User-Agent", WebSettings.getDefaultUserAgent(reporter.context));
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setReadTimeout(30000);
                                urlConnection.setDoOutput(true);
                                urlConnection.setRequestMethod("POST");
                                urlConnection.setRequestProperty("Content-Type", "application/protobuf");
                                OutputStream outputStream = urlConnection.getOutputStream();
                                int writeBufferSize = message.sizeBytes();
                                // The protobuf write buffer is the message size capped at 4096
                                // bytes: a 10,000-byte message uses 4096 and a 300-byte message
                                // uses 300.
                                int bufferSize = writeBufferSize > 4096 ? 4096 : writeBufferSize;
                                ProtoOutputStream proto = new ProtoOutputStream(outputStream, bufferSize);
                                message.writeTo(proto);
                                // Any bytes still buffered are flushed before the stream is
                                // closed.
                                if (proto.position > 0) {
                                    proto.flush();
                                }
                                outputStream.close();
                                int responseCode = urlConnection.getResponseCode();
                                // Only 200 and 204 count as success. On any other code the whole
                                // error body is read using the \A (start of input) delimiter,
                                // logged, and the record is put back on the queue.
                                if (responseCode != 200 && responseCode != 204) {
                                    String errorBody = null;
                                    if (urlConnection.getErrorStream() != null) {
                                        Scanner scanner = new Scanner(urlConnection.getErrorStream());
                                        scanner.useDelimiter("\\A");
                                        errorBody = scanner.hasNext() ? scanner.next() : "";
                                        scanner.close();
                                    }

                                    StringBuilder sb2 = new StringBuilder();
                                    sb2.append("Fail to ping metrics reporting URL: Http error code - ");
                                    sb2.append(responseCode);
                                    sb2.append(".\n");
                                    sb2.append(errorBody);
                                    String msg = sb2.toString();
                                    Log.w("UserMessagingPlatform", msg);
                                    ((Queue) messageQueue.get()).add(message);
                                }
                            } catch (IOException e8) {
                                String msg = e8.getMessage();
                                Log.w("UserMessagingPlatform", "Fail to ping metrics reporting URL: ".concat(String.valueOf(msg)));
                                ((Queue) messageQueue.get()).add(message);
                            } catch (URISyntaxException e9) {
                                String msg = e9.getMessage();
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append("Metrics reporting URL ");
                                sb3.append(metricsUrl);
                                sb3.append(" is not valid: ");
                                sb3.append(msg);
                                Log.w("UserMessagingPlatform", sb3.toString());
                            } finally {
                                // The connection is disconnected on every outcome, including
                                // failures.
                                if (urlConnection != null) {
                                    urlConnection.disconnect();
                                }
                            }
                        }
                        i++;
                    }
                    return;
                }
                // With no URL set yet, nothing is sent and the queue is left as it was.
                Log.w("UserMessagingPlatform", "Metrics reporting URL is not set yet.");
                return;
            case 20:
                ((HsdpLoadingPanel) this.payload).destroy();
                return;
            case 21:
                // timeout fired: take over the delegate's result if it is done, else fail with a timeout
                TimeoutFuture timeoutFuture = (TimeoutFuture) this.payload;
                // payload is set to null as soon as a delegate is found, so a second run of this
                // runnable does nothing.
                if (timeoutFuture != null) {
                    DelegateFuture future = timeoutFuture.delegate;
                    if (future != null) {
                        this.payload = null;
                        // A finished delegate's value is copied in by compare-and-set, and
                        // completion runs only if the CAS wins. If a value was already set and is
                        // a Cancellation, that cancellation is passed to the delegate along with
                        // its interrupt flag.
                        if (future.isDone()) {
                            Object localValue = timeoutFuture.value;
                            if (localValue == null) {
                                if (future.isDone()) {
                                    Object futureValue = TimeoutFuture.getFutureValue(future);
                                    if (AbstractFuture.helper.casValue(timeoutFuture, null, futureValue)) {
                                        TimeoutFuture.complete(timeoutFuture);
                                    }
                                    return;
                                }
                                // In this path a SetFuture placeholder is installed and added as a
                                // listener, so the delegate's value is copied when it finishes. If
                                // addListener throws, a Failure replaces the placeholder;
                                // Failure.FALLBACK is used if even that cannot be built.
                                SetFuture setFuture = new SetFuture(timeoutFuture, future);
                                if (AbstractFuture.helper.casValue(timeoutFuture, null, setFuture)) {
                                    try {
                                        future.addListener(setFuture, com.google.common.util.concurrent.MoreExecutors.directExecutor());
                                        return;
                                    } catch (Throwable th3) {
                                        Failure failure;
                                        try {
                                            failure = new Failure(th3);
                                        } catch (Exception | Error th4) {
                                            failure = Failure.FALLBACK;
                                        }
                                        AbstractFuture.helper.casValue(timeoutFuture, setFuture, failure);
                                        return;
                                    }
                                }
                                localValue = timeoutFuture.value;
                            }
                            if (localValue instanceof Cancellation) {
                                future.cancel(((Cancellation) localValue).wasInterrupted);
                            }
                        } else {
                            // The delegate is not done, so the timeout wins. The message notes how
                            // late the timer fired when that is more than 10 ms: a delay of -25 ms
                            // gives "Timed out (timeout delayed by 25 ms after scheduled time)".
                            // The future fails only if it is still unset, and the finally cancels
                            // the delegate with interruption in every case.
                            try {
                                Delayed timer = timeoutFuture.timer;
                                timeoutFuture.timer = null;
                                String timeoutMessage = "Timed out";
                                String fullMessage;
                                try {
                                    if (timer != null) {
                                        long delay = timer.getDelay(TimeUnit.MILLISECONDS);
                                        long overdueMs = Math.abs(delay);
                                        if (overdueMs > 10) {
                                            StringBuilder sb4 = new StringBuilder();
                                            sb4.append("Timed out (timeout delayed by ");
                                            sb4.append(overdueMs);
                                            sb4.append(" ms after scheduled time)");
                                            timeoutMessage = sb4.toString();
                                        }
                                    }
                                    // String.valueOf(future) can throw from toString. In that case
                                    // the shorter message is used to fail the future, and the
                                    // throwable is rethrown afterwards.
                                    String valueOf4 = String.valueOf(future);
                                    StringBuilder sb5 = new StringBuilder();
                                    sb5.append(timeoutMessage);
                                    sb5.append(": ");
                                    sb5.append(valueOf4);
                                    fullMessage = sb5.toString();
                                } catch (Throwable th5) {
                                    TimeoutException2 ex2 = new TimeoutException2(timeoutMessage);
                                    Failure failure2 = new Failure(ex2);
                                    if (AbstractFuture.helper.casValue(timeoutFuture, null, failure2)) {
                                        TimeoutFuture.complete(timeoutFuture);
                                    }
                                    throw th5;
                                }
                                TimeoutException2 ex = new TimeoutException2(fullMessage);
                                Failure failure3 = new Failure(ex);
                                if (AbstractFuture.helper.casValue(timeoutFuture, null, failure3)) {
                                    TimeoutFuture.complete(timeoutFuture);
                                }
                            } finally {
                                future.cancel(true);
                            }
                        }
                    }
                }
                return;
            // Adds a new task for the holder to the serial queue. The head of the queue is started
            // only when no task is active; otherwise the new task waits in pending.
            case 22:
                ServiceHolder serviceHolder = ((SerialHolder) this.payload).serviceHolder;
                QueuedTask queuedTask = new HolderTask(serviceHolder);
                SerialTaskQueue taskQueue = (SerialTaskQueue) serviceHolder.taskQueue;
                queuedTask.queue = taskQueue;
                ArrayDeque pendingTasks = taskQueue.pending;
                pendingTasks.add(queuedTask);
                if (taskQueue.active == null) {
                    QueuedTask next = (QueuedTask) pendingTasks.poll();
                    taskQueue.active = next;
                    if (next != null) {
                        next.executeOnExecutor(taskQueue.executor);
                    }
                }
                return;
            case 23:
                ((ViewHolder2) this.payload).controller.refresh();
                return;
            // Only one run at a time: the running flag, checked and set under the lock, makes an
            // overlapping run return at once. Exceptions from doRun are reported, then running is
            // cleared under the lock.
            case 24:
                SignalSession collector = (SignalSession) this.payload;
                synchronized (collector.lock) {
                    if (collector.running) {
                        return;
                    }
                    collector.running = true;
                }
                try {
                    collector.doRun();
                } catch (Exception e) {
                    ((SignalSession) this.payload).errorReporter.report(2023, -1L, e);
                }
                SignalSession collector2 = (SignalSession) this.payload;
                synchronized (collector2.lock) {
                    collector2.running = false;
                }
                return;
            case 25:
                initAdShield();
                return;
            case 26:
                runSignalLoad();
                return;
            case 27:
                clearExpiredAppSetId();
                return;
            case 28:
                ((Refresher) this.payload).refresh();
                return;
            // Looks up a method by reflection. The class and method names are decrypted with the
            // holder's key and decoded as UTF-8, then the method is found using the stored
            // parameter types and saved on the task. The listed failures leave method unset. The
            // latch counts down on every path, so anything waiting on it is released even after a
            // failure.
            default:
                ClassLoaderTask loadHolder = (ClassLoaderTask) this.payload;
                try {
                    LoaderHolder holder2 = loadHolder.holder;
                    ClassLoader localLoader = holder2.classLoader;
                    byte[] decryptKey = holder2.key;
                    String encClassName = loadHolder.className;
                    byte[] decryptedClassName = CryptoHelper.decrypt(encClassName, decryptKey);
                    String className2 = new String(decryptedClassName, "UTF-8");
                    Class<?> targetClass = localLoader.loadClass(className2);
                    if (targetClass != null) {
                        byte[] decryptKey2 = holder2.key;
                        String encMethodName = loadHolder.methodName;
                        byte[] decryptedMethodName = CryptoHelper.decrypt(encMethodName, decryptKey2);
                        String methodName = new String(decryptedMethodName, "UTF-8");
                        loadHolder.method = targetClass.getMethod(methodName, loadHolder.paramTypes);
                        return;
                    }
                    return;
                } catch (ClassNotFoundException | NoSuchMethodException | NullPointerException | SecurityFailure | UnsupportedEncodingException th6) {
                    return;
                } finally {
                    loadHolder.latch.countDown();
                }
        }
    }

    /**
     * Binds kind 21 and leaves payload null, so case 21 does nothing until payload is assigned.
     */
    public TimeoutRunnable2() {
        this.kind = (byte) 21;
    }

}
