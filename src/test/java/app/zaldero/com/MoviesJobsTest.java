package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static app.zaldero.com.JobsTestSupport.awaitMain;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.ui.PlaybackOverlayActivity;
import app.zaldero.player_lib.ChannelService;
import app.zaldero.player_lib.Video;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TvServer;

/** The movie list screen, with the old server (ChannelService.baseUrl) standing in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MoviesJobsTest {
    private TvServer server;

    @Before
    public void startServer() throws Exception {
        server = new TvServer();
        ChannelService.baseUrl = server.url();
        JobsTestSupport.connectNetwork();
    }

    @After
    public void stopServer() {
        ChannelService.baseUrl = ChannelService.defaultBaseUrl;
        server.stop();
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
