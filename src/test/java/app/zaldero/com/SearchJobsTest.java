package app.zaldero.com;

import static app.zaldero.com.JobsTestSupport.awaitMain;
import static app.zaldero.com.JobsTestSupport.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;
import server.SearchServer;
import unnamed.ApiClient;
import unnamed.SearchItem;
import unnamed.SearchSection;
import unnamed.TrendingItem;

/** The search screen, with the app's server (and its search) standing in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    private ApiServer server;
    private final SearchServer search = new SearchServer();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        server.mount("api/v1/search", search);
        ApiClient.baseUrl = server.url();
        JobsTestSupport.connectNetwork();
    }

    @After
    public void stopServer() {
        JobsTestSupport.stopApi(server);
    }

    /** One character searches nothing; two do (after the typing pause), the section's header counts its results, and a
     *  channel found opens the player with it. */
    @Test
    public void typingSearchesAndAChannelFoundOpensThePlayer() {
        search.add("channels", item(7, "News One"));
        search.add("channels", item(8, "Sport Two"));
        Search screen = Robolectric.buildActivity(Search.class).setup().get();
        screen.searchInput.setText("n");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Collections.emptyList(), search.queries());

        screen.searchInput.setText("news");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitMain(() -> firstResult(screen) >= 0);
        assertEquals(Collections.singletonList("news"), search.queries());
        int at = firstResult(screen);
        assertEquals("News One", result(screen, at).title);
        assertEquals(2, screen.resultsAdapter.getItemCount());
        assertEquals(screen.getString(R.string.search_section_count_format, 1),
                ((TextView) row(screen, 0).findViewById(R.id.txtSectionMeta)).getText().toString());

        clickRow(screen.resultsList, at);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("selectedChannel"));
    }

    /** The week's trending searches show under the empty field with their counts; a tapped one is searched. */
    @Test
    public void theTrendingSearchesShowAndATappedOneIsSearched() {
        search.addTrending("news", 12);
        Search screen = Robolectric.buildActivity(Search.class).setup().get();
        awaitMain(() -> screen.trendingSection.getVisibility() == View.VISIBLE);
        assertEquals("news", ((TrendingItem) screen.trendingAdapter.items.get(0)).getTitle());
        RecyclerView list = screen.trendingList;
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        View chip = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(screen.getString(R.string.search_trending_count_format, 12), ((TextView) chip.findViewById(R.id.txtTrendingMeta)).getText().toString());
        chip.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitMain(() -> search.queries().contains("news"));
    }

    /** The results list's row at the position, laid out. */
    private static View row(Search screen, int position) {
        RecyclerView list = screen.resultsList;
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The adapter's position of the first result row (rows are sections: a header, then one row per result). */
    private static int firstResult(Search screen) {
        for (int i = 0; i < screen.resultsAdapter.items.size(); i++) {
            Object row = screen.resultsAdapter.items.get(i);
            if (row instanceof SearchSection && !((SearchSection) row).isHeader) {
                return i;
            }
        }
        return -1;
    }

    private static SearchItem result(Search screen, int position) {
        return (SearchItem) ((SearchSection) screen.resultsAdapter.items.get(position)).result;
    }

    private static JsonObject item(int id, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("display_name", name);
        item.addProperty("name_english", name);
        item.addProperty("unique_code", "ch" + id);
        return item;
    }
}
