package app.zaldero.com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;

import app.zaldero.player_lib.CardItem;
import app.zaldero.player_lib.Channel;
import app.zaldero.player_lib.ChannelService;

import com.google.gson.JsonObject;

import server.TvServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The older leanback TV screens in ui/: the splash, the first screen's category cards, a channel card. */
@RunWith(RobolectricTestRunner.class)
public class LeanbackTvScreensTest {

    @Test
    public void splashOpensTheFirstScreenAfterFourSeconds() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The short set has settings, favourites, old movies and radio; "myVersion" adds the TV card before the radio. */
    @Test
    public void firstScreenCardsOpenTheHomeInTheirMode() {
        assertEquals(5, openFirstScreenCard(false, 4));
        assertEquals(4, openFirstScreenCard(true, 4));
        assertEquals(5, openFirstScreenCard(true, 5));
        assertEquals(2, openFirstScreenCard(false, 2));
    }

    private int openFirstScreenCard(boolean myVersion, int cardId) {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        context.getSharedPreferences("Prefs", 0).edit().putBoolean("myVersion", myVersion).commit();
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class).setup();
        FirstFragment first = firstFragment(controller.get());
        ListRow row = (ListRow) first.rowsAdapter.get(0);
        ArrayObjectAdapter cards = (ArrayObjectAdapter) row.getAdapter();
        assertEquals(myVersion ? 5 : 4, cards.size());
        CardItem card = (CardItem) cards.get(cardId - 1);
        first.getOnItemViewClickedListener().onItemClicked(null, card, null, row);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next.getIntExtra("activityId", -1);
    }

    private static FirstFragment firstFragment(FirstActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FirstFragment) {
                return (FirstFragment) f;
            }
        }
        throw new AssertionError("no FirstFragment");
    }

    /** The radio home (mode 5) fills its row with category 30 from the server; a card plays its channel, a web-page channel opens the web view. */
    @Test
    public void radioHomeLoadsItsChannelsAndACardPlaysOne() throws Exception {
        TvServer server = new TvServer();
        try {
            server.addChannel("30", channel("7", "Radio Seven", "0"));
            server.addChannel("30", channel("8", "Radio Page", "1"));
            server.addChannel("12", channel("9", "A TV channel", "0"));
            ChannelService.baseUrl = server.url();
            Context context = org.robolectric.RuntimeEnvironment.getApplication();
            ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

            Intent radio = new Intent(context, MainActivity.class).putExtra("activityId", 5);
            MainActivity home = Robolectric.buildActivity(MainActivity.class, radio).setup().get();
            MainFragment fragment = (MainFragment) home.getSupportFragmentManager().findFragmentById(app.zaldero.com.R.id.main_browse_fragment);
            ListRow row = (ListRow) fragment.rowsAdapter.get(0);
            // Volley answers on its own threads and delivers on the main looper
            for (int i = 0; i < 500 && row.getAdapter().size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(2, row.getAdapter().size());
            Channel played = (Channel) row.getAdapter().get(0);
            assertEquals("Radio Seven", played.name);

            fragment.getOnItemViewClickedListener().onItemClicked(null, played, null, row);
            Intent playback = shadowOf(home).getNextStartedActivity();
            assertEquals(PlaybackOverlayActivity.class.getName(), playback.getComponent().getClassName());
            assertEquals("7", ((Channel) playback.getSerializableExtra("selectedChannel")).id);
            assertEquals(2, ((java.util.List<?>) playback.getSerializableExtra("LOADED_CHANNEL_LIST")).size());

            fragment.getOnItemViewClickedListener().onItemClicked(null, row.getAdapter().get(1), null, row);
            Intent page = shadowOf(home).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://radio.example/8", page.getStringExtra("embedAddress"));
        } finally {
            ChannelService.baseUrl = ChannelService.defaultBaseUrl;
            server.stop();
        }
    }

    private static JsonObject channel(String id, String name, String embed) {
        JsonObject channel = new JsonObject();
        channel.addProperty("id", id);
        channel.addProperty("name", name);
        channel.addProperty("url", "https://radio.example/" + id);
        channel.addProperty("embed", embed);
        return channel;
    }
}
