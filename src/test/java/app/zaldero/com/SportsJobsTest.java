package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.zaldero.com.JobsTestSupport.awaitMain;
import static app.zaldero.com.JobsTestSupport.titles;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;
import server.AparatSport;
import server.Football360Site;
import server.PageSections;
import server.SepehrGuide;
import server.SportsMatches;
import server.SportsProviderEvents;
import unnamed.ApiClient;
import unnamed.Channel;
import unnamed.HomeFragment;
import unnamed.LiveSportsFragment;
import unnamed.MainHomeAdapter;
import unnamed.StreamItem;
import unnamed.StreamListAdapter;
import unnamed.StreamRow;

/** The live-sports tab, with the providers that the stand-in's bootstrap names standing in on this machine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
public class SportsJobsTest {
    private static final long HOUR = 3_600_000L;
    private ApiServer server;
    private final SportsMatches streamed = new SportsMatches();
    private final AparatSport aparat = new AparatSport();
    private final Football360Site football360 = new Football360Site();
    private final SportsProviderEvents events = new SportsProviderEvents();
    private final SepehrGuide sepehr = new SepehrGuide();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        server.mount("api/matches", streamed);
        server.mount("api/stream", streamed);
        server.mount("aparat", aparat);
        server.mount("football360", football360);
        server.mount("sepehr", sepehr);
        server.mount("api/v1/sports-providers", events);
        ApiClient.baseUrl = server.url();
        JobsTestSupport.connectNetwork();
        JobsTestSupport.outsideHosts(server);
    }

    @After
    public void stopServer() {
        JobsTestSupport.stopApi(server);
    }

    /**
     * From the app's start, the tab lists a section per provider the bootstrap names: Aparat's matches, Football 360's
     * live posts (the server lists no events of it), the server's wrestling events, Sepehr's replays and the streamed
     * provider's matches under way, a row per sport (a sport with none under way is left out).
     */
    @Test
    public void theTabListsEachProvidersSection() throws Exception {
        long now = System.currentTimeMillis();
        aparat.addMatch("Pro League", "u1", "Esteghlal v Persepolis", "18:30", "", server.url() + "live/u1.m3u8");
        football360.addPost("Sepahan v Tractor", "https://football360.example/p/1", "", now / 1000);
        events.addEvent("koshti", event("b1", "Final 65kg", now), stream(server.url() + "live/b1.m3u8"));
        sepehr.addProgramme(174204, "p1", "Late final", now - 5 * HOUR, 100, true);
        streamed.addMatch("m1", "Reds v Blues", "football", now - 600_000L, 10);
        streamed.addMatch("m2", "Greens v Whites", "football", now - 300_000L, 90);
        streamed.addMatch("m3", "Lakers v Bulls", "basketball", now + HOUR, 5);
        LiveSportsFragment live = openTab("aparat", "football360", "koshti", "sepehrtv", "streamed");
        awaitMain(() -> live.aparatList.getAdapter() != null && live.fb360List.getAdapter() != null
                && live.koshtiList.getAdapter() != null && live.sepehrReplayList.getAdapter() != null
                && live.footballList.getAdapter() != null && live.streamedLoadingView.getVisibility() == View.GONE);

        assertEquals(List.of("Esteghlal v Persepolis"), titles(live.aparatList));
        assertEquals(List.of("Sepahan v Tractor"), titles(live.fb360List));
        assertEquals(List.of("Final 65kg"), titles(live.koshtiList));
        assertEquals(List.of("Late final"), titles(live.sepehrReplayList));
        assertEquals(List.of("Reds v Blues", "Greens v Whites"), titles(live.footballList));
        assertEquals(View.GONE, live.basketballSection.getVisibility());
        shoot(live.requireActivity().getWindow().getDecorView(), new File("target/screens/sports-tab.png"));
    }

    /**
     * A tapped match plays its stream: Aparat's from its match page, Football 360's and wrestling's from the server,
     * a Sepehr replay from the programme's recordings.
     */
    @Test
    public void aTappedMatchPlaysItsStream() {
        long now = System.currentTimeMillis();
        aparat.addMatch("Pro League", "u1", "Esteghlal v Persepolis", "18:30", "", server.url() + "live/u1.m3u8");
        events.addEvent("football360", event("f1", "Sepahan v Tractor", now), stream(server.url() + "live/f1.m3u8"));
        events.addEvent("koshti", event("b1", "Final 65kg", now), stream(server.url() + "live/b1.m3u8"));
        sepehr.addProgramme(174204, "p1", "Late final", now - 5 * HOUR, 100, true);
        sepehr.addRecording("p1", server.url() + "live/p1.m3u8");
        LiveSportsFragment live = openTab("aparat", "football360", "koshti", "sepehrtv");
        awaitMain(() -> live.aparatList.getAdapter() != null && live.fb360List.getAdapter() != null
                && live.koshtiList.getAdapter() != null && live.sepehrReplayList.getAdapter() != null);

        assertEquals(server.url() + "live/u1.m3u8", played(live, live.aparatList, 0));
        assertEquals(server.url() + "live/f1.m3u8", played(live, live.fb360List, 0));
        assertEquals(server.url() + "live/b1.m3u8", played(live, live.koshtiList, 0));
        assertEquals(server.url() + "live/p1.m3u8", played(live, live.sepehrReplayList, 0));
    }

    /**
     * The home's live-sports row (a page section of providers) lists the server's Football 360 events, the streamed
     * provider's football matches, those of its popular list marked, and Aparat's matches; a tapped Football 360 event
     * or Aparat match plays its stream.
     */
    @Test
    public void theHomesSportsRowListsTheProvidersMatches() {
        PageSections pages = new PageSections();
        server.mount("api/v1/page-sections", pages);
        server.mount("api/v1/page-section-feed", pages);
        pages.addSection("home", "live", "Live sports", "sports_provider");
        pages.addItem("home", "live", provider("streamed", server.url()));
        pages.addItem("home", "live", provider("aparat", server.url() + "aparat"));
        pages.addItem("home", "live", provider("football360", server.url() + "football360"));
        long now = System.currentTimeMillis();
        events.addEvent("football360", event("f1", "Foolad v Zob Ahan", now - 600_000L), stream(server.url() + "live/f1.m3u8"));
        streamed.addMatch("m1", "Reds v Blues", "football", now + HOUR, 0);
        streamed.addMatch("m2", "Greens v Whites", "football", now + 2 * HOUR, 50);
        streamed.addMatch("m3", "Lakers v Bulls", "basketball", now + HOUR, 90);
        aparat.addMatch("Pro League", "u1", "Esteghlal v Persepolis", "18:30", "", server.url() + "live/u1.m3u8");
        HomeFragment home = openHome();
        RecyclerView row = home.sectionsContainer.getChildAt(0).findViewById(R.id.recyclerHomeSection);
        List<?> items = ((StreamListAdapter) row.getAdapter()).items;
        assertEquals(List.of("Foolad v Zob Ahan", "Reds v Blues", "Greens v Whites", "Esteghlal v Persepolis"), titles(row));
        assertTrue(((StreamItem) items.get(2)).popular && !((StreamItem) items.get(1)).popular);
        assertEquals(server.url() + "live/f1.m3u8", played(home, row, 0));
        assertEquals(server.url() + "live/u1.m3u8", played(home, row, 3));
    }

    /** A provider whose server fails (500) leaves its section out, and the tab stays up. */
    @Test
    public void aProvidersServerErrorLeavesItsSectionEmpty() {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        HttpHandler down = exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            ApiServer.answer(exchange, 500, "{\"error\":\"down\"}");
        };
        server.mount("down", down);
        server.mount("api/v1/sports-providers/koshti", down);
        JsonArray providers = new JsonArray();
        for (String slug : new String[]{"aparat", "football360", "koshti", "sepehrtv", "streamed"}) {
            providers.add(provider(slug, server.url() + "down/" + slug));
        }
        LiveSportsFragment live = openTab(providers);
        awaitMain(() -> live.aparatSection.getVisibility() == View.GONE && live.fb360Section.getVisibility() == View.GONE
                && live.koshtiSection.getVisibility() == View.GONE && live.sepehrReplaySection.getVisibility() == View.GONE
                && live.sepehrLiveSection.getVisibility() == View.GONE && live.streamedLoadingView.getVisibility() == View.GONE);
        assertTrue(live.isAdded());
        assertEquals(View.GONE, live.footballSection.getVisibility());
        for (String slug : new String[]{"aparat", "football360", "koshti", "sepehrtv", "streamed"}) {
            assertTrue(slug, asked.stream().anyMatch(path -> path.contains("/" + slug + "/")));
        }
    }

    /** A tapped match asks each of its servers for streams and lists them by server, HD first. */
    @Test
    public void aTappedMatchListsItsStreamsByServer() {
        streamed.addMatch("m1", "Reds v Blues", "football", System.currentTimeMillis() - 600_000L, 10, "alpha:r1", "bravo:r1");
        streamed.addStream("alpha:r1", 2, "en", false, "https://embed.example/a2");
        streamed.addStream("alpha:r1", 1, "en", true, "https://embed.example/a1");
        streamed.addStream("bravo:r1", 1, "fr", false, "https://embed.example/b1");
        LiveSportsFragment live = openTab("streamed");
        awaitMain(() -> live.footballList.getAdapter() != null);
        layOut(live.footballList).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutStreamClickArea).performClick();
        awaitMain(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<?> rows = ((MainHomeAdapter) ((RecyclerView) sheet.findViewById(R.id.rvGroups)).getAdapter()).items;
        assertEquals(5, rows.size());
        assertEquals("Source: ALPHA", ((StreamRow) rows.get(0)).title);
        assertTrue(((StreamRow) rows.get(1)).stream.isHd);
        assertEquals(1, ((StreamRow) rows.get(1)).stream.streamNumber);
        assertEquals("Source: BRAVO", ((StreamRow) rows.get(3)).title);
        assertEquals("fr", ((StreamRow) rows.get(4)).stream.languageCode);
        assertTrue(streamed.paths().containsAll(List.of("api/stream/alpha/r1", "api/stream/bravo/r1")));
    }

    /** The providers of the given slugs, each with its part of the stand-in as its base. */
    /** Starts the app and shows the home tab with its one section laid out. */
    private HomeFragment openHome() {
        JobsTestSupport.startApp(server);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home, "tab").commitNow();
        awaitMain(() -> home.sectionsContainer.getChildCount() == 1 && home.sectionsContainer.getChildAt(0).getVisibility() == View.VISIBLE);
        return home;
    }

    private LiveSportsFragment openTab(String... slugs) {
        JsonArray providers = new JsonArray();
        for (String slug : slugs) {
            providers.add(provider(slug, server.url() + (slug.equals("streamed") ? "" : slug.equals("sepehrtv") ? "sepehr" : slug)));
        }
        return openTab(providers);
    }

    /** The bootstrap names the providers; the app's start keeps them and the tab opens. */
    private LiveSportsFragment openTab(JsonArray providers) {
        server.setBootstrap("sports_providers", providers);
        JobsTestSupport.startApp(server);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveSportsFragment live = new LiveSportsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live, "tab").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return live;
    }

    private static JsonObject provider(String slug, String base) {
        JsonObject provider = new JsonObject();
        provider.addProperty("slug", slug);
        provider.addProperty("display_name", Character.toUpperCase(slug.charAt(0)) + slug.substring(1));
        provider.addProperty("base_api_url", base);
        return provider;
    }

    private static JsonObject event(String id, String title, long startMillis) {
        JsonObject event = new JsonObject();
        event.addProperty("id", id);
        event.addProperty("title", title);
        event.addProperty("start_time", startMillis / 1000);
        event.addProperty("is_live", true);
        return event;
    }

    private static JsonObject stream(String url) {
        JsonObject stream = new JsonObject();
        stream.addProperty("url", url);
        stream.addProperty("source_type", "m3u8");
        return stream;
    }

    /** Taps the list's match at the position and gives the address of the stream the player is opened with. */
    private static String played(Fragment tab, RecyclerView list, int position) {
        layOut(list).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layoutStreamClickArea).performClick();
        awaitMain(() -> shadowOf(tab.requireActivity()).peekNextStartedActivity() != null);
        Intent player = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        return ((Channel) player.getSerializableExtra("selectedChannel")).url;
    }

    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void shoot(View root, File file) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The home's live-sports row whose section sets a stream limit of 2 lists only 2 of the provider's 3 matches. */
    @Test
    public void theHomesSportsRowKeepsToItsSectionsStreamLimit() {
        JsonObject section = new JsonObject();
        section.addProperty("key", "live");
        section.addProperty("title", "Live sports");
        section.addProperty("section_type", "sports_provider");
        section.addProperty("sports_provider_stream_limit", 2);
        JsonArray items = new JsonArray();
        items.add(provider("streamed", server.url()));
        section.add("items", items);
        JsonArray sections = new JsonArray();
        sections.add(section);
        JsonObject page = new JsonObject();
        page.addProperty("success", true);
        page.add("sections", sections);
        HttpHandler pages = exchange -> ApiServer.answer(exchange, 200, page.toString());
        server.mount("api/v1/page-sections", pages);
        server.mount("api/v1/page-section-feed", pages);
        long now = System.currentTimeMillis();
        streamed.addMatch("m1", "Reds v Blues", "football", now + HOUR, 0);
        streamed.addMatch("m2", "Greens v Whites", "football", now + 2 * HOUR, 0);
        streamed.addMatch("m3", "Golds v Silvers", "football", now + 3 * HOUR, 0);
        HomeFragment home = openHome();
        RecyclerView row = home.sectionsContainer.getChildAt(0).findViewById(R.id.recyclerHomeSection);
        assertEquals(List.of("Reds v Blues", "Greens v Whites"), titles(row));
    }
}
