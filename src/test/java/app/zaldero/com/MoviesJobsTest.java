package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static app.zaldero.com.JobsTestSupport.awaitMain;
import static app.zaldero.com.JobsTestSupport.host;
import static app.zaldero.com.JobsTestSupport.shown;
import static app.zaldero.com.JobsTestSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.Views.VodBrowseActivity;
import app.zaldero.com.ui.PlaybackOverlayActivity;
import app.zaldero.player_lib.ChannelService;
import app.zaldero.player_lib.Video;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;
import server.TvServer;
import server.VodServer;
import unnamed.ApiClient;
import unnamed.CinemaFragment;
import unnamed.ItemModel;

/** The movie list screen, with the old server (ChannelService.baseUrl) standing in on this machine, and the Cinema
 *  tab's catalog, with the app's server (ApiClient.baseUrl). */
@RunWith(RobolectricTestRunner.class)
public class MoviesJobsTest {
    private TvServer server;
    private ApiServer api;
    private final VodServer vod = new VodServer();

    @Before
    public void startServer() throws Exception {
        server = new TvServer();
        ChannelService.baseUrl = server.url();
        api = new ApiServer();
        api.mount("api/v1/vod", vod);
        ApiClient.baseUrl = api.url();
        JobsTestSupport.connectNetwork();
        RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0).edit().putString("language", "en").commit();
    }

    @After
    public void stopServer() {
        ChannelService.baseUrl = ChannelService.defaultBaseUrl;
        server.stop();
        JobsTestSupport.stopApi(api);
    }

    /** Each browse button of the Cinema tab opens the catalog with its own filter, listing its titles newest first. */
    @Test
    public void cinemaBrowseButtonsListTheirTitles() {
        addTitles();
        CinemaFragment cinema = host(new CinemaFragment());
        Map<Integer, List<String>> buttons = new LinkedHashMap<>();
        buttons.put(R.string.vod_browse_title, List.of("Long Winter", "Night Train", "Paper Boats", "Harbour Lights"));
        buttons.put(R.string.home_featured_badge_movie, List.of("Night Train", "Paper Boats", "Harbour Lights"));
        buttons.put(R.string.home_featured_badge_series, List.of("Long Winter"));
        buttons.put(R.string.home_featured_badge_animation, List.of("Paper Boats"));
        buttons.put(R.string.vod_badge_persian_dub, List.of("Harbour Lights"));
        buttons.put(R.string.vod_badge_persian_subtitle, List.of("Night Train"));
        View row = (View) cinema.requireView().findViewById(R.id.btnCinemaBrowseAll).getParent(); // under the "Browse" title
        for (Map.Entry<Integer, List<String>> button : buttons.entrySet()) {
            tap(row, cinema.getString(button.getKey()));
            assertEquals(button.getValue(), titles(browse(shadowOf(cinema.requireActivity()).getNextStartedActivity())));
        }
    }

    /** The Genres button opens the catalog with its filter sheet; a genre picked there narrows the list to its titles,
     *  and scrolling down brings the next page of them. */
    @Test
    public void genreFilterNarrowsTheBrowseListWhichPagesOn() {
        addTitles();
        for (int i = 1; i <= 35; i++) {
            vod.addTitle(title("{unique_code:'c" + i + "',type:'movie',title:'Comedy " + i + "',year:2000,genres:[{id:2,name:'Comedy'}]}"));
        }
        CinemaFragment cinema = host(new CinemaFragment());
        tap(cinema.requireView(), cinema.getString(R.string.vod_browse_genres));
        VodBrowseActivity browse = browse(shadowOf(cinema.requireActivity()).getNextStartedActivity());
        awaitMain(() -> ShadowDialog.getLatestDialog() != null);
        tap(sheet(), "Genres");
        CheckBox comedy = (CheckBox) shown(sheet(), "Comedy");
        comedy.performClick();
        tap(sheet(), browse.getString(R.string.vod_browse_apply));
        awaitMain(() -> browse.currentPage == 1 && !browse.isLoading);
        assertEquals(30, browse.adapter.items.size());
        assertEquals(List.of("Paper Boats", "Harbour Lights", "Comedy 1"), titles(browse).subList(0, 3));

        browse.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        browse.list.layout(0, 0, 1080, 1920);
        browse.list.scrollBy(0, 100_000);
        awaitMain(() -> browse.currentPage == 2 && !browse.isLoading);
        assertEquals(37, titles(browse).size());
        assertEquals("Comedy 35", titles(browse).get(36));
        assertFalse(browse.hasMorePages);
    }

    private void addTitles() {
        vod.addTitle(title("{unique_code:'m1',type:'movie',title:'Night Train',year:2021,has_persian_subtitle:true,genres:[{id:1,name:'Drama'}]}"));
        vod.addTitle(title("{unique_code:'m2',type:'movie',title:'Harbour Lights',year:2019,has_persian_dub:true,genres:[{id:2,name:'Comedy'}]}"));
        vod.addTitle(title("{unique_code:'a1',type:'movie',title:'Paper Boats',year:2020,is_animation:true,genres:[{id:2,name:'Comedy'}]}"));
        vod.addTitle(title("{unique_code:'s1',type:'series',title:'Long Winter',year:2022,genres:[{id:1,name:'Drama'}]}"));
    }

    private static JsonObject title(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** The browse screen the intent opens, once its first page is listed. */
    private static VodBrowseActivity browse(Intent intent) {
        assertEquals(VodBrowseActivity.class.getName(), intent.getComponent().getClassName());
        VodBrowseActivity browse = Robolectric.buildActivity(VodBrowseActivity.class, intent).setup().get();
        awaitMain(() -> browse.currentPage == 1 && !browse.isLoading);
        return browse;
    }

    private static List<String> titles(VodBrowseActivity browse) {
        List<String> titles = new ArrayList<>();
        for (Object item : browse.adapter.items) {
            titles.add(((ItemModel) item).getTitle());
        }
        return titles;
    }

    private static View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The screen lists the server's movies by title; a tapped movie opens the old player with that movie. */
    @Test
    public void movieListShowsTheServersMoviesAndPlaysOne() {
        server.addMovie(movie("Night Train", "https://films.example/night-train.mp4"));
        server.addMovie(movie("Harbour Lights", "https://www.aparat.com/v/hl1"));
        MoviesListActivity screen = Robolectric.buildActivity(MoviesListActivity.class).setup().get();
        awaitMain(() -> screen.recyclerView.getAdapter() != null);
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());

        View second = row(screen.recyclerView, 1);
        assertEquals("Harbour Lights", ((TextView) second.findViewById(R.id.txtMovieListTitle)).getText().toString());
        second.performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlaybackOverlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://www.aparat.com/v/hl1", ((Video) play.getSerializableExtra("selectedVideo")).url);
        assertEquals(true, play.getBooleanExtra("isAparat", false));

        row(screen.recyclerView, 0).performClick();
        assertFalse(shadowOf(screen).getNextStartedActivity().getBooleanExtra("isAparat", true));
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static JsonObject movie(String title, String url) {
        JsonObject movie = new JsonObject();
        movie.addProperty("title", title);
        movie.addProperty("url", url);
        return movie;
    }
}
