package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.session.LibraryResult;

import app.zaldero.com.auto.SalinAutoMediaService;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.AccountStore;
import server.ApiServer;
import server.DeviceTokens;
import unnamed.ActionDispatcher;
import unnamed.ApiClient;
import unnamed.Channel;
import unnamed.DeviceFetchHandler;

/** The background services: radio playback, its broadcasts to the radio screen, push messages and the car service. */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {
    private static final String STATE = "app.zaldero.com.ACTION_RADIO_STATE_CHANGED";
    private static final String PLAY_PAUSE = "app.zaldero.com.ACTION_UPDATE_PLAY_PAUSE";

    private ApiServer server;
    private ServiceController<MyService> radio;
    private ServiceController<SalinAutoMediaService> car;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        ApiClient.baseUrl = server.url();
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        prefs().edit().putString("language", "en").commit();
    }

    @After
    public void stopServer() {
        if (radio != null) {
            radio.destroy();
        }
        if (car != null) {
            car.destroy();
        }
        JobsTestSupport.stopApi(server);
    }

    /**
     * A radio request plays in the foreground under a notification that opens the radio tab, reports the
     * station to the app, answers play/pause broadcasts, and on stop reports itself idle.
     */
    @Test
    public void radioPlaysUnderItsNotificationAndAnswersPlayPause() {
        MyService service = startRadio();
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Radio Seven", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NewMainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("radio", tap.getStringExtra("extra_open_tab"));
        assertTrue(prefs().getBoolean("pref_radio_active", false));
        Intent state = lastBroadcast(STATE);
        assertTrue(state.getBooleanExtra("active", false));
        assertTrue(state.getBooleanExtra("playWhenReady", false));
        assertEquals("r7", state.getStringExtra("channelCode"));

        // The screen's play/pause button: without an "isPlaying" extra the request toggles.
        app().sendBroadcast(new Intent("app.zaldero.com.ACTION_PLAY_PAUSE").setPackage(app().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.player.getPlayWhenReady());
        assertFalse(lastBroadcast(PLAY_PAUSE).getBooleanExtra("showPauseAction", true));
        app().sendBroadcast(new Intent("app.zaldero.com.ACTION_PLAY_PAUSE").setPackage(app().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.player.getPlayWhenReady());

        radio.withIntent(new Intent(app(), MyService.class).setAction("app.zaldero.com.action.STOP")).startCommand(0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.player);
        radio.destroy();
        radio = null;
        assertFalse(prefs().contains("pref_radio_active"));
        assertFalse(lastBroadcast(STATE).getBooleanExtra("active", true));
    }


    /** A station whose stream keeps failing is retried five times; then its notification says that playback
     *  failed and offers Play. */
    @Test
    public void aFailingStationIsRetriedFiveTimesThenReportsTheFailure() throws Exception {
        MyService service = startRadio();
        String stream = "GET radio/seven.mp3";
        advanceUntil(() -> "Radio playback error; reconnecting\u2026".equals(text(service)));
        int firstAttempt = Collections.frequency(server.requests(), stream);
        advanceUntil(() -> "Playback error".equals(text(service)));
        assertEquals(6 * firstAttempt, Collections.frequency(server.requests(), stream));
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Play", shown.actions[0].title.toString());
    }

    /** A push message is kept in the inbox and shown; its tap goes through the router, which marks it read and opens its screen. */
    @Test
    public void aPushMessageIsStoredShownAndOpensItsScreen() throws Exception {
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        push.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("notification_id", "n-42").addData("title", "Tonight").addData("body", "A new station")
                .addData("action_type", "radio").addData("radio_code", "r7").build());

        DeviceFetchHandler inbox = new DeviceFetchHandler(app(), (byte) 22);
        List<?> items = inbox.loadItems();
        assertEquals(1, items.size());
        JSONObject entry = (JSONObject) items.get(0);
        assertEquals("n-42", entry.getString("local_id"));
        assertEquals("Tonight", entry.getString("title"));
        assertEquals(1, inbox.getUnreadCount());

        NotificationManager notifications = app().getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Tonight", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationRouterActivity.class.getName(), tap.getComponent().getClassName());

        NotificationRouterActivity router = Robolectric.buildActivity(NotificationRouterActivity.class, tap).create().get();
        assertTrue(router.isFinishing());
        assertEquals(0, inbox.getUnreadCount());
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("radio", opened.getStringExtra("extra_open_tab"));
        assertEquals("r7", opened.getStringExtra("extra_radio_autoplay_code"));
    }

    /**
     * The car's browse tree stands behind the account check: signed out, the root offers only the sign-in
     * item, and the catalog nodes (featured, favourites, categories, stations) stay closed.
     */
    @Test
    public void theCarBrowseTreeOffersOnlySignInWhileSignedOut() throws Exception {
        car = Robolectric.buildService(SalinAutoMediaService.class).create();
        SalinAutoMediaService service = car.get();
        ActionDispatcher library = new ActionDispatcher(service, (byte) 27);
        assertEquals("salin:auto:root", library.onGetLibraryRoot(service.mediaSession, null, null).get().value.mediaId);

        ImmutableList<MediaItem> root = library.onGetChildren(service.mediaSession, null, "salin:auto:root", 0, 20, null).get().value;
        assertEquals(1, root.size());
        assertEquals("salin:auto:access", root.get(0).mediaId);
        assertEquals(service.getString(R.string.auto_access_sign_in_title), root.get(0).mediaMetadata.title.toString());

        for (String node : new String[]{"salin:auto:featured", "salin:auto:favorites", "salin:auto:categories"}) {
            assertTrue(library.onGetChildren(service.mediaSession, null, node, 0, 20, null).get().value.isEmpty());
            assertEquals(-4, library.onGetItem(service.mediaSession, null, node).get().resultCode);
        }
        assertEquals(-4, library.onGetItem(service.mediaSession, null, "salin:auto:station:r7").get().resultCode);
        assertTrue(server.requests().isEmpty());
    }

    /** A tap on a station the car was never shown (the closed tree lists none) finds no station and plays nothing. */
    @Test
    public void aTapOnAStationTheCarWasNotShownPlaysNothing() throws Exception {
        car = Robolectric.buildService(SalinAutoMediaService.class).create();
        SalinAutoMediaService service = car.get();
        ActionDispatcher library = new ActionDispatcher(service, (byte) 27);
        MediaItem tapped = new MediaItem.Builder().setMediaId("salin:auto:station:r7").build();
        ListenableFuture<List<MediaItem>> played = library.onAddMediaItems(service.mediaSession, null, List.of(tapped));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(played.isDone());
        try {
            played.get();
            throw new AssertionError("a station that was never listed resolved");
        } catch (ExecutionException e) {
            assertEquals("station_not_found", e.getCause().getMessage());
        }
        assertEquals(0, service.player.getMediaItemCount());
    }

    /** A new push token that Firebase hands the messaging service is registered with the server for this install. */
    @Test
    public void aNewPushTokenIsRegisteredForTheInstall() {
        DeviceTokens tokens = new DeviceTokens(new AccountStore());
        server.mount("api/v1/device-tokens", tokens);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-token-1");
        JobsTestSupport.awaitMain(() -> "fcm-token-1".equals(tokens.token(new ApiClient(app()).getInstallUuid())));
    }

    private MyService startRadio() {
        Channel station = new Channel();
        station.uniqueCode = "r7";
        station.title = "Radio Seven";
        station.name = "Radio Seven";
        station.category = "radio";
        Intent start = new Intent(app(), MyService.class)
                .putExtra("extra_selected_channel", station)
                .putExtra("extra_title", "Radio Seven")
                .putExtra("extra_stream_url", server.url() + "radio/seven.mp3");
        radio = Robolectric.buildService(MyService.class, start).create().startCommand(0, 1);
        return radio.get();
    }

    private static String text(MyService service) {
        return String.valueOf(shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Lets the service's clock run (the stream loads on the player's threads) until done holds. */
    private static void advanceUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        throw new AssertionError("no broadcast " + action);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        return app().getSharedPreferences("Pref", 0);
    }
}
