/*
 * Runs a foreground media-playback service that is driven by start intents. Control actions act on
 * the current player and return early. Any other action is treated as a new selection and enters
 * one of two modes: radio mode builds its own ExoPlayer, with request headers parsed from a JSON
 * extra, and schedules reconnects on a main-looper handler; TV-audio mode borrows the player
 * stored in PlaybackStateHolder. After each state change, refreshNotification takes one
 * PlayerState snapshot, rebuilds the foreground notification, mirrors radio fields into the "Pref"
 * preferences and broadcasts the state and the audio session id. The fields mode, player,
 * sharedPlayerAttached and retryTask are shared by all of these paths and by the helper objects
 * constructed with this service.
 */
package app.zaldero.com;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PlaybackSession;
import unnamed.PresenceResultCallback;
import unnamed.AudioSourceListener;
import unnamed.PlayerState;
import unnamed.SourceErrorListener;
import unnamed.PendingTask2;
import unnamed.Channel;
import unnamed.PlaybackStateHolder;
import unnamed.NullChecks;
import unnamed.CallbackTaskRegistry;
import unnamed.ActionReceiver;
import unnamed.ChannelSource;
import unnamed.ApiClient;
import unnamed.NotificationData;
import unnamed.NotificationManager2;
import unnamed.AccessChecker2;
import unnamed.MediaSessionCallback;
import unnamed.PlayerEventHandler;
import unnamed.RadioReconnectTask;

import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.content.ContextCompat;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

/**
 * Foreground service with two modes: mode 1 plays a radio stream on a player it builds itself, and
 * mode 2 attaches to the player held in PlaybackStateHolder to keep TV audio going in the
 * background. Every state broadcast is limited to this app's package.
 */
public class MyService extends Service {

    /**
     * Start action that selects TV-audio mode; the boolean extra ChannelBackground selects it as
     * well.
     */
    public static final String ACTION_ATTACH_TV_AUDIO = "app.zaldero.com.action.ATTACH_TV_AUDIO";
    /**
     * Set true at the end of onCreate and false in onDestroy. It is volatile, so a read on another
     * thread sees the latest write.
     */
    public static volatile boolean running = false;

    /**
     * Holds either a player built here for radio (mode 1) or the holder's shared player (mode 2).
     * It is null when nothing is loaded, and most control paths check that first.
     */
    public ExoPlayer player;
    public ActionReceiver receiver;
    /**
     * Runnables posted on handler; cancelPendingTasks and onDestroy remove both and null the
     * fields.
     */
    public RadioReconnectTask pendingTask;
    public PendingTask2 pendingStop;
    /**
     * Factory behind the current radio player's media source, carrying the User-Agent and the
     * default request headers taken from the headers JSON.
     */
    public DefaultHttpDataSource.Factory httpConfig;
    /**
     * Observer returned by CallbackTaskRegistry.observe for a vipPlusIptv owner; closeAudioSource
     * closes it and clears it together with audioSourceOwner.
     */
    public PlaybackSession audioSource;
    public Channel channel;
    /**
     * Sources of the selected channel, taken from the intent or else from channel.getItems();
     * sourcePosition indexes into it.
     */
    public ArrayList channelSources = null;
    public ApiClient presenceRepository;
    public NotificationManager2 notificationManager;
    public Handler handler;
    /**
     * Last session id sent by broadcastAudioSession. Setting it to -1 makes the next positive id
     * go out even when it repeats an earlier one.
     */
    public int lastSessionId = -1;
    /**
     * 1 means radio on a player built here, 2 means TV audio on the shared player; many methods
     * branch on this value.
     */
    public byte mode = 1;
    /**
     * Non-null only while a reconnect is queued on retryHandler; buildPlayerState derives the
     * reconnecting flag from it.
     */
    public RadioReconnectTask retryTask;
    public Handler retryHandler;
    public String title = "Salin TV";
    public String subtitle = "";
    public String badge = "";
    public String artUrl = "";
    public String streamUrl = "";
    /**
     * Clamped to zero or more in onStartCommand; a position at or past the list's size skips
     * source resolution.
     */
    public int sourcePosition = 0;
    /**
     * Echoed unchanged in every broadcast, including the final one sent from onDestroy.
     */
    public String selectionToken = "";
    /**
     * Source reported in radio broadcasts; in radio mode its url and headersJson are overwritten
     * with the stream and headers actually used.
     */
    public ChannelSource resolvedSource = null;
    public String sourceKey = "";
    /**
     * Seeded from elapsed realtime in nanoseconds and only incremented, so within one instance a
     * higher revision always marks a later snapshot.
     */
    public final AtomicLong revisionCounter = new AtomicLong(SystemClock.elapsedRealtimeNanos());

    /**
     * True while player is the holder's shared player; releasePlayer reads it to decide whether
     * release() may be called.
     */
    public boolean sharedPlayerAttached = false;
    /**
     * Owner given with the TV-audio intent; a different owner on a later intent closes the
     * existing audioSource.
     */
    public String audioSourceOwner = null;
    /**
     * In mode 2, records whether background audio is meant to be playing; buildPlayerState turns
     * it into snapshot.backgroundMode.
     */
    public boolean backgroundActive = false;
    /**
     * Set from extra_keep_shared_player by the STOP action and read again in onDestroy, so a stop
     * that keeps the shared player keeps it at destroy too.
     */
    public boolean releaseSharedPlayer = true;
    /**
     * A single listener instance, so removeListener can always find what addListener registered.
     */
    public final PlayerEventHandler playerListener = new PlayerEventHandler(this);

    /**
     * Presence bookkeeping consumed by cancelPendingTasks: a stop is reported only while
     * pendingPresence is set, presenceStopped is clear and pendingChannel is non-null.
     */
    public Channel pendingChannel;
    public boolean pendingPresence = false;
    public boolean presenceStopped = false;

    /**
     * Reset to 0 for each new radio start; canRetry refuses once it reaches 5.
     */
    public int retryCount = 0;

    /**
     * Notification button actions; the PendingIntents built in buildNotificationData deliver them
     * back to onStartCommand.
     */
    private static final String ACTION_PLAY = "app.zaldero.com.action.PLAY";

    private static final String ACTION_PAUSE = "app.zaldero.com.action.PAUSE";

    private static final String ACTION_STOP = "app.zaldero.com.action.STOP";

    /**
     * Returns the first value that is non-null, non-empty and not the text "null" in any case
     * after trimming, and returns it trimmed. For example, (null, " NULL ", " Radio ") gives
     * "Radio". A whitespace-only value passes the checks and yields "". When no value qualifies
     * the result is "", so callers pass a literal last as the default.
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value.trim())) {
                return value.trim();
            }
        }
        return "";
    }

    /**
     * Sends two broadcasts, both limited to this package, from one snapshot: a short play/pause
     * update and a full radio state. Both carry the same stateRevision and selectionToken.
     * isPlaying and showPauseAction come from isPlaybackActive(), while actualIsPlaying is the
     * player's own flag, so the two can differ.
     */
    public final void broadcastState(PlayerState snapshot) {
        Intent intent = new Intent("app.zaldero.com.ACTION_UPDATE_PLAY_PAUSE");
        intent.putExtra("isPlaying", snapshot.isPlaybackActive());
        intent.putExtra("actualIsPlaying", snapshot.isPlaying);
        intent.putExtra("isBuffering", snapshot.isBuffering);
        intent.putExtra("showPauseAction", snapshot.isPlaybackActive());
        intent.putExtra("mode", (int) snapshot.mode);
        intent.putExtra("radio_reconnecting", snapshot.reconnecting);
        intent.putExtra("radio_selection_token", snapshot.selectionToken);
        intent.putExtra("radio_state_revision", snapshot.stateRevision);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        Intent radioStateIntent = new Intent("app.zaldero.com.ACTION_RADIO_STATE_CHANGED");
        radioStateIntent.putExtra("active", snapshot.active);
        radioStateIntent.putExtra("isPlaying", snapshot.isPlaying);
        radioStateIntent.putExtra("isBuffering", snapshot.isBuffering);
        radioStateIntent.putExtra("playWhenReady", snapshot.playWhenReady);
        radioStateIntent.putExtra("mode", (int) snapshot.mode);
        radioStateIntent.putExtra("title", snapshot.title);
        radioStateIntent.putExtra("subtitle", snapshot.subtitle);
        radioStateIntent.putExtra("badge", snapshot.badge);
        radioStateIntent.putExtra("artUrl", snapshot.artUrl);
        radioStateIntent.putExtra("channelCode", snapshot.channelCode);
        radioStateIntent.putExtra("radio_reconnecting", snapshot.reconnecting);
        radioStateIntent.putExtra("radio_playback_failed", snapshot.playbackFailed);
        radioStateIntent.putExtra("radio_selection_token", snapshot.selectionToken);
        radioStateIntent.putExtra("radio_state_revision", snapshot.stateRevision);
        radioStateIntent.putExtra("radio_source_key", snapshot.sourceKey);
        radioStateIntent.putExtra("radio_resolved_source", snapshot.resolvedSource);
        radioStateIntent.putExtra("audioSessionId", snapshot.audioSessionId);
        radioStateIntent.setPackage(getPackageName());
        sendBroadcast(radioStateIntent);
    }

    /**
     * Copies the current text fields and the snapshot flags into NotificationData and attaches
     * four PendingIntents. In mode 2 a tap opens PlayerActivity with the channel, the source list
     * and the position, and attaches access for an owner if one is set. In mode 1 a tap opens
     * NewMainActivity on the radio tab.
     */
    public final NotificationData buildNotificationData(PlayerState snapshot) {
        NotificationData notificationData = new NotificationData();
        notificationData.mode = mode;
        notificationData.title = title;
        notificationData.subtitle = subtitle;
        notificationData.badge = badge;
        notificationData.artUrl = artUrl;
        notificationData.isPlaying = snapshot.isPlaying;
        notificationData.isBuffering = snapshot.isBuffering;
        notificationData.showPauseAction = snapshot.isPlaybackActive();
        Intent contentIntent;
        if (mode != 1) {
            contentIntent = new Intent(this, PlayerActivity.class);
            contentIntent.putExtra("from_tv_background_audio", true);
            if (audioSourceOwner != null) {
                AccessChecker2.attachAccess(contentIntent, audioSourceOwner);
            }
            contentIntent.putExtra("selectedChannel", channel);
            contentIntent.putExtra("channelSourcesList", channelSources);
            contentIntent.putExtra("selectedSourcePosition", sourcePosition);
        } else {
            contentIntent = new Intent(this, NewMainActivity.class);
            contentIntent.putExtra("extra_open_tab", "radio");
        }

        // SINGLE_TOP with CLEAR_TOP brings an existing instance of the target activity forward
        // instead of stacking a new one.
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 51 with FLAG_UPDATE_CURRENT keeps one content PendingIntent whose extras
        // are replaced on every rebuild; FLAG_IMMUTABLE stops the receiving side from altering it.
        notificationData.contentIntent = PendingIntent.getActivity(this, 51, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent play = new Intent(this, MyService.class);
        play.setAction(ACTION_PLAY);
        // Each button gets its own request code (11, 12 or 13) and action, and all three target
        // this service, so a tap arrives in onStartCommand.
        notificationData.playIntent = PendingIntent.getService(this, 11, play, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent pause = new Intent(this, MyService.class);
        pause.setAction(ACTION_PAUSE);

        notificationData.pauseIntent = PendingIntent.getService(this, 12, pause, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent stop = new Intent(this, MyService.class);
        stop.setAction(ACTION_STOP);
        notificationData.stopIntent = PendingIntent.getService(this, 13, stop, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return notificationData;
    }

    /**
     * Started-only service; returning null means clients cannot bind.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Created first because startForegroundNotification and onDestroy both use this manager
        // and its media session.
        notificationManager = new NotificationManager2(this, new MediaSessionCallback(this));
        presenceRepository = new ApiClient(getApplicationContext());
        // Both handlers use the main looper, so posted tasks run on the same thread as the service
        // lifecycle callbacks.
        handler = new Handler(Looper.getMainLooper());
        retryHandler = new Handler(Looper.getMainLooper());
        receiver = new ActionReceiver(this, (byte) 7);
        IntentFilter filter = new IntentFilter();
        filter.addAction("app.zaldero.com.ACTION_PLAY_PAUSE");
        filter.addAction("app.zaldero.com.action.REQUEST_STATUS");
        // RECEIVER_NOT_EXPORTED limits the play/pause and status broadcasts to ones sent from this
        // app.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        running = true;
    }

    /**
     * Handles one start intent. The control actions return early; any other action falls through
     * to the TV-audio or radio setup. START_STICKY is returned while something stays loaded, and
     * paths that call stopSelf return START_NOT_STICKY so the system does not recreate the
     * service.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts a sticky service. With a live player
        // only the notification is restored; otherwise stale radio prefs are cleared and an
        // inactive state is announced before stopping.
        if (intent == null) {
            if (player != null) {
                refreshNotification();
                return START_STICKY;
            }
            clearRadioPrefs();
            broadcastState(buildPlayerState());
            stopSelf();
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        if ("app.zaldero.com.ACTION_PLAY_PAUSE".equals(action)) {
            // The sender's isPlaying extra picks the direction of the toggle; without it the
            // current state decides, so an active player is paused.
            boolean isPlaying = intent.getBooleanExtra("isPlaying", buildPlayerState().isPlaybackActive());
            if (isPlaying) {
                pausePlayback();
            } else {
                startPlayback();
            }
            return START_STICKY;
        }
        if ("app.zaldero.com.action.REQUEST_STATUS".equals(action)) {
            // With no player there is nothing to report on, so the service announces the idle
            // state and ends instead of staying in the foreground.
            if (player == null) {
                clearRadioPrefs();
                broadcastState(buildPlayerState());
                stopSelf();
                return START_NOT_STICKY;
            }
            broadcastState(buildPlayerState());
            // force=true resends the session id even when unchanged, so the requester always
            // receives it.
            broadcastAudioSession(true);
            return START_STICKY;
        }
        if ("app.zaldero.com.action.TOGGLE".equals(action)) {
            // Unlike a status request, a toggle without a player only reports the state and leaves
            // the service running.
            if (player == null) {
                broadcastState(buildPlayerState());
                return START_STICKY;
            }
            PlayerState current = buildPlayerState();
            if (current.isPlaybackActive()) {
                pausePlayback();
            } else {
                startPlayback();
            }
            return START_STICKY;
        }
        if (ACTION_PLAY.equals(action)) {
            startPlayback();
            return START_STICKY;
        }
        if (ACTION_PAUSE.equals(action)) {
            pausePlayback();
            return START_STICKY;
        }
        if (ACTION_STOP.equals(action)) {
            // The observer, retries and the background pref are dealt with before the release, and
            // the keep flag is stored in the field so that onDestroy repeats the same choice.
            closeAudioSource();
            releaseSharedPlayer = !intent.getBooleanExtra("extra_keep_shared_player", false);
            cancelRetry();
            disableBackgroundAudioPref();
            releasePlayer(true, releaseSharedPlayer);
            stopSelf();
            return START_NOT_STICKY;
        }
        // Any other action is a new selection: TV audio when the action or the extra asks for it,
        // radio otherwise.
        boolean tvAudio = ACTION_ATTACH_TV_AUDIO.equals(action) || intent.getBooleanExtra("ChannelBackground", false);
        if (mode == 1) {
            // Only radio mode drops the previous channel's queued tasks and pending presence
            // before the fields are overwritten.
            cancelPendingTasks();
        }
        channel = (Channel) intent.getSerializableExtra("extra_selected_channel");
        channelSources = (ArrayList) intent.getSerializableExtra("extra_channel_sources");
        sourcePosition = Math.max(0, intent.getIntExtra("extra_source_position", 0));
        // Passing "" as the fallback turns a missing token or the text "null" into "".
        selectionToken = firstNonEmpty(intent.getStringExtra("radio_selection_token"), "");
        sourceKey = firstNonEmpty(intent.getStringExtra("radio_source_key"), "");
        ChannelSource explicitResolvedSource = (ChannelSource) intent.getSerializableExtra("radio_resolved_source");
        resolvedSource = explicitResolvedSource != null ? explicitResolvedSource.copy() : null;

        if (channelSources == null && channel != null) {
            channelSources = channel.getItems();
        }

        // If we have channel sources, we can attempt to resolve the current source
        if (channelSources != null && sourcePosition < channelSources.size()) {
            // An explicit resolved source wins and the list entry only fills the gap; an empty
            // sourceKey is derived from the entry. For example, position 2 in a two-item list
            // skips this block and leaves both values as the intent gave them.
            ChannelSource selectedSource = (ChannelSource) channelSources.get(sourcePosition);
            if (resolvedSource == null && selectedSource != null) {
                resolvedSource = selectedSource.copy();
            }
            if (sourceKey.isEmpty()) {
                sourceKey = NullChecks.sourceKey(selectedSource);
            }
        }

        if (tvAudio) {
            mode = 2;
            String owner = intent.getStringExtra("vipPlusOwner");
            boolean vipPlusIptv = intent.getBooleanExtra("isVipPlusIptv", false)
                    || (channel != null && "VIP_PLUS".equalsIgnoreCase(channel.getGroupIdOrDefault()));
            // The observer survives only for a vipPlusIptv channel with the same owner; any other
            // case closes it, so a change of owner never reuses the old observer.
            if (!vipPlusIptv || !TextUtils.equals(audioSourceOwner, owner)) {
                closeAudioSource();
            }
            if (vipPlusIptv) {
                // Without access the whole service is torn down, clearing the holder and releasing
                // the shared player.
                if (!AccessChecker2.hasAccess(this, owner)) {
                    closeAudioSource();
                    disableBackgroundAudioPref();
                    releasePlayer(true, true);
                    stopSelf();
                    return START_NOT_STICKY;
                }
                audioSourceOwner = owner;
                // Created once and then reused by repeated intents for the same owner.
                if (audioSource == null) {
                    audioSource = CallbackTaskRegistry.observe(this, owner, new AudioSourceListener(this, owner, (byte) 4), new SourceErrorListener(this, (byte) 28));
                }
            }
            SharedPreferences preferences = getSharedPreferences("Pref", MODE_PRIVATE);
            // When background audio is off in prefs, the service stops without clearing the holder
            // or releasing an attached shared player; a player built here for radio is still
            // released.
            if (!preferences.getBoolean("bg_audio_enabled", false)) {
                releasePlayer(false, false);
                stopSelf();
                return START_NOT_STICKY;
            }
            backgroundActive = true;
            // Falls back to the channel title and then to the default name.
            title = firstNonEmpty(intent.getStringExtra("extra_title"), intent.getStringExtra("ChannelTitle"), "Salin TV");
            subtitle = firstNonEmpty(intent.getStringExtra("extra_subtitle"), localizedText("پخش صدای تلویزیون در پس\u200cزمینه", "TV audio playing in the background", "TV sesi arka planda çalıyor"));
            badge = firstNonEmpty(intent.getStringExtra("extra_badge"), localizedText("صدای تلویزیون", "TV audio", "TV sesi"));
            artUrl = firstNonEmpty(intent.getStringExtra("extra_art_url"), intent.getStringExtra("channelIcon"), "");
            streamUrl = "";
            PlayerState attachingState = buildPlayerState();
            // The foreground notification is started before any player is touched; if it fails,
            // the service stops with the player left as it was.
            if (!startForegroundNotification(buildNotificationData(attachingState))) {
                stopSelf();
                return START_NOT_STICKY;
            }
            ExoPlayer shared = PlaybackStateHolder.sharedPlayer;
            // With nothing in the holder there is nothing to attach to, so the current player is
            // released, the holder is cleared and the service stops.
            if (shared == null) {
                releasePlayer(true, true);
                stopSelf();
                return START_NOT_STICKY;
            }
            // Unless this exact instance is already attached, the current player is released,
            // whether it was built here or attached earlier. The holder is not cleared, so it
            // still points at the new player.
            if (!sharedPlayerAttached || player != shared) {
                releasePlayer(false, true);
            }
            backgroundActive = true;
            sharedPlayerAttached = true;
            player = shared;
            // Removing before adding keeps a single registration when the same player is attached
            // again.
            shared.removeListener(playerListener);
            player.addListener(playerListener);
            // Sets backgroundActive from the shared player's current state before the notification
            // is rebuilt.
            updatePlaybackFlag();
            refreshNotification();
            return START_STICKY;
        }
        // The background pref is written directly here because disableBackgroundAudioPref does
        // nothing unless mode is still 2.
        closeAudioSource();
        getSharedPreferences("Pref", MODE_PRIVATE).edit().putBoolean("bg_audio_enabled", false).apply();
        mode = 1;
        backgroundActive = false;
        // Each new radio start gets the full set of five reconnect attempts.
        retryCount = 0;
        cancelRetry();
        title = firstNonEmpty(intent.getStringExtra("extra_title"), intent.getStringExtra("RadioName"), "Salin TV");
        subtitle = firstNonEmpty(intent.getStringExtra("extra_subtitle"), localizedText("پخش رادیو در پس\u200cزمینه", "Radio playback in the background", "Radyo arka planda çalıyor"));
        badge = firstNonEmpty(intent.getStringExtra("extra_badge"), localizedText("رادیوی زنده", "Live radio", "Canlı radyo"));
        artUrl = firstNonEmpty(intent.getStringExtra("extra_art_url"), intent.getStringExtra("RadioIcon"), "");
        streamUrl = firstNonEmpty(intent.getStringExtra("extra_stream_url"), intent.getStringExtra("RadioAddress"), "");
        PlayerState radioState = buildPlayerState();
        // The foreground notification is up before the old player is released or a new one is
        // built.
        if (!startForegroundNotification(buildNotificationData(radioState))) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Any previous player, whether built here or shared, is released and the holder is cleared
        // before the new player is built.
        releasePlayer(true, true);
        sharedPlayerAttached = false;
        // Without a URL the notification is rebuilt to show the failure text, and then the service
        // stops.
        if (TextUtils.isEmpty(streamUrl)) {
            subtitle = localizedText("هیچ منبع قابل پخشی پیدا نشد", "No playable source found", "Oynatılabilir kaynak bulunamadı");
            PlayerState failedState = buildPlayerState();
            if (!startForegroundNotification(buildNotificationData(failedState))) {
                stopSelf();
            }
            stopSelf();
            return START_NOT_STICKY;
        }
        String headersJson = firstNonEmpty(intent.getStringExtra("extra_headers_json"), intent.getStringExtra("RadioHeadersJson"), "");
        HashMap headers = new HashMap();
        if (!TextUtils.isEmpty(headersJson)) {

            // Malformed JSON throws from the JSONObject constructor, so playback goes ahead with
            // no extra headers.
            try {
                JSONObject object =  new JSONObject(headersJson);
                Iterator iterator =  object.keys();
                while (iterator.hasNext()) {
                    String key =  (String) iterator.next();
                    Object valueObject = object.opt(key);
                    // Values are turned into strings and trimmed, and empty or "null" values are
                    // dropped. For example, {"X-Token":" abc ","Y":null,"Z":""} leaves only
                    // X-Token=abc, because a JSON null becomes the text "null".
                    if (valueObject != null) {
                        String value = String.valueOf(valueObject).trim();
                        if (!value.isEmpty() && !"null".equalsIgnoreCase(value)) {
                            headers.put(key, value);
                        }
                    }
                }
            } catch (JSONException ex) {

            }

        }
        // The stored source now reflects the URL and the cleaned headers actually used, and later
        // snapshots broadcast it.
        if (resolvedSource == null) {
            resolvedSource = new ChannelSource();
        }
        resolvedSource.url = streamUrl;
        resolvedSource.headersJson = new JSONObject(headers).toString();

        // Reset so that the new player's session id is broadcast even if it equals the previous
        // one.
        lastSessionId = -1;
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        DefaultTrackSelector.Parameters.Builder parametersBuilder = parameters.buildUpon();
        // The parameters are rebuilt unchanged, so track selection uses the defaults.
        trackSelector.setParameters(parametersBuilder.build());
        DefaultHttpDataSource.Factory config = new DefaultHttpDataSource.Factory();
        // Lets redirects between http and https be followed, which DefaultHttpDataSource refuses
        // by default.
        config.setAllowCrossProtocolRedirects(true);
        httpConfig = config;
        // The user agent is applied separately from the other request headers
        HashMap requestHeaders = new HashMap(headers);
        // The key match is case-sensitive, so only "User-Agent" moves to setUserAgent; a key such
        // as "user-agent" stays a plain request header.
        String userAgent = (String) requestHeaders.remove("User-Agent");
        if (!TextUtils.isEmpty(userAgent)) {
            httpConfig.setUserAgent(userAgent);
        }
        httpConfig.setDefaultRequestProperties(requestHeaders);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getApplicationContext());
        // Adds any available extension renderers after the built-in ones.
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
        ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
        builder.setRenderersFactory(renderersFactory);
        // Every request from this player goes through httpConfig and so carries the same headers.
        builder.setMediaSourceFactory(new DefaultMediaSourceFactory(httpConfig));
        builder.setTrackSelector(trackSelector);
        (player = builder.build()).setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build(), true);
        // Unplugging headphones pauses the radio instead of playing on the speaker.
        player.setHandleAudioBecomingNoisy(true);
        // Holds the CPU and Wi-Fi awake while the stream plays.
        player.setWakeMode(C.WAKE_MODE_NETWORK);
        player.addListener(playerListener);
        MediaItem.Builder itemBuilder = new MediaItem.Builder();
        itemBuilder.setUri(streamUrl);
        player.setMediaItem(itemBuilder.build());
        // Playback starts on its own once preparation finishes, and every state change from here
        // on reaches playerListener.
        player.setPlayWhenReady(true);
        player.prepare();
        refreshNotification();
        return START_STICKY;
    }

    /**
     * A retry needs radio mode, a player that is still meant to play, a URL and fewer than 5
     * attempts. A pause sets playWhenReady to false and so ends further retries.
     */
    public final boolean canRetry() {
        return mode == 1 && player != null && player.getPlayWhenReady() && !TextUtils.isEmpty(streamUrl) && retryCount < 5;
    }

    /**
     * Replaces any queued task, so at most one reconnect is pending. The message becomes the
     * subtitle and appears at the next refresh.
     */
    public final void scheduleRetry(String message) {
        if (!canRetry()) {
            return;
        }
        cancelRetry();
        // Linear backoff capped at 30 s. retryCount (the attempts the task has made) is below 5
        // here, so the delays run 3, 6, 9, 12 and 15 s and the cap is never reached.
        long delay = Math.min(30000L, 3000L * (retryCount + 1));
        subtitle = message;
        retryTask = new RadioReconnectTask(this, (byte) 0);
        if (retryHandler != null) {
            retryHandler.postDelayed(retryTask, delay);
        }
    }

    /**
     * retryTask is nulled even when there is no handler, so buildPlayerState stops reporting a
     * reconnect.
     */
    public final void cancelRetry() {
        if (retryHandler != null && retryTask != null) {
            retryHandler.removeCallbacks(retryTask);
        }
        retryTask = null;
    }

    /**
     * A player that is idle, whether new, stopped or after an error, must be prepared again before
     * playWhenReady can start it. In mode 2 a play request also marks background audio active.
     */
    public final void startPlayback() {
        if (player == null) {
            broadcastState(buildPlayerState());
            return;
        }
        // 1 = idle
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            player.prepare();
        }
        if (mode == 2) {
            backgroundActive = true;
        }
        player.setPlayWhenReady(true);
        player.setPlayWhenReady(true);
        refreshNotification();
    }

    /**
     * A radio pause also drops queued tasks and any pending presence; a TV-audio pause clears
     * backgroundActive.
     */
    public final void pausePlayback() {
        if (player == null) {
            broadcastState(buildPlayerState());
            return;
        }
        if (mode == 1) {
            cancelPendingTasks();
        }
        if (mode == 2) {
            backgroundActive = false;
        }
        player.setPlayWhenReady(false);
        player.setPlayWhenReady(false);
        refreshNotification();
    }

    /**
     * Each call takes a new revision, so even a refresh that changes nothing gets a new number.
     * reconnecting needs radio mode, a queued retry and playWhenReady. playbackFailed is only
     * reported for active radio that is not reconnecting: with a retry queued and playWhenReady
     * true, reconnecting is true and playbackFailed is false even if the player holds an error.
     */
    public final PlayerState buildPlayerState() {
        PlayerState snapshot = new PlayerState();
        snapshot.selectionToken = "";
        snapshot.sourceKey = "";
        snapshot.audioSessionId = -1;
        snapshot.title = "";
        snapshot.subtitle = "";
        snapshot.badge = "";
        snapshot.artUrl = "";
        snapshot.channelCode = "";

        snapshot.mode = mode;
        snapshot.stateRevision = revisionCounter.incrementAndGet();
        snapshot.selectionToken = selectionToken;
        snapshot.sourceKey = sourceKey;
        snapshot.resolvedSource = resolvedSource != null ? resolvedSource.copy() : null;
        snapshot.active = player != null && mode == 1;
        snapshot.isPlaying = player != null && player.isPlaying();
        // 2 = buffering
        snapshot.isBuffering = player != null && player.getPlaybackState() == Player.STATE_BUFFERING && player.getPlayWhenReady();
        snapshot.playWhenReady = player != null && player.getPlayWhenReady();
        snapshot.reconnecting = mode == 1 && retryTask != null && snapshot.playWhenReady;
        if (snapshot.active && !snapshot.reconnecting) {
            snapshot.playbackFailed = player.getPlayerError() != null;
        } else {
            snapshot.playbackFailed = false;
        }
        snapshot.backgroundMode = mode == 2 && backgroundActive;
        snapshot.audioSessionId = player != null ? player.getAudioSessionId() : -1;
        snapshot.title = title;
        snapshot.subtitle = subtitle;
        snapshot.badge = badge;
        snapshot.artUrl = artUrl;
        snapshot.channelCode = channel != null ? channel.uniqueCode : "";
        return snapshot;
    }

    /**
     * Builds the notification, enters the foreground with the media-playback type from Q onwards,
     * mirrors the state to prefs and posts it. Any RuntimeException, such as the platform refusing
     * the foreground start, clears the radio prefs and returns false so the caller stops the
     * service.
     */
    public final boolean startForegroundNotification(NotificationData snapshot) {
        try {
            Notification notification = notificationManager.build(snapshot);

            int type = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                type = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(NotificationManager2.NOTIFICATION_ID, notification, type);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NotificationManager2.NOTIFICATION_ID, notification, type);
            } else {
                startForeground(NotificationManager2.NOTIFICATION_ID, notification);
            }
            // Prefs are written only after startForeground has succeeded.
            saveRadioPrefs(snapshot);
            notificationManager.post(snapshot);
            return true;
        } catch (RuntimeException ignored) {
            clearRadioPrefs();
            return false;
        }
    }

    /**
     * A failure to close is ignored so teardown can continue; the owner is cleared even when no
     * observer exists.
     */
    public final void closeAudioSource() {
        if (audioSource != null) {
            try {
                audioSource.close();
            } catch (RuntimeException ignored) {
            }
            audioSource = null;
        }
        audioSourceOwner = null;
    }

    /**
     * Checks the mode at call time, so once mode has switched to 1 this leaves the pref unchanged.
     */
    public final void disableBackgroundAudioPref() {
        if (mode != 2) {
            return;
        }
        getSharedPreferences("Pref", MODE_PRIVATE).edit().putBoolean("bg_audio_enabled", false).apply();
    }

    /**
     * True only in mode 1 for a channel with a code whose category is empty or "radio", ignoring
     * case.
     */
    public final boolean isRadioActive() {
        return mode == 1 && channel != null && !TextUtils.isEmpty(channel.uniqueCode) && (TextUtils.isEmpty(channel.category) || "radio".equalsIgnoreCase(channel.category));
    }

    /**
     * A missing language setting counts as "fa"; any value other than fa or tr gets the English
     * text.
     */
    public final String localizedText(String fa, String en, String tr) {
        SharedPreferences preferences = getSharedPreferences("Pref", MODE_PRIVATE);
        String language = preferences.getString("language", "fa");
        if ("fa".equalsIgnoreCase(language)) {
            return fa;
        }
        if ("tr".equalsIgnoreCase(language)) {
            return tr;
        }
        return en;
    }

    /**
     * Entries are written only in mode 1 with a channel; otherwise the same keys are removed, so
     * TV audio leaves no radio entries behind.
     */
    public final void saveRadioPrefs(NotificationData snapshot) {
        SharedPreferences preferences = getSharedPreferences("Pref", MODE_PRIVATE);
        if (mode == 1 && channel != null) {
            preferences.edit()
                    .putBoolean("pref_radio_active", true)
                    .putBoolean("pref_radio_is_playing", snapshot.isPlaying)
                    .putString("radio_current_source_key", sourceKey)
                    .putString("pref_radio_title", title)
                    .putString("pref_radio_subtitle", subtitle)
                    .putString("pref_radio_badge", badge)
                    .putString("pref_radio_art_url", artUrl)
                    .putString("pref_radio_channel_code", channel != null ? channel.uniqueCode : "")
                    .putBoolean("pref_radio_is_buffering", snapshot.isBuffering)
                    .apply();
        } else {
            preferences.edit()
                    .remove("pref_radio_active")
                    .remove("pref_radio_is_playing")
                    .remove("pref_radio_title")
                    .remove("pref_radio_subtitle")
                    .remove("pref_radio_badge")
                    .remove("pref_radio_art_url")
                    .remove("radio_current_source_key")
                    .remove("pref_radio_channel_code")
                    .remove("pref_radio_is_buffering")
                    .apply();
        }
    }

    /**
     * Removes the same nine keys that saveRadioPrefs writes.
     */
    public final void clearRadioPrefs() {
        getSharedPreferences("Pref", MODE_PRIVATE).edit()
                .remove("pref_radio_active")
                .remove("pref_radio_is_playing")
                .remove("pref_radio_title")
                .remove("pref_radio_subtitle")
                .remove("pref_radio_badge")
                .remove("pref_radio_art_url")
                .remove("radio_current_source_key")
                .remove("pref_radio_channel_code")
                .remove("pref_radio_is_buffering")
                .apply();
    }

    /**
     * One snapshot feeds both the notification and the broadcast, so they share one revision. The
     * state is still broadcast after a failed foreground start leads to stopSelf.
     */
    public final void refreshNotification() {
        PlayerState snapshot = buildPlayerState();
        NotificationData data = buildNotificationData(snapshot);
        if (!startForegroundNotification(data)) {
            stopSelf();
        }
        broadcastState(snapshot);
        broadcastAudioSession(false);
    }

    /**
     * In mode 2, backgroundActive ends up true when the player is playing or set to play, and
     * false otherwise. For example, a player paused in the ready state gives false.
     */
    public final void updatePlaybackFlag() {
        if (mode != 2 || player == null) {
            return;
        }
        int state = player.getPlaybackState();

        // 1 = idle, 2 = buffering, 4 = ended
        if (player.isPlaying() || player.getPlayWhenReady() || state == Player.STATE_BUFFERING && player.getPlayWhenReady()) {
            backgroundActive = true;
            return;
        }
        if (state != Player.STATE_IDLE && state != Player.STATE_ENDED && player.getPlayWhenReady()) {
            return;
        }
        backgroundActive = false;
    }

    /**
     * Ids of zero or less are never sent. Without force, an id equal to the last one sent is
     * skipped, so repeated refreshes send each new id once.
     */
    public final void broadcastAudioSession(boolean force) {
        if (player == null) {
            return;
        }
        int sessionId = player.getAudioSessionId();
        if(sessionId <= 0) {
            return;
        }
        if (!force && sessionId == lastSessionId) {
            return;
        }
        lastSessionId = sessionId;
        Intent intent = new Intent("app.zaldero.com.ACTION_UPDATE_SESSION_ID");
        intent.putExtra("audioSessionId", sessionId);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Always remove the listener before any release. A player this service built is always
     * released, while one attached from the holder is released only when releaseShared is true.
     * clearHolder empties the static holder whether or not the player was released.
     */
    public final void releasePlayer(boolean clearHolder, boolean releaseShared) {
        // Retries and queued tasks are cancelled first so that none of them runs against the
        // player being dropped.
        cancelRetry();
        cancelPendingTasks();
        ExoPlayer target = player;
        // Read before the flag is reset further down.
        boolean sharedWasInUse = sharedPlayerAttached;
        if (target != null) {
            target.removeListener(playerListener);
            if (!sharedWasInUse || releaseShared) {
                target.release();
            }
            player = null;
        }
        if (clearHolder) {
            PlaybackStateHolder.sharedPlayer = null;
        }
        sharedPlayerAttached = false;
        backgroundActive = false;
        // Reset so that the next player's session id is broadcast even if it repeats this one.
        lastSessionId = -1;
    }

    /**
     * Tears down in order: the observer, the receiver, queued tasks, the notification and media
     * session, prefs and the player. It then broadcasts a final inactive state built field by
     * field with a new revision, and removes the notification.
     */
    @Override
    public final void onDestroy() {
        closeAudioSource();
        running = false;
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
            receiver = null;
        }
        cancelRetry();
        if (handler != null && pendingStop != null) {
            handler.removeCallbacks(pendingStop);
        }
        pendingStop = null;
        if (handler != null && pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
        pendingTask = null;
        NotificationManager2 manager = notificationManager;
        if (manager != null) {
            MediaSessionCompat session = manager.mediaSession;
            try {
                // A SecurityException from cancel is ignored so that the media session is still
                // stopped and released.
                manager.notifier.cancel(null, NotificationManager2.NOTIFICATION_ID);
            } catch (SecurityException ignored) {
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The stopped state is published before the session is deactivated and released.
            session.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_STOPPED, -1L, 0.0F, elapsedRealtime).build());
            session.setActive(false);
            session.release();
        }
        clearRadioPrefs();
        disableBackgroundAudioPref();
        // Uses the choice stored by a STOP action; it is true by default, so the shared player is
        // released unless STOP asked to keep it.
        releasePlayer(true, releaseSharedPlayer);
        // Both final broadcasts share this revision, which is higher than any snapshot sent
        // before.
        long revision = revisionCounter.incrementAndGet();
        Intent intent = new Intent("app.zaldero.com.ACTION_UPDATE_PLAY_PAUSE")
                .putExtra("radio_selection_token", selectionToken)
                .putExtra("radio_state_revision", revision)
                .putExtra("isPlaying", false)
                .putExtra("actualIsPlaying", false)
                .putExtra("isBuffering", false)
                .putExtra("showPauseAction", false)
                .putExtra("mode", (int) mode);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        Intent radioIntent = new Intent("app.zaldero.com.ACTION_RADIO_STATE_CHANGED")
                .putExtra("active", false)
                .putExtra("radio_selection_token", selectionToken)
                .putExtra("radio_state_revision", revision)
                .putExtra("isPlaying", false)
                .putExtra("isBuffering", false)
                .putExtra("playWhenReady", false)
                .putExtra("mode", (int) mode)
                .putExtra("audioSessionId", -1);
        radioIntent.setPackage(getPackageName());
        sendBroadcast(radioIntent);
        stopForeground(Service.STOP_FOREGROUND_REMOVE);
        super.onDestroy();
    }

    /**
     * Removes both queued runnables and then settles presence. If a presence is pending, not yet
     * stopped and has a channel, it is marked stopped and a stop is sent when a session id is
     * stored for that channel. In every other case the three presence fields are reset.
     */
    public final void cancelPendingTasks() {
        if (handler != null && pendingStop != null) {
            handler.removeCallbacks(pendingStop);
        }
        pendingStop = null;
        if (handler != null && pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
        pendingTask = null;
        if (pendingPresence && !presenceStopped) {
            Channel ch = pendingChannel;
            if (ch != null) {
                presenceStopped = true;
                pendingPresence = false;
                pendingChannel = null;

                ApiClient repository = presenceRepository;
                // Created before the check, but only used when a stored session exists.
                PresenceResultCallback resultCallback = new PresenceResultCallback((byte) 13);
                // Only report a stop when a presence session was stored for this channel
                if (!TextUtils.isEmpty(ch.uniqueCode)) {
                    String sessionId = repository.prefs.getString("presence_session_" + ch.uniqueCode, "");
                    if (!TextUtils.isEmpty(sessionId)) {
                        repository.stopPresence(ch, resultCallback);
                        return;
                    }
                }
                // Returning here leaves presenceStopped true. A later call finds pendingPresence
                // false, so it only resets the flags and reports nothing again.
                return;
            }
        }
        pendingPresence = false;
        presenceStopped = false;
        pendingChannel = null;
    }
}
