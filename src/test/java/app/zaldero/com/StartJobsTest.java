package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.zaldero.com.JobsTestSupport.awaitMain;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.Views.IntroActivity;
import app.zaldero.com.Views.IntroActivitySecond;


import com.google.gson.JsonParser;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.AccountServer;
import server.AccountStore;
import server.ApiServer;
import server.DirectUpdate;
import unnamed.ApiClient;
import unnamed.AuthSessionManager;
import unnamed.HomeFragment;
import unnamed.PremiumStateManager;
import unnamed.RadioFragment;

/** The phone app's start: Splash and the screens it leads to, with the app's server standing in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private ApiServer server;
    private final DirectUpdate update = new DirectUpdate();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        ApiClient.baseUrl = server.url();
        JobsTestSupport.connectNetwork();
        JobsTestSupport.outsideHosts(server, JobsTestSupport.lookupInGermany(), update);
    }

    @After
    public void stopServer() {
        JobsTestSupport.stopApi(server);
    }

    /** The splash shows the app's version and the bootstrap sends it (version name and code) to the server. */
    @Test
    public void theSplashShowsTheVersionAndTheBootstrapSendsIt() {
        prefs().edit().putBoolean("FirstRunCheckForLanguage", false).commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals("Ver : 1.0.0", splash.versionView.getText().toString());
        awaitMain(() -> server.requests().contains("GET api/v1/bootstrap"));
        assertEquals("1.0.0", server.lastHeader("api/v1/bootstrap", "X-App-Version"));
        assertEquals("1", server.lastHeader("api/v1/bootstrap", "X-App-Build"));
    }

    /** A first run goes to the language screen before any consent, timer or server work. */
    @Test
    public void firstRunOpensTheLanguageScreen() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(ActivityLanguage.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
        assertTrue(server.requests().isEmpty());
    }

    /** Picking a language stores it and opens the intro (the notification intro from Android 13). */
    @Test
    public void pickingALanguageOpensTheIntro() {
        ActivityLanguage language = Robolectric.buildActivity(ActivityLanguage.class).setup().get();
        language.enCard.performClick();
        assertEquals("en", prefs().getString("language", ""));
        assertEquals(IntroActivity.class.getName(), started(language));
        assertTrue(language.isFinishing());
    }

    /** The intro asks for notifications, then its skip ends the first run at the main screen. */
    @Test
    public void theIntroEndsTheFirstRunAtTheMainScreen() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.continue_button).performClick();
        String[] asked = shadowOf(intro).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.POST_NOTIFICATIONS", asked[0]);
        intro.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(prefs().getBoolean("notification_permission_granted", false));
        assertEquals(IntroActivitySecond.class.getName(), started(intro));

        IntroActivitySecond second = Robolectric.buildActivity(IntroActivitySecond.class).setup().get();
        second.skipButton.performClick();
        assertFalse(prefs().getBoolean("FirstRunCheckForLanguage", true));
        assertEquals(NewMainActivity.class.getName(), started(second));
    }

    /** Maintenance reported by the bootstrap opens the maintenance screen with its texts; once over, retry returns to Splash. */
    @Test
    public void maintenanceFromTheBootstrapOpensTheMaintenanceScreen() {
        prefs().edit().putBoolean("FirstRunCheckForLanguage", false).commit();
        server.setMaintenance(true, "hard", "Moving house", "Back at noon", 120);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        awaitMain(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MaintenanceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.requests().contains("GET api/v1/bootstrap"));

        MaintenanceActivity screen = Robolectric.buildActivity(MaintenanceActivity.class, next).setup().get();
        assertEquals("Moving house", screen.titleView.getText().toString());
        assertEquals("Back at noon", screen.messageView.getText().toString());
        assertEquals(screen.getString(R.string.maintenance_retry_hint, 2), screen.retryHintView.getText().toString());

        server.setMaintenance(false, "hard", "", "", 900);
        screen.retryButton.performClick();
        awaitMain(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(Splash.class.getName(), started(screen));
    }

    /** A returning user's start: Splash signs the install in, loads the bootstrap and opens the main screen, which runs
     *  (the app starts Firebase itself, from its google-services values). */
    @Test
    public void splashOpensARunningMainScreen() {
        Intent next = JobsTestSupport.startApp(server);
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.requests().contains("POST api/v1/app/auth/verify"));

        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("new_main_tab_home") instanceof HomeFragment);
    }

    /** An update offered to the installed version: on a returning start the main screen shows its dialog, with the
     *  update's version and size. */
    @Test
    public void anOfferedUpdateShowsItsDialogOnTheMainScreen() {
        update.offer(JsonParser.parseString("{latest_version_code: 2, latest_version_name: '1.1.0', apk_size_bytes: 31457280,"
                + " apk_sha256: '" + "0123456789abcdef".repeat(4) + "'}").getAsJsonObject());
        JobsTestSupport.installedDirectly();
        Robolectric.buildActivity(NewMainActivity.class, JobsTestSupport.startApp(server)).setup();
        awaitMain(() -> updateMessage().equals("Version 1.1.0 is available (30.00 MB)."));
        JobsTestSupport.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Version 1.1.0");
    }

    /** With no update offered, the settings' version row, tapped after a returning start, says the version is the latest. */
    @Test
    public void aManualCheckWithNoUpdateSaysTheVersionIsTheLatest() {
        JobsTestSupport.installedDirectly();
        JobsTestSupport.startApp(server);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Preference version = ((PreferenceFragmentCompat) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentSettingContainer)).findPreference("pref_app_ver");
        version.getOnPreferenceClickListener().onPreferenceClick(version);
        awaitMain(() -> updateMessage().equals("You have the latest version (1.0.0)."));
    }

    /** The message of the update dialog shown last, or "" while none is shown. */
    private static String updateMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.updateDialogMessage);
        return message == null ? "" : message.getText().toString();
    }

    /** A signed-in account's start keeps the account's own activation from the bootstrap: a Telegram activation started
     *  on another device since the sign-in is pending here too. */
    @Test
    public void theStartKeepsTheSignedInAccountsActivation() {
        AccountStore store = new AccountStore();
        new AccountServer(store).mount(server);
        JobsTestSupport.register();
        store.account(new AuthSessionManager(RuntimeEnvironment.getApplication()).getUserId()).activationStatus = "pending";
        JobsTestSupport.startApp(server);
        assertEquals("pending", prefs().getString("social_activation_status", ""));
    }

    /** The main screen opens on home and its bottom bar switches to another tab. */
    @Test
    public void mainScreenSwitchesTabsFromItsBottomBar() {
        prefs().edit().putBoolean("FirstRunCheckForLanguage", false).commit();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, main.bottomNavigation.getMenu().size());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("new_main_tab_home") instanceof HomeFragment);
        main.bottomNavigation.setSelectedItemId(R.id.navigation_radio);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_radio, main.selectedTabId);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("new_main_tab_radio").isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("new_main_tab_home").isHidden());
    }

    /** The main screen's drawer lists the menu database's rows (Subscription before Settings); a row opens its screen. */
    @Test
    public void theDrawerListsItsRowsAndSettingsOpens() {
        prefs().edit().putBoolean("FirstRunCheckForLanguage", false).putString("language", "en").commit();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        main.findViewById(R.id.btnShowMenu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView drawer = main.drawerRecycler;
        drawer.measure(0, 0);
        drawer.layout(0, 0, 480, 1600);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < drawer.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) drawer.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.listItemTitle)).getText().toString());
        }
        assertEquals(List.of("Favorite", "Subscription", "Settings"), rows);
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        drawer.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(SettingActivity.class.getName(), started(main));
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0);
    }

}
