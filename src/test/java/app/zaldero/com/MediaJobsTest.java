package app.zaldero.com;

import static app.zaldero.com.JobsTestSupport.awaitMain;
import static app.zaldero.com.JobsTestSupport.clickRow;
import static app.zaldero.com.JobsTestSupport.leave;
import static app.zaldero.com.JobsTestSupport.plays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.Views.VideoDetailsActivity;
import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.AccountStore;
import server.ApiServer;
import server.MediaServer;
import server.PurchaseOptions;
import unnamed.ContinueWatchingAdapter;
import unnamed.HomeFragment;
import unnamed.TrackSelectionDialog;

/** The media that StartApp's data (stubs/server/start.json) names plays here (the stand-in's media host), reached from a
 *  returning start. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    private final AccountStore store = new AccountStore();
    private ApiServer server;
    private AccountStore.Account account;
    private ActivityController<NewMainActivity> main;

    @Before
    public void startServer() throws Exception {
        server = StartApp.standIn(store);
    }

    @After
    public void stopServer() {
        JobsTestSupport.stopApi(server);
    }

    /** A channel of the home's live channels plays its source. On a phone, once the bar and the controls that it started
     *  with have gone, a tap on its picture brings them back and shows no level; the bar's heart and its source list take
     *  a touch. A swipe up on the left half shows the brightness level, which goes again; a tap brings the bar back, and
     *  its back arrow leaves the player. */
    @Test
    @Config(qualifiers = "w411dp-h914dp")
    public void aChannelPlays() {
        HomeFragment home = home();
        clickRow(row(home, "Live channels"), 0);
        ActivityController<PlayerActivity> live = plays(started(home.requireActivity()), "media/ch1.m3u8", 1);
        PlayerActivity player = live.get();
        View window = player.getWindow().getDecorView();
        JobsTestSupport.settled(player);
        assertFalse(player.favoriteButton.isShown());
        JobsTestSupport.tapPicture(player);
        assertFalse(player.bottomBar.isShown() || player.topBar.isShown());
        JobsTestSupport.touch(player.favoriteButton);
        assertEquals("favorite", player.favoriteButton.getTag());
        JobsTestSupport.touch(JobsTestSupport.shown(player.sourcesRecyclerView, "Backup"));
        awaitMain(() -> player.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("media/ch1-backup.m3u8"));

        JobsTestSupport.settled(player);
        swipeUp(window, window.getWidth() / 4f);
        assertTrue(player.bottomBar.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(player.bottomBar.isShown());
        JobsTestSupport.tapPicture(player);
        JobsTestSupport.touch(player.findViewById(R.id.imgBackPlayer));
        assertTrue(player.isFinishing());
        live.pause().stop().destroy();
    }

    /** A finger's swipe up a fifth of the window, at that distance from its edge. */
    private static void swipeUp(View window, float x) {
        long down = SystemClock.uptimeMillis();
        float from = window.getHeight() * 0.6f;
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, from - window.getHeight() * 0.02f * i, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, from - window.getHeight() * 0.2f, 0));
    }

    /** A film of the home's new films opens its details page, whose play button plays its source; played past a minute
     *  and left with the back key, the film shows at the position it was left at on the home's continue row and in the
     *  continue-watching section of the server's home page (as another device of the account asks it). Its card opens
     *  the film's details page, whose play button resumes it there; a tap on its picture shows the film's title with the
     *  controls, and its quality button takes a touch; sought to its last minute and left, it is finished and leaves the
     *  server's section. */
    @Test
    public void aFilmPlaysAndLeftPartWayIsOnTheContinueRow() {
        HomeFragment home = home();
        clickRow(row(home, "New films"), 0);
        int left = leftPartWay(playTapped(home.requireActivity()), "media/m1.m3u8");
        main.pause().resume();

        RecyclerView continueRow = row(home, home.getString(R.string.Continue_Watching));
        VodPlaybackProgressUiModel card = ((ContinueWatchingAdapter) continueRow.getAdapter()).items.get(0);
        assertEquals("A Film " + left, card.title + " " + card.positionSeconds);
        String token = store.signIn(account);
        awaitMain(() -> continuing(token).equals("m1 at " + left));

        clickRow(continueRow, 0);
        ActivityController<PlayerActivity> again = resumes(playTapped(home.requireActivity()), "media/m1", left);
        PlayerActivity player = again.get();
        JobsTestSupport.tapPicture(player); // shows the controls
        JobsTestSupport.seen(player.getWindow().getDecorView(), "A Film");
        JobsTestSupport.touch(player.qualityButton);
        TrackSelectionDialog quality = (TrackSelectionDialog) player.getSupportFragmentManager().getFragments().get(0);
        JobsTestSupport.touch(quality.requireView().findViewById(R.id.track_selection_dialog_cancel_button));
        View timeBar = JobsTestSupport.seen(player.findViewById(R.id.exo_progress));
        touch(timeBar, MotionEvent.ACTION_DOWN, 0.99f);
        touch(timeBar, MotionEvent.ACTION_UP, 0.99f);
        awaitMain(() -> player.player.getDuration() - player.player.getCurrentPosition() < 120_000);
        leave(again);
        awaitMain(() -> continuing(token).isEmpty());
    }

    /** A film of the home's new films whose only source fails (the media host answers 404 for it): once the server
     *  has opened its session, the player shows its error message and plays nothing. Left with the back key, the film,
     *  which never played, is neither in the continue-watching section of the server's home page nor, after a pull, on
     *  the home's continue row. */
    @Test
    public void aFilmThatNeverPlayedIsNotOnTheContinueRow() {
        server.mount("media/m2.m3u8", exchange -> ApiServer.answer(exchange, 404, "{}"));
        HomeFragment home = home();
        clickRow(row(home, "New films"), 1);
        ActivityController<PlayerActivity> start = Robolectric.buildActivity(PlayerActivity.class, playTapped(home.requireActivity())).setup();
        PlayerActivity player = start.get();
        TextView error = player.findViewById(R.id.exo_error_message);
        awaitMain(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the player's retries wait on the clock
            return error.isShown() && !TextUtils.isEmpty(player.vodSessionUuid);
        });
        assertTrue(((TextView) JobsTestSupport.seen(error)).getText().toString().startsWith(player.getString(R.string.vod_playback_unavailable)));
        assertTrue(player.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("media/m2.m3u8"));
        leave(start);
        assertEquals("", continuing(store.signIn(account)));
        pull(home);
        assertNull(home.continueView);
    }

    /** The user pulls the home down from its top and lets go; returns once the home has loaded again. */
    private static void pull(HomeFragment home) {
        float far = 200 * home.getResources().getDisplayMetrics().density;
        home.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        home.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, far, 0));
        home.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, far, 0));
        assertTrue(home.scrollTouchHelper.expanded);
        awaitMain(() -> !home.scrollTouchHelper.expanded);
    }

    /** The details page that the screen opened, once loaded, shows its play button, which opens the player. */
    private static Intent playTapped(Activity screen) {
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, started(screen)).setup().get();
        awaitMain(() -> details.currentVod != null);
        JobsTestSupport.seen(details.playMovieButton).performClick();
        return started(details);
    }

    /** The player that the intent opens plays the source past a minute, and the user leaves it with the back key; gives
     *  the second it was left at. */
    private static int leftPartWay(Intent play, String path) {
        ActivityController<PlayerActivity> start = plays(play, path, 61_000);
        int left = (int) (start.get().player.getCurrentPosition() / 1000);
        leave(start);
        return left;
    }

    /** The player that the intent opens plays the stream from the second it was left at, and the controls that it
     *  showed as it started go: the first of the stream's segments that it fetches from the media host after its last
     *  fetch of the stream's init segment (a seek that comes as it begins to load fetches that again) holds that second. */
    private ActivityController<PlayerActivity> resumes(Intent play, String stream, int left) {
        List<String> fetched = new CopyOnWriteArrayList<>();
        MediaServer media = new MediaServer();
        server.mount(stream + "/", exchange -> {
            fetched.add(exchange.getRequestURI().getPath());
            media.handle(exchange);
        });
        ActivityController<PlayerActivity> start = plays(play, stream + ".m3u8", 1);
        JobsTestSupport.settled(start.get());
        assertEquals("left at " + left + " s", "/" + stream + "/" + left / MediaServer.SEGMENT_SECONDS + ".m4s",
                fetched.get(fetched.lastIndexOf("/" + stream + "/init.mp4") + 1));
        return start;
    }

    /** A finger down or up at that fraction of the view's width, halfway down it. */
    private static void touch(View view, int action, float across) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() * across, view.getHeight() / 2f, 0));
    }

    /** The first entry of the continue-watching section of the server's home page, as another device signed in to the
     *  account with the token gets the page: "m1 at 75" (empty without the section). */
    private String continuing(String token) {
        try {
            HttpURLConnection page = (HttpURLConnection) new URL(server.url() + "api/v1/page-sections/home").openConnection();
            page.setRequestProperty("Authorization", "Bearer " + token);
            try (InputStream in = page.getInputStream()) {
                JsonObject first = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonArray("sections").get(0).getAsJsonObject();
                if (!"continue_watching".equals(first.get("key").getAsString())) {
                    return "";
                }
                JsonObject entry = first.getAsJsonArray("items").get(0).getAsJsonObject();
                return entry.get("playback_key").getAsString() + " at " + entry.get("position_seconds").getAsInt();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A series of the home's new films opens its details page; its first episode plays its source, and left part way
     *  with the back key, played again from the page it resumes where it was left. */
    @Test
    public void anEpisodePlaysAndResumes() {
        HomeFragment home = home();
        clickRow(row(home, "New films"), 2);
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, started(home.requireActivity())).setup().get();
        awaitMain(() -> details.currentVod != null && details.episodeList.getAdapter() != null);
        clickRow(details.episodeList, 0);
        int left = leftPartWay(started(details), "media/s1e1.m3u8");
        clickRow(details.episodeList, 0);
        leave(resumes(started(details), "media/s1e1", left));
    }

    /** A live wrestling event of the home's live-sports row plays its stream. */
    @Test
    public void aSportsEventPlays() {
        HomeFragment home = home();
        RecyclerView row = row(home, "Live sports");
        RecyclerView.ViewHolder card = bound(row, JobsTestSupport.titles(row).indexOf("Final 65kg"));
        card.itemView.findViewById(R.id.layoutStreamClickArea).performClick();
        leave(plays(started(home.requireActivity()), "media/w1.m3u8", 1));
    }

    /** A subscriber whose Telegram activation is done (as the bot marks it) signs in, then a returning start opens the
     *  main screen on its home tab (a subscriber, as StartApp's data asks an unpaid account for a rewarded ad before an
     *  episode, and an activated one, as a live stream plays for full access only). */
    private HomeFragment home() {
        String email = JobsTestSupport.newAddress();
        account = store.open(email, "Ada Reader");
        account.activationStatus = "active";
        new PurchaseOptions(store).grantSubscription(account.id, "general_premium", "general_premium_1m", "stripe");
        JobsTestSupport.register(email);
        main = Robolectric.buildActivity(NewMainActivity.class, JobsTestSupport.startApp(server)).setup();
        return (HomeFragment) main.get().getSupportFragmentManager().findFragmentByTag("new_main_tab_home");
    }

    /** The list of the home's section with that title, once the section is shown. */
    private static RecyclerView row(HomeFragment home, String title) {
        View[] section = new View[1];
        awaitMain(() -> {
            for (int i = 0; home.sectionsContainer != null && i < home.sectionsContainer.getChildCount(); i++) {
                View child = home.sectionsContainer.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE
                        && title.equals(((TextView) child.findViewById(R.id.txtHomeSectionTitle)).getText().toString())) {
                    section[0] = child;
                }
            }
            return section[0] != null;
        });
        return section[0].findViewById(R.id.recyclerHomeSection);
    }

    /** The row's item at the position, bound as the row binds it. */
    private static RecyclerView.ViewHolder bound(RecyclerView row, int position) {
        RecyclerView.ViewHolder holder = row.getAdapter().createViewHolder(row, row.getAdapter().getItemViewType(position));
        row.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    private static Intent started(Activity screen) {
        awaitMain(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }
}
