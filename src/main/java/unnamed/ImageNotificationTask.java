/*
 * Fetches the image at imageUrl and, when it decodes, posts the notification again under
 * notificationId with the picture as large icon and expanded big picture. The service's
 * buildNotification is called again with the same title, body and content intent, so the text
 * matches the notification already on screen. Any failure before the picture exists ends the task
 * quietly.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import app.zaldero.com.MyFirebaseMessagingService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a push message's image (on its own thread) and posts the message again under the same id,
 * now with the picture. Without a picture the text notification already shown stays.
 */
public final class ImageNotificationTask implements Runnable {
    public final MyFirebaseMessagingService service;
    public final String imageUrl;
    public final String title;
    public final String body;
    public final PendingIntent contentIntent;
    public final int notificationId;

    public ImageNotificationTask(MyFirebaseMessagingService service, String imageUrl, String title, String body,
            PendingIntent contentIntent, int notificationId) {
        this.service = service;
        this.imageUrl = imageUrl;
        this.title = title;
        this.body = body;
        this.contentIntent = contentIntent;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        Bitmap picture = null;
        HttpURLConnection connection = null;
        try {
            // The waits are capped at 10 seconds to connect and 15 seconds to read, so a slow host
            // ends the task instead of holding its thread.
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, which takes the same early
                // exit as a network failure.
                picture = BitmapFactory.decodeStream(in);
            }
        } catch (Exception ignored) {
            // the text notification stays as it is
        } finally {
            // The connection is released in every case, including after an exception.
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (picture == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Reposting under the same id replaces the earlier text notification rather than adding a
        // second one.
        NotificationCompat.Builder builder = service.buildNotification(title, body, contentIntent);
        builder.setLargeIcon(picture);
        // When expanded, the notification shows the body as the summary line under the picture.
        builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(body));
        manager.notify(notificationId, builder.build());
    }
}
