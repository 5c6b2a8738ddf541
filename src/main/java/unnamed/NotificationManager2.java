/*
 * Builds and posts the playback notification and keeps the media session in step with it. build
 * copies the given state, publishes it to the session, asks for its artwork and returns a
 * notification; post reposts the last built copy. Artwork is fetched once per address on a single
 * background thread, and the bitmap comes back on the main looper for ImageLoadCallback. Art
 * appears in the notification and session only while currentKey matches the state's key.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.zaldero.com.MyService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * MyService's media notification (id 1001) and media session. Each build publishes the state and
 * texts to the session, and fetches the artwork in the background once per address; when it
 * arrives (ImageLoadCallback) the notification is posted again with it.
 */
public final class NotificationManager2 {
    /**
     * Every delivery uses this one id, so each post replaces the notification already shown.
     */
    public static final int NOTIFICATION_ID = 1001;
    public static final String CHANNEL_ID = "salin_playback";

    /** Posts a finished notification. */
    public interface Delivery {
        void deliver(Notification notification);
    }

    public final MyService service;
    public final MediaSessionCompat mediaSession;
    public final NotificationManagerCompat notifier;
    public final Delivery listener;
    /**
     * currentBitmap counts only while currentKey equals the state's key; otherwise both the
     * notification and the session leave the art out.
     */
    public String currentKey;
    public Bitmap currentBitmap;
    public NotificationData pendingData;
    /**
     * The address whose fetch is in flight, so the same address is not fetched twice at once.
     */
    private String requestedKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so fetches run one after another in request order.
     */
    private final ExecutorService artworkLoader = Executors.newSingleThreadExecutor();

    public NotificationManager2(MyService service, MediaSessionCompat.Callback callback) {
        this.service = service;
        this.mediaSession = new MediaSessionCompat(service, "MyService");
        this.mediaSession.setCallback(callback);
        this.mediaSession.setActive(true);
        this.notifier = NotificationManagerCompat.from(service);
        // A SecurityException from notify is swallowed, so a failed post never reaches the caller.
        this.listener = notification -> {
            try {
                notifier.notify(NOTIFICATION_ID, notification);
            } catch (SecurityException ignored) {
                // notifications are not allowed; the foreground notification stays as it was
            }
        };
        // Notification channels exist from API 26 on; the channel has low importance and shows no
        // badge.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    service.localizedText("\u067e\u062e\u0634", "Playback", "Oynatma"), NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    public static String keyOf(String key) {
        return key == null ? "" : key.trim();
    }

    /** The notification for this state; the state is also published to the media session. */
    public final Notification build(NotificationData data) {
        // The key is always derived again from artUrl, so a key already set on the data is
        // ignored.
        NotificationData snapshot = data.snapshot();
        snapshot.key = keyOf(snapshot.artUrl);
        // Kept so post can rebuild this state later.
        pendingData = snapshot;
        updateSession(snapshot);
        requestArtwork(snapshot.key);
        return buildNotification(snapshot);
    }

    /** Posts the notification of the last built state. */
    public final void post(NotificationData data) {
        // The argument is used only when nothing has been built yet; after that post rebuilds the
        // last built state, without touching the session or the artwork fetch.
        NotificationData snapshot = pendingData != null ? pendingData.snapshot() : null;
        if (snapshot == null) {
            listener.deliver(build(data));
            return;
        }
        listener.deliver(buildNotification(snapshot));
    }

    public final Notification buildNotification(NotificationData data) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(data.title)
                .setContentText(data.subtitle)
                .setSubText(data.badge)
                .setContentIntent(data.contentIntent)
                .setDeleteIntent(data.stopIntent)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setOngoing(data.isPlaying || data.isBuffering)
                .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // The stored key is compared in normalized form, so surrounding spaces cannot block the
        // match.
        if (currentBitmap != null && TextUtils.equals(currentKey, keyOf(data.key))) {
            builder.setLargeIcon(currentBitmap);
        }
        // Pause or play takes action slot 0 and stop takes slot 1; the compact view below shows
        // both slots.
        if (data.showPauseAction) {
            builder.addAction(android.R.drawable.ic_media_pause,
                    service.localizedText("\u062a\u0648\u0642\u0641", "Pause", "Duraklat"), data.pauseIntent);
        } else {
            builder.addAction(android.R.drawable.ic_media_play,
                    service.localizedText("\u067e\u062e\u0634", "Play", "Oynat"), data.playIntent);
        }
        builder.addAction(android.R.drawable.ic_menu_close_clear_cancel,
                service.localizedText("\u0628\u0633\u062a\u0646", "Stop", "Durdur"), data.stopIntent);
        builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(mediaSession.getSessionToken())
                .setShowActionsInCompactView(0, 1));
        return builder.build();
    }

    private void updateSession(NotificationData data) {
        MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, data.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, data.subtitle)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, data.badge);
        if (currentBitmap != null && TextUtils.equals(currentKey, data.key)) {
            metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, currentBitmap);
        }
        mediaSession.setMetadata(metadata.build());
        // Playing wins over buffering, and anything else counts as paused; the speed is 1 only
        // while playing.
        int state = data.isPlaying ? PlaybackStateCompat.STATE_PLAYING
                : data.isBuffering ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP)
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, data.isPlaying ? 1.0f : 0.0f)
                .build());
    }

    /** Starts one background fetch per artwork address; the result arrives on the main thread. */
    private void requestArtwork(String key) {
        // Nothing is fetched for an empty key, a key already shown or a key already in flight. Two
        // builds with the same artUrl during one fetch therefore start a single request.
        if (TextUtils.isEmpty(key) || TextUtils.equals(key, currentKey) || TextUtils.equals(key, requestedKey)) {
            return;
        }
        requestedKey = key;
        artworkLoader.execute(() -> {
            Bitmap bitmap = null;
            HttpURLConnection connection = null;
            try {
                // Each of the connect and read waits is capped at 10 seconds; any failure leaves
                // the bitmap null.
                connection = (HttpURLConnection) new URL(key).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception ignored) {
                // no artwork: the notification keeps showing without it
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            Bitmap loaded = bitmap;
            // The result is handled on the main looper.
            mainHandler.post(() -> {
                // requestedKey is cleared only if no newer address replaced it, so a later request
                // is not forgotten. Once cleared, a failed address can be fetched again on the
                // next build.
                if (TextUtils.equals(requestedKey, key)) {
                    requestedKey = null;
                }
                if (loaded != null) {
                    // A null bitmap skips this step, and the notification stays without art.
                    new ImageLoadCallback(this, key, (byte) 1).onBitmapLoaded(loaded);
                }
            });
        });
    }
}
