package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.zaldero.com.JobsTestSupport.awaitMain;
import static app.zaldero.com.JobsTestSupport.seen;
import static app.zaldero.com.JobsTestSupport.shown;
import static app.zaldero.com.JobsTestSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.DeviceManagementActivity;
import app.zaldero.com.Views.FavoritesActivity;
import app.zaldero.com.Views.NotificationsActivity;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.SubscriptionActivity;
import app.zaldero.com.Views.TvPairingApprovalActivity;
import app.zaldero.com.Views.VipPlusActivity;
import app.zaldero.com.Views.WatchHistoryActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;
import server.AccountStore;
import server.ApiServer;
import server.ChannelCatalog;
import server.IptvPanel;
import server.MediaServer;
import server.SocialActivation;
import server.PurchaseOptions;
import server.UserLibrary;
import server.UserProfile;
import unnamed.AccessChecker;
import unnamed.ApiClient;
import unnamed.AuthSessionManager;
import unnamed.Channel;
import unnamed.ChannelDatabase;
import unnamed.ContentItem;
import unnamed.HomeFragment;
import unnamed.NetworkUtils;
import unnamed.SubscriptionSummaryFetcher;
import unnamed.UserLibrarySync;

/** The account screens (sign-in, profile, subscription, VIP Plus, favourites, history, inbox, TV pairing), signed out and unpaid. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private ApiServer server;
    private final AccountStore store = new AccountStore();
    private final AccountServer accounts = new AccountServer(store);

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        accounts.mount(server);
        ApiClient.baseUrl = server.url();
        JobsTestSupport.connectNetwork();
        prefs().edit().putBoolean("FirstRunCheckForLanguage", false).putString("language", "en").commit();
    }

    @After
    public void stopServer() {
        JobsTestSupport.stopApi(server);
    }

    /** Signed in with an e-mail account whose activation the sign-in could not get (this server has no activation
     *  part), the profile loads the account's whole state from the server, a subscription bought elsewhere meanwhile
     *  included; it renames the account on the server, and signs out there too: the token no longer acts for it, and
     *  this device is no longer among the account's. */
    @Test
    public void profileLoadsTheAccountStateRenamesAndSignsOut() {
        PurchaseOptions options = new PurchaseOptions(store);
        options.mount(server);
        new UserProfile(store).mount(server);
        JobsTestSupport.register();
        String token = new AuthSessionManager(RuntimeEnvironment.getApplication()).readField("user_auth_access_token");
        awaitMain(SubscriptionSummaryFetcher.pendingKeys::isEmpty);
        options.grantSubscription("u-1", "general_premium", "general_premium_1m", "stripe");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        String premium = profile.getString(R.string.profile_subscription_premium_synced);
        awaitMain(() -> premium.equals(profile.subscriptionText.getText().toString()));

        tap(profile, R.string.profile_edit_name_title);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.inputEditText)).setText("Ada Lovelace");
        tap(dialog, profile.getString(R.string.save_word));
        awaitMain(() -> "Ada Lovelace".equals(profile.nameText.getText().toString()));
        assertEquals("Ada Lovelace", store.account("u-1").name);

        tap(profile, R.string.profile_sign_out);
        assertEquals(View.VISIBLE, profile.signedOutBox.getVisibility());
        awaitMain(() -> store.byToken(token) == null);
        assertTrue(store.account("u-1").devices.isEmpty());
    }

    /** A photo picked for the profile is uploaded to the server and shown from there; removed, it is gone there too. */
    @Test
    public void profilePhotoIsUploadedShownAndRemoved() throws Exception {
        new UserProfile(store).mount(server);
        JobsTestSupport.register();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        File photo = new File(profile.getCacheDir(), "photo.png");
        Bitmap blue = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(profile, R.string.profile_avatar_edit);
        tapOption(profile, R.string.profile_avatar_choose_photo);
        Intent picker = shadowOf(profile).getNextStartedActivity();
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        awaitMain(() -> profile.avatarImage.getDrawable() instanceof BitmapDrawable
                && Color.blue(((BitmapDrawable) profile.avatarImage.getDrawable()).getBitmap().getPixel(5, 5)) > 200);
        assertNotNull(store.account("u-1").avatar);

        tap(profile, R.string.profile_avatar_edit);
        tapOption(profile, R.string.profile_avatar_remove_photo);
        awaitMain(() -> profile.avatarImage.getVisibility() != View.VISIBLE);
        assertNull(store.account("u-1").avatar);
    }

    /** From a server without the account-state call (404), the profile loads what it lacks part by part: an activation
     *  that is due (the sign-in could not get it) is asked for, so the card shows the one the account started elsewhere. */
    @Test
    public void withoutTheAccountStateCallTheProfileAsksForADueActivation() {
        JobsTestSupport.register();
        server.mount("api/v1/user/me/activation", new SocialActivation(store, "AcmeBot"));
        store.account("u-1").activationStatus = "pending";
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        String pending = profile.getString(R.string.profile_social_connection_status_pending);
        awaitMain(() -> pending.equals(profile.socialStatusText.getText().toString()));
    }

    /** Signed out, the profile shows only the sign-in box, whose button opens the sign-in screen. */
    @Test
    public void signedOutProfileOffersSignIn() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(View.VISIBLE, profile.signedOutBox.getVisibility());
        assertEquals(View.GONE, profile.signedInBox.getVisibility());
        assertFalse(profile.logoutButton.isShown());
        assertEquals(profile.getString(R.string.profile_signed_out_message), profile.emptyMessageText.getText().toString());
        tap(profile, R.string.auth_sign_in_cta);
        assertEquals(AuthActivity.class.getName(), started(profile));
    }

    /** Signed out and with the store answering unpaid, the subscription screen shows no access and asks to sign in; its
     *  button leads to the sign-in screen. */
    @Test
    public void subscriptionScreenStartsUnpaid() {
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        awaitMain(() -> !screen.loading);
        assertEquals(screen.getString(R.string.sub_state_inactive_title), screen.premiumStatusText.getText().toString());
        assertEquals(screen.getString(R.string.sub_state_signin_desc), screen.subtitleText.getText().toString());
        tap(screen, R.string.sub_btn_signin_continue);
        assertEquals(AuthActivity.class.getName(), started(screen));
    }

    /** Without a VIP Plus profile the VIP Plus screen stops at "no access" and loads no channels, also when refreshed. */
    @Test
    public void vipPlusWithoutAccessLoadsNothing() {
        VipPlusActivity screen = Robolectric.buildActivity(VipPlusActivity.class).setup().get();
        assertEquals(screen.getString(R.string.vip_plus_status_no_access), screen.statusText.getText().toString());
        tap(screen, R.string.vip_plus_refresh);
        assertEquals(screen.getString(R.string.vip_plus_status_no_access), screen.statusText.getText().toString());
        assertEquals(0, screen.channelsAdapter.getItemCount());
        assertTrue(server.requests().isEmpty());
    }

    /** On a small phone (320x470 dp) every control of the VIP Plus screen is seen with its word: back, refresh,
     *  subscription, the search and both filters, and the four tabs, each holding its count; the empty state's action is
     *  hidden with its box. */
    @Test
    public void vipPlusControlsAreSeenOnASmallPhone() {
        VipPlusActivity screen = Robolectric.buildActivity(VipPlusActivity.class).setup().get();
        View window = screen.getWindow().getDecorView();
        for (int words : new int[]{R.string.back_button, R.string.vip_plus_refresh, R.string.sub_title,
                R.string.vip_plus_search_hint, R.string.vip_plus_filter_country_all, R.string.vip_plus_filter_content_all}) {
            seen(window, screen.getString(words));
        }
        for (int tab : new int[]{R.string.vip_plus_tab_live, R.string.vip_plus_tab_movies, R.string.vip_plus_tab_series,
                R.string.vip_plus_filter_favorites}) {
            shown(seen(window, screen.getString(tab)), "0");
        }
        assertFalse(screen.emptyActionButton.isShown());
    }

    /** From the app's start, an account registered on the sign-in screen that holds VIP Plus opens it from its profile:
     *  the status reads ready until the plan's end, the tabs count the playlist that the IPTV panel gives for the
     *  account's line and list it, a card seen whole on this small phone (320x470 dp); a live channel plays its stream,
     *  its player's heart shows and turns its place under Favourites (filled for one hearted in the list, empty for
     *  another), leaving the TV favourites alone;
     *  the spinners hold the playlist's countries and, for the chosen country, its kinds, and filter the list; search
     *  finds a film, which opens the player with its stream, and its heart puts it under Favourites. After a new start
     *  (the app's memory gone, its prefs kept) the drawer's "VIP Plus IPTV" opens the ready playlist, and so does the
     *  home's IPTV chip at its first tap. */
    @Test
    public void vipPlusListsFiltersAndPlaysTheAccountsPlaylist() {
        IptvPanel panel = new IptvPanel(store);
        String media = server.url() + "media/";
        panel.addEntry("IRINN News HD", "Iran | News", media + "vip-live-1.m3u8");
        panel.addEntry("Varzesh Sport FHD", "Iran | Sports", media + "vip-live-2.m3u8");
        panel.addEntry("World News HD", "UK | News", media + "vip-live-3.m3u8");
        panel.addEntry("The Salesman (2016)", "Movies | Iran", media + "movie/vip-movie-1.m3u8");
        panel.addEntry("Night Train (2020)", "Movies | USA", media + "movie/vip-movie-2.m3u8");
        panel.addEntry("Shahrzad S01 E01", "Persian Series", media + "series/vip-series-1.m3u8");
        panel.addEntry("Shahrzad S01 E02", "Persian Series", media + "series/vip-series-2.m3u8");
        VipPlusActivity screen = openVipPlus(panel);
        String ready = screen.getString(R.string.vip_plus_status_ready);
        awaitMain(() -> ready.equals(screen.statusText.getText().toString()) && screen.channelsAdapter.getItemCount() == 2);
        String ends = store.account("u-1").subscription.get("ends_at").getAsString().substring(0, 10).replace('-', '/');
        assertEquals(screen.getString(R.string.vip_plus_expires_format, ends), screen.metaText.getText().toString());
        View window = screen.getWindow().getDecorView();
        shown(seen(window, screen.getString(R.string.vip_plus_tab_live)), "3");
        shown(seen(window, screen.getString(R.string.vip_plus_tab_movies)), "2");
        shown(seen(window, screen.getString(R.string.vip_plus_tab_series)), "1");
        assertEquals(List.of("IRINN News HD", "Varzesh Sport FHD"), entries(screen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the list out
        seen(screen.channelsRecycler.getChildAt(0));
        tap(screen.channelsRecycler.findViewHolderForAdapterPosition(1).itemView, screen.getString(R.string.vip_plus_add_to_favorites));
        awaitMain(() -> "1".equals(screen.favoritesTabHintText.getText().toString()));
        JobsTestSupport.clickRow(screen.channelsRecycler, 0);
        hearts(JobsTestSupport.plays(shadowOf(screen).getNextStartedActivity(), media + "vip-live-1.m3u8", 1), false);
        JobsTestSupport.clickRow(screen.channelsRecycler, 1);
        hearts(JobsTestSupport.plays(shadowOf(screen).getNextStartedActivity(), media + "vip-live-2.m3u8", 1), true);
        assertTrue(new ChannelDatabase(screen).loadChannels(0).isEmpty());
        assertEquals(List.of("All countries (3)", "Iran (2)", "UK (1)"), options(screen.countrySpinner));

        pick(screen.countrySpinner, "UK (1)");
        awaitMain(() -> options(screen.contentSpinner).size() == 3 && List.of("World News HD").equals(entries(screen)));
        assertEquals(List.of("All live channels (1)", "News (1)", "HD (1)"), options(screen.contentSpinner));
        pick(screen.countrySpinner, "All countries (3)");
        awaitMain(() -> options(screen.contentSpinner).size() == 5);
        pick(screen.contentSpinner, "News (2)");
        awaitMain(() -> List.of("IRINN News HD", "World News HD").equals(entries(screen)));

        tap(screen, R.string.vip_plus_tab_series);
        awaitMain(() -> List.of("Shahrzad").equals(entries(screen)));
        tap(screen, R.string.vip_plus_tab_movies);
        awaitMain(() -> entries(screen).size() == 2);
        screen.searchInput.setText("train");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        awaitMain(() -> List.of("Night Train (2020)").equals(entries(screen)));
        JobsTestSupport.clickRow(screen.channelsRecycler, 0);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(media + "movie/vip-movie-2.m3u8", play.getStringExtra("video_url"));
        tap(screen.channelsRecycler.findViewHolderForAdapterPosition(0).itemView, screen.getString(R.string.vip_plus_add_to_favorites));
        awaitMain(() -> "2".equals(screen.favoritesTabHintText.getText().toString()));
        tap(screen, R.string.vip_plus_filter_favorites);
        awaitMain(() -> List.of("Night Train (2020)").equals(entries(screen)));
        screen.searchInput.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        awaitMain(() -> List.of("IRINN News HD", "Night Train (2020)").equals(entries(screen)));

        AccessChecker.cachedScope = null; // a new start: the app's memory is gone, its prefs stay
        NetworkUtils.clearAccountCaches(null);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, JobsTestSupport.startApp(server)).setup().get();
        tap(main, R.string.base_menu_description);
        tapRow(main.drawerRecycler, main.getString(R.string.drawer_item_vip_plus_iptv));
        VipPlusActivity again = Robolectric.buildActivity(VipPlusActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        awaitMain(() -> ready.equals(again.statusText.getText().toString()) && again.channelsAdapter.getItemCount() > 0);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("new_main_tab_home");
        tapRow(home.rootView, home.getString(R.string.home_quick_action_iptv));
        assertEquals(VipPlusActivity.class.getName(), started(main));
    }

    /** A panel that holds no line of the account refuses the credentials the server hands out: the screen says that the
     *  playlist was refused and lists nothing. */
    @Test
    public void vipPlusPlaylistRefusedByThePanelShowsTheRefusal() {
        VipPlusActivity screen = openVipPlus(new IptvPanel(new AccountStore()));
        String refused = screen.getString(R.string.vip_plus_error_playlist_forbidden);
        awaitMain(() -> refused.equals(screen.channelsStateText.getText().toString()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.channelsAdapter.getItemCount());
    }

    /** Signed out with nothing saved, favourites show the empty state without asking the server. */
    @Test
    public void favouritesWithNothingSavedShowTheEmptyState() {
        FavoritesActivity screen = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
        assertEquals(screen.getString(R.string.favorite_empty_title), screen.emptyTitleView.getText().toString());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertTrue(server.requests().isEmpty());
    }

    /** A movie saved to the watch list (as the details page saves it) is listed among the favourites, under the movie
     *  filter and not under the series one. */
    @Test
    public void favouritesListTheSavedMovie() {
        saveMovie();
        FavoritesActivity screen = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.allItems.size());
        assertEquals("Night Train", screen.allItems.get(0).vod.title);
        assertEquals(View.GONE, screen.emptyLayout.getVisibility());
        tap(screen, R.string.favorite_type_series);
        assertEquals(screen.getString(R.string.favorite_filter_empty_title), screen.emptyTitleView.getText().toString());
        tap(screen, R.string.favorite_type_movie);
        assertEquals(1, screen.visibleItems.size());
        assertEquals(View.GONE, screen.emptyLayout.getVisibility());
    }

    /** On a small phone (320x470 dp) a saved movie is seen in the list, its count beside its chip and the empty texts
     *  hidden; a finger's tap on its remove button opens the dialog, whose Remove takes it off the list and the device. */
    @Test
    public void aSavedFavouriteIsSeenAndRemovedByHandThroughItsDialog() {
        saveMovie();
        FavoritesActivity screen = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        View window = screen.getWindow().getDecorView();
        seen(window, "Night Train");
        assertFalse(screen.emptyTitleView.isShown());
        int[] chip = new int[2];
        int[] count = new int[2];
        seen(screen.chipMovie);
        seen(screen.countMovieView).getLocationInWindow(count);
        screen.chipMovie.getLocationInWindow(chip);
        assertEquals(chip[0] + screen.chipMovie.getWidth(), count[0]);
        assertEquals("1", screen.countMovieView.getText().toString());

        touch(seen(window, screen.getString(R.string.favorite_remove_accessibility, "Night Train")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        touch(seen(dialog.getWindow().getDecorView(), screen.getString(R.string.favorite_remove_confirm)));
        assertFalse(dialog.isShowing());
        assertTrue(screen.allItems.isEmpty());
        assertTrue(new ChannelDatabase(screen).getWatchList().isEmpty());
        seen(window, screen.getString(R.string.favorite_empty_title));
        assertEquals("0", screen.countMovieView.getText().toString());
    }

    /** A channel kept as a favourite (as a channel list's heart keeps it) is asked for by its code and listed by name. */
    @Test
    public void favouriteChannelIsAskedForByItsCode() throws Exception {
        ChannelCatalog catalog = new ChannelCatalog();
        server.mount("api/v1/channels", catalog);
        JsonObject news = new JsonObject();
        news.addProperty("id", 1);
        news.addProperty("name_english", "LH News");
        news.addProperty("display_name", "LH News");
        news.addProperty("unique_code", "ch1");
        news.addProperty("type", "tv");
        catalog.add(news, new int[]{24});
        new ChannelDatabase(RuntimeEnvironment.getApplication()).replaceFavorites(new ArrayList<>(List.of("ch1")),
                ApiClient.parseChannels(new JSONArray("[" + news + "]")));
        FavoritesActivity screen = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        awaitMain(() -> screen.allItems.size() == 1 && screen.allItems.get(0).channel != null);
        assertEquals("LH News", screen.allItems.get(0).title);
        assertTrue(catalog.queries().get(0).contains("unique_codes[]=ch1"));
    }

    /** Signed out, the watch history shows only local items (none here): the empty text, no clear button, no sync; its
     *  back arrow closes it. */
    @Test
    public void signedOutWatchHistoryIsLocalAndEmpty() {
        WatchHistoryActivity screen = Robolectric.buildActivity(WatchHistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertEquals(View.GONE, screen.historyList.getVisibility());
        assertEquals(View.GONE, screen.clearButton.getVisibility());
        assertEquals(View.GONE, screen.progressView.getVisibility());
        assertTrue(server.requests().isEmpty());
        tap(screen, R.string.back_button);
        assertTrue(screen.isFinishing());
    }

    /** A push message lands in the inbox as unread; "mark all read" clears the unread state. */
    @Test
    public void pushMessageLandsInTheInboxAndCanBeMarkedRead() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("notification_id", "n-1").addData("title", "New films").addData("body", "Three new films")
                .build());
        NotificationsActivity inbox = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        assertEquals(1, inbox.adapter.getItemCount());
        assertEquals(View.GONE, inbox.emptyView.getVisibility());
        assertEquals(View.VISIBLE, inbox.markAllReadButton.getVisibility());
        tap(inbox, R.string.notifications_mark_all_read);
        assertEquals(0, inbox.notifications.getUnreadCount());
        assertEquals(View.GONE, inbox.markAllReadButton.getVisibility());
        assertEquals(1, inbox.adapter.getItemCount());
    }

    /** A pairing link opened signed out takes its code from the link and leads to sign-in instead of approving. */
    @Test
    public void pairingLinkSignedOutLeadsToSignIn() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cms.api.example/tv/pair/K7Q2ZX"));
        TvPairingApprovalActivity screen = Robolectric.buildActivity(TvPairingApprovalActivity.class, link).setup().get();
        assertEquals("K7Q2ZX", screen.sessionCode);
        screen.primaryButton.performClick();
        assertEquals(AuthActivity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());
        assertTrue(server.requests().isEmpty());
    }

    /** The guest button signs the install in as its device guest; the profile then shows the guest without device management. */
    @Test
    public void guestSignInOpensTheGuestProfile() {
        signInAsGuest();
        AuthSessionManager session = new AuthSessionManager(RuntimeEnvironment.getApplication());
        assertTrue(session.hasAccessToken());
        assertTrue(session.isDeviceGuest());
        assertEquals("guest-1", session.getUserId());

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(View.GONE, profile.signedOutBox.getVisibility());
        assertEquals(View.VISIBLE, profile.signedInBox.getVisibility());
        assertEquals(View.GONE, profile.manageDevicesView.getVisibility());
    }

    /** Signed in, a pairing link's approval sends the TV's code for the account and closes; an unknown code stays open. */
    @Test
    public void pairingLinkApprovesTheTvOnceSignedIn() {
        accounts.openTvCode("K7Q2ZX");
        signInAsGuest();
        TvPairingApprovalActivity screen = pairingScreen("K7Q2ZX");
        screen.primaryButton.performClick();
        assertFalse(screen.primaryButton.isEnabled());
        awaitMain(screen::isFinishing);
        assertEquals("guest-1", accounts.approvedBy("K7Q2ZX"));

        TvPairingApprovalActivity unknown = pairingScreen("ZZZZZZ");
        unknown.primaryButton.performClick();
        awaitMain(() -> unknown.primaryButton.isEnabled());
        assertFalse(unknown.isFinishing());
    }

    /** A guest's device management is read-only: a notice, no list, no actions, and no request for the devices. */
    @Test
    public void guestDeviceManagementIsReadOnly() {
        signInAsGuest();
        DeviceManagementActivity screen = Robolectric.buildActivity(DeviceManagementActivity.class).setup().get();
        assertEquals(screen.getString(R.string.device_guest_management_disabled_title), screen.emptyText.getText().toString());
        assertEquals(View.GONE, screen.devicesRecycler.getVisibility());
        assertEquals(View.GONE, screen.primaryActionButton.getVisibility());
        assertEquals(View.GONE, screen.pairCodeBox.getVisibility());
        assertFalse(screen.pairCodeApproveButton.isShown());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.requests().contains("GET api/v1/user/me/devices"));
    }

    /** An unpaid guest gets the "guests cannot buy" notice instead of plans, and the purchase options are not asked. */
    @Test
    public void unpaidGuestSeesNoPlans() {
        signInAsGuest();
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        awaitMain(() -> !screen.loading);
        shown(screen.planPackagesContainer, screen.getString(R.string.sub_guest_plan_blocked_title));
        assertFalse(server.requests().contains("GET api/v1/user/me/purchase-options"));
    }

    /** Signed in with an account, the favourites list the title the account had saved on another device. */
    @Test
    public void accountFavouritesListTheTitleSavedElsewhere() throws Exception {
        UserLibrary library = new UserLibrary(store);
        server.mount("api/v1/user/me/library", library);
        String email = JobsTestSupport.newAddress();
        library.saveToWatchlist(store.open(email, "Ada Reader").id, "movie", "m-7", "Night Train");
        JobsTestSupport.register(email);
        awaitMain(() -> !UserLibrarySync.syncInProgress.get());
        FavoritesActivity screen = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        awaitMain(() -> screen.progressBar.getVisibility() == View.GONE);
        assertEquals(1, screen.allItems.size());
        assertEquals("Night Train", screen.allItems.get(0).vod.title);
        assertEquals(View.GONE, screen.emptyLayout.getVisibility());
    }

    /** The profile's Telegram activation shows the bot's link as a QR code, with a button that opens it here. */
    @Test
    public void telegramActivationShowsTheBotLinkAsAQrCode() throws Exception {
        SocialActivation activation = new SocialActivation(store, "AcmeBot");
        server.mount("api/v1/user/me/activation", activation);
        JobsTestSupport.register();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        awaitMain(profile.socialOpenButton::isEnabled);
        tap(profile.getWindow().getDecorView(), "Open");
        awaitMain(() -> profile.activeDialog != null && profile.activeDialog.isShowing());
        View dialog = profile.activeDialog.getWindow().getDecorView();
        Bitmap qr = qrCode(dialog);
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(activation.botUrl("u-1"), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        shown(dialog, profile.getString(R.string.profile_social_connection_open_browser));
        assertNull(shadowOf(profile).getNextStartedActivity());

        tap(dialog, profile.getString(R.string.profile_social_connection_qr_open_here));
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(activation.botUrl("u-1"), open.getDataString());
    }

    /** After the app's start, an account that holds VIP Plus (granted through the purchase stand-in, its activation active
     *  on the server) registers on the sign-in screen; its profile's "Open VIP Plus" opens the screen, whose playlist
     *  comes from the panel. */
    private VipPlusActivity openVipPlus(IptvPanel panel) {
        PurchaseOptions options = new PurchaseOptions(store);
        options.mount(server);
        new UserProfile(store).mount(server);
        server.mount("api/v1/user/me/activation", new SocialActivation(store, "AcmeBot"));
        server.mount("panel", panel);
        server.mount("media", new MediaServer());
        String email = JobsTestSupport.newAddress();
        AccountStore.Account account = store.open(email, "Ada Reader");
        account.activationStatus = "active";
        options.grantSubscription(account.id, "personal_iptv", "personal_iptv_1m", "stripe");
        JobsTestSupport.outsideHosts(server);
        JobsTestSupport.startApp(server);
        JobsTestSupport.register(email);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        awaitMain(profile.vipPlusCard::isShown);
        tap(profile, R.string.profile_vip_plus_open);
        return Robolectric.buildActivity(VipPlusActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    /** The player's heart on a VIP Plus live channel, brought with the channel's bar by a tap on its picture, shows whether
     *  the channel is among the VIP Plus favourites; a touch turns it, then the user leaves the player. */
    private static void hearts(ActivityController<PlayerActivity> live, boolean favourite) {
        JobsTestSupport.settled(live.get());
        JobsTestSupport.tapPicture(live.get());
        View heart = live.get().favoriteButton;
        assertEquals(favourite ? "favorite" : "unFavorite", heart.getTag());
        JobsTestSupport.touch(heart);
        assertEquals(favourite ? "unFavorite" : "favorite", heart.getTag());
        JobsTestSupport.leave(live);
    }

    /** The titles the VIP Plus list holds, in its order. */
    private static List<String> entries(VipPlusActivity screen) {
        List<String> titles = new ArrayList<>();
        for (Object entry : screen.channelsAdapter.items) {
            titles.add(((Channel) entry).displayTitle());
        }
        return titles;
    }

    /** What the spinner's drop-down shows. */
    private static List<String> options(Spinner spinner) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            shown.add(((TextView) spinner.getAdapter().getDropDownView(i, null, spinner)).getText().toString());
        }
        return shown;
    }

    /** Picks the option that shows the words, as the spinner's drop-down does. */
    private static void pick(Spinner spinner, String words) {
        spinner.setSelection(options(spinner).indexOf(words));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A movie saved to the watch list, as the details page saves it. */
    private static void saveMovie() {
        ContentItem movie = new ContentItem();
        movie.id = 7;
        movie.type = "movie";
        movie.title = "Night Train";
        movie.uniqueCode = "m-7";
        assertTrue(new ChannelDatabase(RuntimeEnvironment.getApplication()).insertWatchItem(movie, 0));
    }

    /** A finger's tap on the middle of the view, given to its window as the system gives it. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap qrCode(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Bitmap found = qrCode(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row of the open dialog that shows the words (the row, not its title, takes the tap). */
    private static void tapOption(Activity screen, int words) {
        tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(words));
    }

    /** Taps the row under root that shows the words (the row, not its title, takes the tap). */
    private static void tapRow(View root, String words) {
        View row = shown(root, words);
        while (!row.performClick()) {
            row = (View) row.getParent();
        }
    }

    private static TvPairingApprovalActivity pairingScreen(String code) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cms.api.example/tv/pair/" + code));
        return Robolectric.buildActivity(TvPairingApprovalActivity.class, link).setup().get();
    }

    /** Taps the sign-in screen's guest button and waits until the guest session is stored and the profile opens. */
    private void signInAsGuest() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        tap(auth, R.string.auth_guest_cta);
        awaitMain(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals(ProfileActivity.class.getName(), started(auth));
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0);
    }

    /** A VIP Plus live channel whose name holds ordinary words ("Wednesday Today") and whose stream id holds "1080" is
     *  offered under its kind only: no provider (TOD) and no quality (SD, FHD) that the words or the id do not name. */
    @Test
    public void vipPlusChannelIsNotLabelledByLettersInsideWordsOrItsStreamId() {
        IptvPanel panel = new IptvPanel(store);
        panel.addEntry("Wednesday Today", "UK | News", server.url() + "media/live/10802.m3u8");
        VipPlusActivity screen = openVipPlus(panel);
        awaitMain(() -> screen.channelsAdapter.getItemCount() == 1 && options(screen.contentSpinner).size() > 1);
        assertEquals(List.of("All live channels (1)", "News (1)"), options(screen.contentSpinner));
    }

    /** Back from the bot link that the profile's Telegram activation opened, once the bot has activated the account on
     *  the server, the profile asks the server again and shows the account active. */
    @Test
    public void backFromTheActivationLinkTheProfileShowsTheAccountActive() {
        server.mount("api/v1/user/me/activation", new SocialActivation(store, "AcmeBot"));
        JobsTestSupport.register();
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = controller.get();
        awaitMain(profile.socialOpenButton::isEnabled);
        tap(profile.getWindow().getDecorView(), "Open");
        awaitMain(() -> profile.activeDialog != null && profile.activeDialog.isShowing());
        tap(profile.activeDialog.getWindow().getDecorView(), profile.getString(R.string.profile_social_connection_qr_open_here));
        assertEquals(Intent.ACTION_VIEW, shadowOf(profile).getNextStartedActivity().getAction());
        controller.pause().stop();
        store.account("u-1").activationStatus = "active";
        controller.restart().resume();
        String active = profile.getString(R.string.profile_social_connection_status_active);
        awaitMain(() -> active.equals(profile.socialStatusText.getText().toString()));
        assertTrue(NetworkUtils.isSocialActivated(profile));
    }

}
