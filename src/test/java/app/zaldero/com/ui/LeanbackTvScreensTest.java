package app.zaldero.com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.zaldero.com.JobsTestSupport.awaitMain;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.SwitchPreference;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;

import app.zaldero.player_lib.CardItem;
import app.zaldero.player_lib.Channel;
import app.zaldero.player_lib.ChannelService;
import app.zaldero.player_lib.Video;

import com.google.gson.JsonObject;

import app.zaldero.com.JobsTestSupport;
import app.zaldero.com.VerticalGridActivity;
import app.zaldero.com.VerticalGridFragment;

import server.ApiServer;
import server.TvServer;
import server.VersionText;
import unnamed.ApiClient;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The older leanback TV screens in ui/, with their server (and the country lookup and the version text) standing in on
 *  this machine. */
@RunWith(RobolectricTestRunner.class)
public class LeanbackTvScreensTest {
    private TvServer server;
    private ApiServer hosts;
    private final VersionText versionText = new VersionText();

    @Before
    public void startServer() throws Exception {
        server = new TvServer();
        ChannelService.baseUrl = server.url();
        hosts = new ApiServer();
        hosts.mount("ip-api", JobsTestSupport.lookupInGermany());
        hosts.mount("app-backend", versionText);
        ApiClient.countryLookupUrl = hosts.url() + "ip-api/";
        app.zaldero.com.MainActivity.versionUrl = hosts.url() + "app-backend/";
        JobsTestSupport.connectNetwork();
    }

    @After
    public void stopServer() {
        ChannelService.baseUrl = ChannelService.defaultBaseUrl;
        ApiClient.countryLookupUrl = ApiClient.DEFAULT_COUNTRY_LOOKUP_URL;
        app.zaldero.com.MainActivity.versionUrl = app.zaldero.com.MainActivity.DEFAULT_VERSION_URL;
        server.stop();
        hosts.stop();
    }

    /** The splash keeps the country that the lookup answers and opens the first screen after four seconds. */
    @Test
    public void splashKeepsTheCountryAndOpensTheFirstScreenAfterFourSeconds() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        awaitMain(() -> "DE".equals(prefs().getString("user_country_code", "")));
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
        prefs().edit().putBoolean("myVersion", myVersion).commit();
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
    public void radioHomeLoadsItsChannelsAndACardPlaysOne() {
        server.addChannel("30", channel("7", "Radio Seven", "0"));
        server.addChannel("30", channel("8", "Radio Page", "1"));
        server.addChannel("12", channel("9", "A TV channel", "0"));
        MainActivity home = home(5);
        MainFragment fragment = browse(home);
        ListRow row = (ListRow) fragment.rowsAdapter.get(0);
        awaitMain(() -> row.getAdapter().size() == 2);
        Channel played = (Channel) row.getAdapter().get(0);
        assertEquals("Radio Seven", played.name);

        fragment.getOnItemViewClickedListener().onItemClicked(null, played, null, row);
        Intent playback = shadowOf(home).getNextStartedActivity();
        assertEquals(PlaybackOverlayActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals("7", ((Channel) playback.getSerializableExtra("selectedChannel")).id);
        assertEquals(2, ((List<?>) playback.getSerializableExtra("LOADED_CHANNEL_LIST")).size());

        fragment.getOnItemViewClickedListener().onItemClicked(null, row.getAdapter().get(1), null, row);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://radio.example/8", page.getStringExtra("embedAddress"));
    }

    /** The favourites home (mode 2) asks for the stored channel ids only, and shows no row without favourites. */
    @Test
    public void favouritesHomeShowsTheStoredChannels() {
        server.addChannel("12", channel("9", "Nine", "0"));
        server.addChannel("30", channel("7", "Seven", "0"));
        server.addChannel("30", channel("8", "Eight", "0"));
        assertEquals(0, browse(home(2)).rowsAdapter.size());

        prefs().edit().putStringSet("favoriteChannels", new HashSet<>(Arrays.asList("9", "8"))).commit();
        ListRow row = (ListRow) browse(home(2)).rowsAdapter.get(0);
        awaitMain(() -> row.getAdapter().size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("Nine", "Eight")),
                new HashSet<>(Arrays.asList(((Channel) row.getAdapter().get(0)).name, ((Channel) row.getAdapter().get(1)).name)));
    }

    /** The old movies home (mode 3) lists the server's movies; a movie card plays the movie. */
    @Test
    public void oldMoviesHomeListsMoviesAndPlaysOne() {
        JsonObject movie = new JsonObject();
        movie.addProperty("title", "An old film");
        movie.addProperty("url", "https://www.aparat.com/v/abc");
        server.addMovie(movie);
        MainActivity home = home(3);
        MainFragment fragment = browse(home);
        ListRow row = (ListRow) fragment.rowsAdapter.get(0);
        awaitMain(() -> row.getAdapter().size() == 1);
        fragment.getOnItemViewClickedListener().onItemClicked(null, row.getAdapter().get(0), null, row);
        Intent playback = shadowOf(home).getNextStartedActivity();
        assertEquals(PlaybackOverlayActivity.class.getName(), playback.getComponent().getClassName());
        assertTrue(playback.getBooleanExtra("isVideo", false));
        assertTrue(playback.getBooleanExtra("isAparat", false));
    }

    /** A movie opened from the old movies row plays its address. */
    @Test
    public void aMoviePlaysItsAddress() {
        Video movie = new Video();
        movie.title = "An old film";
        movie.url = server.url() + "film.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackOverlayActivity.class)
                .putExtra("isVideo", true).putExtra("selectedVideo", movie);
        PlaybackOverlayActivity player = Robolectric.buildActivity(PlaybackOverlayActivity.class, intent).setup().get();
        PlaybackOverlayFragment overlay = (PlaybackOverlayFragment) player.getSupportFragmentManager()
                .findFragmentByTag(player.getString(app.zaldero.com.R.string.playback_controls_fragment));
        assertEquals(movie.url, overlay.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(overlay.exoPlayer.getPlayWhenReady());
    }

    /** Search asks the server for channels whose name holds the query; no match leaves no row. */
    @Test
    public void searchListsTheMatchingChannels() {
        server.addChannel("12", channel("9", "News One", "0"));
        server.addChannel("30", channel("7", "Radio Seven", "0"));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getString(app.zaldero.com.R.string.search_fragment));
        search.onQueryTextSubmit("news");
        awaitMain(() -> search.resultsAdapter.size() == 1);
        ListRow row = (ListRow) search.resultsAdapter.get(0);
        assertEquals(1, row.getAdapter().size());
        assertEquals("9", ((Channel) row.getAdapter().get(0)).id);

        search.onQueryTextSubmit("nothing like it");
        awaitMain(() -> search.resultsAdapter.size() == 0);
    }

    /** A web-page channel is loaded in the web view. */
    @Test
    public void webViewLoadsTheChannelsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("embedAddress", "https://radio.example/8");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://radio.example/8", shadowOf(page.webView).getLastLoadedUrl());
    }

    /** The channel grid lists the server's channels a page at a time: its first page, also from the newer list of "myVersion". */
    @Test
    public void channelGridListsTheFirstPageOfChannels() {
        for (int i = 1; i <= TvServer.CHANNELS_PER_PAGE + 5; i++) {
            server.addChannel(i % 2 == 0 ? "12" : "30", channel(String.valueOf(i), "Channel " + i, "0"));
        }
        for (boolean myVersion : new boolean[]{false, true}) {
            RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0).edit().putBoolean("myVersion", myVersion).commit();
            VerticalGridActivity screen = Robolectric.buildActivity(VerticalGridActivity.class).setup().get();
            VerticalGridFragment grid = (VerticalGridFragment) screen.getSupportFragmentManager().findFragmentById(app.zaldero.com.R.id.verticalGridFragment);
            awaitMain(() -> grid.rowsAdapter.size() == TvServer.CHANNELS_PER_PAGE);
            assertEquals("Channel 1", ((Channel) grid.rowsAdapter.get(0)).name);
        }
    }

    /** The start screen keeps the version text of its host; the channel grid asks for the newer list when the activation
     *  code typed on the settings screen is that text, else for the older list. */
    @Test
    public void theChannelGridPicksItsListByTheVersionText() {
        versionText.setText("7391");
        Robolectric.buildActivity(app.zaldero.com.MainActivity.class).setup();
        awaitMain(() -> "7391".equals(RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0).getString("checkUserFavorite", "")));
        for (String code : new String[]{"7391", "1234"}) {
            EditTextPreference typed = (EditTextPreference) settingsScreen().findPreference("activation_code");
            typed.getOnPreferenceChangeListener().onPreferenceChange(typed, code);
            Robolectric.buildActivity(VerticalGridActivity.class).setup();
            awaitMain(() -> server.channelPaths().size() == (code.equals("7391") ? 1 : 2));
        }
        assertEquals(List.of("api/connect_nova_newversion_2025.php", "api/connect_nova2_getdata.php"), server.channelPaths());
    }

    /** The older screens read their server's settings: the home its "new_settings", the first screen the VAST ad settings the player shows. */
    @Test
    public void olderScreensReadTheirSettingsAndAdSettings() {
        JsonObject setting = new JsonObject();
        setting.addProperty("name", "theme");
        server.addSetting("new_settings", setting);
        server.setAdSettings("https://ads.example/vast.xml", 15);
        Robolectric.buildActivity(app.zaldero.com.MainActivity.class).setup();
        awaitMain(() -> server.settingsTopics().contains("new_settings"));
        Robolectric.buildActivity(FirstActivity.class).setup();
        awaitMain(() -> prefs().getString("vast_tag", "").equals("https://ads.example/vast.xml"));
        assertEquals(15, prefs().getInt("vast_tag_wait_time", 0));
    }

    /** The settings stay locked: a typed activation code is stored and shown, but only a matching code or the version flag enables the server link and the advanced settings. */
    @Test
    public void settingsUnlockOnlyWithTheVersionFlag() {
        SettingsFragment.SettingsScreenFragment screen = settingsScreen();
        assertFalse(screen.findPreference("server_link").isEnabled());
        assertFalse(screen.findPreference("advanced_switch_settings").isEnabled());
        EditTextPreference code = (EditTextPreference) screen.findPreference("activation_code");
        code.getOnPreferenceChangeListener().onPreferenceChange(code, " 1234 ");
        assertEquals("1234", prefs().getString("active_code", ""));
        assertEquals("1234", code.getSummary().toString());
        assertFalse(screen.findPreference("advanced_switch_settings").isEnabled());

        prefs().edit().putBoolean("myVersion", true).commit();
        screen = settingsScreen();
        assertTrue(screen.findPreference("server_link").isEnabled());
        assertTrue(screen.findPreference("advanced_switch_settings").isEnabled());
    }

    /** The advanced settings pick the TV home's categories, at most fifteen at once; the TV home shows one row per pick. */
    @Test
    public void advancedSettingsPickTheTvHomesCategories() {
        prefs().edit().putBoolean("myVersion", true).commit();
        SettingsFragment.SettingsScreenFragment screen = settingsScreen();
        SettingsFragment settings = (SettingsFragment) screen.getActivity().getFragmentManager().findFragmentById(app.zaldero.com.R.id.settings);
        assertTrue(settings.onPreferenceStartFragment(screen, screen.findPreference("advanced_switch_settings")));
        shadowOf(Looper.getMainLooper()).idle();
        AdvancedSettingsFragment advanced = (AdvancedSettingsFragment) screen.getActivity().getFragmentManager().findFragmentById(app.zaldero.com.R.id.settings);
        for (int i = 0; i < 16; i++) {
            SwitchPreference pick = (SwitchPreference) advanced.getPreferenceScreen().getPreference(i);
            pick.performClick();
            assertEquals(i < 15, pick.isChecked());
            assertEquals(i < 15, prefs().getBoolean(pick.getKey(), false));
        }
        server.addChannel("1", channel("1", "Satellite One", "0"));
        MainFragment tv = browse(home(4));
        // two sports rows (the version flag), then one row per picked category
        assertEquals(17, tv.rowsAdapter.size());
        ListRow first = (ListRow) tv.rowsAdapter.get(2);
        awaitMain(() -> first.getAdapter().size() == 1);
    }

    private static SettingsFragment.SettingsScreenFragment settingsScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) activity.getFragmentManager().findFragmentById(app.zaldero.com.R.id.settings);
        return settings.preferenceFragment;
    }

    private MainActivity home(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("activityId", mode);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static MainFragment browse(MainActivity home) {
        return (MainFragment) home.getSupportFragmentManager().findFragmentById(app.zaldero.com.R.id.main_browse_fragment);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", 0);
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
