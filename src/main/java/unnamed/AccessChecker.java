package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.zaldero.com.Views.VideoDetailsActivity;

/**
 * The account's access gates, read from the session, the premium store and the activation state:
 * signed in, activated, premium (subscription), VIP Plus, and the per-stream checks built on them.
 * The VIP Plus feature answer is computed off the main thread and cached per account scope in the
 * "account_state_runtime" file; a change of account (scope) drops it.
 */
public final class AccessChecker {
    /**
     * Told the answer of a VIP Plus access request on the main thread.
     */
    public interface Listener {
        void onAccessResult(boolean hasAccess);
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final String RUNTIME_PREFS = "account_state_runtime";

    public static volatile boolean cachedAccess;
    public static volatile String cachedScope;

    private AccessChecker() {
    }

    // ---- identity of the current account ----

    /**
     * The account the cached answers belong to, NetworkUtils' session key (the one scope of the
     * VIP Plus cache, which NetworkUtils reads too); changes when the user signs in, out or switches.
     */
    public static String currentScope(Context context) {
        return NetworkUtils.buildSessionKey(context);
    }

    public static String getAccessKey(Context context) {
        return currentScope(context);
    }

    public static String getSessionKey(Context context) {
        return currentScope(context);
    }

    public static String currentAccountKey(Context context) {
        return currentScope(context);
    }

    public static String currentId(Context context) {
        return currentScope(context);
    }

    // ---- account state ----

    public static boolean isLoggedIn(Context context) {
        return context != null && AppStateUtils.isServiceAvailable(context);
    }

    /**
     * An account the server marked blocked or disabled gets no feature access.
     */
    public static boolean isAccessBlocked(Context context) {
        if (!isLoggedIn(context)) {
            return false;
        }
        JSONObject user = new AuthSessionManager(context.getApplicationContext()).getUserJson();
        if (user == null) {
            return false;
        }
        String status = user.optString("status", "").trim().toLowerCase(Locale.US);
        return user.optBoolean("is_blocked", false) || "blocked".equals(status) || "disabled".equals(status) || "banned".equals(status);
    }

    /**
     * The account's activation (social, Telegram or code) is active.
     */
    public static boolean isActivated(Context context) {
        return isLoggedIn(context) && AppStateUtils.updateActiveStatus(context);
    }

    /**
     * The activated free tier: the account is signed in and activated but holds no subscription.
     */
    public static boolean isTrial(Context context) {
        return isActivated(context) && !hasSubscription(context);
    }

    public static boolean requiresActivation(Context context) {
        return !isActivated(context);
    }

    public static boolean hasSubscription(Context context) {
        return isLoggedIn(context) && new PremiumStateManager(context.getApplicationContext(), (byte) 3).isPremium();
    }

    public static boolean isVip(Context context) {
        return isLoggedIn(context) && new PremiumStateManager(context.getApplicationContext(), (byte) 3).hasVipPlus();
    }

    public static boolean hasVip(Context context) {
        return isVip(context);
    }

    /**
     * The full channel lists: a subscription or an active activation.
     */
    public static boolean hasFullAccess(Context context) {
        return !isAccessBlocked(context) && (hasSubscription(context) || isActivated(context));
    }

    public static boolean hasAccess(Context context) {
        return hasFullAccess(context);
    }

    /**
     * A radio source marked VIP or premium needs a subscription; others only need it enabled.
     */
    public static boolean hasAccess(Context context, ChannelSource source) {
        if (source == null) {
            return false;
        }
        String badge = source.getBadge() == null ? "" : source.getBadge().trim().toLowerCase(Locale.US);
        if (badge.contains("vip") || badge.contains("premium") || badge.contains("subscription")) {
            return hasSubscription(context);
        }
        return true;
    }

    /**
     * A paid stream (subscription-only or tagged VIP/premium) needs a subscription.
     */
    public static boolean canAccess(Context context, StreamServer server) {
        if (server == null) {
            return false;
        }
        if (VideoDetailsActivity.isPaid(server)) {
            return hasSubscription(context);
        }
        return true;
    }

    public static boolean isValid(Context context, StreamServer server) {
        return canAccess(context, server);
    }

    public static boolean isStreamAllowed(Context context, StreamServer server) {
        return canAccess(context, server);
    }

    public static boolean check(Context context, StreamServer server) {
        return canAccess(context, server);
    }

    // ---- legacy (signed-out) mode ----

    /**
     * Signed-in accounts follow the server's access rules; signed out, the legacy activation code
     * rules apply.
     */
    public static boolean isOnlineMode(Context context) {
        return isLoggedIn(context);
    }

    public static boolean needsCheck(Channel channel) {
        return channel != null && channel.activationCheck == 1;
    }

    public static boolean alwaysCheck(Context context) {
        return AppStateUtils.needsLegacyActivationCode(context);
    }

    /**
     * Runs the action once the legacy activation code is verified; otherwise asks for activation.
     */
    public static void runCheck(Activity activity, ApiClient apiClient, Runnable onAllowed) {
        if (AppStateUtils.isLegacyActivationVerified(activity)) {
            activity.runOnUiThread(onAllowed);
            return;
        }
        activity.runOnUiThread(() -> Dialogs.showActivationPrompt(activity));
    }

    public static boolean isNetworkReady(Context context) {
        return context != null && ApiClient.checkNetworkConnection(context);
    }

    // ---- VIP Plus feature access ----

    /**
     * The last VIP Plus answer for the current account, from memory or from the runtime file.
     */
    public static boolean isAllowed(Context context) {
        String scope = currentScope(context);
        if (TextUtils.equals(scope, cachedScope)) {
            return cachedAccess;
        }
        return readCachedAccess(context);
    }

    public static boolean readCachedAccess(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(RUNTIME_PREFS, 0);
        String scope = currentScope(context);
        if (!TextUtils.equals(scope, prefs.getString("vip_plus_feature_access_cache_scope", null))) {
            return false;
        }
        return prefs.getBoolean("vip_plus_feature_access_cache", false);
    }

    /**
     * Computes the VIP Plus answer for the current account off the main thread and hands it to the
     * callback; an answer for an account that is no longer current is dropped.
     */
    public static void requestAccess(Context context, AccessCallback callback) {
        Context appContext = context.getApplicationContext();
        executor.execute(new TaskRunnable(currentScope(appContext), appContext, callback, (byte) 0));
    }

    public static void observeSession(Context context, Listener listener) {
        Context appContext = context.getApplicationContext();
        final String scope = currentScope(appContext);
        executor.execute(() -> {
            boolean hasAccess;
            try {
                hasAccess = !isAccessBlocked(appContext) && isLoggedIn(appContext)
                        && new PremiumStateManager(appContext, (byte) 3).hasVipPlus();
                storeAccess(appContext, scope, hasAccess);
            } catch (Throwable e) {
                hasAccess = readCachedAccess(appContext);
            }
            final boolean answer = hasAccess;
            if (TextUtils.equals(scope, currentScope(appContext))) {
                mainHandler.post(() -> listener.onAccessResult(answer));
            }
        });
    }

    public static void storeAccess(Context context, String scope, boolean hasAccess) {
        if (!TextUtils.equals(scope, currentScope(context))) {
            return;
        }
        cachedAccess = hasAccess;
        cachedScope = scope;
        context.getSharedPreferences(RUNTIME_PREFS, 0).edit()
                .putBoolean("vip_plus_feature_access_cache", hasAccess)
                .putLong("vip_plus_feature_access_cache_time", System.currentTimeMillis())
                .putString("vip_plus_feature_access_cache_scope", scope)
                .apply();
    }

    /**
     * Forgets every cached answer, so the next check asks again.
     */
    public static void clearSession(Context context) {
        cachedAccess = false;
        cachedScope = null;
        context.getSharedPreferences(RUNTIME_PREFS, 0).edit()
                .remove("vip_plus_feature_access_cache")
                .remove("vip_plus_feature_access_cache_time")
                .remove("vip_plus_feature_access_cache_scope")
                .apply();
    }

    /**
     * Without a session nothing cached may grant access: the cache is dropped.
     */
    public static void verifyAccess(Context context) {
        clearSession(context);
    }

    /**
     * The account changed: cached answers are dropped and a fresh answer is computed.
     */
    public static void refreshAccount(Context context) {
        clearSession(context);
        Context appContext = context.getApplicationContext();
        final String scope = currentScope(appContext);
        executor.execute(() -> {
            try {
                storeAccess(appContext, scope, !isAccessBlocked(appContext) && isLoggedIn(appContext)
                        && new PremiumStateManager(appContext, (byte) 3).hasVipPlus());
            } catch (Throwable ignored) {
                // the next request tries again
            }
        });
    }
}
