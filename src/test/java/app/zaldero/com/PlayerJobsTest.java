package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static app.zaldero.com.JobsTestSupport.awaitMain;
import static app.zaldero.com.JobsTestSupport.clickRow;
import static app.zaldero.com.JobsTestSupport.shown;
import static app.zaldero.com.JobsTestSupport.tap;
import static app.zaldero.com.JobsTestSupport.tapPicture;
import static app.zaldero.com.JobsTestSupport.touch;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.RemoteAction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.Views.CastActivityDetails;
import app.zaldero.com.Views.VideoDetailsActivity;
import app.zaldero.com.Views.WatchHistoryActivity;
import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;
import server.AccountStore;
import server.ApiServer;
import server.ChannelCatalog;
import server.ChannelPresence;
import server.ChannelServer;
import server.EpisodeSourceServer;
import server.PageSections;
import server.VodPlayback;
import server.VodServer;
import unnamed.ApiClient;
import unnamed.AuthSessionManager;
import unnamed.ChannelCardHolder;
import unnamed.ChannelSource;
import unnamed.ContinueWatchingViewHolder;
import unnamed.EpisodeItem;
import unnamed.HomeFragment;
import unnamed.MainTvContentAdapter;
import unnamed.PlayerValueAdapter;
import unnamed.SourceItem;
import unnamed.TrackSelectionDialog;
import unnamed.VodSourceAdapter;

/** Playback jobs: a live channel, a VOD title, its details page and the person page, with the server standing in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    private ApiServer server;
    private ChannelServer channels;
    private final ChannelCatalog catalog = new ChannelCatalog();
    private VodServer vod;
    private EpisodeSourceServer episodes;
    private VodPlayback playback;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        channels = new ChannelServer();
        vod = new VodServer();
        server.mount("api/v1/channels", catalog);
        server.mount("api/v1/channels/", channels);
        server.mount("api/v1/vod", vod);
        episodes = new EpisodeSourceServer(vod);
        server.mount("api/v1/vod/episodes", episodes);
        ApiClient.baseUrl = server.url();
        JobsTestSupport.connectNetwork();
        prefs().edit().putString("language", "en").commit();
    }

    @After
    public void stopServer() {
        JobsTestSupport.stopApi(server);
    }

    /** A channel card asks the server for the channel's sources and opens the player with them; the player
     *  sorts the source the unpaid install may play before the VIP one and plays its address. */
    @Test
    public void liveChannelPlaysTheSourceTheInstallMayPlay() {
        String free = server.url() + "live/one/free.m3u8";
        channels.addSource("one", "VIP HD", server.url() + "live/one/vip.m3u8", true);
        channels.addSource("one", "Free", free, false);
        PlayerActivity player = openChannel("one", "Channel One");
        List<ChannelSource> sources = player.channelSources;
        assertEquals(2, sources.size());
        assertEquals("Free", sources.get(0).sourceTitle);
        assertEquals(0, player.currentSourceIndex);
        assertEquals(Uri.parse(free), player.player.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(player.player.getPlayWhenReady());
    }

    /** A channel whose only source is VIP opens the player, which refuses it to the unpaid install: no player is made. */
    @Test
    public void vipOnlyChannelIsRefusedToTheUnpaidInstall() {
        channels.addSource("two", "VIP", server.url() + "live/two/vip.m3u8", true);
        PlayerActivity player = openChannel("two", "Channel Two");
        assertEquals(1, player.channelSources.size());
        assertNull(player.player);
    }

    /** The player's background-audio button hands the channel's player to the background service, which keeps
     *  it under its TV-audio notification, titled by the channel's name. */
    @Test
    public void backgroundAudioHandsThePlayerToTheService() {
        channels.addSource("one", "Free", server.url() + "live/one/free.m3u8", false);
        PlayerActivity player = openChannel("one", "Channel One");
        ShadowEnvironment.addExternalDir("sdcard"); // the device's shared storage, which the button's permission check reads
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        player.findViewById(R.id.exo_bg_audio).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyService.class.getName(), start.getComponent().getClassName());

        MyService service = Robolectric.buildService(MyService.class, start).create().startCommand(0, 1).get();
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertSame(player.player, service.player);
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Channel One", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(player.getString(R.string.notification_subtitle_tv_background),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** The details page of a movie opens its server list; a free server opens the player with its address,
     *  a premium one is refused to the unpaid install. */
    @Test
    public void movieDetailsServerListOpensThePlayer() {
        vod.addTitle("m1", "movie", "A Movie", false);
        vod.addSource("m1", "Server Free", server.url() + "vod/m1/free.mp4", "free");
        vod.addSource("m1", "Server VIP", server.url() + "vod/m1/vip.mp4", "premium");
        VideoDetailsActivity details = details("m1", "movie");
        assertEquals("A Movie", details.titleText.getText().toString());

        details.playMovieButton.performClick();
        awaitMain(() -> !details.sources.isEmpty());
        RecyclerView servers = serverList(details);
        assertEquals(2, servers.getAdapter().getItemCount());
        clickRow(servers, rowOf(servers, "Server VIP"));
        assertNull(shadowOf(details).peekNextStartedActivity());
        clickRow(servers, rowOf(servers, "Server Free"));
        Intent play = shadowOf(details).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server.url() + "vod/m1/free.mp4", play.getStringExtra("video_url"));
    }

    /** A VOD item opened from its server list plays its address. */
    @Test
    public void vodItemPlaysItsAddress() {
        vod.addTitle("m2", "movie", "Another", false);
        vod.addSource("m2", "Only", server.url() + "vod/m2/only.mp4", "free");
        VideoDetailsActivity details = details("m2", "movie");
        details.playMovieButton.performClick();
        awaitMain(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent play = shadowOf(details).getNextStartedActivity();

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        assertTrue(player.isVideo);
        assertEquals(Uri.parse(server.url() + "vod/m2/only.mp4"), player.player.getCurrentMediaItem().localConfiguration.uri);
    }

    /** A series page lists its seasons and shows the episodes of the season picked, which the server gives a page
     *  at a time, in their order. */
    @Test
    public void seriesDetailsShowSeasonsAndTheirEpisodes() {
        vod.addTitle("s1", "series", "A Series", false);
        vod.addSeason("s1", 11, 1, "Season 1");
        vod.addSeason("s1", 12, 2, "Season 2");
        vod.addEpisode("s1", 11, "s1e1", 1, "Pilot");
        vod.addEpisode("s1", 11, "s1e2", 2, "Second");
        List<String> second = new ArrayList<>();
        for (int e = 1; e <= 12; e++) {
            vod.addEpisode("s1", 12, "s2e" + (13 - e), 13 - e, "Part " + (13 - e));
            second.add("s2e" + e);
        }
        VideoDetailsActivity details = details("s1", "series");
        ListAdapter seasons = details.seasonSpinner.getAdapter();
        assertEquals(2, seasons.getCount());
        assertEquals("Season 2", seasons.getItem(1));
        assertEquals(List.of("s1e1", "s1e2"), episodeCodes(details));

        details.seasonSpinner.getOnItemClickListener().onItemClick(null, null, 1, 1);
        awaitMain(() -> !episodeCodes(details).isEmpty());
        assertEquals(second, episodeCodes(details));
    }

    /** The subtitle sheet of a playing title finds more subtitles: the server's subtitles of the title join its list. */
    @Test
    public void subtitleSheetFindsTheTitlesSubtitles() {
        vod.addTitle("m2", "movie", "Another", false);
        vod.addSource("m2", "Only", server.url() + "vod/m2/only.mp4", "free");
        vod.addSubtitle("m2", "de", "German", server.url() + "vod/m2/de.srt");
        VideoDetailsActivity details = details("m2", "movie");
        details.playMovieButton.performClick();
        shown(findMoreSubtitles(details), "German");
    }

    /** An episode played from its series page finds more subtitles: the server's subtitles of the episode join its list. */
    @Test
    public void subtitleSheetFindsThePlayingEpisodesSubtitles() {
        vod.addTitle(JsonParser.parseString("{unique_code:'s1',type:'series',title:'A Series',seasons:[{season_id:11,number:1,"
                + "title:'Season 1',episodes:[{episode_code:'s1e1',episode_number:1,title:'Pilot',"
                + "subtitles:[{language_code:'fr',title:'French',url:'" + server.url() + "vod/s1e1/fr.srt'}]}]}]}").getAsJsonObject());
        episodes.addSource("s1e1", "Episode Free", server.url() + "vod/s1e1/free.mp4", "free");
        VideoDetailsActivity details = details("s1", "series");
        clickRow(details.episodeList, 0);
        shown(findMoreSubtitles(details), "French");
    }

    /** The person page shows the person and the titles that credit them; a title opens its details page. */
    @Test
    public void personPageShowsThePersonAndTheirTitles() {
        vod.addTitle("m1", "movie", "A Movie", false);
        vod.addTitle("s1", "series", "A Series", false);
        vod.addTitle("m9", "movie", "Not Theirs", false);
        vod.addPerson(42, "Ada Actor", "Born to act.", "1980-01-02", "Paris");
        vod.credit(42, "m1", "Lead");
        vod.credit(42, "s1", "Guest");
        CastActivityDetails page = Robolectric.buildActivity(CastActivityDetails.class,
                new Intent().putExtra("person_id", 42L)).setup().get();
        awaitMain(() -> page.moviesRecycler.getAdapter() != null);
        assertEquals("Ada Actor", page.actorNameText.getText().toString());
        assertEquals("Born to act.", page.biographyText.getText().toString());
        assertEquals(2, page.moviesRecycler.getAdapter().getItemCount());

        clickRow(page.moviesRecycler, 1);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", next.getStringExtra("unique_code"));
        assertEquals("series", next.getStringExtra("media_type"));
    }

    /** The person page shows what the person is known for, their birthday and their birthplace in their rows. */
    @Test
    public void personPageShowsKnownForBirthdayAndBirthplace() {
        vod.addPerson(42, "Ada Actor", "Born to act.", "1980-01-02", "Paris");
        vod.knownFor(42, "Acting");
        CastActivityDetails page = Robolectric.buildActivity(CastActivityDetails.class,
                new Intent().putExtra("person_id", 42L)).setup().get();
        awaitMain(() -> page.moviesRecycler.getAdapter() != null);
        assertEquals(View.VISIBLE, page.knownForText.getVisibility());
        assertTrue(page.knownForText.getText().toString().contains("Acting"));
        assertEquals(View.VISIBLE, page.birthdayText.getVisibility());
        assertTrue(page.birthdayText.getText().toString().contains("1980-01-02"));
        assertEquals(View.VISIBLE, page.birthPlaceText.getVisibility());
        assertTrue(page.birthPlaceText.getText().toString().contains("Paris"));
    }

    /** On a playing channel the player's picture-in-picture button puts it in the small window, with its play and
     *  mute controls. */
    @Test
    public void pictureInPictureOffersPlayAndMute() {
        channels.addSource("one", "Free", server.url() + "live/one/free.m3u8", false);
        PlayerActivity player = openChannel("one", "Channel One");
        player.findViewById(R.id.imgPip).performClick();
        assertTrue(player.isInPictureInPictureMode());
        List<String> titles = new ArrayList<>();
        for (RemoteAction action : player.pipParamsBuilder.build().getActions()) {
            titles.add(action.getTitle().toString());
        }
        assertEquals(List.of(player.getString(player.player.isPlaying() ? R.string.pause : R.string.play),
                player.getString(R.string.mute)), titles);
    }

    /** A playing channel is counted among its watchers on the server, and the player shows the count (this install and
     *  another); leaving the player takes it off. */
    @Test
    public void aPlayingChannelIsCountedAmongItsWatchersUntilLeft() {
        ChannelPresence presence = new ChannelPresence(new AccountStore());
        server.mount("api/v1/channels/presence", presence);
        presence.watch("one", "another-install");
        channels.addSource("one", "Free", server.url() + "live/one/free.m3u8", false);
        ActivityController<PlayerActivity> start = channelPlayer("one", "Channel One");
        PlayerActivity player = start.get();
        awaitMain(() -> player.onlineCount == 2);
        assertEquals(2, presence.watching("one").size());

        player.finish();
        start.pause().stop().destroy();
        awaitMain(() -> presence.watching("one").equals(List.of("another-install")));
    }

    /** A movie an account plays is reported to the server (its session, then the position where the player is left):
     *  the watch history lists it from there, and the home's continue row shows it until it is removed there, which
     *  takes it off the account's continue list on the server too. */
    @Test
    public void aPlayedMovieIsInTheAccountsHistoryAndContinueRowUntilRemoved() {
        String user = signInWithPlayback();
        vod.addTitle("m1", "movie", "A Movie", false);
        vod.addSource("m1", "Free", server.url() + "vod/m1/free.mp4", "free");
        ActivityController<FragmentActivity> shell = Robolectric.buildActivity(FragmentActivity.class).setup();
        HomeFragment home = new HomeFragment();
        shell.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        watchTo(playMovie("m1"), 1_500_000L);
        awaitMain(() -> playback.continueWatching(user).equals(List.of("m1 at 1500")));

        WatchHistoryActivity history = Robolectric.buildActivity(WatchHistoryActivity.class).setup().get();
        awaitMain(() -> history.historyAdapter.items.stream().anyMatch(item -> !TextUtils.isEmpty(item.sessionUuid)));
        VodPlaybackProgressUiModel watched = history.historyAdapter.items.get(0);
        assertEquals(1, history.historyAdapter.getItemCount());
        assertEquals("A Movie", watched.title);
        assertEquals(1500, watched.positionSeconds);

        shell.pause().resume();
        ContinueWatchingViewHolder card = continueCard(home);
        assertEquals("A Movie", card.titleView.getText().toString());
        card.removeButton.performClick();
        awaitMain(() -> playback.continueWatching(user).isEmpty());
        assertEquals(View.GONE, home.continueView.getVisibility());
    }

    /** After a restart, from the app's start, the home's continue row shows the movie the account left unfinished,
     *  from the continue-watching section of the server's home page. */
    @Test
    public void theHomesContinueRowIsBackAfterARestart() {
        String user = signInWithPlayback();
        vod.addTitle("m1", "movie", "A Movie", false);
        vod.addSource("m1", "Free", server.url() + "vod/m1/free.mp4", "free");
        watchTo(playMovie("m1"), 1_500_000L);
        awaitMain(() -> playback.continueWatching(user).equals(List.of("m1 at 1500")));

        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, JobsTestSupport.startApp(server)).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("new_main_tab_home");
        awaitMain(() -> home.contentView.getVisibility() == View.VISIBLE);
        assertNotNull("no continue row", home.continueView);
        assertEquals("A Movie", continueCard(home).titleView.getText().toString());
    }

    /** The first card of the home's continue row, laid out on a phone's width. */
    private static ContinueWatchingViewHolder continueCard(HomeFragment home) {
        RecyclerView row = home.continueView.findViewById(R.id.recyclerHomeSection);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        row.layout(0, 0, 1080, 800);
        return (ContinueWatchingViewHolder) row.findViewHolderForAdapterPosition(0);
    }

    /** A person the server does not know closes the page. */
    @Test
    public void unknownPersonClosesThePage() {
        CastActivityDetails page = Robolectric.buildActivity(CastActivityDetails.class,
                new Intent().putExtra("person_id", 7L)).setup().get();
        awaitMain(page::isFinishing);
        assertTrue(vod.requests().contains("GET api/v1/vod/people/7"));
    }

    /** The quality dialog of the player offers the video and audio tracks (no subtitles) and applies the
     *  picked video track to the player. */
    @Test
    public void qualityDialogAppliesThePickedTrackToThePlayer() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExoPlayer player = new ExoPlayer.Builder(host).build();
        TrackGroup video = new TrackGroup("video",
                new Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264).setWidth(1280).setHeight(720).build(),
                new Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264).setWidth(1920).setHeight(1080).build());
        TrackGroup audio = new TrackGroup("audio",
                new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setLanguage("en").build());
        TrackGroup text = new TrackGroup("text",
                new Format.Builder().setSampleMimeType(MimeTypes.TEXT_VTT).setLanguage("fa").build());
        Tracks tracks = new Tracks(ImmutableList.of(
                new Tracks.Group(video, false, new int[]{C.FORMAT_HANDLED, C.FORMAT_HANDLED}, new boolean[]{true, false}),
                new Tracks.Group(audio, false, new int[]{C.FORMAT_HANDLED}, new boolean[]{true}),
                new Tracks.Group(text, false, new int[]{C.FORMAT_HANDLED}, new boolean[]{false})));

        TrackSelectionDialog dialog = TrackSelectionDialog.newInstance(R.string.player_quality_track_title, tracks,
                player.getTrackSelectionParameters(), true, new PlayerValueAdapter(player, (byte) 10), d -> { }, 2);
        assertEquals(List.of(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO), dialog.tabTypes);
        dialog.show(host.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        TrackSelectionDialog.TrackSelectionTab videoTab = (TrackSelectionDialog.TrackSelectionTab) dialog.tabs.get(C.TRACK_TYPE_VIDEO);
        List<CheckedTextView> rows = new ArrayList<>();
        collectRows(videoTab.getView(), rows);
        rows.get(rows.size() - 1).performClick();
        dialog.getView().findViewById(R.id.track_selection_dialog_ok_button).performClick();

        TrackSelectionOverride picked = player.getTrackSelectionParameters().overrides.get(video);
        assertEquals(List.of(1), picked.trackIndices);
        assertFalse(player.getTrackSelectionParameters().overrides.containsKey(text));
        player.release();
    }

    private static void collectRows(View view, List<CheckedTextView> rows) {
        if (view instanceof CheckedTextView) {
            rows.add((CheckedTextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    /** The channel's card tapped in its category list (Documentary): the player it opens, once the server has given
     *  the channel's sources. */
    private PlayerActivity openChannel(String code, String name) {
        return channelPlayer(code, name).get();
    }

    /** The player that openChannel opens, with its lifecycle. */
    private ActivityController<PlayerActivity> channelPlayer(String code, String name) {
        JsonObject json = new JsonObject();
        json.addProperty("name_english", name);
        json.addProperty("unique_code", code);
        catalog.add(json, new int[]{23});
        ChannelListActivity.categoryCache.clear(); // the lists that earlier tests opened stay cached for five minutes
        ChannelListActivity list = Robolectric.buildActivity(ChannelListActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ChannelListActivity.class).putExtra("categoryId", "Documentary")).setup().get();
        awaitMain(() -> list.channelAdapter != null && list.channelAdapter.getItemCount() == 1);
        ChannelCardHolder card = list.channelAdapter.createViewHolder(list.gridView, 0);
        list.channelAdapter.bindViewHolder(card, 0);
        card.cardView.performClick();
        awaitMain(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        return Robolectric.buildActivity(PlayerActivity.class, play).setup();
    }

    /** Registers an account on the sign-in screen, with the server keeping what its player reports; gives its id. */
    private String signInWithPlayback() {
        AccountStore store = new AccountStore();
        new AccountServer(store).mount(server);
        playback = new VodPlayback(store, vod);
        playback.mount(server);
        PageSections pages = new PageSections(store);
        pages.addSection("home", "new_films", "New films", "vod_content");
        server.mount("api/v1/page-sections", pages);
        JobsTestSupport.register();
        return new AuthSessionManager(RuntimeEnvironment.getApplication()).getUserId();
    }

    /** The player that the movie's details page opens with its one server, once the server has opened its session. */
    private ActivityController<PlayerActivity> playMovie(String code) {
        VideoDetailsActivity details = details(code, "movie");
        details.playMovieButton.performClick();
        awaitMain(() -> shadowOf(details).peekNextStartedActivity() != null);
        ActivityController<PlayerActivity> start = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(details).getNextStartedActivity()).setup();
        awaitMain(() -> !TextUtils.isEmpty(start.get().vodSessionUuid));
        return start;
    }

    /** The user drags the player's time bar to the position and leaves the player. */
    private static void watchTo(ActivityController<PlayerActivity> start, long positionMs) {
        start.get().player.seekTo(positionMs);
        start.get().finish();
        start.pause().stop().destroy();
    }

    /** The player that the details page opened, whose subtitle sheet, opened by touch, has searched the server: the sheet. */
    private static View findMoreSubtitles(VideoDetailsActivity details) {
        awaitMain(() -> shadowOf(details).peekNextStartedActivity() != null);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20)); // the sheet lets a search go 20 s after the last one
        tapPicture(player); // shows the controls
        touch(player.subtitleButton);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(sheet, player.getString(R.string.vod_subtitle_fetch_external));
        awaitMain(() -> !player.isFetchingSubtitles);
        return sheet;
    }

    private VideoDetailsActivity details(String code, String type) {
        Intent intent = new Intent().putExtra("unique_code", code).putExtra("media_type", type);
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        awaitMain(() -> details.currentVod != null);
        assertFalse(details.isFinishing());
        return details;
    }

    private static RecyclerView serverList(VideoDetailsActivity details) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (RecyclerView) dialog.findViewById(R.id.recyclerServers);
    }

    private static int rowOf(RecyclerView servers, String name) {
        List<SourceItem> rows = ((VodSourceAdapter) servers.getAdapter()).sources;
        for (int i = 0; i < rows.size(); i++) {
            if (name.equals(rows.get(i).sourceName)) {
                return i;
            }
        }
        throw new AssertionError("no server " + name);
    }

    @SuppressWarnings("unchecked")
    private static List<String> episodeCodes(VideoDetailsActivity details) {
        List<String> codes = new ArrayList<>();
        for (EpisodeItem episode : (List<EpisodeItem>) ((MainTvContentAdapter) details.episodeList.getAdapter()).selection) {
            codes.add(episode.episodeCode);
        }
        return codes;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0);
    }

    /** A channel whose source is Aparat's sport page, which names no stream yet (its m3u8 is null), tells the viewer
     *  that the event has not started. */
    @Test
    public void anAparatSportPageWithNoStreamYetSaysTheEventHasNotStarted() {
        server.mount("aparat-sport", exchange -> ApiServer.answer(exchange, 200, "{\"m3u8\":null}"));
        channels.addSource("one", "aparatsport", server.url() + "aparat-sport/u1", "scraped");
        PlayerActivity player = openChannel("one", "Channel One");
        awaitMain(() -> player.getString(R.string.event_not_started).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The live player opened without a channel (no selectedChannel extra) shows no channel; leaving it for the home
     *  screen pauses it without a crash. */
    @Test
    public void aLivePlayerWithoutAChannelPauses() {
        ActivityController<PlayerActivity> start = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)).setup();
        assertNull(start.get().channel);
        start.pause().stop();
        assertNull(start.get().player);
    }

    /** A playing channel left for the home screen gives up its player, which coming back does not make again for the
     *  unpaid install; a tap on the audio-track button then does nothing. */
    @Test
    public void theAudioTrackButtonWithoutAPlayerDoesNothing() {
        channels.addSource("one", "Free", server.url() + "live/one/free.m3u8", false);
        ActivityController<PlayerActivity> start = channelPlayer("one", "Channel One");
        PlayerActivity player = start.get();
        assertNotNull(player.player);
        start.pause().stop().restart().resume();
        assertNull(player.player);
        player.findViewById(R.id.select_tracks_button).performClick();
        assertFalse(player.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TrackSelectionDialog));
    }
}
