/*
 * Runs the splash screen: it plays entry animations, styles the system bars and decides which
 * screen opens next. onCreate sends first-run users to ActivityLanguage. Otherwise it hands
 * consent work to AdConsentController for non-premium users and posts a 9000 ms fallback runnable.
 * When offline it applies cached bootstrap data; when online it refreshes session state and may
 * run a country lookup before loadRemoteConfig. tryNavigateToMain keeps the splash up for at least
 * 2300 ms from startTime, and openMaintenance is the other exit; both share the launched flag, so
 * at most one of them starts an activity.
 */
package app.zaldero.com;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AccessChecker;
import unnamed.AppStateUtils;
import unnamed.ApiClient;
import unnamed.AuthReadyCallback;
import unnamed.AuthSessionManager;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.BillingManager;
import unnamed.BillingSupport;
import unnamed.BootstrapCallback;
import unnamed.ConsentFormCallback2;
import unnamed.CountryLookupCallback;
import unnamed.ErrorResponseListener;
import unnamed.InsetsListener;
import unnamed.LogoConsumer;
import unnamed.OwnerResolver;
import unnamed.PremiumStateManager;
import unnamed.PushTokenManager;
import unnamed.SeasonThemer;
import unnamed.TaskRunnable;
import unnamed.TaskRunnable2;
import unnamed.TimeoutRunnable;
import unnamed.TypedHolder;
import unnamed.VodPlaybackSync;
import unnamed.AdConsentController;

public class Splash extends AppCompatActivity {
    public static final int NO_FLAGS = 0;

    /**
     * NAVIGATION_TIMEOUT_MS is the minimum time the splash stays up, measured from startTime;
     * FALLBACK_TIMEOUT_MS is the delay of the runnable posted in onCreate.
     */
    private static final long NAVIGATION_TIMEOUT_MS = 2300L, FALLBACK_TIMEOUT_MS = 9000L;

    /**
     * Bound to the main looper, so posted runnables touch views on the UI thread; onDestroy
     * removes every callback posted here in one call.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set once by whichever exit runs first; compareAndSet and getAndSet keep a second call from
     * launching another screen.
     */
    public final AtomicBoolean launched = new AtomicBoolean(false);
    /**
     * Makes loadRemoteConfig run once per activity; any later call returns at once.
     */
    public final AtomicBoolean countryCheckStarted = new AtomicBoolean(false);
    /**
     * Collected so onDestroy can cancel them, including the infinitely repeating logo and loader
     * animators.
     */
    public final ArrayList<Animator> animators = new ArrayList<>();

    public ApiClient apiClient;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Taken from uptimeMillis, the same clock tryNavigateToMain reads, so the elapsed-time
     * subtraction stays consistent.
     */
    public long startTime;
    /**
     * Set the first time tryNavigateToMain schedules its wait, so repeated early calls post only
     * one delayed runnable.
     */
    public boolean delayPosted;
    public boolean timeoutReached;
    /**
     * Cleared for non-premium users in onCreate; onDelayElapsed navigates only while it is true.
     */
    public boolean canNavigate = true;
    /**
     * Held trimmed and upper-cased, and empty when unknown; loadRemoteConfig passes it on.
     */
    public String countryCode = "";
    public boolean myVersionEnabled = false;
    public TextView versionView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SeasonThemer.attach(this, new LogoConsumer(R.id.splash_logo));

        // Recorded before the remaining setup, so that setup time already counts toward the 2300
        // ms minimum.
        startTime = SystemClock.uptimeMillis();

        apiClient = new ApiClient(this);
        prefs = getSharedPreferences("Pref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        versionView = findViewById(R.id.txtAppVersion);
        try {
            // If getVersionName throws NameNotFoundException, the label shows "Ver : -" instead.
            versionView.setText("Ver : " + apiClient.getVersionName());
        } catch (PackageManager.NameNotFoundException e) {
            versionView.setText("Ver : -");
        }

        Window window = getWindow();
        window.setNavigationBarColor(getColor(R.color.splash_navigation_bar));
        window.setStatusBarColor(getColor(android.R.color.transparent));

        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // Masks uiMode with UI_MODE_NIGHT_MASK; only UI_MODE_NIGHT_YES counts as night.
        boolean nightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // The light-bar flag gives dark icons, so it is cleared in night mode and set otherwise.
        if (nightMode) {
            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // The light navigation bar flag exists only from API 26 (O), so older devices keep only
        // the status bar change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (nightMode) {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        decorView.setSystemUiVisibility(systemUiVisibility);

        View root = findViewById(R.id.splash_root);
        View content = findViewById(R.id.splash_content);
        View logo = findViewById(R.id.splash_logo);
        View loader = findViewById(R.id.splash_loader);

        // Reads the version label's bottom margin from the layout once and hands it to the insets
        // listener; requestApplyInsets makes it run for the current insets. Skipped unless the
        // params are MarginLayoutParams.
        if (root != null && versionView != null) {
            ViewGroup.LayoutParams layoutParams = versionView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                int versionBottomMargin = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
                root.setOnApplyWindowInsetsListener(new InsetsListener(this, versionBottomMargin));
                root.requestApplyInsets();
            }
        }

        if (content != null) {
            // Starting values match the first keyframes below, so content fades in from 96.5%
            // scale to full over 720 ms.
            content.setAlpha(0f);
            content.setScaleX(0.965f);
            content.setScaleY(0.965f);
            AnimatorSet enter = new AnimatorSet();
            enter.setInterpolator(new DecelerateInterpolator(1.45f));
            enter.setDuration(720L);
            enter.playTogether(
                    ObjectAnimator.ofFloat(content, View.ALPHA, 0f, 1f),
                    ObjectAnimator.ofFloat(content, View.SCALE_X, 0.965f, 1f),
                    ObjectAnimator.ofFloat(content, View.SCALE_Y, 0.965f, 1f)
            );
            enter.start();
            animators.add(enter);

            if (logo != null) {
                // Moves the logo 5 px up and back every 3600 ms, restarting forever.
                ObjectAnimator logoShine = ObjectAnimator.ofFloat(logo, View.TRANSLATION_Y, 0f, -5f, 0f);
                logoShine.setDuration(3600L);
                logoShine.setRepeatCount(ObjectAnimator.INFINITE);
                logoShine.setRepeatMode(ObjectAnimator.RESTART);
                logoShine.setInterpolator(new DecelerateInterpolator(1.2f));
                logoShine.start();
                animators.add(logoShine);
            }

            if (loader != null) {
                // X and Y pulse 0.96 → 1.06 → 0.96 over 1400 ms with identical settings and start
                // back to back, so they stay in step.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(loader, View.SCALE_X, 0.96f, 1.06f, 0.96f);
                scaleX.setDuration(1400L);
                scaleX.setRepeatCount(ObjectAnimator.INFINITE);
                scaleX.setInterpolator(new DecelerateInterpolator(1.2f));
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(loader, View.SCALE_Y, 0.96f, 1.06f, 0.96f);
                scaleY.setDuration(1400L);
                scaleY.setRepeatCount(ObjectAnimator.INFINITE);
                scaleY.setInterpolator(new DecelerateInterpolator(1.2f));
                scaleX.start();
                scaleY.start();
                animators.add(scaleX);
                animators.add(scaleY);
            }
        }

        // The key defaults to true, so a fresh install goes to ActivityLanguage; the return skips
        // consent, timers and network work for the finishing activity.
        if (prefs.getBoolean("FirstRunCheckForLanguage", true)) {
            startActivity(new Intent(this, ActivityLanguage.class));
            finish();
            return;
        }

        PremiumStateManager subscriptionStore = new PremiumStateManager(getApplicationContext(), (byte) 3);
        // Premium users may navigate at once; for others canNavigate is false and consent handling
        // is posted to the controller's main-thread runner.
        if (subscriptionStore.isPremium()) {
            canNavigate = true;
        } else {
            canNavigate = false;
            AdConsentController consentController = AdConsentController.getInstance(getApplicationContext());
            ConsentFormCallback2 consentCallback = new ConsentFormCallback2(this, (byte) 1);
            consentController.runOnMainThread(new TaskRunnable(consentController, consentCallback, this, (byte) 1));
        }

        // Posted on every path below and removed in onDestroy.
        handler.postDelayed(new TimeoutRunnable(this, (byte) 0), FALLBACK_TIMEOUT_MS);

        // Offline: use cached bootstrap, open maintenance if it is active, otherwise
        // onDelayElapsed, which still honours canNavigate and the 2300 ms minimum.
        if (!ApiClient.checkNetworkConnection(this)) {
            Log.d("Splash", "network unavailable in splash, using cached bootstrap");
            BillingSupport.applyCachedBootstrap(this);
            if (AppStateUtils.isMaintenanceActive(this)) {
                openMaintenance();
                return;
            }
            onDelayElapsed();
            return;
        }

        AuthSessionManager authSession = new AuthSessionManager(getApplicationContext());
        // Without an access token, premium prefs, VOD sync data, the subscription cache and the
        // billing session are cleared before verifyAccess runs.
        if (authSession.hasAccessToken()) {
            BillingSupport.applyCachedBootstrap(getApplicationContext());
        } else {
            new PremiumStateManager(getApplicationContext(), (byte) 3).clearPrefs();
            new VodPlaybackSync(getApplicationContext()).clearAll();
            authSession.clearSubscriptionCache();
            BillingSupport.resetSession(getApplicationContext());
            AccessChecker.verifyAccess(getApplicationContext());
        }
        // runWithAuth is skipped while maintenance is active.
        if (!AppStateUtils.isMaintenanceActive(this)) {
            BillingManager.getInstance(getApplicationContext()).runWithAuth(new AuthReadyCallback(this, (byte) 20));
        }
        myVersionEnabled = prefs.getBoolean("myVersion", false);
        countryCode = prefs.getString("user_country_code", "");
        if (countryCode == null) {
            countryCode = "";
        } else {
            // Normalizes the stored code, for example " ir " becomes "IR", so the comparisons
            // below match.
            countryCode = countryCode.trim().toUpperCase(Locale.US);
        }
        // Once the code is IR, myVersion is turned on and saved, so later launches take the branch
        // below even if the code changes.
        if ("IR".equalsIgnoreCase(countryCode) && !myVersionEnabled) {
            myVersionEnabled = true;
            prefsEditor.putBoolean("myVersion", true).apply();
        }

        // myVersion skips the lookup; an empty code is stored as IR. The apply on the check-time
        // put also commits the earlier putString on the same editor.
        if (myVersionEnabled) {
            if (countryCode.isEmpty()) {
                countryCode = "IR";
                prefsEditor.putString("user_country_code", countryCode);
            }
            prefsEditor.putLong("user_country_checked_at", System.currentTimeMillis()).apply();
            loadRemoteConfig();
            return;
        }

        long lastCountryCheck = prefs.getLong("user_country_checked_at", 0L);
        // Fresh means a non-empty code plus a check stamp no older than 7 days (604,800,000 ms).
        // Checked 3 days ago with code "DE": config loads directly. Checked 8 days ago: a lookup
        // runs.
        boolean lastCheckIsFresh = !countryCode.isEmpty()
                && lastCountryCheck > 0L
                && System.currentTimeMillis() - lastCountryCheck <= TimeUnit.DAYS.toMillis(7);
        if (lastCheckIsFresh) {
            loadRemoteConfig();
            return;
        }

        // The same flag object goes to both the 2200 ms runnable and the lookup response callback.
        AtomicBoolean callbackDone = new AtomicBoolean(false);
        handler.postDelayed(new TaskRunnable2(this, callbackDone, (byte) 10), 2200L);

        CountryLookupCallback countryCallback = new CountryLookupCallback(this, callbackDone, (byte) 26);
        // Method 0 is a GET to countryLookupUrl plus "json/".
        Request countryRequest = new StringRequest(0, ApiClient.countryLookupUrl + "json/",
                new TypedHolder(countryCallback, (byte) 20), new ErrorResponseListener((byte) 9));
        // The timeout starts at 8000 ms with up to 3 retries; Volley adds timeout × 1.0 on each
        // retry, giving 8 s, 16 s, 32 s and 64 s.
        countryRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 3, 1.0f));
        apiClient.enqueueRequest(countryRequest);
    }

    /**
     * Records that the wait ended, but navigates only when canNavigate allows it.
     */
    public final void onDelayElapsed() {
        timeoutReached = true;
        if (canNavigate) {
            tryNavigateToMain();
        }
    }

    /**
     * At 800 ms elapsed, remaining is 1500, so one delayed runnable is posted and the call
     * returns. At 2500 ms, remaining is -200, so main launches if no exit has run yet.
     */
    public final void tryNavigateToMain() {
        long elapsed = SystemClock.uptimeMillis() - startTime;
        long remaining = NAVIGATION_TIMEOUT_MS - elapsed;

        if (remaining > 0) {
            if (!delayPosted) {
                delayPosted = true;
                handler.postDelayed(new TimeoutRunnable(this, (byte) 1), remaining);
            }
            return;
        }

        if (launched.compareAndSet(false, true)) {
            startActivity(new Intent(this, NewMainActivity.class));
            finish();
        }
    }

    public final void openMaintenance() {
        // Returns if any exit already ran. CLEAR_TASK with NEW_TASK makes maintenance the root of
        // a fresh task, so back cannot return to earlier screens.
        if (launched.getAndSet(true)) {
            return;
        }
        Intent intent = new Intent(this, MaintenanceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * For premium users, turns off every listed ad flag, then rewrites or removes the stored
     * Var_url. Every path ends with apply, so the ad flags are saved even when no Var_url exists.
     */
    public final void cleanStoredUrl() {
        SharedPreferences.Editor editor = prefs.edit();
        if (new PremiumStateManager(getApplicationContext(), (byte) 3).isPremium()) {
            editor.putBoolean("admob", false);
            editor.putBoolean("applovin", false);
            editor.putBoolean("admob_banner_player", false);
            editor.putBoolean("admob_banner_radio", false);
            editor.putBoolean("admob_enter_full", false);
            editor.putBoolean("admob_exit_full", false);
            editor.putBoolean("admob_reward_ad", false);
            editor.putBoolean("admob_video_ads_enabled", false);
        }

        if (!prefs.contains("Var_url")) {
            editor.apply();
            return;
        }

        String cleaned = "";
        String raw = prefs.getString("Var_url", "");
        // reading the field makes sure PlayerActivity's static state is initialized
        ExecutorService playerExecutor = PlayerActivity.backgroundExecutor;
        // Values over 16384 characters are dropped outright; blank values leave the key as it is.
        if (raw != null && raw.length() > 16384) {
            editor.remove("Var_url");
        } else {
            if (!TextUtils.isEmpty(raw)) {
                String trimmed = raw.trim();
                if (trimmed.length() <= 16384) {
                    if (trimmed.startsWith("salin-obf-v1:")) {
                        cleaned = trimmed;
                    } else {
                        String normalized = PlayerActivity.normalizeUrl(trimmed);
                        if (PlayerActivity.isValidUrl(normalized)) {
                            cleaned = PlayerActivity.obfuscateUrl(normalized);
                        } else if (PlayerActivity.isValidUrl(trimmed)) {
                            cleaned = PlayerActivity.obfuscateUrl(trimmed);
                        }
                    }
                }
            }
            // Writes only when the result differs from what is stored; if nothing valid came out
            // of a non-blank value, the key is removed.
            if (!cleaned.isEmpty() && !cleaned.equals(raw)) {
                editor.putString("Var_url", cleaned);
            } else if (cleaned.isEmpty() && raw != null && !raw.trim().isEmpty()) {
                editor.remove("Var_url");
            }
        }
        editor.apply();
    }

    public final void loadRemoteConfig() {
        if (countryCheckStarted.getAndSet(true)) {
            return;
        }
        // The language defaults to "fa". countryCode is read at call time, so it must be settled
        // before this runs.
        String savedLanguage = prefs.getString("language", "fa");
        SeasonThemer.lastFetchTime = SystemClock.elapsedRealtime();
        String ownerKey = OwnerResolver.resolveOwner(this);
        PushTokenManager onLoaded = new PushTokenManager(ownerKey, savedLanguage, this, (byte) 15);
        String serverUrl = apiClient.getServerBaseUrl();
        // Fetches the server base URL with an access token; BootstrapCallback carries the country,
        // language and the PushTokenManager built above.
        apiClient.withAccessToken(serverUrl,
                new BootstrapCallback(apiClient, serverUrl, countryCode, savedLanguage, onLoaded, (byte) 0));
    }

    @Override
    public final void onDestroy() {
        // Cancels the animators first, then drops every pending runnable, including the fallback
        // and navigation waits, so none of them fires after destroy.
        for (Animator animator : animators) {
            if (animator != null) {
                animator.cancel();
            }
        }
        animators.clear();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
