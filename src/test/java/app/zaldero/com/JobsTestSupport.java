package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.ProfileActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.ApiServer;
import server.CountryLookup;
import server.DirectUpdate;
import unnamed.ApiClient;
import unnamed.InstalledVersion;
import unnamed.StreamItem;
import unnamed.StreamListAdapter;
import unnamed.UserLibrarySync;
import unnamed.VodPlaybackSync;

/**
 * What the job tests share: a network the app sees as connected, an account's registration, the server stand-in's teardown,
 * hosting a tab, tapping a list's row, a finger's tap on a window, waiting for answers on the main looper, and finding a control as a
 * user finds it, by what it shows.
 */
public final class JobsTestSupport {
    private JobsTestSupport() {
    }

    /** The active network has internet, so the app's network checks let its requests go (to the stand-in server). */
    public static void connectNetwork() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The app was installed from its own APK by the system's package installer (not from Google Play), so it updates
     *  itself from the direct-update host. */
    public static void installedDirectly() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setInstallSourceInfo("app.zaldero.com",
                "com.google.android.packageinstaller", "com.google.android.packageinstaller");
    }

    /** The password of the accounts that {@link #register} makes. */
    public static final String PASSWORD = "secret-words";
    private static int registered;

    /** An address no account of the sign-in stand-in has (it keeps its accounts for the whole run). */
    public static String newAddress() {
        return "reader" + (++registered) + "@example.com";
    }

    /** Registers an account of a new address on the sign-in screen (see {@link #register(String)}); returns the address. */
    public static String register() {
        return register(newAddress());
    }

    /** Registers an e-mail account on the sign-in screen (see {@link #submitRegistration}) and waits until the server's
     *  session is stored and the profile opens; returns the address. */
    public static String register(String email) {
        AuthActivity auth = submitRegistration(email);
        awaitMain(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals(ProfileActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        return email;
    }

    /** Fills the sign-in screen's register form as a user does (a name, the address, the password twice) and taps
     *  "create account"; returns the screen. */
    public static AuthActivity submitRegistration(String email) {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        tap(auth, R.string.auth_switch_to_register);
        auth.nameField.setText("Ada Reader");
        auth.emailField.setText(email);
        auth.passwordField.setText(PASSWORD);
        auth.confirmPasswordField.setText(PASSWORD);
        tap(auth, R.string.auth_create_account_cta);
        return auth;
    }

    /** The hosts outside the app's server that the start and the main screen ask answer from parts of the stand-in:
     *  the country lookup places this machine in Germany, and no direct update is offered. */
    public static void outsideHosts(ApiServer server) {
        outsideHosts(server, lookupInGermany(), new DirectUpdate());
    }

    /** A country lookup that places this machine (its address 127.0.0.1) in Germany. */
    public static CountryLookup lookupInGermany() {
        return new CountryLookup().place("127.0.0.1", "Germany", "DE", "BE");
    }

    /** The country lookup and the direct-update host answer from these parts of the stand-in (the update over https,
     *  with the stand-in's certificate trusted here). */
    public static void outsideHosts(ApiServer server, CountryLookup lookup, DirectUpdate update) {
        server.mount("ip-api", lookup);
        server.mount("direct-update", update);
        ApiClient.countryLookupUrl = server.url() + "ip-api/";
        InstalledVersion.updateUrl = server.secureUrl() + "direct-update/";
        ApiServer.trustCertificate();
    }

    /** Stops the server stand-in and points the app back at its own server and the outside hosts, with its key request
     *  queue stopped; first lets the library and playback syncs that a sign-in started end (their locks hold for the
     *  whole run). */
    public static void stopApi(ApiServer server) {
        awaitMain(() -> !UserLibrarySync.syncInProgress.get() && !VodPlaybackSync.syncRunning.get());
        ApiClient.baseUrl = ApiClient.DEFAULT_BASE_URL;
        ApiClient.countryLookupUrl = ApiClient.DEFAULT_COUNTRY_LOOKUP_URL;
        InstalledVersion.updateUrl = InstalledVersion.DEFAULT_UPDATE_URL;
        MainActivity.versionUrl = MainActivity.DEFAULT_VERSION_URL;
        ChannelListActivity.categoryCache.clear(); // a category list stays cached for five minutes, past this server
        if (ApiClient.keyRequestQueue != null) {
            ApiClient.keyRequestQueue.stop();
            ApiClient.keyRequestQueue = null;
        }
        server.stop();
    }

    /**
     * The app's start as a returning user's (the first run is over): Splash looks the country up (at the stand-in's
     * lookup, see outsideHosts), signs the install in and keeps what the stand-in's bootstrap gives (its sections, such
     * as the sports providers) before it opens the next screen. Gives the next screen's intent.
     */
    public static Intent startApp(ApiServer server) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0).edit().putBoolean("FirstRunCheckForLanguage", false).commit();
        SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0);
        long before = kept.getLong("bootstrap_fetched_at", 0L);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The splash may move on before the bootstrap's answer is in; the jobs after the start read what it kept.
        awaitMain(() -> server.requests().contains("GET api/v1/bootstrap") && kept.getLong("bootstrap_fetched_at", 0L) != before);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        awaitMain(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Taps a list's row at the position, with the list laid out on a phone's width. */
    public static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tab is shown in a plain activity of the app's theme rather than in its own host, NewMainActivity. */
    public static <F extends Fragment> F host(F tab) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "tab").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** The titles of a live-sports list's items, in the list's order. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object item : ((StreamListAdapter) list.getAdapter()).items) {
            titles.add(((StreamItem) item).title);
        }
        return titles;
    }

    /** The player that the intent opens plays the source at that path of the stand-in until its position reaches the
     *  milliseconds. */
    public static ActivityController<PlayerActivity> plays(Intent play, String path, long toMs) {
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        ActivityController<PlayerActivity> start = Robolectric.buildActivity(PlayerActivity.class, play).setup();
        PlayerActivity player = start.get();
        passes(100 + toMs / 100, () -> player.player != null && player.player.getCurrentPosition() >= toMs);
        assertTrue(player.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith(path));
        assertTrue(player.player.getCurrentPosition() >= toMs);
        return start;
    }

    /** Time passes on the player (a tenth of a second a step, with a moment for its threads) until it is playing, then six
     *  seconds more, in which the controls that it showed as it started go. */
    public static void settled(PlayerActivity player) {
        passes(100, player.player::isPlaying);
        assertTrue(player.player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /** Time passes on the player, a tenth of a second a step with a moment for its threads, for at most the steps or until
     *  it is done. */
    private static void passes(long steps, BooleanSupplier done) {
        for (long i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger's tap on the middle of the player's picture (a third of the way down its window). */
    public static void tapPicture(PlayerActivity player) {
        View window = player.getWindow().getDecorView();
        touch(window, window.getWidth() / 2f, window.getHeight() / 3f);
    }

    /** The user leaves the player with the back key (the player finishes, then the system pauses, stops and destroys it). */
    public static void leave(ActivityController<PlayerActivity> start) {
        PlayerActivity player = start.get();
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        awaitMain(player::isFinishing);
        start.pause().stop().destroy();
    }

    /** Volley answers on its own threads and delivers on the main looper. */
    public static void awaitMain(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** A finger's tap on the middle of the control, as seen on the screen (see seen(View)), dispatched to its window. */
    public static View touch(View control) {
        int[] at = new int[2];
        seen(control).getLocationInWindow(at);
        touch(control.getRootView(), at[0] + control.getWidth() / 2f, at[1] + control.getHeight() / 2f);
        return control;
    }

    /** A finger's tap at that point of the window whose root view is given; then the time passes that tells a tap from a
     *  double tap. */
    public static void touch(View window, float x, float y) {
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Taps the enabled control of the screen that shows the text of the resource, as a user would. */
    public static View tap(Activity screen, int words) {
        return tap(screen.getWindow().getDecorView(), screen.getString(words));
    }

    /** Taps the control under root that shows these words (see shown); it must be enabled and do something. */
    public static View tap(View root, String words) {
        View control = shown(root, words);
        assertTrue("\"" + words + "\" is not enabled", control.isEnabled());
        assertTrue("\"" + words + "\" does nothing", control.performClick());
        return control;
    }

    /** The first shown view under root (depth first) whose text, hint or description (of a picture) is these words. */
    public static View shown(View root, String words) {
        View found = find(root, words);
        if (found == null) {
            throw new AssertionError("nothing shows \"" + words + "\"");
        }
        return found;
    }

    /** The control under root that shows these words (see shown), as a user sees it (see seen(View)). */
    public static View seen(View root, String words) {
        return seen(shown(root, words));
    }

    /** The view, laid out on the screen and scrolled to as a user scrolls to it, is seen whole, with a size. */
    public static View seen(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect onScreen = new Rect();
        assertTrue(view + " is not seen whole", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(onScreen) && onScreen.width() == view.getWidth()
                && onScreen.height() == view.getHeight());
        return view;
    }

    private static View find(View view, String words) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (words.contentEquals(((TextView) view).getText())
                || words.equals(String.valueOf(((TextView) view).getHint())))
                || words.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
