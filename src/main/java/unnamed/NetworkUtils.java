/*
 * Decides whether the signed-in user may open channels and VOD items, and manages the account
 * state behind that decision. The access checks layer per-item flags over isFullAccess (signed in
 * plus social activation) and hasPremiumAccess (full access plus an active, non-trial
 * subscription), and both read AuthSessionManager and preference state on every call. A VIP-plus
 * flag is kept in memory and read from the account_state_runtime preferences, tagged with
 * buildSessionKey so that a change of token or access level makes it stale. clearAccountCaches and
 * bumpContentScopeVersion reset that flag along with the channel, category, favorite and sports
 * caches held by other classes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.ChannelListActivity;
import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public abstract class NetworkUtils {

    public static final Handler MAIN_HANDLER =
            new Handler(Looper.getMainLooper());
    /**
     * A single worker thread, so background access fetches run one at a time in submission order.
     */
    public static final ExecutorService BACKGROUND_EXECUTOR =
            Executors.newSingleThreadExecutor(new NamedThreadFactory2((byte) 0));
    /**
     * In-memory copy of the VIP-plus answer, valid only while cachedAccessScope equals the current
     * buildSessionKey; each assignment in this class sets or clears both fields together.
     */
    public static volatile Boolean cachedVipPlusAccess;
    public static volatile String cachedAccessScope;
    /**
     * Rules are tried in order and the first match wins: a known playback decision, then a known
     * subscription grant with a non-empty URL, then a known subscription denial for paid or VIP
     * entries. Otherwise activation-gated entries need full access, paid or VIP entries need
     * premium access, and any other entry still needs full access, so a signed-out user gets
     * false.
     */
    public static boolean isAccessAllowed(Context context, ChannelSource entry) {
        if (context == null || entry == null) {
            return false;
        }
        if (entry.playbackAccessKnown) {
            return entry.hasPlaybackAccess;
        }
        if (entry.subscriptionAccessKnown
                && entry.hasSubscriptionAccess
                && !TextUtils.isEmpty(entry.getUrl())) {
            return true;
        }
        if (entry.subscriptionAccessKnown
                && !entry.hasSubscriptionAccess
                && (entry.requiresSubscription || entry.isVip)) {
            return false;
        }
        if (entry.requiresActivation && !isFullAccess(context)) {
            return false;
        }
        if (entry.requiresSubscription || entry.isVip) {
            return hasPremiumAccess(context);
        }
        return isFullAccess(context);
    }

    /**
     * Derives a tier from the item's access level and tags, then applies gates in order:
     * activation, subscription, the item's playable and access flags, and finally the access level
     * itself, falling back to item.isAccessible() for an empty or unrecognised level.
     */
    public static boolean isItemAccessible(Context context, VodSource item) {
        if (context == null || item == null) {
            return false;
        }
        String rawAccessLevel = item.getAccessLevel();
        // Both normalized values come from getAccessLevel, trimmed and lower-cased with Locale.US
        // so matching does not depend on the device locale; for example " VIP_Plus " becomes
        // "vip_plus", which isPaidTierName treats as paid.
        String API_CONSTANT = TextUtils.isEmpty(rawAccessLevel)
                ? ""
                : rawAccessLevel.trim().toLowerCase(Locale.US);
        String rawTierLevel = item.getAccessLevel();
        String normalizedAccessLevel = TextUtils.isEmpty(rawTierLevel)
                ? ""
                : rawTierLevel.trim().toLowerCase(Locale.US);
        boolean requiresSubscription = item.isVipOnly() || isPaidTierName(normalizedAccessLevel);
        if (!requiresSubscription && item.getTags() != null) {
            for (Object tagObject : item.getTags()) {
                // Each tag is cast to String, so a non-String tag throws ClassCastException; a
                // null tag is treated as empty and cannot mark the item paid.
                String tag = (String) tagObject;
                String normalizedTag = tag == null
                        ? ""
                        : tag.trim().toLowerCase(Locale.US);
                // A tag marks the item paid if it names a paid tier or contains the fixed marker
                // word; the first match ends the scan.
                if (isPaidTierName(normalizedTag) || normalizedTag.contains("ویژه")) {
                    requiresSubscription = true;
                    break;
                }
            }
        }
        if (item.requiresActivation() || "registered".equals(API_CONSTANT) || "linked".equals(API_CONSTANT)) {
            if (!isFullAccess(context)) {
                return false;
            }
        }
        if (requiresSubscription && !hasPremiumAccess(context)) {
            return false;
        }
        if (item.hasPlayableFlag() && !item.isPlayable()) {
            return false;
        }
        if (item.hasAccessFlag() && !item.isAccessible()) {
            return false;
        }
        // Open levels such as "free" succeed here only because the earlier gates passed, and a
        // paid level reaches this point only when premium access was already confirmed.
        if (!TextUtils.isEmpty(API_CONSTANT)) {
            if ("demo".equals(API_CONSTANT)
                    || "free".equals(API_CONSTANT)
                    || "public".equals(API_CONSTANT)
                    || "all".equals(API_CONSTANT)) {
                return true;
            }
            if ("registered".equals(API_CONSTANT) || "linked".equals(API_CONSTANT)) {
                return isFullAccess(context);
            }
            if (isPaidTierName(API_CONSTANT)) {
                return hasPremiumAccess(context);
            }
        }
        return item.isAccessible();
    }

    /**
     * Applies the same gates as isItemAccessible to the playback model, except that the playable
     * check comes first and the final answer is item.available; item must be non-null because it
     * is dereferenced at once.
     */
    public static boolean isVodPlaybackAllowed(Context context, VodPlaybackProgressUiModel item) {
        if (!item.isPlayable()) {
            return false;
        }
        String normalizedAccessLevel = TextUtils.isEmpty(item.accessLevel)
                ? ""
                : item.accessLevel.trim().toLowerCase(Locale.US);
        boolean requiresSubscription = item.requiresSubscription || isPaidTierName(normalizedAccessLevel);
        if ((item.requiresActivation || "registered".equals(normalizedAccessLevel) || "linked".equals(normalizedAccessLevel))
                && !isFullAccess(context)) {
            return false;
        }
        if (requiresSubscription && !hasPremiumAccess(context)) {
            return false;
        }
        // Source access vetoes playback only when the model reports it as known; otherwise it is
        // ignored.
        if (item.isSourceAccessKnown() && !item.hasAccess) {
            return false;
        }
        return item.available;
    }
    /**
     * Accepts only entries whose height field is exactly 1 and that carry a non-empty uniqueCode.
     */
    public static boolean isValidEntry(Channel entry) {
        return entry != null
                && entry.height == 1
                && !TextUtils.isEmpty(entry.uniqueCode);
    }

    /**
     * The in-memory VIP-plus pair is reset in both branches, but the stored preference copy can be
     * removed only when an application context is available.
     */
    public static void clearAccountCaches(Context context) {
        Context appContext = context == null ? null : context.getApplicationContext();
        if (appContext != null) {
            cachedVipPlusAccess = null;
            cachedAccessScope = null;
            appContext.getSharedPreferences("account_state_runtime", Context.MODE_PRIVATE)
                    .edit()
                    .remove("vip_plus_feature_access_cache")
                    .remove("vip_plus_feature_access_cache_time")
                    .remove("vip_plus_feature_access_cache_scope")
                    .apply();
        } else {
            cachedVipPlusAccess = null;
            cachedAccessScope = null;
        }
        // Each external cache is cleared in its own try block, so an exception in one does not
        // stop the later ones; each clear runs under its owner's lock object.
        try {
            // appContext is null here when context was null.
            TimeUtils.clearCache(appContext);
        } catch (Exception ignored) {
        }
        try {
            synchronized (ApiClient.cacheLock) {
                ApiClient.channelCache.clear();
            }
        } catch (Exception ignored) {
        }
        try {
            synchronized (ChannelListActivity.cacheLock) {
                ChannelListActivity.categoryCache.clear();
                ChannelListActivity.favoriteCache.clear();
            }
        } catch (Exception ignored) {
        }
        try {
            synchronized (SportsStreamUtils.LOCK) {
                SportsStreamUtils.cache.clear();
                SportsStreamUtils.pendingCallbacks.clear();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Produces the scope tag for cached access answers: "signed_out:demo" without a token,
     * otherwise "session:<id>:full" or "session:<id>:demo" depending on isFullAccess. For example,
     * a token whose hashCode is 255 gives id "ff" and, once activated, "session:ff:full";
     * activating or switching tokens therefore changes the key.
     */
    public static String buildSessionKey(Context context) {
        if (context == null) {
            return "signed_out:demo";
        }
        Context appContext = context.getApplicationContext();
        AuthSessionManager session = new AuthSessionManager(appContext);
        if (!session.hasAccessToken()) {
            return "signed_out:demo";
        }
        String access = session.readField("user_auth_access_token");
        // The hex hash of the stored token is preferred over the user id, so a new token yields a
        // new key even for the same user; if neither is available the id is "unknown".
        String userId = TextUtils.isEmpty(access)
                ? session.getUserId()
                : Integer.toHexString(access.hashCode());
        if (TextUtils.isEmpty(userId)) {
            userId = "unknown";
        }
        return "session:" + userId + ":" + (isFullAccess(appContext) ? "full" : "demo");
    }


    /**
     * Returns the VIP-plus flag for the current session by checking memory and then preferences,
     * with no network call. Without full access it caches false under the current key.
     */
    public static boolean resolveVipPlusAccess(Context context) {
        if (context == null) {
            return false;
        }
        Context appContext = context.getApplicationContext();
        String sessionKey = buildSessionKey(appContext);
        if (!isFullAccess(appContext)) {
            cachedVipPlusAccess = false;
            cachedAccessScope = sessionKey;
            return false;
        }
        Boolean cached = cachedVipPlusAccess;
        String cachedScope = cachedAccessScope;
        if (cached != null && TextUtils.equals(cachedScope, sessionKey)) {
            return cached;
        }
        SharedPreferences prefs = appContext.getSharedPreferences(
                "account_state_runtime",
                Context.MODE_PRIVATE
        );
        String cachedScopeFromPrefs = prefs.getString(
                "vip_plus_feature_access_cache_scope",
                ""
        );
        // A stored answer from another session key is not used: memory is cleared and false is
        // returned without caching, so the next call reads preferences again.
        if (!TextUtils.equals(cachedScopeFromPrefs, sessionKey)) {
            cachedVipPlusAccess = null;
            cachedAccessScope = null;
            return false;
        }
        // Reached only when the stored scope matches, so the stored flag is promoted into the
        // memory cache for later calls.
        boolean enabled = prefs.getBoolean("vip_plus_feature_access_cache", false);
        cachedVipPlusAccess = enabled;
        cachedAccessScope = sessionKey;
        return enabled;
    }


    public static boolean isTrialAccount(Context context) {
        if (context == null) {
            return false;
        }
        AuthSessionManager session = new AuthSessionManager(context.getApplicationContext());
        return session.hasAccessToken() && session.isDeviceGuest();
    }
    public static boolean isFullAccess(Context context) {
        if (context == null) {
            return false;
        }
        Context appContext = context.getApplicationContext();
        // Calling this has a side effect: a signed-out user's stored activation is cleared through
        // AppStateUtils.clearActivation before false is returned.
        if (!isSignedIn(appContext)) {
            AppStateUtils.clearActivation(appContext);
            return false;
        }
        return isSocialActivated(appContext);
    }
    public static boolean isSignedIn(Context context) {
        if (context == null) {
            return false;
        }
        return new AuthSessionManager(context.getApplicationContext()).hasAccessToken();
    }
    public static boolean hasActiveSubscription(Context context) {
        // Trial accounts never count as subscribed. Any error reading the stored summary falls
        // through to the PremiumStateManager result.
        if (context == null || !isSignedIn(context) || isTrialAccount(context)) {
            return false;
        }
        Context appContext = context.getApplicationContext();
        try {
            AuthSessionManager session = new AuthSessionManager(appContext);
            JSONObject summaryObj = session.readJson(
                    "user_auth_subscription_summary_json"
            );
            // Any one of the four summary flags is enough; optBoolean treats missing keys as
            // false, so an incomplete summary falls through to the next source.
            if (summaryObj != null
                    && (summaryObj.optBoolean("has_general_premium", false)
                       || summaryObj.optBoolean("has_vip", false)
                       || summaryObj.optBoolean("has_vip_plus", false)
                       || summaryObj.optBoolean("has_personal_iptv", false))) {
                return true;
            }
            if (session.hasPremiumSubscription()) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return new PremiumStateManager(appContext).isPremium();
    }
    /**
     * Requires every condition: not a trial, full access and an active subscription. The trial
     * check short-circuits before the preference and JSON reads.
     */
    public static boolean hasPremiumAccess(Context context) {
        return context != null
                && !isTrialAccount(context)
                && isFullAccess(context)
                && hasActiveSubscription(context);
    }
    /**
     * Matches by substring as well as by exact name, so "vip_plus" and, say, "non_paid" both count
     * as paid. value must be non-null because contains is called on it once the exact comparisons
     * fail. Callers here pass trimmed, lower-cased strings.
     */
    public static boolean isPaidTierName(String value) {
        return "vip".equals(value)
                || "vip_plus".equals(value)
                || "premium".equals(value)
                || "subscription".equals(value)
                || "paid".equals(value)
                || value.contains("vip")
                || value.contains("premium")
                || value.contains("subscription")
                || value.contains("paid");
    }

    public static void bumpContentScopeVersion(Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences(
                "account_state_runtime",
                Context.MODE_PRIVATE
        );
        // Math.max keeps the stored version at least 1: 0 becomes 1, 5 becomes 6, and a wrap past
        // Long.MAX_VALUE resets to 1 instead of going negative.
        long current = prefs.getLong("content_scope_refresh_version", 0L);
        prefs.edit()
                .putLong("content_scope_refresh_version", Math.max(1L, current + 1L))
                .apply();
        // The account caches are cleared as well, so in-memory answers do not outlive the old
        // scope.
        clearAccountCaches(appContext);
    }

    /**
     * With no ApiClient the callback is posted to the main thread at once and no request is made.
     * Otherwise the activation status endpoint is requested with a DataHolder of type 2 built
     * around the application context and callback; host must be non-null on this path.
     */
    public static void checkSocialActivation(
            BaseActivity host,
            ApiClient apiClient,
            Runnable callback
    ) {
        if (apiClient == null) {
            MAIN_HANDLER.post(callback);
            return;
        }
        Context appContext = host.getApplicationContext();
        apiClient.sendUserRequest(
                0,
                "api/v1/user/me/activation",
                null,
                new DataHolder(appContext, callback, (byte) 2),
                "social_activation_status_error"
        );
    }

    /**
     * A null context answers false on the main thread through the handler. The session key is
     * computed on the calling thread before the task is queued on the single background executor.
     */
    public static void fetchAccessState(Context context, BooleanCallback callback) {
        if (context == null) {
            MAIN_HANDLER.post(() -> callback.onToggled(false));
            return;
        }
        Context appContext = context.getApplicationContext();
        String sessionKey = buildSessionKey(appContext);
        BACKGROUND_EXECUTOR.execute(
                new DispatchRunnable4(sessionKey, appContext, callback, (byte) 0));
    }

    /**
     * Only signed-in users without full access are prompted, and not when
     * AppStateUtils.isFetchedWithin reports true for a 60,000 ms window.
     */
    public static boolean shouldShowTrialPrompt(Context context) {
        if (context == null || !isSignedIn(context)) {
            return false;
        }
        if (isFullAccess(context)) {
            return false;
        }
        Context appContext = context.getApplicationContext();
        return !AppStateUtils.isFetchedWithin(
                60 * 1000L,
                appContext);
    }

    /**
     * The negation of hasActiveSubscription, so a null, signed-out or trial context counts as
     * free.
     */
    public static boolean isFreeAccount(Context context) {
        return !hasActiveSubscription(context);
    }
    /**
     * The condition reassigns context to the application context before checking service
     * availability. Any of the four stored activation values counts (a boolean, or a status equal
     * to "active" ignoring case), but the result also needs
     * AppStateUtils.isLegacyActivationVerified.
     */
    public static boolean isSocialActivated(Context context) {
        if (context == null
                || !isSignedIn(context)
                || (context = context.getApplicationContext()) == null
                || !AppStateUtils.isServiceAvailable(context)) {
            return false;
        }
        SharedPreferences prefs = AppStateUtils.getPrefs(context);
        boolean storedActive = prefs.getBoolean("social_activation_is_active", false)
                || "active".equalsIgnoreCase(
                prefs.getString("social_activation_status", ""))
                || prefs.getBoolean("telegram_social_activation_is_active", false)
                || "active".equalsIgnoreCase(
                prefs.getString("telegram_social_activation_status", ""));
        return storedActive && AppStateUtils.isLegacyActivationVerified(context);
    }
}
