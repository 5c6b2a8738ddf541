/*
 * Hosts one media library session for car playback. onCreate builds a shared cache context, an
 * ExoPlayer with its listener, a task context with a two-thread pool, the previous, next and
 * change-source buttons and a BrowseTree, then joins them into a MediaLibrarySession that is
 * handed to every controller. Playback follows a PlaybackPlan: installPlaybackPlan records it
 * under stateLock and bumps planVersion, applyPlaybackPlan loads its current source into the
 * player, and tryFallbackSource moves to the next source only if the plan and version still match.
 * onDestroy unregisters the preference listener, releases the session, stops both executors,
 * clears caches and plan state, and releases the player last.
 */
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

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.CommandButton;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;

import com.google.common.collect.ImmutableList;

import java.util.concurrent.Future;

import unnamed.ActionDispatcher;
import unnamed.ApiClient;
import unnamed.AutoMediaSourceFactory;
import unnamed.AutoPlayerListener;
import unnamed.AutoPrefsListener;
import unnamed.BrowseTree;
import unnamed.HashUtil;
import unnamed.LocaleHelper;
import unnamed.NamedThreadFactory2;
import unnamed.PlaybackPlan;
import unnamed.PlaybackSource;
import unnamed.PlayerContext;
import unnamed.ServiceExecutor;
import unnamed.SharedContext;
import unnamed.TaskRunnable2;

/**
 * Layanan media untuk Android Auto: membuat pemutar, sesi pustaka media dan
 * tombol kustom (Previous/Next dan "Change Source").
 */
public final class SalinAutoMediaService extends MediaLibraryService {

    private static final String TAG = "SalinAutoService";

    /**
     * Runs on the main looper; onDestroy drops every callback still pending on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Sent by changeSourceButton; Bundle.EMPTY means the command carries no extras.
     */
    public static final SessionCommand CHANGE_SOURCE_COMMAND =
            new SessionCommand("app.zaldero.auto.CHANGE_SOURCE", Bundle.EMPTY);

    /**
     * Set in onCreate and nulled in onDestroy, so most methods copy it to a local and null-check
     * it before use.
     */
    public ExoPlayer player;
    public MediaLibrarySession mediaSession;

    /**
     * Its two-thread executor is shut down and its pendingFetches futures are cancelled in
     * onDestroy.
     */
    public PlayerContext taskRunner;
    /**
     * Holds five caches and a single-thread executor, all emptied or stopped in onDestroy.
     */
    public SharedContext sharedContext;
    /**
     * Bound to the player's application looper, the only thread on which installPlaybackPlan will
     * run.
     */
    public Handler playbackHandler;

    public BrowseTree mediaTree;

    /**
     * Guards playbackPlan, planVersion and fallbackPending as one unit; requestedSourceId is
     * volatile and written outside it.
     */
    public final Object stateLock = new Object();

    /**
     * Null means no preference; setRequestedSourceId turns empty strings into null so both compare
     * equal.
     */
    public volatile String requestedSourceId;
    public PlaybackPlan playbackPlan;
    /**
     * Bumped on each install and each fallback step, so a fallback still holding an older number
     * is ignored. If an install leaves it at 4, a fallback carrying 4 advances it to 5, and a
     * second fallback carrying 4 then returns.
     */
    public long planVersion;
    public boolean fallbackPending;

    public CommandButton changeSourceButton;

    public final ServiceExecutor executor;
    public final AtomicLong idCounter;
    /**
     * Starts empty and is replaced during onCreate, before the session is built with it.
     */
    public ImmutableList<CommandButton> customLayout;
    /**
     * Created once in the constructor, so onDestroy can unregister the same instance that onCreate
     * registered.
     */
    public final AutoPrefsListener preferenceListener;
    public final AutoPlayerListener playerListener;

    public SalinAutoMediaService() {
        super();
        executor = new ServiceExecutor(this, (byte) 5);
        idCounter = new AtomicLong();
        customLayout = ImmutableList.of();
        preferenceListener = new AutoPrefsListener(this);
        playerListener = new AutoPlayerListener(this);
    }

    /**
     * Returns a copied slice, or an empty list for null or empty input, a negative page, a
     * non-positive size, or a page past the end. The start is computed in long so page * pageSize
     * cannot overflow. With 25 items and size 10, page 2 gives from 20 and toIndex min(25, 30) =
     * 25, so five items; page 3 gives from 30 and an empty list.
     */
    public static ImmutableList paginate(ImmutableList items, int page, int pageSize) {
        if (items == null || items.isEmpty() || page < 0 || pageSize <= 0) return ImmutableList.of();
        long from = (long) page * pageSize;
        if (from >= items.size()) return ImmutableList.of();
        int fromIndex = (int) from;
        int toIndex = Math.min(items.size(), pageSize + fromIndex);
        return ImmutableList.copyOf(items.subList(fromIndex, toIndex));
    }

    /**
     * Records the plan as current without loading it into the player. Returns false with no
     * player, no sources, or a caller off the player's thread. The version bump makes any pending
     * fallback for the old plan stale.
     */
    public final boolean installPlaybackPlan(PlaybackPlan plan) {
        ExoPlayer playerRef = this.player;
        if (playerRef == null || !plan.hasSources()) return false;

        // ExoPlayer must be used from its application looper, and this check keeps plan writes on
        // that same thread.
        if (Looper.myLooper() != playerRef.getApplicationLooper()) {
            Log.e(TAG, "Refusing to install playback plan off the ExoPlayer application thread");
            return false;
        }

        synchronized (stateLock) {
            playbackPlan = plan;
            fallbackPending = false;
            planVersion++;
        }

        // Mode sumber diturunkan dari tipe MIME yang dipaksakan (kosong berarti deteksi otomatis)
        String mode;
        // With no current source the mode is unknown; the remaining code only builds the log line.
        if (!plan.hasCurrentSource()) {
            mode = "unknown";
        } else {
            String mimeType = PlayerContext.normalizeMimeType(
                    ((PlaybackSource) plan.sources.get(plan.currentIndex)).mimeType);
            if (mimeType.isEmpty()) {
                mode = "auto";
            } else {
                String lower = mimeType.toLowerCase(Locale.ROOT);
                // The tests run in order, so a type such as audio/mpegurl counts as forced-hls,
                // not forced-progressive.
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

    /**
     * Loads the plan's current source with no null check on player, so callers need a live player.
     * Plan state and stateLock are left untouched.
     */
    public final void applyPlaybackPlan(PlaybackPlan plan) {
        MediaItem mediaItem = HashUtil.buildMediaItem(plan.currentSource(), requestedSourceId);

        // Read before the item is replaced and written back afterwards, so the new source starts
        // in the same play or pause state.
        boolean playWhenReady = player.getPlayWhenReady();

        player.setMediaItem(mediaItem);
        player.setPlayWhenReady(playWhenReady);
        player.prepare();
    }

    /**
     * From another thread, the call is queued on executor and returns at once. With no player yet,
     * it runs inline on any thread.
     */
    public final void setRequestedSourceId(String sourceId) {
        ExoPlayer playerRef = this.player;
        if (playerRef != null && Looper.myLooper() != playerRef.getApplicationLooper()) {
            ServiceExecutor stagePool = executor;
            stagePool.execute(new TaskRunnable2(this, sourceId, (byte) 4));
            return;
        }

        // Empty and null are treated alike, so setting empty after null changes nothing.
        if (TextUtils.isEmpty(sourceId)) sourceId = null;
        if (TextUtils.equals(requestedSourceId, sourceId)) return;

        requestedSourceId = sourceId;

        // After a change the tree rebuilds its queue, and if that leaves it empty it reloads the
        // current selection with both flags false.
        BrowseTree treeRef = this.mediaTree;
        if (treeRef != null) {
            treeRef.refreshQueue();
            if (treeRef.queue.isEmpty()) treeRef.reload(treeRef.currentSelection(), false, false);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // A null intent binds nothing; every other intent goes to the base service, whatever its
        // action.
        if (intent == null) {
            return null;
        }
        if ("androidx.media3.session.MediaLibraryService".equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return super.onBind(intent);
    }

    /** Every controller (the car, the assistant, the phone's own controls) gets the one session. */
    @Override
    public final MediaLibrarySession onGetSession(MediaSession.ControllerInfo controllerInfo) {
        // Null before onCreate and again after onDestroy.
        return mediaSession;
    }

    @Override
    public final void onCreate() {
        // Order matters: the shared context comes before the task context that holds it, the
        // player before the BrowseTree built on it, and the layout before the session builder.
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
        // This single-thread executor belongs to the shared context; taskRunner gets its own
        // two-thread pool below.
        sc.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory2((byte) 4));
        sharedContext = sc;

        ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
        builder.setMediaSourceFactory(new AutoMediaSourceFactory());
        this.player = builder.build();
        Looper playerLooper = this.player.getApplicationLooper();
        // Service onCreate runs on the main thread, so the player's application looper and this
        // handler are the main looper.
        this.playbackHandler = new Handler(playerLooper);
        // Music content (2) for media playback (1), capturable by all (1), no flags.
        AudioAttributes params = new AudioAttributes.Builder().setContentType(2).setFlags(0).setUsage(1)
                .setAllowedCapturePolicy(1).setSpatializationBehavior(0).build();
        // The second argument lets the player request and abandon audio focus itself.
        this.player.setAudioAttributes(params, true);
        ExoPlayer created = this.player;
        // Playback pauses when the audio output goes away (for example a headset is unplugged).
        created.setHandleAudioBecomingNoisy(true);
        // Streams keep the network awake while playing with the screen off.
        this.player.setWakeMode(C.WAKE_MODE_NETWORK);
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

        CommandButton.Builder prevBuilder = new CommandButton.Builder(57413);
        Context ctxLocale;
        try {
            // If locale wrapping throws, the service's own context supplies the label; each button
            // repeats this.
            ctxLocale = LocaleHelper.wrap(this);
        } catch (Exception e) {
            ctxLocale = this;
        }
        prevBuilder.setDisplayName(ctxLocale.getString(R.string.auto_previous_station));
        prevBuilder.setPlayerCommand(6);
        prevBuilder.setSlots(2);
        CommandButton prevButton = prevBuilder.build();

        CommandButton.Builder nextBuilder = new CommandButton.Builder(57412);
        Context ctxLocale2;
        try {
            ctxLocale2 = LocaleHelper.wrap(this);
        } catch (Exception e) {
            ctxLocale2 = this;
        }
        nextBuilder.setDisplayName(ctxLocale2.getString(R.string.auto_next_station));
        nextBuilder.setPlayerCommand(8);
        nextBuilder.setSlots(3);
        CommandButton nextButton = nextBuilder.build();

        // A first layout without change-source; it is replaced once that button is built.
        this.customLayout = ImmutableList.of(prevButton, nextButton);

        CommandButton.Builder chBuilder = new CommandButton.Builder(CommandButton.ICON_UNDEFINED);
        chBuilder.setCustomIconResId(R.drawable.ic_auto_change_source);
        Context ctxLocale3;
        try {
            ctxLocale3 = LocaleHelper.wrap(this);
        } catch (Exception e) {
            ctxLocale3 = this;
        }
        chBuilder.setDisplayName(ctxLocale3.getString(R.string.auto_change_source));
        SessionCommand chCmd = CHANGE_SOURCE_COMMAND;
        // A button carries either a session command or a player command, never both; the builder
        // refuses a second one.
        chBuilder.setSessionCommand(chCmd);
        chBuilder.setSlots(6);
        this.changeSourceButton = chBuilder.build();
        this.customLayout = ImmutableList.of(prevButton, nextButton, this.changeSourceButton);

        ExoPlayer playerRef = this.player;
        this.mediaTree = new BrowseTree(this, playerRef);

        BrowseTree tree = this.mediaTree;
        ActionDispatcher callback = new ActionDispatcher(this, (byte) 27);
        // BrowseTree goes where the builder expects the session's Player, so controller commands
        // reach player through it.
        MediaLibrarySession.Builder sessionBuilder = new MediaLibrarySession.Builder(this, tree, callback);
        sessionBuilder.setCustomLayout(this.customLayout);
        // The session builder can be built only once.
        this.mediaSession = sessionBuilder.build();

        // Registered last, once the player and session exist, and removed first in onDestroy.
        getSharedPreferences("Pref", 0).registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public final void onDestroy() {
        getSharedPreferences("Pref", 0).unregisterOnSharedPreferenceChangeListener(preferenceListener);

        // Removes every pending main-thread callback so none runs during or after teardown.
        this.mainHandler.removeCallbacksAndMessages(null);

        MediaLibrarySession sessionRef = this.mediaSession;
        if (sessionRef != null) {
            try {
                // Release also removes the session from the shared registry, so no other lookup
                // returns a session that is being released.
                sessionRef.release();
            } catch (Exception e) {}
            // Release failures are swallowed so the rest of the teardown still runs.
            this.mediaSession = null;
        }

        this.mediaTree = null;

        PlayerContext pr = this.taskRunner;
        if (pr != null) {
            ((ExecutorService) pr.executor).shutdownNow();
            for (Future f : (ConcurrentHashMap.KeySetView<Future, ?>) pr.pendingFetches) f.cancel(false);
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

        // Clearing the plan makes a late tryFallbackSource find a different plan and return.
        synchronized (stateLock) {
            playbackPlan = null;
            fallbackPending = false;
        }
        requestedSourceId = null;

        Handler pbH = this.playbackHandler;
        if (pbH != null) pbH.removeCallbacksAndMessages(null);

        ExoPlayer pl = this.player;
        if (pl != null) {
            // The listener is removed before release so it sees no events from the player being
            // released.
            pl.removeListener(playerListener);
            this.player.release();
            this.player = null;
        }
        this.playbackHandler = null;
        super.onDestroy();
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        ExoPlayer pl = this.player;
        // The service stops unless the player is set to play with at least one item loaded, so an
        // active stream survives the task being swiped away.
        if (pl == null || !pl.getPlayWhenReady() || this.player.getMediaItemCount() == 0) stopSelf();
        super.onTaskRemoved(rootIntent);
    }

    /**
     * The plan and version come from when the failure was seen; a mismatch means the plan was
     * replaced or already advanced.
     */
    public final void tryFallbackSource(PlaybackPlan plan, long version) {
        ExoPlayer playerRef = player;
        if (playerRef == null) return;

        synchronized (stateLock) {
            if (this.playbackPlan != plan || planVersion != version) return;
            fallbackPending = false;

            // The plan judges from the player's current error whether another source is worth
            // trying.
            if (!plan.canRetry(playerRef.getPlayerError())) return;

            // Once attempts reaches the source count, no further source is tried.
            if (!plan.hasSources() || plan.attempts >= plan.sources.size()) {
                Log.e(TAG, "All Android Auto playback sources failed for ".concat(HashUtil.hashForLog(plan.channelId)));
                return;
            }

            // The index wraps around. With three sources, starting at index 1 with attempts 1,
            // fallbacks move to index 2 (attempts 2), then index 0 (attempts 3), then stop.
            plan.currentIndex = (plan.currentIndex + 1) % plan.sources.size();
            plan.attempts++;
            // The old resolved source belonged to the previous index, so it is cleared.
            plan.resolvedSource = null;
            planVersion++;
        }

        Log.i(TAG, "Trying fallback source " + plan.attempts + "/" + plan.sources.size()
                + " for " + HashUtil.hashForLog(plan.channelId) + " (" + plan.sourceLabel() + ")");

        // Runs outside the lock because it touches only the player, not the plan fields the lock
        // guards.
        applyPlaybackPlan(plan);
    }
}
