/*
 * Counts started activities and, while any are started, keeps a main-thread timer that calls
 * refreshBadges at the next start or end of a seasonal theme or channel banner. Each refresh then
 * runs every registered runnable, and the timer is cleared when the last activity stops. Static
 * helpers reached through the instance field read badge id arrays from channel JSON and cache the
 * last valid array per "id/code" key. currentSlot picks the active theme from the same schedule.
 * Setup goes to a single-thread executor, and a receiver is registered for time, time zone and
 * locale changes.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.zaldero.com.MyApplication;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TvBadgeScheduler implements Application.ActivityLifecycleCallbacks {
    /**
     * Guarded by synchronizing on itself in parseBadgeIds; keys have the form
     * "channelId/uniqueCode".
     */
    public final BadgeCache badgeCache;
    /**
     * Callbacks run after each refresh; they are copied to an array before running, so one may be
     * removed during the pass.
     */
    public final HashSet runnables;
    public SharedPreferences prefs;
    public final ExecutorService executor;
    /** The device boot count (Settings.Global boot_count) the schedule is tied to; -1 while unknown. */
    public volatile long lastRefreshMillis;
    /**
     * onActivityStarted calls minus onActivityStopped calls; zero means no activity is started and
     * refreshes are skipped.
     */
    public int startedActivityCount;
    public final Handler mainHandler;
    public final JsonFieldReader schedule;
    public final MessageReceiver refreshTask;
    public static final AtomicLong nextId = new AtomicLong();
    /**
     * Read by the static helpers; while it is null they return null or the uncached parse result.
     */
    public static volatile TvBadgeScheduler instance;

    public TvBadgeScheduler(MyApplication myApplication) {
        this.badgeCache = new BadgeCache(64, 0.75f, true, (byte) 1);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newSingleThreadExecutor();
        this.runnables = new HashSet();
        this.refreshTask = new MessageReceiver(this, (byte) 0);
        // Starts at -1 and is handed to isFresh by both refreshBadges and currentSlot.
        this.lastRefreshMillis = -1L;
        this.schedule = new JsonFieldReader();
        myApplication.registerActivityLifecycleCallbacks(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        ReceiverCompat2 receiverCompat2 = new ReceiverCompat2(this, (byte) 4);
        if (Build.VERSION.SDK_INT >= 33) {
            // Flag 4 is Context.RECEIVER_NOT_EXPORTED.
            myApplication.registerReceiver(receiverCompat2, intentFilter, 4);
        } else {
            myApplication.registerReceiver(receiverCompat2, intentFilter);
        }
        this.executor.execute(new SwitchTask(this, myApplication, (byte) 29));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        int i = this.startedActivityCount + 1;
        this.startedActivityCount = i;
        // Only the step from zero to one started activity triggers a refresh; moving between
        // activities does not.
        if (i == 1) {
            refreshBadges();
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        int i = this.startedActivityCount - 1;
        this.startedActivityCount = i;
        if (i == 0) {
            this.mainHandler.removeCallbacks(this.refreshTask);
        }
    }

    public final void refreshBadges() {
        // Cleared first so at most one refresh is queued, whatever path reaches this method.
        this.mainHandler.removeCallbacks(this.refreshTask);
        if (this.startedActivityCount == 0) {
            return;
        }
        JsonFieldReader jsonFieldReader = this.schedule;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long currentTimeMillis = System.currentTimeMillis();
        long lastRefresh = this.lastRefreshMillis;
        ThemeConfig config = jsonFieldReader.config;
        // Stays -1, so nothing is queued, when there is no config, nothing is enabled, the config
        // is stale (it is then marked dirty), or no boundary lies ahead.
        long delay = -1L;
        if (config != null && (config.badgesEnabled || config.themes.length != 0)) {
            if (!config.isFresh(elapsedRealtime, currentTimeMillis, lastRefresh)) {
                jsonFieldReader.dirty.set(true);
            } else {
                // Schedule time is generatedAt advanced by the monotonic time elapsed since
                // baseLocalTime, so wall-clock changes do not shift it. For example, generatedAt
                // 1,000,000, baseLocalTime 500 and elapsedRealtime 2,500 give now 1,002,000. A
                // theme starting at 1,005,000 then yields a delay of 3,000 ms.
                long now = config.generatedAt + (elapsedRealtime - config.baseLocalTime);
                SeasonalThemeConfig[] themes = config.themes;
                // Earliest upcoming start or end of any theme or banner.
                long nextChange = Long.MAX_VALUE;
                for (SeasonalThemeConfig seasonalThemeConfig : themes) {
                    long startsAt = seasonalThemeConfig.startsAt;
                    if (startsAt > now) {
                        nextChange = Math.min(nextChange, startsAt);
                    }
                    long endsAt = seasonalThemeConfig.endsAt;
                    if (endsAt > now) {
                        nextChange = Math.min(nextChange, endsAt);
                    }
                }
                for (BannerConfig bannerConfig : (Collection<BannerConfig>) config.badgesByChannel.values()) {
                    long startsAt = bannerConfig.startsAt;
                    if (startsAt > now) {
                        nextChange = Math.min(nextChange, startsAt);
                    }
                    long endsAt = bannerConfig.endsAt;
                    if (endsAt > now) {
                        nextChange = Math.min(nextChange, endsAt);
                    }
                }
                if (nextChange != Long.MAX_VALUE) {
                    delay = nextChange - now;
                }
            }
        }
        if (delay > 0) {
            this.mainHandler.postDelayed(this.refreshTask, delay);
        }
        // Runs on every call that gets past the started-activity check, whether or not a timer was
        // queued.
        for (Runnable runnable : (Runnable[]) this.runnables.toArray(new Runnable[0])) {
            runnable.run();
        }
    }

    public static boolean isTvChannel(JSONObject jSONObject) {
        // A channel object needs type "tv", item_type absent or "channel", a positive id and a
        // non-blank unique_code.
        return jSONObject != null && "tv".equals(jSONObject.optString("type")) && "channel".equals(jSONObject.optString("item_type", "channel")) && jSONObject.optInt("id", 0) > 0 && !jSONObject.optString("unique_code", "").trim().isEmpty();
    }

    /**
     * Looks in "channel", then "content", then the object itself, and returns the first that
     * qualifies.
     */
    public static JSONObject getChannelObject(JSONObject jSONObject) {
        JSONObject optJSONObject = jSONObject.optJSONObject("channel");
        if (isTvChannel(optJSONObject)) {
            return optJSONObject;
        }
        JSONObject optJSONObject2 = jSONObject.optJSONObject("content");
        if (isTvChannel(optJSONObject2)) {
            return optJSONObject2;
        }
        if (isTvChannel(jSONObject)) {
            return jSONObject;
        }
        return null;
    }

    public static long[] getBadgeIds(JSONObject jSONObject) {
        long[] jArr;
        if (isTvChannel(jSONObject) && jSONObject.has("badge_ids") && (jArr = parseBadgeIds(jSONObject.optInt("id") + "/" + jSONObject.optString("unique_code"), jSONObject)) != null) {
            // Cloned so the caller never holds the array kept in badgeCache.
            return (long[]) jArr.clone();
        }
        return null;
    }

    /**
     * Parses badge_ids into positive, distinct integer ids. A missing or non-array value, or any
     * element that is not an Integer or Long, out of range or repeated, leaves badgeIds null. A
     * valid array, even an empty one, is cached under str, and a null result is replaced by the
     * cached array for str. For example, [3, 7, 3] fails on the second 3 and returns whatever was
     * cached for that key.
     */
    public static long[] parseBadgeIds(String str, JSONObject jSONObject) {
        JSONArray optJSONArray = jSONObject.optJSONArray("badge_ids");
        long[] badgeIds = null;
        long[] parsed;
        if (optJSONArray == null) {
            parsed = null;
        } else {
            parsed = new long[optJSONArray.length()];
        }
        parse:
        {
            if (optJSONArray != null) {
                Set seen;
                // A single element cannot repeat, so no set is built for it.
                if (optJSONArray.length() > 1) {
                    seen = new HashSet();
                } else {
                    seen = null;
                }
                for (int i = 0; i < optJSONArray.length(); i++) {
                    Object opt = optJSONArray.opt(i);
                    if (!(opt instanceof Integer) && !(opt instanceof Long)) {
                        break parse;
                    }
                    Number number = (Number) opt;
                    // Ids must be positive and at most 2^53 - 1.
                    if (number.longValue() <= 0L || number.longValue() > 9007199254740991L) {
                        break parse;
                    }
                    long longValue = parsed[i] = number.longValue();
                    if (seen != null && !seen.add(longValue)) {
                        break parse;
                    }
                }
            }
            badgeIds = parsed;
        }
        TvBadgeScheduler scheduler = instance;
        // With no instance there is no cache, and the parse result, possibly null, is returned
        // directly.
        if (scheduler != null) {
            synchronized (scheduler.badgeCache) {
                if (badgeIds == null) {
                    badgeIds = (long[]) scheduler.badgeCache.get(str);
                } else {
                    scheduler.badgeCache.put(str, badgeIds);
                }
            }
            return badgeIds;
        }
        return badgeIds;
    }

    public static void applyBadgeIds(Channel channel, JSONObject jSONObject) {
        long[] jArr;
        // Applies only when the JSON describes this very channel: type tv, a positive id equal to
        // channelId, and the same unique_code.
        if (jSONObject == null || !"tv".equals(channel.type) || channel.channelId <= 0 || channel.channelId != jSONObject.optInt("id", 0) || channel.code == null || !channel.code.equals(jSONObject.optString("unique_code", ""))) {
            return;
        }
        // An absent badge_ids clears the channel's badges. A present but unusable value with no
        // cached fallback leaves them unchanged.
        if (!jSONObject.has("badge_ids")) {
            channel.setBadgeIds(null);
        } else {
            jArr = parseBadgeIds(channel.channelId + "/" + channel.code, jSONObject);
            if (jArr == null) {
                return;
            }
            channel.setBadgeIds(jArr);
        }
    }

    /**
     * Returns the theme active now, or null when there is no instance, config, theme or match.
     * Among active themes the highest priority wins, then the later startsAt, then the lower id.
     * For instance, two priority-1 themes starting at 100 and 200 resolve to the one starting at
     * 200.
     */
    public static SeasonalThemeConfig currentSlot() {
        TvBadgeScheduler scheduler = instance;
        SeasonalThemeConfig current = null;
        if (scheduler == null) {
            return null;
        }
        JsonFieldReader jsonFieldReader = scheduler.schedule;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long currentTimeMillis = System.currentTimeMillis();
        long lastRefresh = scheduler.lastRefreshMillis;
        ThemeConfig config = jsonFieldReader.config;
        if (config == null) {
            return null;
        }
        SeasonalThemeConfig[] themes = config.themes;
        if (themes.length != 0) {
            boolean isFresh = config.isFresh(elapsedRealtime, currentTimeMillis, lastRefresh);
            if (!isFresh) {
                jsonFieldReader.dirty.set(true);
            }
            // Same clock derivation as refreshBadges. A theme is active when startsAt is at most
            // now and endsAt is greater.
            long now = config.generatedAt + (elapsedRealtime - config.baseLocalTime);
            for (SeasonalThemeConfig themeConfig : themes) {
                // Without a fresh clock only unbounded themes apply.
                if (isFresh || (themeConfig.startsAt == Long.MIN_VALUE && themeConfig.endsAt == Long.MAX_VALUE)) {
                    long startsAt = themeConfig.startsAt;
                    if (now >= startsAt && now < themeConfig.endsAt && (current == null || (themeConfig.priority != current.priority ? themeConfig.priority > current.priority : (startsAt != current.startsAt ? startsAt > current.startsAt : themeConfig.id < current.id)))) {
                        current = themeConfig;
                    }
                }
            }
            return current;
        }
        return null;
    }

    public static void removeRefreshCallback(Runnable runnable) {
        if (instance != null) {
            instance.runnables.remove(runnable);
        }
    }
}
