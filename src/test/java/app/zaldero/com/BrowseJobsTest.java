package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static app.zaldero.com.JobsTestSupport.clickRow;
import static app.zaldero.com.JobsTestSupport.host;
import static app.zaldero.com.JobsTestSupport.seen;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.Views.NotificationsActivity;
import app.zaldero.com.Views.VideoDetailsActivity;

import com.google.gson.JsonObject;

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
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.AccountServer;
import server.AccountStore;
import server.ApiServer;
import server.ChannelCatalog;
import server.ChannelServer;
import server.PageSections;
import server.UserLibrary;
import unnamed.ApiClient;
import unnamed.AuthSessionManager;
import unnamed.CategoryPagerAdapter;
import unnamed.Channel;
import unnamed.ChannelCardHolder;
import unnamed.ChannelDatabase;
import unnamed.ChannelsFragment;
import unnamed.CinemaFragment;
import unnamed.FeedState;
import unnamed.HomeFragment;
import unnamed.MainTvFragment;
import unnamed.UserLibrarySync;

/** The phone app's browsing tabs and lists, with the app's server standing in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    private ApiServer server;
    private final PageSections pages = new PageSections();
    private final ChannelCatalog catalog = new ChannelCatalog();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        server.mount("api/v1/page-sections", pages);
        server.mount("api/v1/page-section-feed", pages);
        server.mount("api/v1/channels", catalog);
        ApiClient.baseUrl = server.url();
        JobsTestSupport.connectNetwork();
        prefs().edit().putBoolean("FirstRunCheckForLanguage", false).commit();
    }

    @After
    public void stopServer() {
        JobsTestSupport.stopApi(server);
    }

    /** Home lists the server's home sections (a section without items is left out), asking with message targeting. */
    @Test
    public void homeShowsTheServersSections() {
        pages.addSection("home", "live_tv", "Live channels", "channel");
        for (int i = 1; i <= 3; i++) {
            pages.addItem("home", "live_tv", channel(i, "Channel " + i, "tv"));
        }
        pages.addSection("home", "new_films", "New films", "vod_content");
        HomeFragment home = host(new HomeFragment());
        awaitMain(() -> home.contentView.getVisibility() == View.VISIBLE);
        assertEquals(1, home.sectionsContainer.getChildCount());
        View section = home.sectionsContainer.getChildAt(0);
        assertEquals("Live channels", ((TextView) section.findViewById(R.id.txtHomeSectionTitle)).getText().toString());
        assertEquals(3, ((RecyclerView) section.findViewById(R.id.recyclerHomeSection)).getAdapter().getItemCount());
        assertTrue(pages.queries().get(0).startsWith("home?"));
        assertTrue(pages.queries().get(0).contains("home_message_targeting=1"));
    }

    /** The home's bell, seen by its word, opens the inbox, which says that it is empty. */
    @Test
    public void homeBellOpensTheInbox() {
        HomeFragment home = host(new HomeFragment());
        awaitMain(() -> home.contentView.getVisibility() == View.VISIBLE);
        seen(home.rootView, home.getString(R.string.notifications_title));
        JobsTestSupport.tap(home.rootView, home.getString(R.string.notifications_title));
        Intent inbox = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), inbox.getComponent().getClassName());
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class, inbox).setup().get();
        assertSame(screen.emptyView, seen(screen.getWindow().getDecorView(), screen.getString(R.string.notifications_empty)));
    }

    /** Signed out, the IPTV, sport and live chips are hidden; the TV chip opens the TV (news) channel list, filled. */
    @Test
    public void quickChipsFollowTheSignInAndOpenTheirPlaces() {
        HomeFragment home = host(new HomeFragment());
        assertEquals(View.GONE, home.rootView.findViewById(R.id.quickActionIptv).getVisibility());
        assertEquals(View.GONE, home.rootView.findViewById(R.id.quickActionSport).getVisibility());
        assertEquals(View.GONE, home.rootView.findViewById(R.id.quickActionLive).getVisibility());
        assertEquals(View.VISIBLE, home.rootView.findViewById(R.id.quickActionRadio).getVisibility());

        home.rootView.findViewById(R.id.quickActionTv).performClick();
        Intent list = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(ChannelListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(home.getString(R.string.home_quick_action_tv), list.getStringExtra("categoryId"));
        catalog.add(channel(300, "World news", "tv"), new int[]{24});
        ChannelListActivity tv = Robolectric.buildActivity(ChannelListActivity.class, list).setup().get();
        awaitMain(() -> tv.channelAdapter != null && tv.channelAdapter.getItemCount() == 1);
        assertTrue(catalog.queries().get(0).contains("preset=24"));
    }

    /** A category list loads its channels a page (60) at a time from the category's preset, then the next page; the
     *  cards show the channels' names. */
    @Test
    public void categoryListLoadsItsChannelsPageByPage() {
        for (int i = 1; i <= 65; i++) {
            catalog.add(channel(i, "Documentary " + i, "tv"), new int[]{23});
        }
        catalog.add(channel(100, "English news", "tv"), new int[]{16});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelListActivity.class)
                .putExtra("categoryId", "Documentary");
        ChannelListActivity list = Robolectric.buildActivity(ChannelListActivity.class, intent).setup().get();
        awaitMain(() -> list.currentPage == 1 && !list.isLoadingMore);
        assertEquals(2, list.maxPage);
        assertEquals(65, list.totalCount);
        list.loadNextPage(false);
        awaitMain(() -> list.loadedChannels.size() == 65 && !list.isLoadingMore);
        assertEquals(65, list.channelAdapter.getItemCount());
        assertEquals("Documentary 65", card(list, 64).titleView.getText().toString());
        assertTrue(catalog.queries().get(0).contains("preset=23"));
    }

    /** Hearts on two channels of a list keep both with their names; the favourites list asks for them by their codes;
     *  signing in then moves them into the account's favourites at its first library sync, and a heart taken off then
     *  takes the channel off them. */
    @Test
    public void heartedChannelsMakeTheFavouritesListAndJoinTheAccountsAtSignIn() {
        AccountStore store = new AccountStore();
        UserLibrary library = new UserLibrary(store);
        new AccountServer(store).mount(server);
        server.mount("api/v1/user/me/library", library);
        catalog.add(channel(1, "Kids One", "tv"), new int[]{25});
        catalog.add(channel(2, "Kids Two", "tv"), new int[]{25});
        ChannelListActivity list = Robolectric.buildActivity(ChannelListActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ChannelListActivity.class).putExtra("categoryId", "Kids")).setup().get();
        awaitMain(() -> list.loadedChannels.size() == 2 && !list.isLoadingMore);
        card(list, 0).favoriteButton.performClick();
        card(list, 1).favoriteButton.performClick();
        List<String> saved = new ArrayList<>();
        for (Object channel : new ChannelDatabase(RuntimeEnvironment.getApplication()).loadChannels(0)) {
            saved.add(((Channel) channel).code + "=" + ((Channel) channel).name);
        }
        assertEquals(List.of("ch1=Kids One", "ch2=Kids Two"), saved);

        ChannelListActivity favourites = Robolectric.buildActivity(ChannelListActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ChannelListActivity.class).putExtra("categoryId", "Favorite")).setup().get();
        awaitMain(() -> favourites.channelAdapter != null && favourites.channelAdapter.getItemCount() == 2);
        String asked = catalog.queries().get(catalog.queries().size() - 1);
        assertTrue(asked.contains("unique_codes[]=ch1") && asked.contains("unique_codes[]=ch2"));

        JobsTestSupport.register();
        String user = new AuthSessionManager(RuntimeEnvironment.getApplication()).getUserId();
        awaitMain(() -> library.favorites(user).size() == 2 && !UserLibrarySync.syncInProgress.get());
        assertEquals(List.of("channel::ch1", "channel::ch2"), library.favorites(user));
        card(list, 0).favoriteButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        awaitMain(() -> library.favorites(user).equals(List.of("channel::ch2")));
    }

    /** Signed in, a channel of a home row asks its sources under its unique code and opens the player. */
    @Test
    public void signedInHomeChannelAsksItsSourcesByCode() throws Exception {
        ChannelServer sources = new ChannelServer();
        server.mount("api/v1/channels/ch1", sources);
        sources.addSource("ch1", "Free", server.url() + "live/ch1/free.m3u8", false);
        JsonObject news = channel(1, "LH News", "tv");
        news.addProperty("display_name", "LH News");
        pages.addSection("home", "live_tv", "Live channels", "channel");
        pages.addItem("home", "live_tv", news);
        new AccountServer(new AccountStore()).mount(server);
        JobsTestSupport.register();
        HomeFragment home = host(new HomeFragment());
        awaitMain(() -> home.sectionsContainer.getChildCount() == 1);
        tap((RecyclerView) home.sectionsContainer.getChildAt(0).findViewById(R.id.recyclerHomeSection), 0);
        awaitMain(() -> shadowOf(home.requireActivity()).peekNextStartedActivity() != null);
        assertEquals(PlayerActivity.class.getName(),
                shadowOf(home.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("GET api/v1/channels/ch1/sources"), sources.requests());
    }

    /** A series on the home page, whose item has no title_en/title_fa, shows its title and opens its details page as a
     *  series. */
    @Test
    public void homeSeriesShowsItsTitleAndOpensItsDetailsAsASeries() {
        JsonObject series = new JsonObject();
        series.addProperty("id", 5);
        series.addProperty("title", "A Series");
        series.addProperty("unique_code", "s5");
        series.addProperty("content_type", "series");
        pages.addSection("home", "picks", "Picks", "vod_content");
        pages.addItem("home", "picks", series);
        HomeFragment home = host(new HomeFragment());
        awaitMain(() -> home.sectionsContainer.getChildCount() == 1);
        RecyclerView row = home.sectionsContainer.getChildAt(0).findViewById(R.id.recyclerHomeSection);
        assertEquals("A Series", ((TextView) bound(row, 0).itemView.findViewById(R.id.listItemTitle)).getText().toString());
        tap(row, 0);
        Intent details = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("series", details.getStringExtra("media_type"));
        assertTrue(details.hasExtra("series_id"));
    }

    /** The cinema tab's browse buttons carry the titles the tab opens them with. */
    @Test
    public void cinemaBrowseButtonsAreLabelled() {
        CinemaFragment cinema = host(new CinemaFragment());
        int[] buttons = {R.id.btnCinemaBrowseAll, R.id.btnCinemaBrowseMovies, R.id.btnCinemaBrowseSeries,
                R.id.btnCinemaBrowseAnimation, R.id.btnCinemaBrowsePersianDub, R.id.btnCinemaBrowsePersianSubtitle,
                R.id.btnCinemaBrowseGenres};
        int[] titles = {R.string.vod_browse_title, R.string.home_featured_badge_movie, R.string.home_featured_badge_series,
                R.string.home_featured_badge_animation, R.string.vod_badge_persian_dub, R.string.vod_badge_persian_subtitle,
                R.string.vod_browse_genres};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(cinema.getString(titles[i]),
                    ((TextView) cinema.requireView().findViewById(buttons[i])).getText().toString());
        }
    }

    /** The channels screen's first category page shows its preset's channels, paged by 60. */
    @Test
    public void channelsTabShowsTheFirstCategory() {
        for (int i = 1; i <= 61; i++) {
            catalog.add(channel(i, "Abroad " + i, "tv"), new int[]{6});
        }
        catalog.add(channel(200, "Other", "tv"), new int[]{4});
        ChannelsTab tab = Robolectric.buildActivity(ChannelsTab.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        awaitMain(() -> channelsFragment(tab.getSupportFragmentManager(), 6) != null);
        ChannelsFragment first = channelsFragment(tab.getSupportFragmentManager(), 6);
        // The first page (60) is shown; the screen asks for the next one by itself while pages remain.
        awaitMain(() -> first.items.size() == 61 && !first.loading);
        assertEquals(2, first.pageCount);
        assertEquals(61, first.adapter.getItemCount());
        assertFalse(first.hasMorePages());
        List<String> asked = new ArrayList<>();
        for (String query : catalog.queries()) {
            if (query.contains("preset=6&")) {
                asked.add(query);
            }
        }
        assertEquals(2, asked.size());
        assertTrue(asked.get(0).contains("preset=6") && asked.get(0).contains("page=1") && asked.get(0).contains("per_page=60"));
        assertTrue(asked.get(1).contains("page=2"));
    }

    /** In Persian the Iran country card reads its Persian name and opens the Iran channels screen, whose side lists
     *  reach every page: the 9 international ones and the 2 of IRIB. */
    @Test
    public void iranCardOpensTheIranScreenWithEveryPageListed() {
        prefs().edit().putString("language", "fa").commit();
        MainTvFragment channels = host(new MainTvFragment());
        View iran = ((CategoryPagerAdapter.PageHolder) bound((RecyclerView) channels.countryPager.getChildAt(0), 0)).slots[0];
        assertEquals("\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0627\u06cc\u0631\u0627\u0646",
                ((TextView) iran.findViewById(R.id.txtMainTvCardTitle)).getText().toString());
        iran.performClick();
        Intent next = shadowOf(channels.requireActivity()).getNextStartedActivity();
        assertEquals(ChannelsTab.class.getName(), next.getComponent().getClassName());
        ChannelsTab tab = Robolectric.buildActivity(ChannelsTab.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(tab.internationalFragment.recyclerView, 8);
        assertEquals(8, tab.internationalFragment.viewPager.getCurrentItem());
        clickRow(tab.iribFragment.recyclerView, 1);
        assertEquals(1, tab.iribFragment.viewPager.getCurrentItem());
    }

    /** The page fragment of the given status, wherever the screen's pagers added it. */
    private static ChannelsFragment channelsFragment(FragmentManager manager, int status) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof ChannelsFragment && ((ChannelsFragment) f).status == status) {
                return (ChannelsFragment) f;
            }
            ChannelsFragment inside = f.isAdded() ? channelsFragment(f.getChildFragmentManager(), status) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /** From the app's start with StartApp's data (stubs/server/start.json), the bottom bar's Cinema tab pages through the
     *  server's cinema rows: the first ones, then the rest from the handed-out cursor; a title of a row opens its details
     *  page. */
    @Test
    public void cinemaPagesThroughTheServersRows() throws Exception {
        server.stop();
        server = StartApp.standIn(new AccountStore());
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, JobsTestSupport.startApp(server)).setup().get();
        JobsTestSupport.tap(main.bottomNavigation, main.getString(R.string.new_main_tab_cinema));
        shadowOf(Looper.getMainLooper()).idle();
        CinemaFragment cinema = (CinemaFragment) main.getSupportFragmentManager().findFragmentByTag("new_main_tab_cinema");
        FeedState feed = cinema.sectionStore;
        awaitMain(() -> feed.loaded && !feed.loading);
        for (int i = 0; i < 10 && (feed.hasMore || cinema.mainList.canScrollVertically(1)); i++) {
            swipeUp(cinema.mainList);
            awaitMain(() -> !feed.loading);
        }
        ViewGroup last = (ViewGroup) seen(cinema.mainList, "Persian subtitle").getParent().getParent();
        clickRow((RecyclerView) last.getChildAt(last.getChildCount() - 1), 0);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        VideoDetailsActivity page = Robolectric.buildActivity(VideoDetailsActivity.class, details).setup().get();
        awaitMain(() -> page.currentVod != null);
        seen(page.getWindow().getDecorView(), "A Film");
    }

    /** The user drags the list up by its height, to see the rows below. */
    private static void swipeUp(View list) {
        float x = list.getWidth() / 2f, bottom = list.getHeight() - 1;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bottom, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, bottom / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, x, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, x, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the fling, and the rows it brings, laid out
    }

    /** The card of a list's channel at the position, bound as the list binds it. */
    private static ChannelCardHolder card(ChannelListActivity list, int position) {
        ChannelCardHolder holder = list.channelAdapter.createViewHolder(list.gridView, 0);
        list.channelAdapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Taps the row's item at the position, bound as the row binds it. */
    private static void tap(RecyclerView row, int position) {
        bound(row, position).itemView.performClick();
    }

    /** The row's item at the position, bound as the row binds it. */
    private static RecyclerView.ViewHolder bound(RecyclerView row, int position) {
        RecyclerView.Adapter adapter = row.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(row, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static JsonObject channel(int id, String name, String type) {
        JsonObject channel = new JsonObject();
        channel.addProperty("id", id);
        channel.addProperty("name_english", name);
        channel.addProperty("unique_code", "ch" + id);
        channel.addProperty("type", type);
        return channel;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0);
    }

    /** Volley answers on its own threads and delivers on the main looper (the first sign-in of a run is slow). */
    private static void awaitMain(BooleanSupplier done) {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** A hearted channel whose server record names no country and no quality is listed among the favourites with
     *  a subtitle of only what is known: no empty part, so no bare " · " separator. */
    @Test
    public void aHeartedChannelWithoutCountryOrQualityHasNoEmptySubtitleParts() {
        catalog.add(channel(1, "Kids One", "tv"), new int[]{25});
        ChannelListActivity list = Robolectric.buildActivity(ChannelListActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ChannelListActivity.class).putExtra("categoryId", "Kids")).setup().get();
        awaitMain(() -> list.loadedChannels.size() == 1 && !list.isLoadingMore);
        card(list, 0).favoriteButton.performClick();
        app.zaldero.com.Views.FavoritesActivity screen =
                Robolectric.buildActivity(app.zaldero.com.Views.FavoritesActivity.class).setup().get();
        awaitMain(() -> screen.allItems.size() == 1 && screen.allItems.get(0).channel != null);
        seen(screen.getWindow().getDecorView(), "Kids One");
        assertEquals("", screen.allItems.get(0).subtitle);
    }

    /** A French station of the home's radio row opens the radio tab on the French menu. */
    @Test
    public void homeRadioStationOpensItsLanguagesMenu() {
        JsonObject station = channel(1, "Radio Paris", "radio");
        station.addProperty("language", "French");
        pages.addSection("home", "radio", "Radio", "channel");
        pages.addItem("home", "radio", station);
        HomeFragment home = host(new HomeFragment());
        awaitMain(() -> home.sectionsContainer.getChildCount() == 1);
        tap((RecyclerView) home.sectionsContainer.getChildAt(0).findViewById(R.id.recyclerHomeSection), 0);
        Intent next = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("french", next.getStringExtra("extra_radio_selected_key"));
    }
}
