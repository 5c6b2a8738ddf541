package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.zaldero.com.JobsTestSupport.awaitMain;
import static app.zaldero.com.JobsTestSupport.clickRow;
import static app.zaldero.com.JobsTestSupport.seen;
import static app.zaldero.com.JobsTestSupport.shown;
import static app.zaldero.com.JobsTestSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.VideoDetailsActivity;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;


import server.AccountServer;
import server.AccountStore;
import server.ApiServer;
import server.EpisodeSourceServer;
import server.PurchaseOptions;
import server.SocialActivation;
import server.UserLibrary;
import server.VodFeedback;
import server.VodServer;
import unnamed.ApiClient;
import unnamed.AuthSessionManager;
import unnamed.ChannelDatabase;
import unnamed.NetworkUtils;
import unnamed.UserLibrarySync;

/** The details page's own actions: the watch list, reactions, comments and an episode's servers (a movie's server list is
 *  PlayerJobsTest's). */
@RunWith(RobolectricTestRunner.class)
public class DetailsJobsTest {
    private ApiServer server;
    private final VodServer vod = new VodServer();
    private final AccountStore store = new AccountStore();
    private final VodFeedback feedback = new VodFeedback(store);

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        server.mount("api/v1/vod", vod);
        server.mount("api/v1/vod/contents/m1/comments", feedback);
        server.mount("api/v1/vod/contents/m1/reactions", feedback);
        new AccountServer(store).mount(server);
        ApiClient.baseUrl = server.url();
        JobsTestSupport.connectNetwork();
        prefs().edit().putString("language", "en").commit();
        vod.addTitle("m1", "movie", "A Movie", false);
    }

    @After
    public void stopServer() {
        JobsTestSupport.stopApi(server);
    }

    /** The watch-list button saves the title (the page shows it saved when opened again); a second tap removes it
     *  and queues the removal for the library sync. */
    @Test
    public void watchListAddsAndRemovesTheTitle() {
        VideoDetailsActivity page = details();
        assertTrue(page.watchListButton.isEnabled());
        assertFalse(page.inWatchList);
        page.watchListButton.performClick();
        assertEquals(page.getString(R.string.Added_to_Watch_List), ShadowToast.getTextOfLatestToast());
        assertEquals(1, watchList().size());

        VideoDetailsActivity again = details();
        assertTrue(again.inWatchList);
        again.watchListButton.performClick();
        assertEquals(again.getString(R.string.Removed_from_Watch_List), ShadowToast.getTextOfLatestToast());
        assertFalse(again.inWatchList);
        assertTrue(watchList().isEmpty());
        assertTrue(again.userTracker.readStoredList("pending_remove_watchlist").contains("movie::m1"));
    }

    /** Signed in with an account, a title added on the details page reaches the account's watch list, and taking it
     *  off there takes it off the account too, so the library pulled after it no longer brings it back. */
    @Test
    public void accountWatchListTakesTheAddedAndTheRemovedTitle() throws Exception {
        UserLibrary library = new UserLibrary(store);
        String user = signInWithAccount(library);
        VideoDetailsActivity page = details();
        page.watchListButton.performClick();
        awaitLibrarySync();
        assertEquals(List.of("movie::m1"), library.watchlist(user));

        page.watchListButton.performClick();
        awaitLibrarySync();
        assertTrue(library.watchlist(user).isEmpty());
        assertTrue(watchList().isEmpty());
        assertFalse(details().inWatchList);
    }

    /** Signed in with an account, a library pull that the server fails ends that sync without a crash, and the next
     *  watch-list change is still synced. */
    @Test
    public void failedLibraryPullLeavesTheNextSyncRunning() throws Exception {
        UserLibrary library = new UserLibrary(store);
        String user = signInWithAccount(library);
        library.failPulls(true);
        VideoDetailsActivity page = details();
        page.watchListButton.performClick();
        awaitLibrarySync();
        assertEquals(List.of("movie::m1"), library.watchlist(user));

        library.failPulls(false);
        page.watchListButton.performClick();
        awaitLibrarySync();
        assertTrue(library.watchlist(user).isEmpty());
    }

    /** The play card says what it does. */
    @Test
    public void playCardSaysPlay() {
        VideoDetailsActivity page = details();
        assertEquals(page.getString(R.string.play), ((TextView) page.playMovieButton.getChildAt(0)).getText().toString());
    }

    /** Signed out, a like only asks to sign in and sends nothing. */
    @Test
    public void signedOutLikeAsksToSignIn() {
        VideoDetailsActivity page = details();
        awaitMain(() -> page.reactionController.loaded);
        TextView like = page.findViewById(R.id.vodLike);
        like.performClick();
        assertEquals(page.getString(R.string.vod_login_to_comment), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(feedback.requests().contains("POST api/v1/vod/contents/m1/reactions"));
    }

    /** Signed in, a like is sent and the server's new counts are shown with the like marked; the same vote again
     *  takes it back. */
    @Test
    public void signedInLikeIsCountedAndTakenBack() {
        feedback.react("m1", "other-install", "like");
        signInAsGuest();
        VideoDetailsActivity page = details();
        TextView like = page.findViewById(R.id.vodLike);
        awaitMain(() -> page.reactionController.loaded);
        assertEquals("1", like.getText().toString());

        like.performClick();
        awaitMain(() -> like.isSelected());
        assertEquals("2", like.getText().toString());
        like.performClick();
        awaitMain(() -> !like.isSelected());
        assertEquals("1", like.getText().toString());
        assertEquals("0", ((TextView) page.findViewById(R.id.vodDislike)).getText().toString());
    }

    /** The page lists the title's comments; signed out, the comment button asks to sign in and opens the sign-in screen. */
    @Test
    public void commentsAreListedAndCommentingSignedOutLeadsToSignIn() {
        feedback.addComment("m1", "Ben", "Loved the ending.");
        feedback.addComment("m1", "Cleo", "Too long.");
        VideoDetailsActivity page = details();
        awaitMain(() -> !page.commentsLoading);
        assertEquals(2, page.commentAdapter.getItemCount());
        assertEquals(page.getString(R.string.vod_comments_count_format, 2), page.commentsCountText.getText().toString());
        assertEquals(page.getString(R.string.vod_login_to_comment), page.commentActionText.getText().toString());

        page.commentActionText.performClick();
        assertEquals(page.getString(R.string.vod_comment_login_required), ShadowToast.getTextOfLatestToast());
        assertEquals(AuthActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Commenting needs paid access: a signed-in guest without it gets the premium notice, not the comment form. */
    @Test
    public void unpaidGuestCannotComment() {
        signInAsGuest();
        VideoDetailsActivity page = details();
        awaitMain(() -> !page.canComment);
        assertEquals(page.getString(R.string.vod_premium_to_comment), page.commentActionText.getText().toString());
        page.commentActionText.performClick();
        assertEquals(page.getString(R.string.vod_comment_premium_required), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.etCommentBody));
    }

    /** An account that the server holds activated and with a subscription signs in on this install; the sign-in learns its
     *  state, so the page offers the comment sheet, and the comment sent there shows in the page's list under the
     *  account's name. */
    @Test
    public void paidAccountsCommentShowsUnderItsName() throws Exception {
        PurchaseOptions options = new PurchaseOptions(store);
        options.mount(server);
        server.mount("api/v1/user/me/activation", new SocialActivation(store, "AcmeBot"));
        String email = JobsTestSupport.newAddress();
        AccountStore.Account account = store.open(email, "Ada Reader");
        account.activationStatus = "active";
        options.grantSubscription(account.id, "general_premium", "general_premium_1m", "stripe");
        JobsTestSupport.register(email);
        awaitMain(() -> NetworkUtils.hasPremiumAccess(RuntimeEnvironment.getApplication()));

        VideoDetailsActivity page = details();
        awaitMain(() -> page.canComment && !page.commentsLoading);
        tap(page, R.string.vod_add_comment);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) shown(sheet, page.getString(R.string.vod_comment_hint))).setText("What a finale.");
        tap(sheet, page.getString(R.string.vod_comment_send));
        awaitMain(() -> page.commentAdapter.getItemCount() == 1);
        seen(page.commentsList, "What a finale.");
        seen(page.commentsList, "Ada Reader");
    }

    /** The first season's episodes read their season's number; a tapped one loads its own servers, and its one free server
     *  starts the player with the episode. */
    @Test
    public void episodeRowPlaysTheEpisodesServer() {
        EpisodeSourceServer episodes = new EpisodeSourceServer(vod);
        server.mount("api/v1/vod/episodes", episodes);
        vod.addTitle("s1", "series", "A Series", false);
        vod.addSeason("s1", 11, 1, "Season 1");
        vod.addEpisode("s1", 11, "s1e1", 1, "Pilot");
        vod.addEpisode("s1", 11, "s1e2", 2, "Second");
        episodes.addSource("s1e2", "Episode Free", server.url() + "vod/s1e2/free.mp4", "free");
        Intent intent = new Intent().putExtra("unique_code", "s1").putExtra("media_type", "series");
        VideoDetailsActivity page = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        awaitMain(() -> page.episodeList.getAdapter() != null && page.episodeList.getAdapter().getItemCount() == 2);

        RecyclerView list = page.episodeList;
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 4000, 1000);
        seen(list, "S1 · E2");
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        awaitMain(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server.url() + "vod/s1e2/free.mp4", play.getStringExtra("video_url"));
        assertEquals("s1e2", play.getStringExtra("video_episode_code"));
        assertEquals("A Series : S1 - E2", play.getStringExtra("video_title"));
        assertEquals("s1", play.getStringExtra("video_content_unique_code"));
        assertEquals(List.of("GET api/v1/vod/episodes/s1e2/sources"), episodes.requests());
    }

    /** The similar row lists the other titles of the title's type that share a genre with it; one tapped opens its page. */
    @Test
    public void similarRowListsTitlesLikeItAndOpensOne() {
        vod.addTitle(JsonParser.parseString("{unique_code:'m1',type:'movie',title:'A Movie',genres:[{id:1,name:'Drama'}]}").getAsJsonObject());
        vod.addTitle(JsonParser.parseString("{unique_code:'m2',type:'movie',title:'Drama Too',genres:[{id:2,name:'Comedy'},{id:1,name:'Drama'}]}").getAsJsonObject());
        vod.addTitle(JsonParser.parseString("{unique_code:'m3',type:'movie',title:'Only Comedy',genres:[{id:2,name:'Comedy'}]}").getAsJsonObject());
        vod.addTitle(JsonParser.parseString("{unique_code:'s1',type:'series',title:'Drama Series',genres:[{id:1,name:'Drama'}]}").getAsJsonObject());
        VideoDetailsActivity page = details();
        awaitMain(() -> page.similarList.getAdapter() != null);
        assertEquals(View.VISIBLE, page.similarList.getVisibility());
        assertEquals(1, page.similarList.getAdapter().getItemCount());
        clickRow(page.similarList, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m2", next.getStringExtra("unique_code"));
    }

    /** A title the server does not know: the page shows the error and closes. */
    @Test
    public void unknownTitleShowsTheErrorAndCloses() {
        Intent intent = new Intent().putExtra("unique_code", "m9").putExtra("media_type", "movie");
        VideoDetailsActivity page = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        awaitMain(page::isFinishing);
        assertEquals(page.getString(R.string.error_message_text), ShadowToast.getTextOfLatestToast());
    }

    private VideoDetailsActivity details() {
        Intent intent = new Intent().putExtra("unique_code", "m1").putExtra("media_type", "movie");
        VideoDetailsActivity page = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        awaitMain(() -> page.contentItem != null);
        return page;
    }

    /** Serves the account's library from the stand-in and registers an e-mail account on the sign-in screen; returns
     *  the account's id. */
    private String signInWithAccount(UserLibrary library) {
        server.mount("api/v1/user/me/library", library);
        JobsTestSupport.register();
        return new AuthSessionManager(RuntimeEnvironment.getApplication()).getUserId();
    }

    /** Lets the library sync that a watch-list change schedules (3.5 s later) run, and waits until it is done. */
    private static void awaitLibrarySync() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        awaitMain(() -> !UserLibrarySync.syncInProgress.get());
    }

    /** Taps the sign-in screen's guest button and waits until the guest session is stored and the profile opens. */
    private static void signInAsGuest() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        auth.guestButton.performClick();
        awaitMain(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals(ProfileActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }

    private static java.util.List<?> watchList() {
        return new ChannelDatabase(RuntimeEnvironment.getApplication()).getWatchList();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0);
    }
}
