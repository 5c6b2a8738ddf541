/*
 * Keeps a media session and a media-style notification in step with the player's
 * NotificationState. The constructor creates a quiet notification channel (on Android O and later)
 * and an active media session whose callbacks go to a SessionCallback bound to this object.
 * buildNotification pushes playback state and metadata into the session, then builds the
 * notification with a play or pause action, an optional close action and a cover image.
 * loadArtwork fetches a remote cover through ImageLoader. The cover cache is the artwork bitmap
 * plus lastArtworkUrl; buildNotification reuses the bitmap only when its URL matches the state's
 * URL, and otherwise draws a default icon.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.media.Rating;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import app.zaldero.com.MyService;
import app.zaldero.com.R;

import java.util.ArrayList;

public final class MediaNotifier {
    public final AuthSessionManager listener;
    public final Context context;
    public final NotificationHelper artworkLoader;
    public final DataHolder session;
    /**
     * Target of the most recent artwork request. It is replaced on each new load, before the
     * thread and argument checks run.
     */
    public ArtworkTarget target;
    /**
     * Cached cover bitmap. buildNotification uses it only while it is non-null and lastArtworkUrl
     * equals the state's artworkUrl.
     */
    public Bitmap artwork;
    public String lastArtworkUrl;
    /**
     * Copy of the last state passed to buildNotification or loadArtwork.
     */
    public NotificationState currentState;

    public MediaNotifier(MyService service, AuthSessionManager notificationListener) {
        // Keeps the application context rather than the service itself.
        this.context = service.getApplicationContext();
        this.listener = notificationListener;
        this.artworkLoader = new NotificationHelper(context);

        // NotificationChannel exists only from API 26, so older devices skip channel creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                // Low importance, together with the disabled badge, lights, vibration and sound,
                // keeps every update of this channel silent.
                NotificationChannel channel = new NotificationChannel(
                        "channel_id_sound_notification",
                        context.getString(R.string.channel_name_sound_notification),
                        NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(context.getString(R.string.channel_description));
                channel.setShowBadge(false);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }

        DataHolder holder = new DataHolder(context, (byte) 0);
        MediaSessionImpl impl = (MediaSessionImpl) holder.impl;
        session = holder;
        // Routes media buttons and transport controls to the session, so the SessionCallback
        // receives them.
        impl.mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // new Handler() binds the callbacks to the current thread's looper, so the constructor
        // must run on a thread that has one, such as the main thread.
        impl.setCallback(
                new SessionCallback(this),
                new Handler());
        session.setActive(true);
    }

    public final Notification buildNotification(NotificationState state) {
        // Stores a copy of the state rather than the caller's object.
        currentState = state.copy();
        String channelId = "channel_id_sound_notification";

        Bitmap cover = null;
        // The loaded cover is reused only when the state's URL is non-empty, equals the URL it was
        // loaded for and a bitmap exists. Every other case, including a download still in
        // progress, falls back to a default drawable: the radio logo for type 1 and the launcher
        // icon otherwise.
        if (!TextUtils.isEmpty(state.artworkUrl) && state.artworkUrl.equals(lastArtworkUrl) && artwork != null) {
            cover = artwork;
        } else {
            Drawable drawable = context.getDrawable(
                    state.type == 1
                            ? R.drawable.radio_default_logo200
                            : R.mipmap.ic_launcher_salin);
            if (drawable != null) {
                // Drawables without an intrinsic size report -1; clamping to 1 keeps createBitmap
                // from getting a zero or negative size.
                int w = Math.max(1, drawable.getIntrinsicWidth());
                int h = Math.max(1, drawable.getIntrinsicHeight());
                cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(cover);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
        }

        // Buffering takes priority. Otherwise playing, or a requested play that has not started
        // yet, shows as playing, and everything else shows as paused. Example: buffering and
        // playing both true gives STATE_BUFFERING.
        int playbackState = state.buffering
                ? PlaybackStateCompat.STATE_BUFFERING
                : (state.playing || state.playRequested
                        ? PlaybackStateCompat.STATE_PLAYING
                        : PlaybackStateCompat.STATE_PAUSED);
        long actions = PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_PLAY_PAUSE
                | PlaybackStateCompat.ACTION_STOP;
        // Position is -1 (unknown) and speed is 1 only while playing. The advertised actions are
        // the same in every state, and the update time is elapsedRealtime.
        session.setPlaybackState(new PlaybackStateCompat(
                playbackState,
                -1L,
                0L,
                playbackState == PlaybackStateCompat.STATE_PLAYING ? 1f : 0f,
                actions,
                0,
                null,
                SystemClock.elapsedRealtime(),
                new ArrayList<>(),
                -1L,
                null));
        MediaSessionImpl impl = (MediaSessionImpl) session.impl;

        // Session metadata fallbacks: the title falls back to a fixed label, the artist to the app
        // name and the album to the artist. Example: artist empty and album "Live" gives the app
        // name as artist and "Live" as album.
        String title = firstNonEmpty(state.title, "Demo Radio");
        String artistFallback = firstNonEmpty(state.artist, context.getString(R.string.app_name));
        String albumFallback = firstNonEmpty(state.album, state.artist);
        MetadataBuilder metadata = new MetadataBuilder((byte) 26);
        metadata.putString("android.media.metadata.TITLE", title);
        metadata.putString("android.media.metadata.DISPLAY_TITLE", title);
        metadata.putString("android.media.metadata.ARTIST", artistFallback);
        metadata.putString("android.media.metadata.ALBUM", albumFallback);
        metadata.putString("android.media.metadata.DISPLAY_SUBTITLE", artistFallback);
        metadata.putString("android.media.metadata.DISPLAY_DESCRIPTION", albumFallback);
        // Album art and display icon both get the same cover; when no drawable was available,
        // neither key is set.
        if (cover != null) {
            metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, cover);
            metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, cover);
        }
        MediaMetadataCompat compat = new MediaMetadataCompat((Bundle) metadata.payload);
        impl.metadata = compat;
        MediaSession mediaSession = impl.mediaSession;
        MediaMetadata platformMetadata = compat.b;
        if (platformMetadata == null) {
            // Convert the compat bundle into framework metadata once and cache it
            MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
            Bundle bundle = compat.a;
            for (String key : bundle.keySet()) {
                // MediaMetadataCompat.c maps known keys to a value type. Keys it does not list get
                // -1 and are written according to the runtime type of their value.
                Integer keyType = (Integer) MediaMetadataCompat.c.get(key);
                if (keyType == null) {
                    keyType = -1;
                }
                int typeValue = keyType;
                // Types 0 to 3 stand for long, text, bitmap and rating, as the builder call in
                // each branch shows.
                if (typeValue == 0) {
                    metadataBuilder.putLong(key, bundle.getLong(key, 0L));
                } else if (typeValue == 1) {
                    metadataBuilder.putText(key, bundle.getCharSequence(key));
                } else if (typeValue == 2) {
                    metadataBuilder.putBitmap(key, (Bitmap) bundle.getParcelable(key));
                } else if (typeValue == 3) {
                    metadataBuilder.putRating(key, (Rating) bundle.getParcelable(key));
                } else {
                    Object value = bundle.get(key);
                    // A null value is stored as null text; a value of any other unlisted type is
                    // left out of the framework metadata.
                    if (value == null || value instanceof CharSequence) {
                        metadataBuilder.putText(key, (CharSequence) value);
                    } else if (value instanceof Long) {
                        metadataBuilder.putLong(key, (Long) value);
                    } else if (value instanceof Bitmap) {
                        metadataBuilder.putBitmap(key, (Bitmap) value);
                    } else if (value instanceof Rating) {
                        metadataBuilder.putRating(key, (Rating) value);
                    }
                }
            }
            platformMetadata = metadataBuilder.build();
            // The result is cached on the compat object, so a later conversion of the same object
            // is skipped.
            compat.b = platformMetadata;
        }
        mediaSession.setMetadata(platformMetadata);
        // Reactivates the session if it has been deactivated since construction.
        if (!impl.mediaSession.isActive()) {
            session.setActive(true);
        }

        // Notification text uses different fallbacks from the session metadata: the artist falls
        // back to the album and then to the app name, and the album falls back to the artist.
        String safeTitle = stripBidiControls(title);
        String safeArtist = stripBidiControls(
                firstNonEmpty(state.artist, state.album, context.getString(R.string.app_name)));
        String safeAlbum = stripBidiControls(
                firstNonEmpty(state.album, state.artist));
        ParentRef builder = new ParentRef(context, channelId);
        Notification notification = builder.notification;
        // The small icon is set directly on the Notification that the builder wraps.
        notification.icon = R.mipmap.ic_launcher_salin;
        builder.contentTitle = ParentRef.limitLength(safeTitle);
        builder.contentText = ParentRef.limitLength(safeArtist);
        builder.subText = ParentRef.limitLength(safeAlbum);
        notification.tickerText = ParentRef.limitLength(safeTitle);

        builder.category = "transport";
        // Visibility 1 is public, so the full content shows on the lock screen; priority -1 is
        // low.
        builder.visibility = 1;
        builder.priority = -1;
        // Alert-once plus silent means repeated rebuilds on state changes make no sound.
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE,
                true);
        builder.silent = true;
        builder.showWhen = false;
        builder.usesChronometer = false;
        // The notification is ongoing only while playing or buffering, so a paused notification
        // can be swiped away, which fires the close intent when one is set.
        builder.setFlag(Notification.FLAG_ONGOING_EVENT,
                state.playing || state.buffering);
        builder.setFlag(Notification.FLAG_AUTO_CANCEL,
                false);
        builder.colorized = true;
        builder.color = context.getColor(R.color.new_main_radio_accent);
        builder.foregroundServiceBehavior = 1;

        if (state.contentIntent != null) {
            builder.contentIntent = state.contentIntent;
            // The content intent also becomes the session activity, so both open the same screen.
            impl.mediaSession.setSessionActivity(state.contentIntent);
        }
        if (state.closeIntent != null) {
            notification.deleteIntent = state.closeIntent;
        }

        int actionCount = 0;
        // The transport button shows pause while playing and play otherwise; if the matching
        // intent is null, no transport button is added.
        PendingIntent transportAction = state.playing ? state.pauseIntent : state.playIntent;
        int transportIcon = state.playing ? R.drawable.ic_notification_pause : R.drawable.ic_notification_play;
        int transportLabelId = state.playing ? R.string.radio_pause : R.string.radio_play;
        if (transportAction != null) {
            builder.addAction(transportIcon, transportAction, context.getString(transportLabelId));
            actionCount++;
        }
        if (state.closeIntent != null) {
            String closeLabel = context.getString(R.string.notification_action_close);
            builder.addAction(R.drawable.ic_notification_close, state.closeIntent, closeLabel);
            actionCount++;
        }

        // compactActions indexes actions in the order they were added. With both the transport and
        // close actions it is {0,1}. With only one of them it is {0}, which may be the close
        // action. With neither it stays null.
        MediaNotificationStyle style = new MediaNotificationStyle();
        style.compactActions = null;
        // The session token links this notification to the session.
        style.sessionToken = impl.token;
        if (actionCount >= 2) {
            style.compactActions = new int[]{0, 1};
        } else if (actionCount == 1) {
            style.compactActions = new int[]{0};
        }
        builder.setStyle(style);

        if (cover != null) {
            builder.setLargeIcon(cover);
        }
        return builder.build();
    }

    public final void loadArtwork(NotificationState state) {
        currentState = state.copy();
        // An empty URL clears the cache, so the next buildNotification draws the default icon.
        if (TextUtils.isEmpty(state.artworkUrl)) {
            lastArtworkUrl = null;
            artwork = null;
            return;
        }
        // The same URL with a bitmap already held needs no fetch.
        if (state.artworkUrl.equals(lastArtworkUrl) && artwork != null) {
            return;
        }

        String url = state.artworkUrl;
        // The new target replaces the previous one before any check, even when the method returns
        // early below.
        target = new ArtworkTarget(this, url);
        ImageRequestBuilder request = ImageLoader.getInstance().load(state.artworkUrl);
        ImageLoader loader = request.loader;
        ImageSpecBuilder spec = request.spec;
        // Requests a 384x384 center-cropped image.
        spec.resize(384, 384);
        request.centerCrop();
        ArtworkTarget pendingTarget = target;
        long startNanos = System.nanoTime();
        // Off the main thread the method logs a state error and goes no further, so nothing
        // reaches the target.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            ErrorLog.stateError("Method call should happen from the main thread.");
            return;
        }
        if (pendingTarget == null) {
            ErrorLog.argumentError("Target must not be null.");
            return;
        }
        // A deferred request cannot be combined with a target, so loading stops here.
        if (request.deferred) {
            ErrorLog.stateError("Fit cannot be used with a Target.");
            return;
        }
        // Without a URI, any request for this target is cancelled and only the placeholder is
        // prepared.
        if (spec.uri == null) {
            loader.cancelRequest(pendingTarget);
            request.preparePlaceholder();
            return;
        }
        ImageRequest imageRequest = request.createRequest(startNanos);
        StringBuilder keyBuilder = ImageUtils.KEY_BUILDER;
        String key = ImageUtils.createKey(imageRequest, keyBuilder);
        // The shared key builder is cleared right after use because it is reused across calls, and
        // the main-thread check above keeps those calls on one thread.
        keyBuilder.setLength(0);
        // Serve from the memory cache when the bitmap is already there
        Bitmap cached = loader.getCachedBitmap(key);
        if (cached != null) {
            // A cache hit cancels any in-flight request for this target and delivers the bitmap
            // synchronously.
            loader.cancelRequest(pendingTarget);
            pendingTarget.onBitmapLoaded(cached);
            return;
        }
        // On a cache miss the placeholder is prepared first, then the load is queued under the
        // computed key.
        request.preparePlaceholder();
        loader.enqueue(new ImageTargetTask(loader, pendingTarget, imageRequest, request.requestOptions, key, (byte) 1));
    }

    /**
     * Returns the first argument that is non-empty after cleanText, or "" when none is. Example:
     * (null, " NULL ", "Jazz\nFM") returns "Jazz FM".
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            String cleaned = cleanText(value);
            if (!cleaned.isEmpty()) return cleaned;
        }
        return "";
    }

    /**
     * Cleans the text and returns "" when nothing is left. Otherwise it scans up to the first
     * right-to-left character, then joins the prefix and the text with TextUtil.concat.
     */
    public static String stripBidiControls(String value) {
        String cleaned = cleanText(value);
        if (cleaned.isEmpty()) return "";
        // Prefix chosen for text containing right-to-left characters
        String prefix = "";
        for (int i = 0; i < cleaned.length(); i++) {
            byte direction = Character.getDirectionality(cleaned.charAt(i));
            if (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                    || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING
                    || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE) {
                prefix = "";
                break;
            }
        }
        return TextUtil.concat(prefix, cleaned, "");
    }

    /**
     * Turns null into "", carriage returns and line feeds into spaces, trims, and treats the
     * literal word null in any case as empty. Example: " Null\r" gives "".
     */
    public static String cleanText(String value) {
        if (value == null) return "";
        String cleaned = value.replace('\n', ' ').replace('\r', ' ').trim();
        return "null".equalsIgnoreCase(cleaned) ? "" : cleaned;
    }
}
