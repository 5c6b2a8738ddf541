package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.tvv2.TvMainActivity;
import app.zaldero.com.tvv2.TvNavigation;
import app.zaldero.com.tvv2.actions.TvActionCenterActivity;
import app.zaldero.com.tvv2.home.TvHomeItem;
import app.zaldero.com.tvv2.home.TvHomeMessage;
import app.zaldero.com.tvv2.home.TvHomePayload;
import app.zaldero.com.tvv2.home.TvHomeRepository;
import app.zaldero.com.tvv2.person.TvPersonDetailActivity;
import app.zaldero.com.tvv2.playback.TvPlaybackActivity;
import app.zaldero.com.tvv2.voddetail.TvVodDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowToast;
import org.json.JSONObject;

import com.google.gson.JsonObject;

import server.ApiServer;
import server.ChannelServer;
import server.PageSections;
import server.VodServer;
import unnamed.ApiClient;
import unnamed.Language;

/** The Compose TV app (tvv2): home, action center, person page, VOD detail and playback, with the server standing in. */
@RunWith(RobolectricTestRunner.class)
public class TvJobsTest {
    private ApiServer server;
    private final PageSections pages = new PageSections();
    private final VodServer vod = new VodServer();
    private final ChannelServer channels = new ChannelServer();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        server.mount("api/v1/page-sections", pages);
        server.mount("api/v1/vod", vod);
        server.mount("api/v1/channels", channels);
        ApiClient.baseUrl = server.url();
        JobsTestSupport.connectNetwork();
        prefs().edit().putString("language", "en").commit();
    }

    @After
    public void stopServer() {
        JobsTestSupport.stopApi(server);
    }

    /** The home's top bar opens the action center at the panel of the entry chosen (here the account). */
    @Test
    public void topBarOpensTheActionCenterAtItsPanel() {
        TvMainActivity home = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        settle(() -> texts(home).contains("Account"));
        click(home, "Account");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(TvActionCenterActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("account", open.getStringExtra("tvv2_action_kind"));
    }

    /** With no language saved the shell speaks Persian (the default), right to left. */
    @Test
    public void shellSpeaksPersianUnlessEnglishWasChosen() {
        prefs().edit().remove("language").commit();
        TvMainActivity home = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        settle(() -> texts(home).contains("حساب"));
        assertFalse(texts(home).contains("Account"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.getResources().getConfiguration().getLayoutDirection());
    }

    /** The TV home asks the server's home page for android_tv (with the install's token) and shows its rows; a
     *  film card opens its VOD detail. */
    @Test
    public void homeShowsTheServersRows() {
        pages.addSection("home", "new_films", "New films", "vod_content");
        JsonObject film = new JsonObject();
        film.addProperty("id", 5);
        film.addProperty("unique_code", "m1");
        film.addProperty("title", "A Film");
        film.addProperty("content_type", "movie");
        pages.addItem("home", "new_films", film);
        TvMainActivity home = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        settle(() -> texts(home).contains("A Film"));
        assertTrue(texts(home).contains("New films"));
        assertTrue(pages.queries().get(0).contains("platform=android_tv"));
        click(home, "A Film");
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(TvVodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("unique_code"));
    }

    /** A channel of the home's channel row (its type "tv", as the server sends channels) opens live playback,
     *  not the series detail. */
    @Test
    public void homeChannelOpensLivePlayback() {
        pages.addSection("home", "live_tv", "Live channels", "channel");
        JsonObject channel = new JsonObject();
        channel.addProperty("id", 1);
        channel.addProperty("unique_code", "ch1");
        channel.addProperty("name", "News One");
        channel.addProperty("type", "tv");
        pages.addItem("home", "live_tv", channel);
        TvMainActivity home = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        settle(() -> texts(home).contains("News One"));
        click(home, "News One");
        Intent live = shadowOf(home).getNextStartedActivity();
        assertEquals(TvPlaybackActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("live", live.getStringExtra("tvv2_playback_mode"));
        assertEquals("ch1", live.getStringExtra("unique_code"));
    }

    /** The account panel, signed out and unpaid: every state says no, only the account panel shows, and its
     *  Sign in opens the sign-in screen. */
    @Test
    public void accountPanelSignedOutOffersSignIn() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TvActionCenterActivity.class)
                .putExtra("tvv2_action_kind", "account");
        TvActionCenterActivity center = Robolectric.buildActivity(TvActionCenterActivity.class, open).setup().get();
        settle(() -> texts(center).contains("Sign in"));
        List<String> shown = texts(center);
        int at = shown.indexOf("Signed in");
        assertEquals(List.of("Signed in", "no", "Activated", "no", "Subscription", "no", "VIP Plus", "no"), shown.subList(at, at + 8));
        assertFalse(shown.contains("Version"));
        click(center, "Sign in");
        assertEquals(AuthActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    /** In the language panel the current language changes nothing; the other one is saved and the shell restarts
     *  (clearing the task), now in that language. */
    @Test
    public void languagePanelRestartsTheShellInTheChosenLanguage() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TvActionCenterActivity.class)
                .putExtra("tvv2_action_kind", "language");
        TvActionCenterActivity center = Robolectric.buildActivity(TvActionCenterActivity.class, open).setup().get();
        settle(() -> texts(center).contains("● English"));
        click(center, "● English");
        assertNull(shadowOf(center).getNextStartedActivity());
        assertFalse(center.isFinishing());

        click(center, "○ فارسی");
        assertEquals("fa", prefs().getString("language", ""));
        Intent restart = shadowOf(center).getNextStartedActivity();
        assertEquals(TvMainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(center.isFinishing());
        TvMainActivity shell = Robolectric.buildActivity(TvMainActivity.class, restart).setup().get();
        settle(() -> texts(shell).contains("حساب"));
    }

    /** A home page's hero section is kept apart from the rows; a person card opens the person page, a series
     *  the VOD detail, a channel live playback of its address. */
    @Test
    public void homeCardsOpenTheirScreens() throws Exception {
        JSONObject page = new JSONObject("{\"sections\":["
                + "{\"key\":\"top\",\"title\":\"Top\",\"section_type\":\"hero\",\"items\":[{\"id\":1,\"title\":\"Big film\",\"content_type\":\"movie\"}]},"
                + "{\"key\":\"mix\",\"title\":\"Mix\",\"section_type\":\"mixed\",\"items\":["
                + "{\"id\":42,\"name\":\"Ada Actor\",\"item_type\":\"person\"},"
                + "{\"id\":7,\"unique_code\":\"s1\",\"title\":\"A Series\",\"content_type\":\"series\"},"
                + "{\"id\":3,\"unique_code\":\"one\",\"title\":\"Channel One\",\"item_type\":\"channel\",\"address\":\"" + server.url() + "live/one.m3u8\"}]}]}");
        TvHomePayload payload = TvHomeRepository.INSTANCE.parse(page, Language.English);
        assertEquals("Big film", payload.getHeroItems().get(0).getTitle());
        assertEquals(1, payload.getSections().size());
        List<TvHomeItem> items = payload.getSections().get(0).getItems();
        TvMainActivity home = Robolectric.buildActivity(TvMainActivity.class).setup().get();

        TvNavigation.INSTANCE.open(home, items.get(0));
        Intent person = shadowOf(home).getNextStartedActivity();
        assertEquals(TvPersonDetailActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(42L, person.getLongExtra("tv_person_id", 0));
        assertEquals("Ada Actor", person.getStringExtra("tv_person_name"));

        TvNavigation.INSTANCE.open(home, items.get(1));
        Intent series = shadowOf(home).getNextStartedActivity();
        assertEquals(TvVodDetailActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("s1", series.getStringExtra("unique_code"));
        assertEquals("Series", series.getStringExtra("content_type"));

        TvNavigation.INSTANCE.open(home, items.get(2));
        Intent live = shadowOf(home).getNextStartedActivity();
        assertEquals(TvPlaybackActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("live", live.getStringExtra("tvv2_playback_mode"));
        assertEquals(server.url() + "live/one.m3u8", live.getStringExtra("address"));
    }

    /** Home messages without text are dropped, the rest ordered by priority; a message's link opens in the
     *  device's viewer, a message without a link opens nothing. */
    @Test
    public void homeMessagesKeepTheirOrderAndOpenTheirLinks() throws Exception {
        JSONObject page = new JSONObject("{\"data\":{\"messages\":["
                + "{\"id\":1,\"title\":\"Later\",\"action_type\":\"open_app\",\"priority\":5},"
                + "{\"id\":2,\"action_url\":\"https://example.org/none\",\"priority\":0},"
                + "{\"id\":3,\"title\":\"First\",\"destination_url\":\"https://example.org/offer\",\"priority\":1}]}}");
        List<TvHomeMessage> messages = TvHomeRepository.INSTANCE.parse(page, Language.English).getMessages();
        assertEquals(2, messages.size());
        assertEquals("First", messages.get(0).getTitle());
        TvMainActivity home = Robolectric.buildActivity(TvMainActivity.class).setup().get();

        TvNavigation.INSTANCE.openMessage(home, messages.get(1));
        assertNull(shadowOf(home).getNextStartedActivity());
        TvNavigation.INSTANCE.openMessage(home, messages.get(0));
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/offer"), view.getData());
    }

    /** The person page asks the server's VOD search (with the install's token) for the titles of the person. */
    @Test
    public void personPageAsksTheVodSearch() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TvPersonDetailActivity.class)
                .putExtra("tv_person_id", 42L).putExtra("tv_person_name", "Ada Actor");
        TvPersonDetailActivity page = Robolectric.buildActivity(TvPersonDetailActivity.class, open).setup().get();
        settle(() -> texts(page).contains("No titles found."));
        assertTrue(server.requests().contains("GET api/v1/search"));
        assertTrue(server.lastHeader("api/v1/search", "Authorization").startsWith("Bearer "));
    }

    /** Play on a VOD detail asks the server for the title's sources and plays the first the unpaid install may
     *  play, passing over a premium one (as the phone's server list does); with only premium sources nothing plays
     *  and the screen says so. */
    @Test
    public void vodDetailPlayPassesOverAPremiumSource() {
        String free = server.url() + "vod/m2/free.mp4";
        vod.addTitle("m2", "movie", "Another", false);
        vod.addSource("m2", "Premium", server.url() + "vod/m2/premium.mp4", "premium");
        vod.addSource("m2", "Free", free, "free");
        TvVodDetailActivity detail = pressPlay("m2", "Another");
        assertEquals(TvPlaybackActivity.class.getName(), shadowOf(detail).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(free, shadowOf(detail).getNextStartedActivity().getStringExtra("vod_source_url"));

        vod.addTitle("m3", "movie", "Paid Only", false);
        vod.addSource("m3", "Premium", server.url() + "vod/m3/premium.mp4", "premium");
        TvVodDetailActivity paid = pressPlay("m3", "Paid Only");
        assertTrue(texts(paid).contains("No playable source was found."));
        assertNull(shadowOf(paid).getNextStartedActivity());
    }

    private TvVodDetailActivity pressPlay(String code, String title) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TvVodDetailActivity.class)
                .putExtra("unique_code", code).putExtra("title", title).putExtra("content_type", "Movie");
        TvVodDetailActivity detail = Robolectric.buildActivity(TvVodDetailActivity.class, open).setup().get();
        settle(() -> texts(detail).contains("Play"));
        click(detail, "Play");
        settle(() -> shadowOf(detail).peekNextStartedActivity() != null || texts(detail).contains("No playable source was found."));
        return detail;
    }

    /** A coming-soon title's detail offers no Play; its Back closes the screen. */
    @Test
    public void comingSoonTitleOffersNoPlay() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TvVodDetailActivity.class)
                .putExtra("unique_code", "m9").putExtra("title", "Later Film").putExtra("is_coming_soon", true);
        TvVodDetailActivity detail = Robolectric.buildActivity(TvVodDetailActivity.class, open).setup().get();
        settle(() -> texts(detail).contains("Coming soon"));
        assertFalse(texts(detail).contains("Play"));
        click(detail, "Back");
        assertTrue(detail.isFinishing());
    }

    /** A VOD launch plays its source address with its subtitle (Persian preferred when asked), from the resume
     *  position it was given. */
    @Test
    public void vodLaunchPlaysItsSourceFromTheResumePosition() {
        String url = server.url() + "vod/m1/film.mp4";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TvPlaybackActivity.class)
                .putExtra("tvv2_playback_mode", "vod").putExtra("unique_code", "m1").putExtra("title", "A Film")
                .putExtra("vod_source_url", url).putExtra("vod_start_position_ms", 90_000L).putExtra("vod_auto_persian_subtitle", true)
                .putExtra("vod_subtitles_json", "[{\"url\":\"" + server.url() + "subs/m1.vtt\",\"language_code\":\"fa\",\"title\":\"Persian\"}]");
        TvPlaybackActivity playback = Robolectric.buildActivity(TvPlaybackActivity.class, open).setup().get();
        Player player = player(playback);
        settle(() -> player.getCurrentMediaItem() != null);
        MediaItem item = player.getCurrentMediaItem();
        assertEquals(Uri.parse(url), item.localConfiguration.uri);
        assertEquals(1, item.localConfiguration.subtitleConfigurations.size());
        assertEquals("fa", item.localConfiguration.subtitleConfigurations.get(0).language);
        assertEquals(90_000L, player.getCurrentPosition());
        assertEquals(List.of("fa"), player.getTrackSelectionParameters().preferredTextLanguages);
    }

    /** Leaving a VOD keeps its position on the device; the next launch of the same title resumes there. */
    @Test
    public void leavingAVodKeepsItsPositionForTheNextLaunch() {
        Intent first = vodLaunch("m3").putExtra("vod_start_position_ms", 42_000L);
        ActivityController<TvPlaybackActivity> watched = Robolectric.buildActivity(TvPlaybackActivity.class, first).setup();
        Player player = player(watched.get());
        settle(() -> player.getCurrentMediaItem() != null);
        watched.pause().stop().destroy();

        TvPlaybackActivity again = Robolectric.buildActivity(TvPlaybackActivity.class, vodLaunch("m3")).setup().get();
        Player next = player(again);
        settle(() -> next.getCurrentMediaItem() != null);
        assertEquals(42_000L, next.getCurrentPosition());
    }

    private Intent vodLaunch(String code) {
        return new Intent(RuntimeEnvironment.getApplication(), TvPlaybackActivity.class)
                .putExtra("tvv2_playback_mode", "vod").putExtra("unique_code", code).putExtra("vod_content_key", code)
                .putExtra("vod_source_url", server.url() + "vod/" + code + "/film.mp4");
    }

    /** A VOD launch whose source needs a subscription, on an unpaid install: nothing plays and the screen says so. */
    @Test
    public void vodLaunchOfASubscriptionSourceUnpaidPlaysNothing() {
        Intent open = vodLaunch("m4").putExtra("title", "Paid Film")
                .putExtra("vod_source_requires_subscription", true).putExtra("vod_source_requires_subscription_known", true);
        TvPlaybackActivity playback = Robolectric.buildActivity(TvPlaybackActivity.class, open).setup().get();
        settle(() -> texts(playback).contains("This item cannot be played now."));
        assertNull(player(playback).getCurrentMediaItem());
        assertFalse(server.requests().contains("GET vod/m4/film.mp4"));
    }

    /** A live channel plays its address; when that fails it moves to its second address, and when that fails
     *  too the screen says the channel cannot be played. */
    @Test
    public void liveChannelFallsBackToItsSecondAddress() {
        String first = server.url() + "live/one/a.m3u8";
        String second = server.url() + "live/one/b.m3u8";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TvPlaybackActivity.class)
                .putExtra("tvv2_playback_mode", "live").putExtra("unique_code", "one").putExtra("title", "Channel One")
                .putExtra("is_live", true).putExtra("address", first).putExtra("second_address", second);
        TvPlaybackActivity playback = Robolectric.buildActivity(TvPlaybackActivity.class, open).setup().get();
        Player player = player(playback);
        settle(() -> player.getCurrentMediaItem() != null);
        assertEquals(Uri.parse(first), player.getCurrentMediaItem().localConfiguration.uri);
        settle(() -> Uri.parse(second).equals(player.getCurrentMediaItem().localConfiguration.uri));
        settle(() -> texts(playback).contains("This item cannot be played now."));
        assertTrue(server.requests().containsAll(List.of("GET live/one/a.m3u8", "GET live/one/b.m3u8")));
    }

    /** A live event's inline sources come before its address, which is not tried twice when it is among them. */
    @Test
    public void liveEventPlaysItsInlineSourcesFirst() {
        String inline = server.url() + "live/event/inline.m3u8";
        String address = server.url() + "live/event/address.m3u8";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TvPlaybackActivity.class)
                .putExtra("tvv2_playback_mode", "live").putExtra("title", "Final").putExtra("address", address)
                .putExtra("inline_channel_sources_json", "[{\"url\":\"" + inline + "\"},{\"stream_url\":\"" + address + "\"}]");
        TvPlaybackActivity playback = Robolectric.buildActivity(TvPlaybackActivity.class, open).setup().get();
        Player player = player(playback);
        settle(() -> player.getCurrentMediaItem() != null);
        assertEquals(Uri.parse(inline), player.getCurrentMediaItem().localConfiguration.uri);
        settle(() -> texts(playback).contains("This item cannot be played now."));
        // Each source is tried with the player's own retries; the address is one source, not two.
        assertEquals(server.requests().stream().filter(("GET live/event/inline.m3u8")::equals).count(),
                server.requests().stream().filter(("GET live/event/address.m3u8")::equals).count());
    }

    /** A live launch without an address plays the source the server lists for the channel, passing over its VIP
     *  source, which the server says the unpaid install may not play. */
    @Test
    public void liveLaunchPassesOverAVipSource() {
        String free = server.url() + "live/two/free.m3u8";
        channels.addSource("two", "VIP", server.url() + "live/two/vip.m3u8", true);
        channels.addSource("two", "Free", free, false);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TvPlaybackActivity.class)
                .putExtra("tvv2_playback_mode", "live").putExtra("unique_code", "two").putExtra("title", "Channel Two");
        TvPlaybackActivity playback = Robolectric.buildActivity(TvPlaybackActivity.class, open).setup().get();
        Player player = player(playback);
        settle(() -> player.getCurrentMediaItem() != null || texts(playback).contains("This item cannot be played now."));
        assertEquals(Uri.parse(free), player.getCurrentMediaItem().localConfiguration.uri);
    }

    /** A VIP Plus IPTV launch without VIP Plus access (the unpaid install has none) closes before it plays. */
    @Test
    public void vipPlusIptvLaunchWithoutAccessCloses() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TvPlaybackActivity.class)
                .putExtra("tvv2_playback_mode", "vod").putExtra("vod_source_url", server.url() + "iptv/m1.m3u8")
                .putExtra("is_vip_plus_iptv", true).putExtra("iptv_playback_login", "session:someone:full");
        TvPlaybackActivity playback = Robolectric.buildActivity(TvPlaybackActivity.class, open).setup().get();
        assertTrue(playback.isFinishing());
        assertNull(playback.playbackLogin);
        assertEquals("Playback access changed. Reopen VIP Plus.", ShadowToast.getTextOfLatestToast());
        assertNull(find(playback.getWindow().getDecorView(), PlayerView.class));
    }

    // ---- Compose screens read through their semantics (the tree Compose builds for accessibility and tests)

    static void settle(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    static SemanticsNode root(Activity activity) {
        ViewRootForTest view = find(activity.getWindow().getDecorView(), ViewRootForTest.class);
        return view.getSemanticsOwner().getRootSemanticsNode();
    }

    /** The player of the playback screen's player view. */
    static Player player(Activity activity) {
        settle(() -> find(activity.getWindow().getDecorView(), PlayerView.class) != null);
        return find(activity.getWindow().getDecorView(), PlayerView.class).getPlayer();
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text on the screen, in tree order. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(root(activity), out, null);
        return out;
    }

    static SemanticsNode collect(SemanticsNode node, List<String> out, String clickLabel) {
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) {
            for (AnnotatedString s : text) {
                if (out != null) {
                    out.add(s.getText());
                }
                if (s.getText().equals(clickLabel) && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                    return node;
                }
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = collect(child, out, clickLabel);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the clickable element that shows the label. */
    static void click(Activity activity, String label) {
        SemanticsNode node = collect(root(activity), null, label);
        assertTrue("no clickable " + label, node != null);
        AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> action =
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        action.getAction().invoke();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0);
    }
}
