/*
 * Builds the playback screen from launch extras and, for VIP Plus IPTV launches, gates playback on
 * an access check. onCreate turns the extras into a PlaybackParams, checks access when needed,
 * picks the language and sets the Compose content. onStart checks access again on every start,
 * then attaches a listener to an AccessWatcher kept per login in the static
 * AccessWatchers.registry. onStop closes the PlaybackSession that pairs the watcher with that
 * listener. A failed check at any point goes through closeOnAccessChanged, which shows a message
 * and finishes the activity.
 */
package app.zaldero.com.tvv2.playback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.AccessListener;
import unnamed.AccessRepository;
import unnamed.AccessStatus;
import unnamed.AccessWatcher;
import unnamed.AccessWatchers;
import unnamed.ActivityCallbacks;
import unnamed.ConfigObserver;
import unnamed.ContextChecks;
import unnamed.DeviceInspector;
import unnamed.HandlerPoster;
import unnamed.Language;
import unnamed.LoginCallback;
import unnamed.LoginLambda;
import unnamed.MainThread;
import unnamed.MethodReference;
import unnamed.PlaybackParams;
import unnamed.PlaybackScreenContent;
import unnamed.PlaybackSession;
import unnamed.RepositoryLambda;
import unnamed.Requirements;
import unnamed.StateUpdateLambda;
import unnamed.SubscriptionAccess;
import unnamed.WatcherDefaults;

/**
 * Playback entry point. Reads the launch extras into {@link PlaybackParams}, picks the UI language
 * (Persian unless the stored preference is English) and, for VIP Plus IPTV, keeps checking playback
 * access while the activity is started.
 */
public final class TvPlaybackActivity extends ComponentActivity {
    public static final int CLINIT_MARKER = 0;

    /**
     * Set only for VIP Plus IPTV launches that pass the access check in onCreate; while it stays
     * null, onStart does nothing beyond super.onStart.
     */
    public String playbackLogin;
    /**
     * Created in each onStart that passes its checks and cleared in onStop, so at most one session
     * is held per start/stop cycle.
     */
    public PlaybackSession playbackSession;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Every string extra falls back to "" when it is missing, so PlaybackParams never receives
        // a null string; badgeIds is the one reference value that can stay null.
        String playbackMode = intent.getStringExtra("tvv2_playback_mode");
        if (playbackMode == null) {
            playbackMode = "";
        }
        long id = intent.getLongExtra("id", 0L);
        String uniqueCode = intent.getStringExtra("unique_code");
        if (uniqueCode == null) {
            uniqueCode = "";
        }
        String title = intent.getStringExtra("title");
        if (title == null) {
            title = "";
        }
        String subtitle = intent.getStringExtra("subtitle");
        if (subtitle == null) {
            subtitle = "";
        }
        String imageUrl = intent.getStringExtra("image_url");
        if (imageUrl == null) {
            imageUrl = "";
        }
        String backdropUrl = intent.getStringExtra("backdrop_url");
        if (backdropUrl == null) {
            backdropUrl = "";
        }
        String parentBackdropUrl = intent.getStringExtra("parent_backdrop_url");
        if (parentBackdropUrl == null) {
            parentBackdropUrl = "";
        }
        boolean vodSourceWasScraped = intent.getBooleanExtra("vod_source_was_scraped", false);
        String overview = intent.getStringExtra("overview");
        if (overview == null) {
            overview = "";
        }
        String group = intent.getStringExtra("group");
        if (group == null) {
            group = "";
        }
        String type = intent.getStringExtra("type");
        if (type == null) {
            type = "";
        }
        String quality = intent.getStringExtra("quality");
        if (quality == null) {
            quality = "";
        }
        boolean isVip = intent.getBooleanExtra("is_vip", false);
        boolean isWorldCup = intent.getBooleanExtra("is_world_cup", false);
        long[] longArrayExtra = intent.getLongArrayExtra("badge_ids");
        // A missing badge_ids extra gives null rather than an empty list, so later code can tell
        // "not sent" apart from "sent but empty".
        List badgeIds = longArrayExtra != null ? ArraysKt.toList(longArrayExtra) : null;
        boolean isLive = intent.getBooleanExtra("is_live", false);
        int onlineNow = intent.getIntExtra("online_now", 0);
        String countryCode = intent.getStringExtra("country_code");
        if (countryCode == null) {
            countryCode = "";
        }
        String packageName = intent.getStringExtra("package");
        if (packageName == null) {
            packageName = "";
        }
        int sourceType = intent.getIntExtra("source_type", 0);
        String address = intent.getStringExtra("address");
        if (address == null) {
            address = "";
        }
        String secondAddress = intent.getStringExtra("second_address");
        if (secondAddress == null) {
            secondAddress = "";
        }
        String referer = intent.getStringExtra("referer");
        if (referer == null) {
            referer = "";
        }
        String origin = intent.getStringExtra("origin");
        if (origin == null) {
            origin = "";
        }
        String userAgent = intent.getStringExtra("user_agent");
        if (userAgent == null) {
            userAgent = "";
        }
        String channelUrlType = intent.getStringExtra("channel_url_type");
        if (channelUrlType == null) {
            channelUrlType = "";
        }
        String primaryCategory = intent.getStringExtra("primary_category");
        if (primaryCategory == null) {
            primaryCategory = "";
        }
        String launchCategoryKey = intent.getStringExtra("launch_category_key");
        if (launchCategoryKey == null) {
            launchCategoryKey = "";
        }
        String launchCategoryPreset = intent.getStringExtra("launch_category_preset");
        if (launchCategoryPreset == null) {
            launchCategoryPreset = "";
        }
        String inlineChannelSourcesJson = intent.getStringExtra("inline_channel_sources_json");
        if (inlineChannelSourcesJson == null) {
            inlineChannelSourcesJson = "";
        }
        String vodSourceUrl = intent.getStringExtra("vod_source_url");
        if (vodSourceUrl == null) {
            vodSourceUrl = "";
        }
        long vodSourceId = intent.getLongExtra("vod_source_id", 0L);
        String vodSourceTitle = intent.getStringExtra("vod_source_title");
        if (vodSourceTitle == null) {
            vodSourceTitle = "";
        }
        String vodSourceQuality = intent.getStringExtra("vod_source_quality");
        if (vodSourceQuality == null) {
            vodSourceQuality = "";
        }
        String vodSourceType = intent.getStringExtra("vod_source_type");
        if (vodSourceType == null) {
            vodSourceType = "";
        }
        String vodSourceGroup = intent.getStringExtra("vod_source_group");
        if (vodSourceGroup == null) {
            vodSourceGroup = "";
        }
        String vodSourceEmbed = intent.getStringExtra("vod_source_embed");
        if (vodSourceEmbed == null) {
            vodSourceEmbed = "";
        }
        String vodSourceAccessLevel = intent.getStringExtra("vod_source_access_level");
        if (vodSourceAccessLevel == null) {
            vodSourceAccessLevel = "";
        }
        // This and vod_source_has_playback_access default to true, unlike the other access flags;
        // a launch that omits them is treated as having access, and the matching *_known flags
        // default to false.
        boolean vodSourceHasAccess = intent.getBooleanExtra("vod_source_has_access", true);
        boolean vodSourceAccessKnown = intent.getBooleanExtra("vod_source_access_known", false);
        boolean vodSourceRequiresActivation = intent.getBooleanExtra("vod_source_requires_activation", false);
        boolean vodSourceRequiresActivationKnown = intent.getBooleanExtra("vod_source_requires_activation_known", false);
        boolean vodSourceRequiresSubscription = intent.getBooleanExtra("vod_source_requires_subscription", false);
        boolean vodSourceRequiresSubscriptionKnown = intent.getBooleanExtra("vod_source_requires_subscription_known", false);
        boolean vodSourceHasSubscriptionAccess = intent.getBooleanExtra("vod_source_has_subscription_access", false);
        boolean vodSourceSubscriptionAccessKnown = intent.getBooleanExtra("vod_source_subscription_access_known", false);
        boolean vodSourceHasPlaybackAccess = intent.getBooleanExtra("vod_source_has_playback_access", true);
        boolean vodSourcePlaybackAccessKnown = intent.getBooleanExtra("vod_source_playback_access_known", false);
        String vodSourceAccessDeniedReason = intent.getStringExtra("vod_source_access_denied_reason");
        if (vodSourceAccessDeniedReason == null) {
            vodSourceAccessDeniedReason = "";
        }
        String vodSourceMessageKey = intent.getStringExtra("vod_source_message_key");
        if (vodSourceMessageKey == null) {
            vodSourceMessageKey = "";
        }
        String vodHeaderReferer = intent.getStringExtra("vod_header_referer");
        if (vodHeaderReferer == null) {
            vodHeaderReferer = "";
        }
        String vodHeaderOrigin = intent.getStringExtra("vod_header_origin");
        if (vodHeaderOrigin == null) {
            vodHeaderOrigin = "";
        }
        String vodUserAgent = intent.getStringExtra("vod_user_agent");
        if (vodUserAgent == null) {
            vodUserAgent = "";
        }
        String vodCustomHeaders = intent.getStringExtra("vod_custom_headers");
        if (vodCustomHeaders == null) {
            vodCustomHeaders = "";
        }
        boolean vodIsSeries = intent.getBooleanExtra("vod_is_series", false);
        String vodSubtitlesJson = intent.getStringExtra("vod_subtitles_json");
        if (vodSubtitlesJson == null) {
            vodSubtitlesJson = "";
        }
        boolean vodExternalSubtitlesDisabled = intent.getBooleanExtra("vod_external_subtitles_disabled", false);
        long vodContentId = intent.getLongExtra("vod_content_id", 0L);
        long vodEpisodeId = intent.getLongExtra("vod_episode_id", 0L);
        String vodContentKey = intent.getStringExtra("vod_content_key");
        if (vodContentKey == null) {
            vodContentKey = "";
        }
        String vodEpisodeKey = intent.getStringExtra("vod_episode_key");
        if (vodEpisodeKey == null) {
            vodEpisodeKey = "";
        }
        String vodContentType = intent.getStringExtra("vod_content_type");
        if (vodContentType == null) {
            vodContentType = "";
        }
        long vodStartPositionMs = intent.getLongExtra("vod_start_position_ms", 0L);
        String vodSessionUuid = intent.getStringExtra("vod_session_uuid");
        if (vodSessionUuid == null) {
            vodSessionUuid = "";
        }
        int vodSeasonNumber = intent.getIntExtra("vod_season_number", 0);
        int vodEpisodeNumber = intent.getIntExtra("vod_episode_number", 0);
        boolean vodAutoPersianSubtitle = intent.getBooleanExtra("vod_auto_persian_subtitle", false);
        boolean hideVodSubtitleButton = intent.getBooleanExtra("hide_vod_subtitle_button", false);
        // Progress tracking is on unless the caller explicitly sends false.
        boolean vodProgressTrackingEnabled = intent.getBooleanExtra("vod_progress_tracking_enabled", true);
        boolean vodContinueWatchingResume = intent.getBooleanExtra("vod_continue_watching_resume", false);
        boolean vodCachedResumeSource = intent.getBooleanExtra("vod_cached_resume_source", false);
        boolean isVipPlusIptv = intent.getBooleanExtra("is_vip_plus_iptv", false);
        String iptvContentType = intent.getStringExtra("iptv_content_type");
        if (iptvContentType == null) {
            iptvContentType = "";
        }
        String iptvStableKey = intent.getStringExtra("iptv_stable_key");
        if (iptvStableKey == null) {
            iptvStableKey = "";
        }
        // Arguments are positional and follow a different order from the reads above;
        // parentBackdropUrl, vodSourceWasScraped, isWorldCup and badgeIds go at the end, so any
        // new field must be placed to match the constructor.
        PlaybackParams playbackParams = new PlaybackParams(playbackMode, id, uniqueCode, title, subtitle, imageUrl, backdropUrl, overview, group, type, quality, isVip, isLive, onlineNow, countryCode, packageName, sourceType, address, secondAddress, referer, origin, userAgent, channelUrlType, primaryCategory, launchCategoryKey, launchCategoryPreset, inlineChannelSourcesJson, vodSourceUrl, vodSourceId, vodSourceTitle, vodSourceQuality, vodSourceType, vodSourceGroup, vodSourceEmbed, vodSourceAccessLevel, vodSourceHasAccess, vodSourceAccessKnown, vodSourceRequiresActivation, vodSourceRequiresActivationKnown, vodSourceRequiresSubscription, vodSourceRequiresSubscriptionKnown, vodSourceHasSubscriptionAccess, vodSourceSubscriptionAccessKnown, vodSourceHasPlaybackAccess, vodSourcePlaybackAccessKnown, vodSourceAccessDeniedReason, vodSourceMessageKey, vodHeaderReferer, vodHeaderOrigin, vodUserAgent, vodCustomHeaders, vodIsSeries, vodSubtitlesJson, vodExternalSubtitlesDisabled, vodContentId, vodEpisodeId, vodContentKey, vodEpisodeKey, vodContentType, vodStartPositionMs, vodSessionUuid, vodSeasonNumber, vodEpisodeNumber, vodAutoPersianSubtitle, hideVodSubtitleButton, vodProgressTrackingEnabled, vodContinueWatchingResume, vodCachedResumeSource, isVipPlusIptv, iptvContentType, iptvStableKey, parentBackdropUrl, vodSourceWasScraped, isWorldCup, badgeIds);
        // The VIP Plus check runs before setContent, so a denied launch finishes without ever
        // composing the screen; the return also keeps playbackLogin null, so onStart skips its
        // work.
        if (isVipPlusIptv) {
            String loginExtra = getIntent().getStringExtra("iptv_playback_login");
            // A missing login extra becomes "", which still goes through checkPlaybackAccess;
            // onStart, however, requires a non-blank login.
            String login = loginExtra == null ? "" : loginExtra;
            if (!checkPlaybackAccess(login)) {
                closeOnAccessChanged();
                return;
            }
            this.playbackLogin = login;
        }
        // Mode 0 is Context.MODE_PRIVATE; the same "Pref" file and "language" key are read again
        // in closeOnAccessChanged.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Pref", 0);
        String string = sharedPreferences.getString("language", Language.DEFAULT.code);
        // Lowercasing with Locale.US makes the English match case-insensitive and independent of
        // the device locale; a null stored value compares unequal and so gives Persian.
        String lowerCase = string != null ? string.toLowerCase(Locale.US) : null;
        // Anything other than an English preference falls back to Persian.
        final Language english = Intrinsics.areEqual(lowerCase, Language.English.code) ? Language.English : Language.Persian;
        // Compose state that starts as false; the same holder goes to the screen content and to
        // the update lambda below, so both refer to one value.
        final MutableState cacheAdsEnabled = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        PlaybackScreenContent screenContent = new PlaybackScreenContent(english, cacheAdsEnabled, playbackParams, this, (byte) 5);
        ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(1570098728, true, screenContent));
        Handler handler = MainThread.handler;
        StateUpdateLambda stateUpdate = new StateUpdateLambda(this, cacheAdsEnabled, (byte) 21);
        // The observer is handed to MainThread.post rather than run inline here.
        MainThread.post(new ConfigObserver(this, stateUpdate, false));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Only VIP Plus IPTV launches that passed the onCreate check reach the code below; every
        // other launch returns here.
        String login = this.playbackLogin;
        if (login == null) {
            return;
        }
        // Access is checked again on each start, so returning from the background after access
        // changed closes the screen instead of resuming playback.
        if (!checkPlaybackAccess(login)) {
            closeOnAccessChanged();
            return;
        }
        LoginCallback availableCategories = new LoginCallback(this, login);
        ActivityCallbacks availableIptvFeaturesAll = new ActivityCallbacks(this, (byte) 24);
        LinkedHashMap registry = AccessWatchers.registry;
        // The registry is keyed by login, so a blank login is rejected through Requirements.fail
        // before a watcher can be looked up or created.
        if (StringsKt.isBlank(login)) {
            Requirements.fail("Failed requirement.");
            return;
        }
        // One access watcher per login, shared across starts.
        Context applicationContext = getApplicationContext();
        LinkedHashMap watchers = AccessWatchers.registry;
        Object watcher = watchers.get(login);
        if (watcher == null) {
            // Each new watcher gets its own main-looper Handler; the poster and the
            // removeCallbacks reference both wrap this one handler, so the watcher posts and
            // cancels on the same queue.
            Handler handler = new Handler(Looper.getMainLooper());
            AccessRepository repository = new AccessRepository(applicationContext);
            WatcherDefaults watcherDefaults = WatcherDefaults.INSTANCE;
            HandlerPoster poster = new HandlerPoster(handler, (byte) 1);
            MethodReference removeCallbacks = new MethodReference(1, handler, Handler.class, "removeCallbacks", "removeCallbacks(Ljava/lang/Runnable;)V", 0, (byte) 7);
            LoginLambda loginLambda = new LoginLambda(login, (byte) 1);
            RepositoryLambda repositoryLambda = new RepositoryLambda(repository, (byte) 20);
            AccessWatcher created = new AccessWatcher(poster, removeCallbacks, loginLambda, repositoryLambda);
            // The watcher stays in the static registry after this activity stops, so a later start
            // with the same login reuses it and only adds a new listener.
            watchers.put(login, created);
            watcher = created;
        }
        AccessWatcher accessWatcher = (AccessWatcher) watcher;
        AccessListener listener = new AccessListener(availableCategories, availableIptvFeaturesAll);
        // Each start adds one listener; without the PlaybackSession close in onStop, listeners
        // from earlier starts would stay on the shared watcher.
        accessWatcher.listeners.add(listener);
        // A delay of 0L asks the watcher to run its first check without waiting.
        accessWatcher.schedule(0L);
        // Keeps the watcher and this start's listener together so onStop can close exactly what
        // this start attached.
        this.playbackSession = new PlaybackSession(accessWatcher, listener);
    }

    @Override
    public final void onStop() {
        PlaybackSession playbackSession = this.playbackSession;
        // Null when onStart returned early (non-VIP launch or failed check), so there is nothing
        // to close.
        if (playbackSession != null) {
            playbackSession.close();
        }
        // Clearing the field stops a later onStop from closing the same session twice.
        this.playbackSession = null;
        super.onStop();
    }

    public final void closeOnAccessChanged() {
        // onCreate, onStart and the access listener can all lead here; this guard keeps a second
        // call from showing another toast or finishing again.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Pref", 0);
        String string = sharedPreferences.getString("language", Language.DEFAULT.code);
        String lowerCase = string != null ? string.toLowerCase(Locale.US) : null;
        // The language is read again here rather than cached from onCreate; when the chosen
        // language reports right-to-left, the escaped message is used, otherwise the English one.
        String message = StringsKt.trim((Intrinsics.areEqual(lowerCase, Language.English.code) ? Language.English : Language.Persian).isRtl()
                ? "\u062f\u0633\u062a\u0631\u0633\u06cc \u067e\u062e\u0634 \u062a\u063a\u06cc\u06cc\u0631 \u06a9\u0631\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u0648\u0627\u0631\u062f \u0628\u062e\u0634 \u0648\u06cc\u0698\u0647 \u067e\u0644\u0627\u0633 \u0634\u0648\u06cc\u062f."
                : "Playback access changed. Reopen VIP Plus.").toString();
        if (message == null) {
            message = "";
        }
        if (!StringsKt.isBlank(message)) {
            // Toast duration 1 is Toast.LENGTH_LONG; the toast is shown before finish so it stays
            // visible after the activity closes.
            Toast.makeText(this, message, 1).show();
        }
        finish();
    }

    /**
     * Returns true only when all of these hold: the login is valid for SubscriptionAccess, the
     * application context passes ContextChecks.isSupported, the device inspection does not deny,
     * and the status is granted or not restricted.
     */
    public final boolean checkPlaybackAccess(String login) {
        SubscriptionAccess subscriptionAccess = SubscriptionAccess.INSTANCE;
        if (SubscriptionAccess.isLoginValid(this, login)) {
            Context applicationContext = getApplicationContext();
            if (ContextChecks.isSupported(applicationContext)) {
                try {
                    DeviceInspector inspector = new DeviceInspector(getApplicationContext());
                    // Denial needs both conditions at once; a restricted environment whose
                    // restriction is not active falls through to the status check.
                    if (inspector.hasRestrictedEnvironment() && inspector.isRestrictionActive()) {
                        return false;
                    }
                } catch (Exception ignored) {
                }
                AccessStatus status = SubscriptionAccess.getStatus(this);
                // For example, granted=false with restricted=false returns true, while
                // granted=false with restricted=true falls through to false.
                if (status.granted || !status.restricted) {
                    return true;
                }
            }
        }
        return false;
    }
}
