package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.zaldero.com.JobsTestSupport.awaitMain;
import static app.zaldero.com.JobsTestSupport.titles;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.player_lib.ChannelService;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.SepehrGuide;
import server.TvServer;
import unnamed.ApiClient;
import unnamed.LiveSportsFragment;

/** Programme guides: the old EPG screen, and the Sepehr TV channel's day guides behind the live-sports Sepehr rows. */
@RunWith(RobolectricTestRunner.class)
public class EpgJobsTest {
    private static final long HOUR = 3_600_000L;
    private ApiServer server;
    private final SepehrGuide guide = new SepehrGuide();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        server.mount("sepehr", guide);
        ApiClient.baseUrl = server.url();
        JobsTestSupport.connectNetwork();
        JobsTestSupport.outsideHosts(server);
    }

    @After
    public void stopServer() {
        ChannelService.baseUrl = ChannelService.defaultBaseUrl;
        JobsTestSupport.stopApi(server);
    }

    /** Online, the EPG screen asks the old server (ChannelService.baseUrl) for its guide; offline it says so and asks nothing. */
    @Test
    public void epgScreenAsksForTheGuideOnlyWhenOnline() {
        ChannelService.baseUrl = server.url();
        Robolectric.buildActivity(ActivityEPG.class).setup();
        awaitMain(() -> server.requests().contains("GET cms/api/fetch_epg.php"));

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        ActivityEPG offline = Robolectric.buildActivity(ActivityEPG.class).setup().get();
        assertEquals(offline.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.requests().stream().filter("GET cms/api/fetch_epg.php"::equals).count());
    }

    /** The EPG screen lists the old server's guide, a plain row per programme. */
    @Test
    public void epgScreenListsTheGuidesProgrammes() throws Exception {
        TvServer old = new TvServer();
        try {
            ChannelService.baseUrl = old.url();
            old.addProgramme(programme("20:30", "Evening news"));
            old.addProgramme(programme("21:00", "Night film"));
            ActivityEPG epg = Robolectric.buildActivity(ActivityEPG.class).setup().get();
            awaitMain(() -> epg.recyclerView.getAdapter() != null);
            RecyclerView.Adapter rows = epg.recyclerView.getAdapter();
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < rows.getItemCount(); i++) {
                RecyclerView.ViewHolder row = rows.createViewHolder(epg.recyclerView, 0);
                rows.bindViewHolder(row, i);
                shown.add(((TextView) row.itemView).getText().toString());
            }
            assertEquals(List.of("20:30  Evening news", "21:00  Night film"), shown);
        } finally {
            old.stop();
        }
    }

    private static JsonObject programme(String time, String title) {
        JsonObject programme = new JsonObject();
        programme.addProperty("time", time);
        programme.addProperty("title", title);
        return programme;
    }

    /**
     * The Sepehr rows read the channel's guide a day at a time: live and coming programmes (today, tomorrow), soonest
     * first; replays (today and the two days before) only of ended, recordable programmes, latest first.
     */
    @Test
    public void sepehrRowsComeFromTheChannelsDayGuides() {
        long now = System.currentTimeMillis();
        guide.addProgramme(174204, "p1", "Evening derby", now + 2 * HOUR, 90, false);
        guide.addProgramme(174204, "p2", "Night match", now + 20 * HOUR, 90, true);
        guide.addProgramme(174204, "p3", "Late final", now - 5 * HOUR, 100, true);
        guide.addProgramme(174204, "p4", "Morning cup", now - 30 * HOUR, 120, true);
        guide.addProgramme(174204, "p5", "Old talk show", now - 26 * HOUR, 60, false);
        guide.addProgramme(555, "p6", "Other channel match", now + HOUR, 90, true);
        JsonObject sepehr = new JsonObject();
        sepehr.addProperty("slug", "sepehrtv");
        sepehr.addProperty("display_name", "Sepehr live");
        sepehr.addProperty("base_api_url", server.url() + "sepehr");
        JsonArray providers = new JsonArray();
        providers.add(sepehr);
        server.setBootstrap("sports_providers", providers);
        JobsTestSupport.startApp(server);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveSportsFragment live = new LiveSportsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        awaitMain(() -> live.sepehrLiveList.getAdapter() != null && live.sepehrReplayList.getAdapter() != null);

        assertEquals("Sepehr live", live.sepehrLiveTitle.getText().toString());
        assertEquals(List.of("Evening derby", "Night match"), titles(live.sepehrLiveList));
        assertEquals(List.of("Late final", "Morning cup"), titles(live.sepehrReplayList));
        assertEquals(View.VISIBLE, live.sepehrReplaySection.getVisibility());
        assertFalse(guide.queries().isEmpty());
        assertTrue(guide.queries().stream().allMatch(q -> q.startsWith("174204|")));
    }
}
