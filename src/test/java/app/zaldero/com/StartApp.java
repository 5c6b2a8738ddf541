package app.zaldero.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.browse.MediaBrowser;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import android.view.View;

import app.zaldero.com.Views.IntroActivity;
import app.zaldero.com.Views.IntroActivitySecond;
import app.zaldero.com.auto.SalinAutoMediaService;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import server.AccountServer;
import server.AccountStore;
import server.ApiServer;
import server.AparatSport;
import server.ChannelCatalog;
import server.ChannelPresence;
import server.ChannelServer;
import server.CountryLookup;
import server.DeviceTokens;
import server.DirectUpdate;
import server.EpisodeSourceServer;
import server.Football360Site;
import server.IptvPanel;
import server.MediaServer;
import server.PageSections;
import server.PurchaseOptions;
import server.RadioHubServer;
import server.SearchServer;
import server.SepehrGuide;
import server.SocialActivation;
import server.SportsMatches;
import server.SportsProviderEvents;
import server.UserDevices;
import server.UserLibrary;
import server.UserProfile;
import server.VersionText;
import server.VodFeedback;
import server.VodPlayback;
import server.VodServer;
import unnamed.ApiClient;

/**
 * Starts the app under Robolectric as a launcher would, with the server stand-in on this machine: not a test (no
 * assertions; not a *Test, so `mvn test` skips it). `mvn -q test -Dtest=StartApp#phone [-Dlanguage=en|fa]`,
 * `-Dtest=StartApp#tv`, `-Dtest=StartApp#car` (or `-Dtest=StartApp`, all three). Each screen's name is printed and
 * its picture written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = standIn(new AccountStore());
    }

    /** The stand-in with all its parts, their stores (the accounts' the one given) filled from stubs/server/start.json,
     *  and the app pointed at it. */
    public static ApiServer standIn(AccountStore store) throws Exception {
        ApiServer server = new ApiServer();
        PageSections pages = new PageSections(store);
        ChannelCatalog catalog = new ChannelCatalog();
        VodServer vod = new VodServer();
        AccountServer accounts = new AccountServer(store);
        PurchaseOptions options = new PurchaseOptions(store);
        VodFeedback feedback = new VodFeedback(store);
        server.mount("api/v1/page-sections", pages);
        server.mount("api/v1/page-section-feed", pages);
        server.mount("api/v1/channels", catalog);
        ChannelServer sources = new ChannelServer();
        EpisodeSourceServer episodes = new EpisodeSourceServer(vod);
        RadioHubServer radio = new RadioHubServer();
        CountryLookup lookup = new CountryLookup();
        DirectUpdate update = new DirectUpdate();
        VersionText versionText = new VersionText();
        server.mount("api/v1/channels/", sources);
        server.mount("api/v1/vod", vod);
        server.mount("api/v1/vod/episodes", episodes);
        server.mount("api/v1/search", new SearchServer());
        server.mount("api/v1/radio", radio);
        JobsTestSupport.outsideHosts(server, lookup, update);
        server.mount("app-backend", versionText);
        server.mount("media", new MediaServer());
        accounts.mount(server);
        options.mount(server);
        new UserProfile(store).mount(server);
        server.mount("api/v1/user/me/devices", new UserDevices(store));
        server.mount("api/v1/user/me/library", new UserLibrary(store));
        server.mount("api/v1/user/me/activation", new SocialActivation(store, "start_bot"));
        new VodPlayback(store, vod).mount(server);
        server.mount("api/v1/channels/presence", new ChannelPresence(store));
        server.mount("api/v1/device-tokens", new DeviceTokens(store));
        // "{server}" in start.json stands for this stand-in's address (the sports providers' bases, ...).
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/start.json"))
                .replace("{server}", server.url().replaceFirst("/$", ""))).getAsJsonObject();
        for (JsonElement entry : data.getAsJsonArray("channels")) {
            JsonObject channel = entry.getAsJsonObject();
            int[] presets = channel.getAsJsonArray("presets").asList().stream().mapToInt(JsonElement::getAsInt).toArray();
            catalog.add(channel.getAsJsonObject("channel"), presets);
            addSources(sources, channel.getAsJsonObject("channel").get("unique_code").getAsString(), channel);
        }
        for (JsonElement entry : data.getAsJsonArray("radio")) {
            JsonObject category = entry.getAsJsonObject();
            String key = category.get("key").getAsString();
            radio.addCategory(key, category.get("country_code").getAsString(), category.get("label_english").getAsString(),
                    category.get("label_farsi").getAsString());
            for (JsonElement element : category.getAsJsonArray("stations")) {
                JsonObject station = element.getAsJsonObject();
                String code = station.get("unique_code").getAsString();
                radio.addStation(key, code, station.get("name").getAsString(), station.get("featured").getAsBoolean());
                addSources(sources, code, station);
            }
        }
        for (JsonElement entry : data.getAsJsonArray("titles")) {
            JsonObject title = entry.getAsJsonObject();
            String code = title.get("unique_code").getAsString();
            vod.addTitle(title);
            for (JsonElement season : title.has("seasons") ? title.getAsJsonArray("seasons") : new JsonArray()) {
                for (JsonElement element : season.getAsJsonObject().getAsJsonArray("episodes")) {
                    JsonObject episode = element.getAsJsonObject();
                    for (JsonElement source : episode.has("sources") ? episode.getAsJsonArray("sources") : new JsonArray()) {
                        episodes.addSource(episode.get("episode_code").getAsString(), source.getAsJsonObject().get("source_name").getAsString(),
                                source.getAsJsonObject().get("direct_url").getAsString(), source.getAsJsonObject().get("access_tier").getAsString());
                    }
                }
            }
            server.mount("api/v1/vod/contents/" + code + "/comments", feedback);
            server.mount("api/v1/vod/contents/" + code + "/reactions", feedback);
        }
        for (String page : new String[]{"home", "cinema"}) {
            for (JsonElement entry : data.getAsJsonArray(page)) {
                JsonObject section = entry.getAsJsonObject();
                String key = section.get("key").getAsString();
                pages.addSection(page, key, section.get("title").getAsString(), section.get("section_type").getAsString());
                for (JsonElement item : section.getAsJsonArray("items")) {
                    pages.addItem(page, key, item.getAsJsonObject());
                }
            }
        }
        for (JsonElement entry : data.getAsJsonArray("plans")) {
            JsonObject plan = entry.getAsJsonObject();
            options.addPlan(plan.get("product_code").getAsString(), plan.get("plan_code").getAsString(),
                    plan.get("price").getAsString(), plan.get("currency").getAsString(), plan.get("method").getAsString());
        }
        data.getAsJsonArray("tv_codes").forEach(code -> accounts.openTvCode(code.getAsString()));
        IptvPanel panel = new IptvPanel(store);
        server.mount("panel", panel);
        for (JsonElement entry : data.getAsJsonArray("vip_plus_panel")) {
            JsonObject line = entry.getAsJsonObject();
            panel.addEntry(line.get("name").getAsString(), line.get("group").getAsString(), line.get("stream").getAsString());
        }
        data.getAsJsonObject("bootstrap").entrySet().forEach(section -> server.setBootstrap(section.getKey(), section.getValue()));
        mountSports(server, data.getAsJsonObject("sports"));
        data.getAsJsonObject("countries").entrySet().forEach(place -> lookup.place(place.getKey(),
                place.getValue().getAsJsonObject().get("country").getAsString(), place.getValue().getAsJsonObject().get("countryCode").getAsString(),
                place.getValue().getAsJsonObject().get("region").getAsString()));
        if (data.has("update")) {
            update.offer(data.getAsJsonObject("update"));
        }
        versionText.setText(data.get("version_text").getAsString());
        ApiClient.baseUrl = server.url();
        MainActivity.versionUrl = server.url() + "app-backend/";
        JobsTestSupport.connectNetwork();
        return server;
    }

    /** The sources ([{title, url, vip}]) that start.json gives a channel or a radio station. */
    private static void addSources(ChannelServer sources, String code, JsonObject entry) {
        for (JsonElement element : entry.getAsJsonArray("sources")) {
            JsonObject source = element.getAsJsonObject();
            sources.addSource(code, source.get("title").getAsString(), source.get("url").getAsString(), source.get("vip").getAsBoolean());
        }
    }

    /** The live-sports providers that start.json's bootstrap names, each at its base here, filled from its "sports". */
    private static void mountSports(ApiServer server, JsonObject sports) {
        long now = System.currentTimeMillis();
        AparatSport aparat = new AparatSport();
        Football360Site football360 = new Football360Site();
        SportsProviderEvents events = new SportsProviderEvents();
        SportsMatches streamed = new SportsMatches();
        SepehrGuide sepehr = new SepehrGuide();
        server.mount("aparat", aparat);
        server.mount("football360", football360);
        server.mount("api/v1/sports-providers", events);
        server.mount("api/matches", streamed);
        server.mount("api/stream", streamed);
        server.mount("sepehr", sepehr);
        for (JsonElement entry : sports.getAsJsonArray("aparat")) {
            JsonObject match = entry.getAsJsonObject();
            aparat.addMatch(match.get("competition").getAsString(), match.get("uuid").getAsString(), match.get("title").getAsString(),
                    match.get("start").getAsString(), "", match.get("stream").getAsString());
        }
        for (JsonElement entry : sports.getAsJsonArray("football360")) {
            JsonObject post = entry.getAsJsonObject();
            football360.addPost(post.get("title").getAsString(), post.get("link").getAsString(), "",
                    (now + post.get("starts_in_minutes").getAsLong() * 60_000L) / 1000);
        }
        for (JsonElement entry : sports.getAsJsonArray("events")) {
            JsonObject event = entry.getAsJsonObject().getAsJsonObject("event");
            event.addProperty("start_time", (now + entry.getAsJsonObject().get("starts_in_minutes").getAsLong() * 60_000L) / 1000);
            events.addEvent(entry.getAsJsonObject().get("slug").getAsString(), event, entry.getAsJsonObject().getAsJsonObject("stream"));
        }
        for (JsonElement entry : sports.getAsJsonArray("streamed")) {
            JsonObject match = entry.getAsJsonObject();
            streamed.addMatch(match.get("id").getAsString(), match.get("title").getAsString(), match.get("sport").getAsString(),
                    now + match.get("starts_in_minutes").getAsLong() * 60_000L, match.get("viewers").getAsInt(),
                    match.getAsJsonArray("servers").asList().stream().map(JsonElement::getAsString).toArray(String[]::new));
        }
        for (JsonElement entry : sports.getAsJsonArray("streams")) {
            JsonObject stream = entry.getAsJsonObject();
            streamed.addStream(stream.get("server").getAsString(), stream.get("number").getAsInt(), stream.get("language").getAsString(),
                    stream.get("hd").getAsBoolean(), stream.get("embed").getAsString());
        }
        for (JsonElement entry : sports.getAsJsonArray("sepehr")) {
            JsonObject programme = entry.getAsJsonObject();
            String id = programme.get("id").getAsString();
            sepehr.addProgramme(174204, id, programme.get("title").getAsString(), now + programme.get("starts_in_minutes").getAsLong() * 60_000L,
                    programme.get("minutes").getAsInt(), programme.get("recordable").getAsBoolean());
            if (programme.has("recording")) {
                sepehr.addRecording(id, programme.get("recording").getAsString());
            }
        }
    }

    @After
    public void stopServer() {
        JobsTestSupport.stopApi(server);
    }

    /** The phone's launcher entry (Splash) of a directly installed app, then each screen the app opens; with -Dlanguage it
     *  taps through the first run. */
    @Test
    @Config(qualifiers = "w411dp-h914dp")
    public void phone() throws Exception {
        JobsTestSupport.installedDirectly();
        run("phone", RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("app.zaldero.com"));
    }

    /** The TV launcher's entry (tvv2.TvMainActivity). */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    public void tv() throws Exception {
        run("tv", RuntimeEnvironment.getApplication().getPackageManager().getLeanbackLaunchIntentForPackage("app.zaldero.com"));
    }

    /** The car media service, bound as Android Auto binds a media browser service; prints its browse root. */
    @Test
    public void car() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, SalinAutoMediaService.class);
        Intent bind = new Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(name);
        ServiceController<SalinAutoMediaService> car = Robolectric.buildService(SalinAutoMediaService.class, bind).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, car.get().onBind(bind));
        MediaBrowser[] browser = new MediaBrowser[1];
        browser[0] = new MediaBrowser(app, name, new MediaBrowser.ConnectionCallback() {
            @Override
            public void onConnected() {
                String root = browser[0].getRoot();
                System.out.println("browse root: " + root);
                browser[0].subscribe(root, new MediaBrowser.SubscriptionCallback() {
                    @Override
                    public void onChildrenLoaded(String parentId, List<MediaBrowser.MediaItem> children) {
                        for (MediaBrowser.MediaItem item : children) {
                            System.out.println("  " + item.getMediaId() + "  " + item.getDescription().getTitle());
                        }
                    }
                });
            }
        }, null);
        browser[0].connect();
        settle(null);
        browser[0].disconnect();
        car.destroy();
    }

    private void run(String app, Intent next) throws Exception {
        String language = System.getProperty("language", "");
        File[] earlier = new File("target/screens").listFiles((dir, file) -> file.startsWith(app + "-"));
        for (File old : earlier == null ? new File[0] : earlier) {
            old.delete();
        }
        for (int n = 1; next != null; n++) {
            Class<? extends Activity> kind = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(kind, next).setup().get();
            settle(screen);
            File file = new File("target/screens", app + "-" + n + "-" + kind.getSimpleName() + ".png");
            shoot(screen.getWindow().getDecorView(), file);
            System.out.println("screen: " + kind.getName() + "  (" + file + ")");
            next = nextScreen(screen);
            if (next == null && !language.isEmpty() && tap(screen, language)) {
                settle(screen);
                next = nextScreen(screen);
            }
        }
    }

    /** The next of the app's screens that the screen started (the system's permission dialog is answered in tap). */
    private static Intent nextScreen(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    /** What a user does on the first run's screens: picks the language, allows notifications, skips the rest. */
    private static boolean tap(Activity screen, String language) {
        if (screen instanceof ActivityLanguage) {
            screen.findViewById("fa".equals(language) ? R.id.cardLanguageFa : R.id.cardLanguageEn).performClick();
        } else if (screen instanceof IntroActivity) {
            screen.findViewById(R.id.continue_button).performClick();
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        } else if (screen instanceof IntroActivitySecond) {
            screen.findViewById(R.id.skip_button).performClick();
        } else {
            return false;
        }
        return true;
    }

    /** Lets the main looper and the server's answers run for up to 5 seconds, until the screen opens another one. */
    private static void settle(Activity screen) {
        for (int i = 0; i < 100 && (screen == null || shadowOf(screen).peekNextStartedActivity() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void shoot(View root, File file) throws Exception {
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
