/*
 * Runs the main screen, where four tab fragments (home, TV, cinema, radio) share one container:
 * one is shown and the others stay added but hidden, so switching back reuses them. Tab changes go
 * through selectTab or attachTabFragment, which find a fragment by its tag or create it, then
 * through showFragment and updateTabSelection, which sync either a bottom navigation bar or a TV
 * side list that this class styles itself. selectedTabId is the shared current tab; it is saved in
 * onSaveInstanceState and restored in onCreate, and otherwise comes from the launch intent.
 * onCreate also starts push-token, ad-consent and app-update work, and onResume rebuilds the tabs
 * when the account's content scope changes, rechecks consent and rebinds the direct updater.
 */
package app.zaldero.com;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AccountState;
import unnamed.MainActivityTask;
import unnamed.BasicListener;
import unnamed.CinemaFragment;
import unnamed.ClickHandler;
import unnamed.TaskRunnable;
import unnamed.AdConsentController;
import unnamed.EntryInterstitialAd;
import unnamed.ExitAdManager;
import unnamed.ConsentResultCallback;
import unnamed.DeferredFocusTask;
import unnamed.UpdateInfo;
import unnamed.MobileUpdater;
import unnamed.EventCallback2;
import unnamed.FailureHandler;
import unnamed.FavoritesMigration;
import unnamed.FocusHandler;
import unnamed.HomeFragment;
import unnamed.HoverListener;
import unnamed.InAppUpdateHelper;
import unnamed.WindowInsetsHelper;
import unnamed.PaddingInsetsListener;
import unnamed.InstallSource;
import unnamed.KeyHandler;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import unnamed.PreDrawTrigger;
import unnamed.PushTokenManager;
import unnamed.RadioFragment;
import unnamed.ViewStateBinder;
import unnamed.SeasonThemer;
import unnamed.AppHelper;
import unnamed.TaskCompleteListener;
import unnamed.TextDecoder;
import unnamed.ThemeHelper;
import unnamed.TokenSuccessListener;
import unnamed.TouchHandler;
import unnamed.MainTvFragment;

/**
 * Main screen with four tabs. A layout containing BottomNavigationView uses bottom navigation.
 * Otherwise a TV side list of focusable tab views is used, and most D-pad focus handling applies
 * only to that case.
 */
public class NewMainActivity extends BaseActivity {
    /**
     * Tags under which tab fragments are added; findFragmentByTag with these tags is how an
     * existing tab fragment is found again instead of being created a second time.
     */
    private static final String TAG_TAB_HOME = "new_main_tab_home";
    private static final String TAG_TAB_RADIO = "new_main_tab_radio";
    /**
     * EXTRA_OPEN_TAB holds a tab name parsed by tabIdFromName; the two radio extras reach
     * RadioFragment either as arguments of a new fragment or through setAutoplay on an existing
     * one.
     */
    public static final String EXTRA_OPEN_TAB = "extra_open_tab";
    public static final String EXTRA_RADIO_AUTOPLAY_CODE = "extra_radio_autoplay_code";
    public static final String EXTRA_RADIO_SELECTED_KEY = "extra_radio_selected_key";

    /**
     * Set only when the layout's bottomNavNewMain view is a BottomNavigationView; null marks the
     * TV layout, and the focus handling below checks for that null.
     */
    public BottomNavigationView bottomNavigation;
    /**
     * In the bottom-navigation layout this is the same object as bottomNavigation; in the TV
     * layout it is the side list that holds the focusable tab views.
     */
    public ViewGroup tvNavigationView;
    public ScrollView navigationScroll;
    /**
     * Current tab, kept to one of the four tabIds through normalizeTabId; saved under
     * state_selected_tab_id and read back in onCreate.
     */
    public int selectedTabId = R.id.navigation_home;
    /**
     * True only while updateTabSelection changes the bottom bar's selection in code; it is reset
     * in a finally block, so it does not stay true after that call.
     */
    public boolean ignoreNavSelection;
    /**
     * Content scope in effect when the tabs were last built; refreshForAccountChange compares it
     * with the current scope, and an empty value means none has been recorded yet.
     */
    public String lastContentScope = "";
    public View consentBlocker;
    public ProgressBar progressSpinner;
    public SharedPreferences prefs;
    /**
     * Guards scheduleRefreshAfterDraw: it is set there before the refresh is posted, and while it
     * is true further calls return early.
     */
    public boolean preDrawScheduled;
    /**
     * Set when requestConsentInfo runs with ads disabled; while true, attachTabFragment schedules
     * a refresh after draw on each tab change, and onResume does so when consent allows ads.
     */
    public boolean adsBlocked = false;

    /**
     * Tab order of the TV side list: the D-pad up and down neighbours set in onCreate follow it,
     * and updateTabSelection walks it to style every tab.
     */
    public static final int[] tabIds = new int[]{
            R.id.navigation_home,
            R.id.navigation_tv,
            R.id.navigation_cinema,
            R.id.navigation_radio
    };

    /**
     * Back handling in four steps, each ending the call: the base class closes an open drawer; in
     * the TV layout, focus inside the tab content jumps to the selected tab; any tab but home
     * switches to home; only on home does the activity finish. The method therefore always returns
     * true.
     */
    @Override
    public final boolean closeDrawerIfOpen() {
        if (super.closeDrawerIfOpen()) {
            return true;
        }
        if (bottomNavigation == null && isFocusInFragmentContainer() && focusSelectedTab()) {
            return true;
        }
        if (selectedTabId != R.id.navigation_home) {
            selectTab(R.id.navigation_home);
            return true;
        }
        finish();
        return true;
    }

    /**
     * Editor from Pref file.
     *
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Store update helper; its updateClient drives the store update check in onCreate, and its
     * activity is what onResume binds to the direct updater and onDestroy unbinds.
     */
    public InAppUpdateHelper updateManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and before the layout is inflated, so the
        // inflated views use it.
        ThemeHelper.apply(this);
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("Pref", MODE_PRIVATE);
        getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);

        /** PrefsEditor initialization for Main Activity. */
        prefsEditor = prefs.edit();
        new AppHelper(this);
        // Seeds lastContentScope so the first onResume compares against the scope at creation and
        // does not rebuild the tabs when nothing changed.
        lastContentScope = AccountState.getContentScope(this);
        getApplicationContext().getSharedPreferences("account_state_runtime", MODE_PRIVATE)
                .getLong("content_scope_refresh_version", 0L);
        setContentLayout(R.layout.activity_new_main);
        // One id serves both layouts; the type of the view found decides the navigation mode.
        View navigationViewRef = findViewById(R.id.bottomNavNewMain);
        if (navigationViewRef instanceof BottomNavigationView) {
            bottomNavigation = (BottomNavigationView) navigationViewRef;
            tvNavigationView = bottomNavigation;
            navigationScroll = null;
        } else {
            bottomNavigation = null;
            tvNavigationView = findViewById(R.id.newMainTvNavigationView);
            navigationScroll = findViewById(R.id.newMainNavigationScroll);
        }
        consentBlocker = findViewById(R.id.consent_blocker);
        progressSpinner = findViewById(R.id.progress_spinner);

        // A restored tab wins over the launch intent, so recreation keeps the user's tab; a
        // missing or unknown tab name in the intent gives home.
        if (savedInstanceState != null) {
            selectedTabId = normalizeTabId(savedInstanceState.getInt("state_selected_tab_id", R.id.navigation_home));
        } else {
            Intent launchIntent = getIntent();
            selectedTabId = tabIdFromName(launchIntent != null ? launchIntent.getStringExtra(EXTRA_OPEN_TAB) : null);
        }

        if (bottomNavigation != null) {
            bottomNavigation.setItemActiveIndicatorEnabled(false);
            if (bottomNavigation != null) {
                // The bar's current padding is captured before any insets are applied and handed
                // to the insets listener together with the bar.
                WindowInsetsHelper.setWindowInsetsListener(
                        bottomNavigation,
                        new PaddingInsetsListener(
                                bottomNavigation.getPaddingStart(),
                                bottomNavigation.getPaddingTop(),
                                bottomNavigation.getPaddingEnd(),
                                bottomNavigation.getPaddingBottom(),
                                (byte) 4
                        )
                );
                // requestApplyInsets asks for insets to be dispatched again, so the listener just
                // set runs even if insets were already delivered.
                bottomNavigation.requestApplyInsets();
            }
            bottomNavigation.setOnItemSelectedListener(new EventCallback2(this, (byte) 7));
            bottomNavigation.setOnItemReselectedListener(new BasicListener((byte) 0));
        } else {
            if (tvNavigationView != null) {
                tvNavigationView.setFocusable(false);
                tvNavigationView.setClipChildren(false);
                tvNavigationView.setClipToPadding(false);
                tvNavigationView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                if (navigationScroll != null) {
                    navigationScroll.setFocusable(false);
                    navigationScroll.setClipChildren(false);
                    navigationScroll.setClipToPadding(false);
                    navigationScroll.setSmoothScrollingEnabled(true);
                }
                // Each tab links to its neighbours for D-pad up and down, and the first tab's up
                // and the last tab's down point at the tab itself, so focus stops at the ends. For
                // i = 0, upTabId is tabIds[max(0, -1)] = tabIds[0]; for i = 3, downTabId is
                // tabIds[min(3, 4)] = tabIds[3].
                for (int i = 0; i < tabIds.length; i++) {
                    final int tabId = tabIds[i];
                    final int upTabId = tabIds[Math.max(0, i - 1)];
                    final int downTabId = tabIds[Math.min(tabIds.length - 1, i + 1)];
                    final int tabIndex = i;
                    View tabView = findViewById(tabId);
                    // A layout without one of the tab views simply skips it; the other tabs are
                    // still wired.
                    if (tabView == null) {
                        continue;
                    }
                    tabView.setClickable(true);
                    tabView.setFocusable(true);
                    // Not focusable in touch mode, so a tap runs the click listener directly
                    // instead of first taking focus.
                    tabView.setFocusableInTouchMode(false);
                    tabView.setNextFocusUpId(tabIndex > 0 ? upTabId : tabId);
                    tabView.setNextFocusDownId(tabIndex < tabIds.length - 1 ? downTabId : tabId);
                    tabView.setOnClickListener(new ClickHandler(this, (byte) 21));
                    tabView.setOnTouchListener(new TouchHandler((byte) 0));
                    tabView.setOnFocusChangeListener(new FocusHandler(this, (byte) 3));
                    tabView.setOnHoverListener(new HoverListener((byte) 2));
                    tabView.setOnKeyListener(new KeyHandler(this, (byte) 0));
                }
            }
            // In the TV layout the menu and search header buttons get their own key handler;
            // either button may be absent from the layout.
            for (int headerButtonId : new int[]{R.id.btnShowMenu, R.id.btnShowSearchActivity}) {
                View headerButton = findViewById(headerButtonId);
                if (headerButton == null) {
                    continue;
                }
                headerButton.setOnKeyListener(new KeyHandler(this, (byte) 1));
            }
        }

        int initialTabId = selectedTabId;
        // After a configuration change or process restore the fragment manager has already
        // re-added the tab fragments, so an existing one is shown rather than adding a second copy
        // under the same tag.
        Fragment existingTab = getSupportFragmentManager().findFragmentByTag(tabFragmentTag(initialTabId));
        if (existingTab != null) {
            showFragment(existingTab);
            selectedTabId = normalizeTabId(initialTabId);
        } else {
            attachTabFragment(initialTabId);
        }
        // Syncs the navigation UI with selectedTabId without moving focus.
        updateTabSelection(selectedTabId, false);
        // In the TV layout a MainActivityTask is posted to the side list, so it runs on a later
        // main-thread pass after onCreate returns.
        if (bottomNavigation == null && tvNavigationView != null) {
            tvNavigationView.post(new MainActivityTask(this, (byte) 3));
        }

        SeasonThemer.attach(this, new ViewStateBinder((byte) 3));
        requestConsentInfo();

        PushTokenManager fcm = new PushTokenManager(getApplicationContext());

        // The push token is fetched asynchronously; success goes to a TokenSuccessListener holding
        // the PushTokenManager, failure to a BasicListener.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new TokenSuccessListener((byte) 7, fcm, false)).addOnFailureListener(new BasicListener((byte) 28));

        // From API 33 the news topic is subscribed only when notification permission is already
        // granted; below API 33 there is no runtime permission, so the subscription is
        // unconditional.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // Permission already granted.
                FirebaseMessaging.getInstance().subscribeToTopic("news").addOnCompleteListener(new TaskCompleteListener((byte) 29));
            }
        } else {
            // For devices below Android 13, no runtime permission is required.
            FirebaseMessaging.getInstance().subscribeToTopic("news").addOnCompleteListener(new TaskCompleteListener((byte) 29));
        }

        // Counts activity creations up to 10 and then stops: a stored 9 becomes 10, and from 10 on
        // nothing is written.
        int checkTimesForAds = prefs.getInt("checkTimeForAdShowing", 0);
        if (checkTimesForAds < 10) {
            prefsEditor.putInt("checkTimeForAdShowing", ++checkTimesForAds).apply();
        }

        // The favorites migration runs once; the flag is written right after the
        // FavoritesMigration constructor returns.
        if (!prefs.getBoolean("checkFavoriteCopied", false)) {
            new FavoritesMigration(this);
            prefsEditor.putBoolean("checkFavoriteCopied", true).apply();
        }

        // Screen size is stored once; a stored height below 1, as with the default 0, means it has
        // not been saved yet.
        boolean isScreenSizeStored = prefs.getFloat("screenHeight", 0) >= 1;

        if (!isScreenSizeStored) {
            ArrayList<Integer> deviceHeightWidth = new ArrayList<>();
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            // Sizes are stored as in portrait, with the two sides swapped in landscape: a 1920 by
            // 1080 landscape display stores screenWidth 1080 and screenHeight 1920.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                deviceHeightWidth.add(height);
                deviceHeightWidth.add(width);
            } else {
                deviceHeightWidth.add(width);
                deviceHeightWidth.add(height);
            }
            // Both floats and the apply go through the shared prefsEditor, so any other change
            // still staged on that editor is written as well.
            prefsEditor.putFloat("screenWidth", deviceHeightWidth.get(0));
            prefsEditor.putFloat("screenHeight", deviceHeightWidth.get(1));
            prefsEditor.apply();
        }

        // With ads disabled, cached text ad and ticker ad data are dropped from the preferences.
        if (!AccountState.isAdsEnabled(getApplicationContext())) {
            prefsEditor.remove("text_ads_list");
            prefsEditor.remove("ticker_ads_json");
            prefsEditor.apply();
        }

        SharedPreferences adPrefs = getSharedPreferences("Pref", MODE_PRIVATE);
        boolean isAdsTrue = adPrefs.getBoolean("admob", false);
        boolean isBannerPlayer = adPrefs.getBoolean("admob_banner_player", false);
        boolean isBannerRadio = adPrefs.getBoolean("admob_banner_radio", false);
        boolean isEnterFull = adPrefs.getBoolean("admob_enter_full", false);
        boolean isExitFull = adPrefs.getBoolean("admob_exit_full", false);
        boolean isReward = adPrefs.getBoolean("admob_reward_ad", false);
        boolean isVideoAds = adPrefs.getBoolean("admob_video_ads_enabled", false);
        String bannerPlayer = TextDecoder.decode(adPrefs.getString("admob_banner_unit_player", ""));
        String bannerRadio = TextDecoder.decode(adPrefs.getString("admob_banner_unit_radio", ""));
        String enterFull = TextDecoder.decode(adPrefs.getString("admob_inter_open_unit", ""));
        String exitFull = TextDecoder.decode(adPrefs.getString("admob_inter_exit_unit", ""));
        String reward = TextDecoder.decode(adPrefs.getString("admob_reward_unit_id", ""));
        TextUtils.isEmpty(adPrefs.getString("text_ads_list", ""));

        updateManager = new InAppUpdateHelper(this);
        MobileUpdater directUpdate = MobileUpdater.INSTANCE;
        // When InstallSource reports a direct install the direct updater is used; otherwise the
        // store's in-app update API is queried.
        if (InstallSource.isDirectInstall(getApplicationContext())) {
            directUpdate.attachActivity(this);
            Context updateContext = getApplicationContext();
            // A check can start only when the updater is enabled and neither a check nor a
            // download is already running.
            if (MobileUpdater.isEnabled(updateContext)
                    && !directUpdate.checking.get()
                    && !directUpdate.downloading.get()) {
                long now = System.currentTimeMillis();
                long lastCheckAt = updateContext
                        .getSharedPreferences("mobile_direct_update", MODE_PRIVATE)
                        .getLong("last_check_at", 0L);
                UpdateInfo status = MobileUpdater.loadPendingUpdate(updateContext);
                // Freshness window: 6 hours without a pending update, 5 minutes with an optional
                // one, and 0 with a required one, so a required update is checked on every
                // creation. With an optional update pending, a check 3 minutes ago is fresh and
                // skipped; one 6 minutes ago triggers a new check.
                long freshMs = status == null
                        ? 6L * 60L * 60L * 1000L
                        : (status.required ? 0L : 5L * 60L * 1000L);
                // A last-check time of 0, or one later than now as after the clock is set back, is
                // never fresh, so a check runs.
                boolean fresh = freshMs > 0L
                        && lastCheckAt > 0L
                        && lastCheckAt <= now
                        && now - lastCheckAt < freshMs;
                if (!fresh) {
                    directUpdate.checkForUpdates(this, false);
                }
            }
        } else {
            // With a null updateClient no store check happens; otherwise the result goes to the
            // helper through EventCallback2 and a failure to FailureHandler.
            AppUpdateManager updateClient = updateManager.updateClient;
            if (updateClient != null) {
                Task updateInfoTask = updateClient.getAppUpdateInfo();
                updateInfoTask.addOnSuccessListener(new EventCallback2(updateManager, (byte) 25))
                        .addOnFailureListener(new FailureHandler((byte) 15));
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Season info is fetched on every start, not only when the activity is created.
        SeasonThemer.fetchSeasonInfo(getApplicationContext());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs first, so tab content is rebuilt for a changed account before updates and ads are
        // handled.
        refreshForAccountChange();
        if (updateManager != null) {
            MobileUpdater directUpdate = MobileUpdater.INSTANCE;
            NewMainActivity updateActivity = (NewMainActivity) updateManager.activity;
            if (InstallSource.isDirectInstall(updateActivity.getApplicationContext())
                    && InstallSource.isDirectInstall(updateActivity.getApplicationContext())) {
                // The direct updater is bound to this activity again on each resume, through a
                // weak reference that does not keep the activity alive, and then refreshed.
                directUpdate.appContext = updateActivity.getApplicationContext();
                directUpdate.hostActivity = new WeakReference<>(updateActivity);
                directUpdate.refresh(updateActivity.getApplicationContext());
                // The install prompt appears only when an update is pending, its APK is already
                // downloaded and installing packages is allowed; in every other case
                // dismissDialogFor is called for this activity.
                if (directUpdate.pendingUpdate != null) {
                    File apkFile = MobileUpdater.findDownloadedApk(updateActivity.getApplicationContext());
                    if (apkFile != null && MobileUpdater.canInstallPackages(updateActivity)) {
                        UpdateInfo pendingUpdate = directUpdate.pendingUpdate;
                        directUpdate.showUpdateNotice(updateActivity, pendingUpdate);
                        directUpdate.promptInstall(updateActivity, pendingUpdate, apkFile);
                    } else {
                        directUpdate.dismissDialogFor(updateActivity);
                    }
                } else {
                    directUpdate.dismissDialogFor(updateActivity);
                }
            }
        }

        /** Ads with consent*/
        if (!AccountState.isAdsEnabled(getApplicationContext())) {
            // Both interstitials are dropped: the exit ad's state and pending callback, then the
            // entry ad.
            ExitAdManager.reset();
            EntryInterstitialAd.reset();
        } else {
            // With ads enabled and no consent load running, consent is requested again unless
            // adsBlocked is set and consent is required, in which case only a refresh after draw
            // is scheduled, and only when ads may be requested. While a load is running, that
            // refresh is scheduled only if adsBlocked is set and ads may be requested.
            AdConsentController consentManager = AdConsentController.getInstance(getApplicationContext());
            if (!consentManager.loadInProgress) {
                if (adsBlocked && consentManager.consentRequired) {
                    if (consentManager.canRequestAds()) {
                        scheduleRefreshAfterDraw();
                    }
                } else {
                    requestConsentInfo();
                }
            } else if (adsBlocked && consentManager.canRequestAds()) {
                scheduleRefreshAfterDraw();
            }
        }

        /** Update in the activity status*/
        boolean isActive = AccountState.isActive(this);
        // commit writes synchronously, unlike the apply calls in onCreate, and it also writes
        // anything else staged on the shared editor.
        prefsEditor.putBoolean("active_status", isActive).commit();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Read back by onCreate under the same key.
        outState.putInt("state_selected_tab_id", selectedTabId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this intent, so attachTabFragment reads the new radio
        // extras when it creates the radio fragment.
        setIntent(intent);
        // An intent without a tab name leaves the current tab unchanged.
        if (intent.hasExtra(EXTRA_OPEN_TAB)) {
            int tabId = tabIdFromName(intent.getStringExtra(EXTRA_OPEN_TAB));
            selectTab(tabId);
            // When selectTab has just created the radio fragment, attachTabFragment has already
            // moved these extras into its arguments and removed them from this intent, so both
            // read back empty and setAutoplay is skipped. Only a radio fragment that already
            // existed receives them here, which keeps one request from being applied twice.
            if (tabId == R.id.navigation_radio) {
                String autoplayCode = intent.getStringExtra(EXTRA_RADIO_AUTOPLAY_CODE);
                String selectedKey = intent.getStringExtra(EXTRA_RADIO_SELECTED_KEY);
                if (!TextUtils.isEmpty(autoplayCode) || !TextUtils.isEmpty(selectedKey)) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_TAB_RADIO);
                    if (fragment instanceof RadioFragment) {
                        ((RadioFragment) fragment).setAutoplay(autoplayCode, selectedKey);
                    }
                }
            }
        }
    }

    public final void selectTab(int targetTabId) {
        // A tab that is already selected and whose fragment exists only has its navigation state
        // refreshed; any other case goes through attachTabFragment, which creates or shows the
        // fragment.
        targetTabId = normalizeTabId(targetTabId);
        if (selectedTabId == targetTabId && getSupportFragmentManager().findFragmentByTag(tabFragmentTag(targetTabId)) != null) {
            updateTabSelection(targetTabId, false);
        } else {
            attachTabFragment(targetTabId);
        }
        // Focus moves to the selected tab only in the TV layout.
        updateTabSelection(targetTabId, bottomNavigation == null);
    }

    /**
     * Any id other than the TV, cinema or radio id, including 0 or an outdated saved id, maps to
     * home, so callers always get one of the four tabIds.
     */
    public static int normalizeTabId(int tabId) {
        if (tabId == R.id.navigation_tv
                || tabId == R.id.navigation_cinema
                || tabId == R.id.navigation_radio) {
            return tabId;
        }
        return R.id.navigation_home;
    }

    public final void scheduleRefreshAfterDraw() {
        // Only the home and TV tabs get this refresh; on cinema or radio the call returns at once.
        if (selectedTabId != R.id.navigation_home && selectedTabId != R.id.navigation_tv) {
            return;
        }
        // The flag keeps repeated calls from queueing more than one refresh, and a finishing or
        // destroyed activity gets none.
        if (preDrawScheduled || isFinishing() || isDestroyed()) {
            return;
        }
        preDrawScheduled = true;
        View decorView = getWindow().getDecorView();
        Runnable refresh = new MainActivityTask(this, (byte) 1);
        // A decor view that is already laid out gets the refresh posted at once; a dead
        // ViewTreeObserver cannot take listeners, so that case posts too; otherwise a
        // PreDrawTrigger built from the view and the refresh is registered as a pre-draw listener.
        if (decorView.isLaidOut()) {
            decorView.post(refresh);
            return;
        }
        ViewTreeObserver observer = decorView.getViewTreeObserver();
        if (!observer.isAlive()) {
            decorView.post(refresh);
            return;
        }
        observer.addOnPreDrawListener(new PreDrawTrigger(decorView, refresh));
    }

    /**
     * This returns false and changes nothing when the fragment state is already saved. A new fragment is added under
     * the tag from tabFragmentTag so findFragmentByTag(tag) finds it later. An existing one is only shown.
     */
    public final boolean attachTabFragment(int tabId) {
        tabId = normalizeTabId(tabId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Committing after the state is saved would throw, so the call gives up and returns false,
        // and selectedTabId keeps its old value.
        if (fragmentManager.isStateSaved()) {
            return false;
        }
        String tag = tabFragmentTag(tabId);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            if (tabId == R.id.navigation_tv) {
                fragment = new MainTvFragment();
            } else if (tabId == R.id.navigation_cinema) {
                fragment = new CinemaFragment();
            } else if (tabId == R.id.navigation_radio) {
                // The radio extras become fragment arguments and are then removed from the intent,
                // so a later radio fragment created from the same intent does not get them again.
                fragment = new RadioFragment();
                Intent radioIntent = getIntent();
                if (radioIntent != null) {
                    String autoplayCode = radioIntent.getStringExtra(EXTRA_RADIO_AUTOPLAY_CODE);
                    String selectedKey = radioIntent.getStringExtra(EXTRA_RADIO_SELECTED_KEY);
                    if (!TextUtils.isEmpty(autoplayCode) || !TextUtils.isEmpty(selectedKey)) {
                        Bundle args = new Bundle();
                        if (!TextUtils.isEmpty(autoplayCode)) {
                            args.putString("arg_autoplay_code", autoplayCode);
                        }
                        if (!TextUtils.isEmpty(selectedKey)) {
                            args.putString("arg_selected_key", selectedKey);
                        }
                        fragment.setArguments(args);
                        radioIntent.removeExtra(EXTRA_RADIO_AUTOPLAY_CODE);
                        radioIntent.removeExtra(EXTRA_RADIO_SELECTED_KEY);
                    }
                }
            } else {
                fragment = new HomeFragment();
            }
            // The add is committed asynchronously and also makes the new fragment the primary
            // navigation fragment, which requestFocusInCurrentTab reads.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setReorderingAllowed(true);
            transaction.add(R.id.newMainFragmentContainer, fragment, tag);
            transaction.setPrimaryNavigationFragment(fragment);
            transaction.commit();
        }
        // showFragment commits after the add, and the fragment manager runs transactions in commit
        // order, so hiding the other tabs follows the add.
        showFragment(fragment);
        selectedTabId = tabId;
        // While adsBlocked is set, each tab switch also schedules a refresh after draw, which
        // scheduleRefreshAfterDraw itself ignores for cinema and radio.
        if (adsBlocked) {
            scheduleRefreshAfterDraw();
        }
        updateTabSelection(tabId, false);
        return true;
    }

    /**
     * Every other fragment in the container is hidden, so exactly one tab fragment is left
     * showing. Fragments in other containers are untouched.
     */
    public final void showFragment(Fragment selected) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // No transaction once the state is saved; the current visibility stays as it is.
        if (fragmentManager.isStateSaved()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setReorderingAllowed(true);
        // A fragment whose add is still pending from an earlier commit is not listed yet, so it
        // stays as added: visible, and already primary through its own transaction.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment == null || fragment.getId() != R.id.newMainFragmentContainer) {
                continue;
            }
            if (fragment == selected) {
                transaction.show(fragment);
                transaction.setPrimaryNavigationFragment(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    /**
     * Unknown ids fall back to the home tag, matching normalizeTabId.
     */
    public static String tabFragmentTag(int tabId) {
        if (tabId == R.id.navigation_tv) {
            return "new_main_tab_tv";
        }
        if (tabId == R.id.navigation_cinema) {
            return "new_main_tab_cinema";
        }
        if (tabId == R.id.navigation_radio) {
            return TAG_TAB_RADIO;
        }
        return TAG_TAB_HOME;
    }

    /**
     * Bottom-navigation layout: the whole bar takes focus when it is focusable. TV layout: only
     * the selected tab view does, and only when visible, enabled and focusable. On false,
     * closeDrawerIfOpen and onKeyDown go on to their next step.
     */
    public final boolean focusSelectedTab() {
        if (bottomNavigation != null) {
            if (bottomNavigation.isFocusable()) {
                bottomNavigation.requestFocus();
                return true;
            }
            return false;
        }
        View selectedTab = findViewById(selectedTabId);
        if (selectedTab != null
                && selectedTab.getVisibility() == View.VISIBLE
                && selectedTab.isEnabled()
                && selectedTab.isFocusable()) {
            selectedTab.requestFocus();
            // A DeferredFocusTask for the same view is also posted, so it runs on a later
            // main-thread pass after this request.
            selectedTab.post(new DeferredFocusTask(this, selectedTab, (byte) 0));
            return true;
        }
        return false;
    }

    public final boolean requestFocusInCurrentTab() {
        // The primary navigation fragment is the tab last shown by attachTabFragment or
        // showFragment. Each tab type has its own search; when it finds nothing, control falls
        // through to the generic search at the end.
        Fragment fragment = getSupportFragmentManager().getPrimaryNavigationFragment();
        if (fragment instanceof HomeFragment) {
            HomeFragment home = (HomeFragment) fragment;
            ArrayList recyclers = home.recyclerViews;
            View content = home.contentView;
            View target = null;
            // Home: the content view must be visible and enabled, and the recycler list is rebuilt
            // from the visible recyclers under rootView on each call.
            if (content != null && content.getVisibility() == View.VISIBLE && home.contentView.isEnabled()) {
                recyclers.clear();
                HomeFragment.collectVisibleRecyclers(home.rootView, recyclers);
                // Only the first usable list is tried; otherwise it is scrolled back to the top.
                for (Object candidate : recyclers) {
                    RecyclerView recyclerView = (RecyclerView) candidate;
                    if (!HomeFragment.hasItems(recyclerView)) {
                        continue;
                    }
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                    if (holder != null && HomeFragment.isFocusableVisible(holder.itemView)) {
                        target = holder.itemView;
                    } else {
                        recyclerView.scrollToPosition(0);
                    }
                    break;
                }
                // With no item target, the first focusable view in contentView is used, and
                // failing that the first one in rootView.
                if (target == null) {
                    target = home.findFirstFocusable(home.contentView);
                    if (target == null) {
                        target = home.findFirstFocusable(home.rootView);
                    }
                }
            }
            // A found target is focused and scrolled into view; with none, control falls through
            // to the later checks.
            if (target != null) {
                target.requestFocus();
                home.scrollIntoViewIfNeeded(target);
                return true;
            }
        }
        if (fragment instanceof CinemaFragment) {
            CinemaFragment cinema = (CinemaFragment) fragment;
            ArrayList recyclers = cinema.focusableLists;
            // Cinema: focusFirstSection is tried first and ends the call on success; otherwise the
            // same list-then-fallback search as for home runs over rootView, trying
            // findFirstBrowseButton before the first focusable view.
            if (cinema.focusFirstSection()) {
                return true;
            }
            View content = cinema.rootView;
            View target = null;
            if (content != null && content.getVisibility() == View.VISIBLE && cinema.rootView.isEnabled()) {
                recyclers.clear();
                cinema.collectFocusLists(cinema.rootView, recyclers);
                for (Object candidate : recyclers) {
                    RecyclerView recyclerView = (RecyclerView) candidate;
                    if (!CinemaFragment.hasVisibleItems(recyclerView)) {
                        continue;
                    }
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                    if (holder != null && CinemaFragment.isFocusReady(holder.itemView)) {
                        target = holder.itemView;
                    } else {
                        recyclerView.scrollToPosition(0);
                    }
                    break;
                }
                if (target == null) {
                    target = cinema.findFirstBrowseButton();
                    if (target == null) {
                        target = cinema.findFirstFocusable(cinema.rootView);
                    }
                }
            }
            if (target != null) {
                target.requestFocus();
                cinema.scrollIntoView(target);
                return true;
            }
        }
        if (fragment instanceof MainTvFragment) {
            MainTvFragment tv = (MainTvFragment) fragment;
            if (tv.isAdded()) {
                View pagerContainer = tv.countryPanel;
                ViewPager2 pager;
                // TV: with a countryPanel, the country pager is used while the panel is visible
                // and the topic pager otherwise; without a panel, the country pager is used only
                // when it exists and is visible.
                if (pagerContainer != null) {
                    pager = pagerContainer.getVisibility() != View.VISIBLE ? tv.topicPager : tv.countryPager;
                } else {
                    View primaryPager = tv.countryPager;
                    pager = primaryPager == null || primaryPager.getVisibility() != View.VISIBLE
                            ? tv.topicPager
                            : tv.countryPager;
                }
                if (pager != null) {
                    // If the current pager item cannot take focus yet, a DeferredFocusTask tries
                    // again 80 ms later; the call returns true either way, since the retry is
                    // already queued.
                    if (!tv.focusPagerItem(pager, pager.getCurrentItem(), 0)) {
                        pager.postDelayed(new DeferredFocusTask(tv, pager, (byte) 10), 80L);
                    }
                    return true;
                }
            }
        }
        if (fragment instanceof RadioFragment) {
            RadioFragment radio = (RadioFragment) fragment;
            if (radio.isAdded() && radio.getView() != null) {
                // Radio: the countries, featured and stations lists are tried in that order
                // through scrollListTo, stopping at the first that returns true; then the retry
                // button, then the play/pause button.
                if (radio.scrollListTo(radio.countriesList, 0)
                        || radio.scrollListTo(radio.featuredList, 0)
                        || radio.scrollListTo(radio.stationsList, 0)) {
                    return true;
                }
                if (RadioFragment.isFocusableVisible(radio.retryButton)) {
                    radio.retryButton.requestFocus();
                    return true;
                }
                if (RadioFragment.isFocusableVisible(radio.playPauseButton)) {
                    radio.playPauseButton.requestFocus();
                    return true;
                }
            }
        }
        // Generic fallback for any tab whose own search found nothing; with a null fragment,
        // findFocusableView(null) returns null and the call returns false.
        View target = findFocusableView(fragment != null ? fragment.getView() : null);
        if (target == null) {
            return false;
        }
        target.requestFocus();
        return true;
    }

    /**
     * Depth-first in child order: a hidden or disabled view cuts off its whole subtree, a
     * focusable view is returned before its children are checked, and the first hit in any child
     * ends the search.
     */
    public static View findFocusableView(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE || !view.isEnabled()) {
            return null;
        }
        if (view.isFocusable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View focused = findFocusableView(group.getChildAt(i));
                if (focused != null) {
                    return focused;
                }
            }
        }
        return null;
    }

    public static int tabIdFromName(String tabName) {
        if (tabName == null) {
            return R.id.navigation_home;
        }
        // The name is trimmed and lower-cased first, so " Movies " maps to cinema; unknown names,
        // like null, give home.
        switch (tabName.trim().toLowerCase()) {
            case "tv":
            case "channels":
            case "television":
                return R.id.navigation_tv;
            case "cinema":
            case "vod":
            case "movies":
                return R.id.navigation_cinema;
            case "radio":
            case "radios":
                return R.id.navigation_radio;
            case "home":
            default:
                return R.id.navigation_home;
        }
    }

    public final void updateTabSelection(int tabId, boolean focusSelected) {
        tabId = normalizeTabId(tabId);
        // Bottom bar: only a differing selection is changed, with ignoreNavSelection true for the
        // duration of setSelectedItemId. The bar styles its own items, so nothing else runs in
        // this layout.
        if (bottomNavigation != null) {
            if (bottomNavigation.getSelectedItemId() != tabId) {
                ignoreNavSelection = true;
                try {
                    bottomNavigation.setSelectedItemId(tabId);
                } finally {
                    ignoreNavSelection = false;
                }
            }
            return;
        }
        // TV list: each tab present in the layout gets its selected and activated state set, on
        // itself and on all its descendants.
        for (int itemId : tabIds) {
            View item = findViewById(itemId);
            if (item == null) {
                continue;
            }
            boolean selected = itemId == tabId;
            item.setSelected(selected);
            item.setActivated(selected);
            setSubtreeSelected(item, selected);
            // A tab holding focus keeps its current scale and elevation; the others animate over
            // 120 ms to scale 1.012 and 4 dp elevation when selected (8 px at density 2), or back
            // to 1 and 0.
            if (!item.hasFocus()) {
                float scale = selected ? 1.012f : 1f;
                float elevation = selected ? dpToPx(4f) : 0f;
                item.setElevation(elevation);
                item.animate().scaleX(scale).scaleY(scale).translationX(0f).setDuration(120L).start();
            }
        }
        // Focus is requested now, and a DeferredFocusTask for the same view is posted as in
        // focusSelectedTab.
        if (focusSelected) {
            View selectedItem = findViewById(tabId);
            if (selectedItem != null) {
                selectedItem.requestFocus();
                selectedItem.post(new DeferredFocusTask(this, selectedItem, (byte) 0));
            }
        }
    }

    /**
     * The view itself is left untouched, since the caller sets its state; each descendant is set
     * recursively, and a view that is not a group has no children, so nothing changes.
     */
    public static void setSubtreeSelected(View view, boolean selected) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setSelected(selected);
            child.setActivated(selected);
            setSubtreeSelected(child, selected);
        }
    }

    /**
     * Scales by display density: 4 dp at density 2.75 gives 11 px.
     */
    public final float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Rebuilds the tab fragments when the account's content scope differs from lastContentScope;
     * the first call with no recorded scope only records it.
     */
    public final void refreshForAccountChange() {
        String contentScope = AccountState.getContentScope(this);
        SharedPreferences runtimePrefs = getApplicationContext().getSharedPreferences("account_state_runtime", MODE_PRIVATE);
        long serverContentScopeVersion = runtimePrefs.getLong("content_scope_refresh_version", 0L);
        if (TextUtils.isEmpty(lastContentScope)) {
            lastContentScope = contentScope;
            return;
        }
        if (TextUtils.equals(lastContentScope, contentScope)) {
            return;
        }
        // Fragments cannot be removed once the state is saved, so a MainActivityTask is posted on
        // the container instead; lastContentScope stays old, so a later call still sees the
        // change.
        if (getSupportFragmentManager().isStateSaved()) {
            final View fragmentContainer = findViewById(R.id.newMainFragmentContainer);
            if (fragmentContainer != null) {
                fragmentContainer.post(new MainActivityTask(this, (byte) 2));
            }
            return;
        }
        // Cached content is reset before the tab fragments are dropped.
        AccountState.resetContentCache(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.isStateSaved()) {
            final View fragmentContainer = findViewById(R.id.newMainFragmentContainer);
            if (fragmentContainer != null) {
                fragmentContainer.post(new MainActivityTask(this, (byte) 2));
            }
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setReorderingAllowed(true);
        boolean detached = false;
        // Each fragment in the tab container is removed, and commitNow runs the removal at once,
        // so the tag lookup below finds none of them and attachTabFragment creates the current tab
        // afresh. If the scope changes from a to b on the radio tab, all tab fragments go, a new
        // RadioFragment is added, and lastContentScope becomes b.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null && fragment.getId() == R.id.newMainFragmentContainer) {
                transaction.remove(fragment);
                detached = true;
            }
        }
        if (detached) {
            transaction.commitNow();
        }
        int targetTabId = selectedTabId;
        Fragment existing = getSupportFragmentManager().findFragmentByTag(tabFragmentTag(targetTabId));
        if (existing != null) {
            showFragment(existing);
            selectedTabId = normalizeTabId(targetTabId);
        } else {
            attachTabFragment(targetTabId);
        }
        // Recorded only after the rebuild, so each early return leaves the change to be detected
        // again.
        lastContentScope = contentScope;
    }

    @Override
    public final void onDestroy() {
        if (updateManager != null) {
            MobileUpdater directUpdate = MobileUpdater.INSTANCE;
            NewMainActivity updateActivity = (NewMainActivity) updateManager.activity;
            if (InstallSource.isDirectInstall(updateActivity.getApplicationContext())) {
                directUpdate.detach(updateActivity);
                // The updater's reference is cleared only if it still points at this activity, so
                // a newer instance that bound itself in its own onResume keeps its binding.
                if (directUpdate.hostActivity.get() == updateActivity) {
                    directUpdate.hostActivity.clear();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (updateManager != null) {
            Context updateActivity = updateManager.activity;
            if (!InstallSource.isDirectInstall(updateActivity.getApplicationContext())) {
                // Store update flow results: request code 100 is logged as the immediate flow and
                // 101 as the flexible one; only a result other than OK is logged, and direct
                // installs skip both.
                if (requestCode == 100) {
                    if (resultCode != RESULT_OK) {
                        Log.e("UpdateManager", "Immediate Update flow failed! Result code: " + resultCode);
                    }
                } else if (requestCode == 101 && resultCode != RESULT_OK) {
                    Log.e("UpdateManager", "Flexible Update flow failed! Result code: " + resultCode);
                }
            }
        }
    }

    /**
     * Keys reach here only when no view consumed them. With focus inside the tab content in the TV
     * layout, the D-pad key toward the side list, left or right in RTL, moves focus to the
     * selected tab, and returning true ends handling of the key.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (bottomNavigation == null && isFocusInFragmentContainer()) {
            boolean rtl = tvNavigationView != null
                    && tvNavigationView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int backwardKey = rtl ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
            if (keyCode == backwardKey && focusSelectedTab()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True when the focused view is the tab container or has it as an ancestor; false with no
     * focused view or no container.
     */
    public final boolean isFocusInFragmentContainer() {
        View focused = getCurrentFocus();
        View fragmentContainer = findViewById(R.id.newMainFragmentContainer);
        if (focused == null || fragmentContainer == null) {
            return false;
        }
        if (focused == fragmentContainer) {
            return true;
        }
        ViewParent parent = focused.getParent();
        while (parent instanceof View) {
            if (parent == fragmentContainer) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    /**
     * Blocker and spinner are shown first. With ads enabled, the consent request runs on the main
     * thread through the controller with a ConsentResultCallback for this activity; with ads
     * disabled, both are hidden at once and adsBlocked is set.
     */
    public final void requestConsentInfo() {
        boolean isGdprApplied = AccountState.isAdsEnabled(getApplicationContext());

        if (consentBlocker != null) {
            consentBlocker.setVisibility(View.VISIBLE);
        }
        if (progressSpinner != null) {
            progressSpinner.setVisibility(View.VISIBLE);
        }
        if (isGdprApplied) {
            AdConsentController consentManager = AdConsentController.getInstance(getApplicationContext());
            consentManager.runOnMainThread(new TaskRunnable(
                    consentManager,
                    new ConsentResultCallback(NewMainActivity.this, consentManager, (byte) 0), this, (byte) 1
            ));
        } else {
            if (consentBlocker != null) {
                consentBlocker.setVisibility(View.GONE);
            }
            if (progressSpinner != null) {
                progressSpinner.setVisibility(View.GONE);
            }
            adsBlocked = true;
        }
    }
}
