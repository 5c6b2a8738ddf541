/*
 * Turns each incoming push message into a stored record and a system notification.
 * onMessageReceived merges the data map and notification fields into one JSON object, stores it
 * through DeviceFetchHandler, makes sure the channel exists and posts a notification whose tap
 * opens NotificationRouterActivity with the local id and full payload. An image URL, if present,
 * is then handled on a separate thread. onNewToken hands each new token to PushTokenManager.
 */
package app.zaldero.com;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import unnamed.DeviceFetchHandler;
import unnamed.ImageNotificationTask;
import unnamed.PushTokenManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final int UNSET_FLAG = 0;

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        JSONObject jSONObject = new JSONObject();
        try {
            // Data fields go in first and notification fields only fill keys still empty, so the
            // data payload wins; an exception leaves the object as far as it got.
            for (Map.Entry entry : message.getData().entrySet()) {
                jSONObject.put((String) entry.getKey(), entry.getValue());
            }
            if (message.getNotification() != null) {
                if (TextUtils.isEmpty(jSONObject.optString("title", ""))) {
                    jSONObject.put("title", message.getNotification().getTitle());
                }
                if (TextUtils.isEmpty(jSONObject.optString("body", ""))) {
                    jSONObject.put("body", message.getNotification().getBody());
                }
                if (TextUtils.isEmpty(jSONObject.optString("message", ""))) {
                    // message also falls back to the notification body, and a notification image
                    // replaces any image_url from data.
                    jSONObject.put("message", message.getNotification().getBody());
                }
                Uri imageUrl = message.getNotification().getImageUrl();
                if (imageUrl != null) {
                    jSONObject.put("image_url", imageUrl.toString());
                }
            }
        } catch (Exception e) {
        }

        String optString = jSONObject.optString("title", "");
        String optString2 = jSONObject.optString("body", "");
        String optString3 = jSONObject.optString("message", "");
        // Title falls back to the app name, body to message: data {"message":"Hi"} without a
        // notification gives title app_name and body "Hi".
        String strFirstNonEmpty = firstNonEmpty(optString, getString(R.string.app_name));
        String strFirstNonEmpty2 = firstNonEmpty(optString2, optString3);
        try {
            jSONObject.put("title", strFirstNonEmpty);
            jSONObject.put("body", strFirstNonEmpty2);
        } catch (Exception e2) {
        }
        JSONObject jSONObjectSaveLocal = new DeviceFetchHandler(getApplicationContext(), (byte) 22).addNotification(jSONObject);
        // The channel is created on each message before posting, with the id buildNotification
        // uses.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
            if (notificationManager != null) {
                NotificationChannel channel = new NotificationChannel("salin_push_notifications", "Salin Notifications", 4);
                channel.setDescription("General Salin TV messages and updates");
                channel.setSound(RingtoneManager.getDefaultUri(2), null);
                notificationManager.createNotificationChannel(channel);
            }
        }
        Intent intent = new Intent(this, (Class<?>) NotificationRouterActivity.class);
        intent.addFlags(603979776);
        intent.putExtra("local_notification_id", jSONObjectSaveLocal.optString("local_id", ""));
        intent.putExtra("payload_json", jSONObject.toString());
        // Lower 28 bits of the time, never negative; as a distinct request code it keeps each
        // message's PendingIntent separate, since extras alone don't distinguish PendingIntents.
        int currentTimeMillis = (int) (System.currentTimeMillis() & 0xfffffffL);
        PendingIntent activity = PendingIntent.getActivity(this, currentTimeMillis, intent, 201326592);
        NotificationManager notificationManager2 = (NotificationManager) getSystemService("notification");
        if (notificationManager2 != null) {
            // Hashing notification_id, else local_id, means a repeated id replaces the earlier
            // notification; a hash of 0 uses the time value instead.
            int iAbs = Math.abs(firstNonEmpty(jSONObjectSaveLocal.optString("notification_id", ""), jSONObjectSaveLocal.optString("local_id", "")).hashCode());
            if (iAbs == 0) {
                iAbs = currentTimeMillis;
            }
            notificationManager2.notify(iAbs, buildNotification(strFirstNonEmpty, strFirstNonEmpty2, activity).build());
            // The image thread starts only after the plain notification is posted and gets the
            // same id and PendingIntent; blank or "null" URLs are skipped.
            String strOptString = jSONObject.optString("image_url", "").trim();
            if (strOptString.isEmpty() || "null".equalsIgnoreCase(strOptString)) {
                return;
            }
            new Thread(new ImageNotificationTask(this, strOptString, strFirstNonEmpty, strFirstNonEmpty2, activity, iAbs), "salin-push-image-loader").start();
        }
    }

    /**
     * Title, text and big text are cut to the builder's length limit. The default notification
     * sound plays, the notification closes when tapped and alerts only once.
     */
    public final NotificationCompat.Builder buildNotification(String str, String str2, PendingIntent pendingIntent) {
        Uri defaultUri = RingtoneManager.getDefaultUri(2);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "salin_push_notifications");
        builder.setSmallIcon(R.drawable.ic_splash2);
        builder.setContentTitle(str);
        builder.setContentText(str2);
        builder.setSound(defaultUri);
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);
        // Priority sets the alert level on systems without channels; from API 26 the channel's
        // importance applies.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(str2));
        builder.setContentIntent(pendingIntent);
        return builder;
    }

    @Override
    public final void onNewToken(String str) {
        new PushTokenManager(getApplicationContext()).registerToken(str, true);
    }

    /**
     * Returns the first argument that is non-null, not blank and not "null" in any case, trimmed,
     * else an empty string: (" null ", " Hi ") gives "Hi".
     */
    public static String firstNonEmpty(String... strArr) {
        for (String str : strArr) {
            if (str != null && !str.trim().isEmpty() && !"null".equalsIgnoreCase(str.trim())) {
                return str.trim();
            }
        }
        return "";
    }
}
