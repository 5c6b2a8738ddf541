package app.zaldero.com.auto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import app.zaldero.com.R;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ActionDispatcher;
import unnamed.ActionRunnable;
import unnamed.ApiClient;
import unnamed.AutoMediaSourceFactory;
import unnamed.AutoPlayerListener;
import unnamed.AutoPrefsListener;
import unnamed.BrowseTree;
import unnamed.ButtonBuilder;
import unnamed.CachingImageLoader;
import unnamed.Checks;
import unnamed.ControlButton;
import unnamed.DataHolder;
import unnamed.DemPrimitive;
import unnamed.ErrorCodes;
import unnamed.ErrorSentinel;
import unnamed.HashUtil;
import unnamed.ImageLoader;
import unnamed.LibraryServiceBase;
import unnamed.LibrarySession;
import unnamed.LocaleHelper;
import unnamed.MediaPlayerWrapper;
import unnamed.NamedThreadFactory2;
import unnamed.PendingFetch;
import unnamed.PlayableItem;
import unnamed.PlaybackPlan;
import unnamed.PlaybackSource;
import unnamed.PlayerBuilder;
import unnamed.PlayerContext;
import unnamed.PlayerImpl;
import unnamed.ServiceExecutor;
import unnamed.ServiceHolder3;
import unnamed.SessionBuilder;
import unnamed.SessionCommand;
import unnamed.SessionConfig;
import unnamed.SharedContext;
import unnamed.SizeHints;
import unnamed.Target;

/**
 * Layanan media untuk Android Auto: membuat pemutar, sesi pustaka media dan
 * tombol kustom (Previous/Next dan "Change Source").
 */
public final class SalinAutoMediaService extends LibraryServiceBase {

    private static final String TAG = "SalinAutoService";

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final SessionCommand CHANGE_SOURCE_COMMAND =
            new SessionCommand(Bundle.EMPTY, "app.zaldero.auto.CHANGE_SOURCE");

    public PlayerImpl player;
    public LibrarySession mediaSession;

    public PlayerContext taskRunner;
    public SharedContext sharedContext;
    public Handler playbackHandler;

    public BrowseTree mediaTree;

    public final Object stateLock = new Object();

    public volatile String requestedSourceId;
    public PlaybackPlan playbackPlan;
    public long planVersion;
    public boolean fallbackPending;

    public ControlButton changeSourceButton;

    public final ServiceExecutor executor;
    public final AtomicLong idCounter;
    public ErrorSentinel customLayout;
    public final AutoPrefsListener preferenceListener;
    public final AutoPlayerListener playerListener;

    public SalinAutoMediaService() {
        super();
        executor = new ServiceExecutor(this, (byte) 5);
        idCounter = new AtomicLong();
        customLayout = ErrorSentinel.EMPTY;
        preferenceListener = new AutoPrefsListener(this);
        playerListener = new AutoPlayerListener(this);
    }

    /**
     * A null or empty list, a negative page, or a non-positive page size all yield the empty
     * result rather than an exception.
     */
    public static ErrorCodes paginate(ErrorCodes items, int page, int pageSize) {
        if (items == null || items.isEmpty() || page < 0 || pageSize <= 0) return ErrorSentinel.EMPTY;
        // The offset is computed in long, so a large page times page size cannot overflow int.
        // Anything at or past the end returns an empty list. For example, page 2 with size 10 on
        // 25 items gives indices 20 to 25.
        long from = (long) page * pageSize;
        if (from >= items.size()) return ErrorSentinel.EMPTY;
        int fromIndex = (int) from;
        int toIndex = Math.min(items.size(), pageSize + fromIndex);
        return ErrorCodes.copyOf(items.subList(fromIndex, toIndex));
    }

    public final boolean installPlaybackPlan(PlaybackPlan plan) {
        PlayerImpl playerRef = this.player;
        if (playerRef == null || !plan.hasSources()) return false;

        // The plan and player state may only change on the player's application thread. Callers on
        // other threads get false and nothing is installed.
        if (Looper.myLooper() != playerRef.applicationLooper) {
            Log.e(TAG, "Refusing to install playback plan off the ExoPlayer application thread");
            return false;
        }

        // The plan, the pending flag and the version change together under the lock, so
        // tryFallbackSource never sees a new plan paired with an old version.
        synchronized (stateLock) {
            playbackPlan = plan;
            fallbackPending = false;
            planVersion++;
        }

        // Mode sumber diturunkan dari tipe MIME yang dipaksakan (kosong berarti deteksi otomatis)
        String mode;
        // Without a current source the mode is logged as unknown. An empty normalized MIME type
        // means the format is detected automatically.
        if (!plan.hasCurrentSource()) {
            mode = "unknown";
        } else {
            String mimeType = PlayerContext.normalizeMimeType(
                    ((PlaybackSource) plan.sources.get(plan.currentIndex)).mimeType);
            if (mimeType.isEmpty()) {
                mode = "auto";
            } else {
                String lower = mimeType.toLowerCase(Locale.ROOT);
                mode = lower.contains("mpegurl") ? "forced-hls"
                        : lower.contains("dash") ? "forced-dash"
                        : lower.startsWith("audio/") ? "forced-progressive" : "forced";
            }
        }

        Log.i(TAG, "Prepared playback source " + plan.attempts + "/" + plan.sources.size()
                + " for " + HashUtil.hashForLog(plan.channelId)
                + " (" + plan.sourceLabel() + ", mode="
                + mode + ")");
        return true;
    }

    public final void applyPlaybackPlan(PlaybackPlan plan) {
        PlayableItem mediaItem = HashUtil.buildMediaItem(plan.currentSource(), requestedSourceId);

        // The play-when-ready flag is read before the item is replaced and restored afterwards.
        // Switching sources then keeps a paused player paused and a playing one playing.
        boolean playWhenReady = player.playWhenReady();

        player.setItem(mediaItem);
        player.setPlayWhenReady(playWhenReady);
        player.prepare();
    }

    public final void setRequestedSourceId(String sourceId) {
        PlayerImpl playerRef = this.player;
        // Calls from other threads are re-posted through the executor and come back here. The
        // value is applied only on the player thread, or immediately when no player exists yet.
        if (playerRef != null && Looper.myLooper() != playerRef.applicationLooper) {
            ServiceExecutor stagePool = executor;
            stagePool.execute(new ActionRunnable(this, sourceId, (byte) 27));
            return;
        }

        // Empty and null mean the same thing, so switching between them counts as no change and
        // triggers no refresh.
        if (TextUtils.isEmpty(sourceId)) sourceId = null;
        if (TextUtils.equals(requestedSourceId, sourceId)) return;

        requestedSourceId = sourceId;

        BrowseTree treeRef = this.mediaTree;
        if (treeRef != null) {
            treeRef.refreshQueue();
            // When refreshing leaves the queue empty, the current selection is reloaded so the
            // queue can be rebuilt for the new source.
            if (treeRef.queue.isEmpty()) treeRef.reload(treeRef.currentSelection(), false, false);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        if (intent == null) {
            return null;
        }
        // Only the media library action returns this service's binder. A null intent binds
        // nothing.
        if ("androidx.media3.session.MediaLibraryService".equals(intent.getAction())) {
            return this.binder;
        }
        return super.onBind(intent);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        SharedContext sc = new SharedContext(0);
        sc.listCache = new ConcurrentHashMap<>();
        sc.detailCache = new ConcurrentHashMap<>();
        sc.sourceCache = new ConcurrentHashMap<>();
        sc.imageCache = new ConcurrentHashMap<>();
        sc.lookupCache = new ConcurrentHashMap<>();

        Context ctx = getApplicationContext();
        sc.context = ctx;
        sc.apiClient = new ApiClient(ctx);
        sc.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory2((byte) 4));
        sharedContext = sc;

        PlayerBuilder builder = new PlayerBuilder(this);
        builder.setMediaSourceFactory(new AutoMediaSourceFactory());
        this.player = builder.build();
        Looper playerLooper = this.player.applicationLooper;
        this.playbackHandler = new Handler(playerLooper);
        Target params = new Target(2, 0, 1, 1, 0, false, true);
        this.player.setAudioAttributes(params, true);
        PlayerImpl created = this.player;
        created.verifyApplicationThread();
        if (!created.released) {
            created.noisyManager.setEnabled(true);
        }
        this.player.finishSetup();
        this.player.addListener(playerListener);

        SharedContext sc2 = this.sharedContext;
        PlayerContext pr = new PlayerContext();
        Looper mainLooper = Looper.getMainLooper();
        pr.mainHandler = new Handler(mainLooper);
        pr.pendingFetches = ConcurrentHashMap.newKeySet();

        Context ctx2 = getApplicationContext();
        pr.context = ctx2;
        pr.sharedContext = sc2;
        pr.apiClient = new ApiClient(ctx2);
        pr.executor = Executors.newFixedThreadPool(2, new NamedThreadFactory2((byte) 5));
        this.taskRunner = pr;

        ButtonBuilder prevBuilder = new ButtonBuilder(57413);
        Context ctxLocale;
        // When the localized context cannot be built, the service's own context is used, so the
        // label still resolves in the default locale.
        try {
            ctxLocale = LocaleHelper.wrap(this);
        } catch (Exception e) {
            ctxLocale = this;
        }
        prevBuilder.displayName = ctxLocale.getString(R.string.auto_previous_station);
        prevBuilder.setPlayerCommand(6);
        prevBuilder.setSlots(2);
        ControlButton prevButton = prevBuilder.build();

        ButtonBuilder nextBuilder = new ButtonBuilder(57412);
        Context ctxLocale2;
        try {
            ctxLocale2 = LocaleHelper.wrap(this);
        } catch (Exception e) {
            ctxLocale2 = this;
        }
        nextBuilder.displayName = ctxLocale2.getString(R.string.auto_next_station);
        nextBuilder.setPlayerCommand(8);
        nextBuilder.setSlots(3);
        ControlButton nextButton = nextBuilder.build();

        this.customLayout = ErrorCodes.of(prevButton, nextButton);

        ButtonBuilder chBuilder = new ButtonBuilder(0);
        chBuilder.iconResId = R.drawable.ic_auto_change_source;
        Context ctxLocale3;
        try {
            ctxLocale3 = LocaleHelper.wrap(this);
        } catch (Exception e) {
            ctxLocale3 = this;
        }
        chBuilder.displayName = ctxLocale3.getString(R.string.auto_change_source);
        SessionCommand chCmd = CHANGE_SOURCE_COMMAND;
        Checks.requireNonNull(chCmd, "sessionCommand should not be null.");
        // A button carries either a session command or a player command, never both. This builder
        // must not already have a player command set.
        Checks.requireArgument("playerCommands is already set. Only one of sessionCommand and playerCommand should be set.",
                chBuilder.playerCommand == -1);
        chBuilder.sessionCommand = chCmd;
        chBuilder.iconUri = null;
        chBuilder.setSlots(6);
        this.changeSourceButton = chBuilder.build();

        PlayerImpl playerRef = this.player;
        this.mediaTree = new BrowseTree(this, playerRef);

        BrowseTree tree = this.mediaTree;
        ActionDispatcher callback = new ActionDispatcher(this, (byte) 27);
        SessionBuilder sessionBuilder = new SessionBuilder(this, tree, callback);
        sessionBuilder.customLayout = ErrorCodes.copyOf(this.customLayout);
        // The session builder can be built only once. The flag is set before its fields are read
        // to create the session.
        Checks.requireState(!sessionBuilder.built);
        sessionBuilder.built = true;

        int baseMaxCount = (Integer) SessionConfig.maxBitmapSize.get();
        int maxCount = baseMaxCount;
        int width = Build.VERSION.SDK_INT;

        Context builderContext = sessionBuilder.context;
        // Below API 27 the bitmap size limit is raised to at least 320dp in pixels for this
        // display.
        if (width < 27)
            maxCount = Math.max(maxCount, (int) TypedValue.applyDimension(1, 320, builderContext.getResources().getDisplayMetrics()));
        ImageLoader imgCache = sessionBuilder.bitmapLoader;
        if (imgCache == null) {
            DemPrimitive expirable = new DemPrimitive(builderContext);
            // The caching loader's size is derived from the limit: a limit of 320 gives 639.
            expirable.maxSize = (maxCount << 1) - 1;
            imgCache = sessionBuilder.bitmapLoader = new CachingImageLoader(expirable);
        }
        DemPrimitive lru = new DemPrimitive(imgCache, maxCount, (byte) 12);
        imgCache = sessionBuilder.bitmapLoader = lru;

        // Pada API 29 batas ukuran gambar juga diturunkan dari ukuran layar
        if (width == 29) {
            AtomicReference sl = SessionBuilder.displaySizeHints;
            SizeHints info = (SizeHints) sl.get();
            // The display-based size hints are computed once per process and shared through the
            // static reference. Later sessions reuse the stored value.
            if (info == null) {
                Display display = builderContext.getSystemService(WindowManager.class).getDefaultDisplay();
                Point size = new Point(); display.getSize(size);
                Point rs = new Point(); display.getRealSize(rs);
                int statusBar = rs.y - (rs.x - size.x);
                int navBar = rs.x - (rs.y - size.y);
                Point totalSize = new Point(statusBar, navBar);
                // Each hint is the larger dimension divided by 6. A 1080x2340 display gives 390.
                int[] sizes = {Math.max(size.x / 6, size.y / 6), Math.max(totalSize.x / 6, totalSize.y / 6)};
                info = new SizeHints(2, sizes);
                sl.set(info);
            }
            imgCache = sessionBuilder.bitmapLoader = new ServiceHolder3(imgCache, info, false, (byte) 8);
        }

        DataHolder wrappedLoader = new DataHolder(imgCache);
        imgCache = sessionBuilder.bitmapLoader = wrappedLoader;

        ErrorCodes cb = sessionBuilder.customLayout;
        ImageLoader bm = sessionBuilder.bitmapLoader;
        boolean ch = sessionBuilder.periodicPositionUpdates;
        byte b = sessionBuilder.flags;
        String sessionIdStr = sessionBuilder.sessionId;
        MediaPlayerWrapper pub = sessionBuilder.sessionPlayer;
        ErrorSentinel cm1 = sessionBuilder.commandButtons, cm2 = sessionBuilder.mediaButtonPreferences;
        ActionDispatcher dispatcher = sessionBuilder.callback;
        Bundle sessionExtras = sessionBuilder.sessionExtras, connectionHints = sessionBuilder.tokenExtras;
        boolean v = sessionBuilder.playIfSuppressed;

        this.mediaSession = new LibrarySession(builderContext, sessionIdStr, pub, cm1, cb, cm2, dispatcher, sessionExtras, connectionHints, bm, v, ch, b);

        // The listener is registered only after the player, tree and session exist, because
        // preference changes act on them. onDestroy unregisters it first for the same reason.
        getSharedPreferences("Pref", 0).registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public final void onDestroy() {
        getSharedPreferences("Pref", 0).unregisterOnSharedPreferenceChangeListener(preferenceListener);

        // Pending main-thread work is dropped before the session and player it might touch are
        // released.
        this.mainHandler.removeCallbacksAndMessages(null);

        LibrarySession sessionRef = this.mediaSession;
        if (sessionRef != null) {
            try {
                // The session is removed from the shared registry under its lock before release,
                // so no other lookup returns a session that is being released.
                synchronized (LibrarySession.LOCK) {
                    LibrarySession.INSTANCES.remove(sessionRef.impl.id);
                }
                sessionRef.impl.release();
            } catch (Exception e) {}
            this.mediaSession = null;
        }

        this.mediaTree = null;

        PlayerContext pr = this.taskRunner;
        if (pr != null) {
            ((ExecutorService) pr.executor).shutdownNow();
            for (PendingFetch f : (ConcurrentHashMap.KeySetView<PendingFetch, ?>) pr.pendingFetches) f.cancel(false);
            this.taskRunner = null;
        }

        SharedContext sc = this.sharedContext;
        if (sc != null) {
            ((ExecutorService) sc.executor).shutdownNow();
            ((ConcurrentHashMap) sc.sourceCache).clear();
            ((ConcurrentHashMap) sc.imageCache).clear();
            ((ConcurrentHashMap) sc.lookupCache).clear();
            ((ConcurrentHashMap) sc.listCache).clear();
            ((ConcurrentHashMap) sc.detailCache).clear();
            this.sharedContext = null;
        }

        // Clearing the plan makes any fallback still queued a no-op, because the plan identity
        // check in tryFallbackSource fails.
        synchronized (stateLock) {
            playbackPlan = null;
            fallbackPending = false;
        }
        requestedSourceId = null;

        Handler pbH = this.playbackHandler;
        if (pbH != null) pbH.removeCallbacksAndMessages(null);

        PlayerImpl pl = this.player;
        if (pl != null) {
            // The listener is removed before release so that release-time events do not reach the
            // service.
            pl.removeListener(playerListener);
            this.player.release();
            this.player = null;
        }
        this.playbackHandler = null;
        super.onDestroy();
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        PlayerImpl pl = this.player;
        // The service stops when the task is removed, unless the player is set to play and holds
        // at least one item.
        if (pl == null || !pl.playWhenReady() || this.player.itemCount() == 0) stopSelf();
        super.onTaskRemoved(rootIntent);
    }

    public final void tryFallbackSource(PlaybackPlan plan, long version) {
        PlayerImpl playerRef = player;
        if (playerRef == null) return;

        synchronized (stateLock) {
            // Stale callbacks are dropped: a fallback queued for an older plan, or for a plan that
            // has since moved on, must not advance the current one. Both the plan identity and the
            // version must still match.
            if (this.playbackPlan != plan || planVersion != version) return;
            fallbackPending = false;

            // The plan decides from the player's current error whether a retry is allowed. A
            // non-retryable error leaves the plan untouched, apart from clearing the pending flag.
            if (!plan.canRetry(playerRef.playerError())) return;

            // The loop stops once every source has had one attempt. Playback is then left failed
            // and only the error is logged.
            if (!plan.hasSources() || plan.attempts >= plan.sources.size()) {
                Log.e(TAG, "All Android Auto playback sources failed for ".concat(HashUtil.hashForLog(plan.channelId)));
                return;
            }

            // The index wraps around, so the next source after the last is the first. The attempt
            // count, not the index, bounds the total tries. With 3 sources starting at index 2,
            // the next index is 0 and attempts becomes 2.
            plan.currentIndex = (plan.currentIndex + 1) % plan.sources.size();
            plan.attempts++;
            plan.resolvedSource = null;
            // Bumping the version invalidates any fallback already scheduled against the previous
            // source.
            planVersion++;
        }

        Log.i(TAG, "Trying fallback source " + plan.attempts + "/" + plan.sources.size()
                + " for " + HashUtil.hashForLog(plan.channelId) + " (" + plan.sourceLabel() + ")");

        applyPlaybackPlan(plan);
    }
}
