package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.zaldero.com.JobsTestSupport.awaitMain;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;
import server.SportsMatches;
import unnamed.ApiClient;
import unnamed.LiveSportsFragment;
import unnamed.MainHomeAdapter;
import unnamed.StreamRow;

/** The live-sports tab with the "streamed" provider of the bootstrap's sports providers standing in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SportsJobsTest {
    private ApiServer server;
    private final SportsMatches streamed = new SportsMatches();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        server.mount("api/matches", streamed);
        server.mount("api/stream", streamed);
        ApiClient.baseUrl = server.url();
        JobsTestSupport.connectNetwork();
        RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0).edit()
                .putString("sports_providers_json", "[{\"slug\":\"streamed\",\"display_name\":\"Streamed\","
                        + "\"base_api_url\":\"" + server.url() + "\"}]").commit();
    }

    @After
    public void stopServer() {
        ApiClient.baseUrl = ApiClient.DEFAULT_BASE_URL;
        server.stop();
    }

    /** A tapped match asks each of its servers for streams and lists them by server, HD first. */
    @Test
    public void aTappedMatchListsItsStreamsByServer() {
        streamed.addMatch("m1", "Reds v Blues", "football", System.currentTimeMillis() - 600_000L, 10, "alpha:r1", "bravo:r1");
        streamed.addStream("alpha:r1", 2, "en", false, "https://embed.example/a2");
        streamed.addStream("alpha:r1", 1, "en", true, "https://embed.example/a1");
        streamed.addStream("bravo:r1", 1, "fr", false, "https://embed.example/b1");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveSportsFragment live = new LiveSportsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live, "tab").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        awaitMain(() -> live.footballList.getAdapter() != null);
        RecyclerView list = live.footballList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutStreamClickArea).performClick();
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
}
