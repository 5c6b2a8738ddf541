package unnamed;

import android.app.PendingIntent;

/**
 * What MyService's notification shows: texts, artwork, play state and the four intents (open,
 * play, pause, stop). key names the artwork the notification is waiting for.
 */
public final class NotificationData {
    public byte mode;
    public String title;
    public String subtitle;
    public String badge;
    public String artUrl;
    public String key;
    public boolean isPlaying;
    public boolean isBuffering;
    public boolean showPauseAction;
    public PendingIntent contentIntent;
    public PendingIntent playIntent;
    public PendingIntent pauseIntent;
    public PendingIntent stopIntent;

    /** A copy, so a later change of this data does not alter a notification being built. */
    public final NotificationData snapshot() {
        NotificationData copy = new NotificationData();
        copy.mode = mode;
        copy.title = title;
        copy.subtitle = subtitle;
        copy.badge = badge;
        copy.artUrl = artUrl;
        copy.key = key;
        copy.isPlaying = isPlaying;
        copy.isBuffering = isBuffering;
        copy.showPauseAction = showPauseAction;
        copy.contentIntent = contentIntent;
        copy.playIntent = playIntent;
        copy.pauseIntent = pauseIntent;
        copy.stopIntent = stopIntent;
        return copy;
    }
}
