package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import app.zaldero.com.Views.SubscriptionActivity;
import app.zaldero.com.Views.VideoDetailsActivity;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DeviceFetchHandler;

/** Push messages: the notification they post, and its tap routed by NotificationRouterActivity to its screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    /** A radio push is stored and posted; its tap opens the main screen on the radio tab with the station, and marks it read. */
    @Test
    public void aTappedRadioPushOpensTheRadioTab() throws Exception {
        Intent tap = receive(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("action_type", "radio").addData("radio_code", "r7").addData("title", "Live now").build());
        Intent next = route(tap);
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("radio", next.getStringExtra("extra_open_tab"));
        assertEquals("r7", next.getStringExtra("extra_radio_autoplay_code"));
        JSONObject stored = (JSONObject) store().loadItems().get(0);
        assertEquals("Live now", stored.getString("title"));
        assertTrue(stored.getBoolean("read"));
    }

    /** A film or series push opens its details page with its code; a series keeps its media type. */
    @Test
    public void aTappedVodPushOpensTheDetailsPage() {
        Intent next = route(receive(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("type", "series").addData("unique_code", "S-42").build()));
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S-42", next.getStringExtra("unique_code"));
        assertEquals("series", next.getStringExtra("media_type"));
    }

    /** A tap the system tray delivers with the data as extras (no stored entry) is stored, marked read and routed. */
    @Test
    public void aTrayTapWithExtrasIsStoredAndRouted() throws Exception {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), NotificationRouterActivity.class)
                .putExtra("action_type", "vip_offer").putExtra("notification_id", "n-9");
        Intent next = route(tap);
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        List<?> items = store().loadItems();
        assertEquals(1, items.size());
        assertEquals("n-9", ((JSONObject) items.get(0)).getString("local_id"));
        assertTrue(((JSONObject) items.get(0)).getBoolean("read"));
    }

    /** The messaging service handles the message; the posted notification's tap intent is returned. */
    private static Intent receive(RemoteMessage message) {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    private static Intent route(Intent tap) {
        NotificationRouterActivity router = Robolectric.buildActivity(NotificationRouterActivity.class, tap).setup().get();
        assertTrue(router.isFinishing());
        return shadowOf(router).getNextStartedActivity();
    }

    private static DeviceFetchHandler store() {
        return new DeviceFetchHandler(RuntimeEnvironment.getApplication(), (byte) 22);
    }

    /** The inbox keeps 100 messages; a tap on an older push whose entry has been dropped still opens its screen. */
    @Test
    public void aTappedPushDroppedFromTheInboxStillOpensItsScreen() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("notification_id", "n-0")
                .addData("action_type", "radio").addData("radio_code", "r7").build());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Intent tap = new Intent(shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent());
        for (int i = 1; i <= 100; i++) {
            service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                    .addData("notification_id", "n-" + i).addData("title", "News " + i).build());
        }
        Intent next = route(tap);
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("radio", next.getStringExtra("extra_open_tab"));
        assertEquals("r7", next.getStringExtra("extra_radio_autoplay_code"));
    }
}
