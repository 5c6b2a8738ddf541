package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.zaldero.com.JobsTestSupport.awaitMain;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.Views.VideoDetailsActivity;

import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import server.AccountServer;
import server.AccountStore;
import server.ApiServer;
import server.PurchaseOptions;
import server.RadioHubServer;
import server.VodServer;
import unnamed.AdConsentController;
import unnamed.ApiClient;
import unnamed.EpisodeViewHolder;
import unnamed.NetworkUtils;
import unnamed.RadioFragment;

/** Ads of an unpaid install that the bootstrap of the app's start switched on (the rewarded ad, the radio and the player
 *  banners), with no consent required: each is asked of the ads SDK, whose stand-in answers with no ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    private ApiServer server;
    private final VodServer vod = new VodServer();
    private final RadioHubServer radio = new RadioHubServer();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        server.mount("api/v1/vod", vod);
        server.mount("api/v1/radio", radio);
        ApiClient.baseUrl = server.url();
        JobsTestSupport.connectNetwork();
        JobsTestSupport.outsideHosts(server);
        RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0).edit().putString("language", "en").commit();
        // The server's ad settings, which the app's start keeps from the bootstrap.
        server.setBootstrap("ads", JsonParser.parseString("{admob:[{platform:'android',is_enabled:true,"
                + "app_id:'ca-app-pub-0000000000000000~0000000000',ad_units:["
                + "{placement_name:'reward',ad_unit_id:'ca-app-pub-0000000000000000/1'},"
                + "{placement_name:'radio_banner',ad_unit_id:'ca-app-pub-0000000000000000/2'},"
                + "{placement_name:'player_banner',ad_unit_id:'ca-app-pub-0000000000000000/3'}]}]}"));
        JobsTestSupport.startApp(server);
        // A fresh install: consent not asked yet, the ads SDK not started in this process.
        AdConsentController.instance = null;
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).reset();
    }

    @After
    public void stopServer() {
        JobsTestSupport.stopApi(server);
    }

    /** An episode tap opens the unlock dialog, which asks for a rewarded ad; the app logs that none loaded; cancel closes it. */
    @Test
    public void anEpisodeTapOpensTheUnlockDialogThatAsksForARewardedAd() {
        vod.addTitle("s1", "series", "A Series", false);
        vod.addSeason("s1", 11, 1, "Season 1");
        vod.addEpisode("s1", 11, "s1e1", 1, "Pilot");
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class,
                new Intent().putExtra("unique_code", "s1").putExtra("media_type", "series")).setup().get();
        awaitMain(() -> details.currentVod != null);
        RecyclerView.Adapter adapter = details.episodeList.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(details.episodeList, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        ((EpisodeViewHolder) row).card.performClick();

        awaitMain(() -> ShadowLog.getLogsForTag("RewardAdManager").stream().anyMatch(log ->
                log.msg.equals("Rewarded ad failed to load: code=3, message=No ad service in this build")));
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        assertEquals(details.getString(R.string.reward_status_unavailable),
                ((TextView) unlock.findViewById(R.id.tvRewardStatus)).getText().toString());
        JobsTestSupport.tap(unlock.getWindow().getDecorView(), details.getString(R.string.cancel));
        assertFalse(unlock.isShowing());
    }

    /** The radio tab asks for its banner once the ads SDK has started; no ad comes, so the banner is let go. */
    @Test
    public void theRadioTabAsksForItsBanner() {
        NewMainActivity main = radioTab();
        RadioFragment tab = (RadioFragment) main.getSupportFragmentManager().findFragmentByTag("new_main_tab_radio");
        awaitMain(() -> AdConsentController.getInstance(main).formDisplayed && !tab.adLoading);
        assertNull(tab.adView);
    }

    /** The player puts its banner up as it starts and asks for an ad; when the answer (no ad) comes, it is taken down. */
    @Test
    public void thePlayerAsksForItsBanner() {
        ActivityController<PlayerActivity> start = player().create();
        PlayerActivity player = start.get();
        assertNotNull(player.bannerAd);
        assertEquals(View.VISIBLE, player.adContainer.getVisibility());

        start.start().postCreate(null).resume().visible();
        assertNull(player.bannerAd);
        assertEquals(View.GONE, player.adContainer.getVisibility());
    }

    /** A paid account is asked for no ad: the radio tab's banner is dropped at the gate and the ads SDK never starts,
     *  and the player puts up no banner. */
    @Test
    public void aPaidAccountIsAskedForNoAd() {
        AccountStore store = new AccountStore();
        PurchaseOptions options = new PurchaseOptions(store);
        new AccountServer(store).mount(server);
        options.mount(server);
        String email = JobsTestSupport.newAddress();
        options.grantSubscription(store.open(email, "Ada Reader").id, "general_premium", "general_premium_1m", "stripe");
        JobsTestSupport.register(email);
        awaitMain(() -> NetworkUtils.hasActiveSubscription(RuntimeEnvironment.getApplication()));
        NewMainActivity main = radioTab();
        assertFalse(AdConsentController.getInstance(main).loading.get());

        PlayerActivity player = player().create().get();
        assertNull(player.bannerAd);
    }

    /** The main screen opened on its radio tab, with a station on the server. */
    private NewMainActivity radioTab() {
        radio.addCategory("iran_domestic", "IR", "Iran", "Iran");
        radio.addStation("iran_domestic", "r1", "Radio One", true);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class).putExtra("extra_open_tab", "radio"))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The player, started for a movie. */
    private ActivityController<PlayerActivity> player() {
        return Robolectric.buildActivity(PlayerActivity.class, new Intent().putExtra("isVideo", true)
                .putExtra("video_title", "A Movie").putExtra("video_url", server.url() + "vod/m1/free.mp4"));
    }
}
