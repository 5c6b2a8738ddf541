package app.zaldero.com;

import static app.zaldero.com.JobsTestSupport.awaitMain;
import static app.zaldero.com.JobsTestSupport.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.Views.VideoDetailsActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.AccountStore;
import server.ApiServer;
import server.PurchaseOptions;
import unnamed.HomeFragment;

/** The media that StartApp's data (stubs/server/start.json) names plays here (the stand-in's media host), reached from a
 *  returning start. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    private final AccountStore store = new AccountStore();
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StartApp.standIn(store);
    }

    @After
    public void stopServer() {
        JobsTestSupport.stopApi(server);
    }

    /** A channel of the home's live channels plays its source. */
    @Test
    public void aChannelPlays() {
        HomeFragment home = home();
        clickRow(row(home, "Live channels"), 0);
        plays(started(home.requireActivity()), "media/ch1.m3u8");
    }

    /** A film of the home's new films opens its details page, whose play button plays its source. */
    @Test
    public void aFilmPlays() {
        HomeFragment home = home();
        clickRow(row(home, "New films"), 0);
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, started(home.requireActivity())).setup().get();
        awaitMain(() -> details.currentVod != null);
        details.playMovieButton.performClick();
        plays(started(details), "media/m1.m3u8");
    }

    /** A series of the home's new films opens its details page; its first episode plays its source. */
    @Test
    public void anEpisodePlays() {
        HomeFragment home = home();
        clickRow(row(home, "New films"), 2);
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, started(home.requireActivity())).setup().get();
        awaitMain(() -> details.currentVod != null && details.episodeList.getAdapter() != null);
        clickRow(details.episodeList, 0);
        plays(started(details), "media/s1e1.m3u8");
    }

    /** A live wrestling event of the home's live-sports row plays its stream. */
    @Test
    public void aSportsEventPlays() {
        HomeFragment home = home();
        RecyclerView row = row(home, "Live sports");
        RecyclerView.ViewHolder card = bound(row, JobsTestSupport.titles(row).indexOf("Final 65kg"));
        card.itemView.findViewById(R.id.layoutStreamClickArea).performClick();
        plays(started(home.requireActivity()), "media/w1.m3u8");
    }

    /** A subscriber whose Telegram activation is done (as the bot marks it) signs in, then a returning start opens the
     *  main screen on its home tab (a subscriber, as StartApp's data asks an unpaid account for a rewarded ad before an
     *  episode, and an activated one, as a live stream plays for full access only). */
    private HomeFragment home() {
        String email = JobsTestSupport.newAddress();
        AccountStore.Account account = store.open(email, "Ada Reader");
        account.activationStatus = "active";
        new PurchaseOptions(store).grantSubscription(account.id, "general_premium", "general_premium_1m", "stripe");
        JobsTestSupport.register(email);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, JobsTestSupport.startApp(server)).setup().get();
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("new_main_tab_home");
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

    /** The player that the intent opens plays the source at that path of the stand-in: its position moves on. */
    private static void plays(Intent play, String path) {
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        ActivityController<PlayerActivity> start = Robolectric.buildActivity(PlayerActivity.class, play).setup();
        PlayerActivity player = start.get();
        for (int i = 0; i < 100 && (player.player == null || player.player.getCurrentPosition() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(player.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith(path));
        assertTrue(player.player.getCurrentPosition() > 0);
        start.pause().stop().destroy();
    }
}
