/*
 * Keeps a user's video playback progress for the continue-watching and history lists, caching
 * server results and locally recorded stream snapshots as JSON in a private SharedPreferences
 * file. syncWithServer fetches the library behind a single-run flag, while recordProgress and
 * markDismissed rewrite the snapshot list, the dismissed-key set and the cached lists, and the
 * getters merge those stores into display lists. Each cached entry is tied to a scope string of
 * language, country, user, network mode, access tier and server link. A static revision counter,
 * bumped when the cache is reset or replaced, lets pending requests and earlier reads detect stale
 * data.
 */
package unnamed;

import android.util.Log;
import com.google.gson.JsonParser;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import androidx.preference.PreferenceManager;
import com.android.volley.Request;

public final class VodPlaybackSync {
    /**
     * Process-wide guard so only one library sync runs at a time across all instances;
     * syncWithServer claims it with compareAndSet and finishSync releases it before invoking the
     * callback.
     */
    public static final AtomicBoolean syncRunning = new AtomicBoolean(false);
    /**
     * In-memory cache generation shared by every instance. readCachedList stamps it on items and
     * createSyncParams captures it, so isCurrentRevision fails for both once persistCache,
     * clearAll or resetIfUserChanged increments it. It is seeded from a clock value rather than 0,
     * the value parseProgress stamps on items straight from the server.
     */
    public static final AtomicLong revisionCounter = new AtomicLong(System.nanoTime());
    /**
     * Gson type tokens for deserializing the generic progress and snapshot lists, which a plain
     * class literal could not describe because of erasure.
     */
    public static final Type progressListType = new ProgressListTypeToken().getType();
    public static final Type snapshotListType = new SnapshotListTypeToken().getType();
    /**
     * Caps applied by limitTo when the cached continue and history lists are written; after
     * deduplication, trailing entries beyond these counts are dropped.
     */
    private static final int MAX_CONTINUE_SIZE = 20;
    private static final int MAX_HISTORY_SIZE = 50;

    public final Context context;
    /**
     * Private store holding the cached lists, snapshots, dismissed keys, sync timestamps and the
     * user/server/scope stamps that decide whether cached data may still be read.
     */
    public final SharedPreferences playbackPrefs;
    /**
     * Default app preferences, read only for the server link that feeds every scope string and the
     * user/server checks.
     */
    public final SharedPreferences appPrefs;
    public final ApiClient apiClient;
    public final AuthSessionManager authSession;
    public final Gson gson = new Gson();

    public VodPlaybackSync(@NonNull Context context) {
        // The application context is kept so this object, which lives alongside requests and
        // preferences, does not pin a short-lived component.
        this.context = context.getApplicationContext();
        playbackPrefs = this.context.getSharedPreferences("vod_playback_sync", Context.MODE_PRIVATE);
        appPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        apiClient = new ApiClient(this.context);
        authSession = new AuthSessionManager(this.context);
        // Runs before any read so a cache left behind by another user or server is wiped the first
        // time an instance is built.
        resetIfUserChanged();
    }

    /**
     * Reports success without contacting the server when the cache is fresh for the current scope;
     * otherwise it delegates to syncWithServer. The same scope and timing rules decide freshness
     * for every caller.
     */
    public final void syncIfFresh(SyncCallback callback) {
        resetIfUserChanged();
        if (!authSession.hasAccessToken()) {
            callback.onComplete(false, false);
            return;
        }
        if (!ApiClient.checkNetworkConnection(context)) {
            callback.onComplete(false, false);
            return;
        }
        // A missing timestamp reads as 0 and fails the lastSync > 0 test, and a timestamp later
        // than now (device clock moved back) fails lastSync <= now, so both cases force a server
        // sync.
        long lastSync = playbackPrefs.getLong("last_sync", 0L);
        long now = System.currentTimeMillis();
        // A sync younger than 30 minutes for the same scope is still fresh
        boolean timestampIsValid = lastSync > 0 && lastSync <= now && now - lastSync < 1800000L;
        // The stored payload scope is compared with currentScope, so changing language, country,
        // user, network mode, access tier or server link makes even a five-minute-old cache stale.
        boolean payloadSourceIsCurrent = TextUtils.equals(
                playbackPrefs.getString("playback_source_payload_scope", ""),
                currentScope());
        if (timestampIsValid && payloadSourceIsCurrent) {
            // Success with no change: the cached lists are reused as they are.
            callback.onComplete(true, false);
            return;
        }
        syncWithServer(callback);
    }

    /**
     * Fetches the playback library from the server. The three early exits (no token, no network,
     * sync already running) answer the optional callback with failure without touching the running
     * flag.
     */
    public final void syncWithServer(@Nullable SyncCallback callback) {
        resetIfUserChanged();
        if (!authSession.hasAccessToken()) {
            if (callback != null) {
                callback.onComplete(false, false);
            }
            return;
        }
        if (!ApiClient.checkNetworkConnection(context)) {
            if (callback != null) {
                callback.onComplete(false, false);
            }
            return;
        }
        // Atomically claims the sync slot; a second caller arriving while a request is in flight
        // gets an immediate failure instead of queueing a duplicate request.
        if (!syncRunning.compareAndSet(false, true)) {
            if (callback != null) {
                callback.onComplete(false, false);
            }
            return;
        }

        // Captures user, token, server, scope and revision before the request starts, so the
        // response handler can compare them against the state at completion time.
        ProgressHolder params = createSyncParams();
        // Local progress is read up front and handed to the handler with the request parameters.
        ArrayList<VodPlaybackProgressUiModel> localProgress = readCachedList("local_progress_v3");
        SyncResultHandler resultHandler = new SyncResultHandler(this, params, callback, localProgress, (byte) 20);
        String token = apiClient.getAccessToken();
        // Once the slot is claimed, this failure is routed through the result handler rather than
        // the callback directly.
        if (TextUtils.isEmpty(token)) {
            resultHandler.onError("user_not_logged_in");
            return;
        }
        String baseUrl = apiClient.getServerBaseUrl();
        // The endpoint is joined onto the configured server link, so changing that preference
        // redirects every later sync.
        String url = UrlUtils.concat(baseUrl, "api/v1/user/me/library/playback");
        Request request = new PresenceRequest(
                apiClient,
                url,
                new ResponseListenerAdapter(resultHandler, (byte) 7),
                new MultiCallback(apiClient, resultHandler, token, baseUrl, (byte) 11),
                token,
                (byte) 16);
        // Response caching is off so each sync reflects the server's current library rather than a
        // stored HTTP response.
        request.setShouldCache(false);
        request.setRetryPolicy(new TimeoutRetryPolicy(15000, 1.0F, 1));
        apiClient.enqueueRequest(request);
    }

    /**
     * Stores a resolved-stream snapshot for the item being watched, not an entry in the progress
     * lists. Each call replaces any earlier snapshot for the same content, and the newest entries
     * survive pruning by selectSnapshots.
     */
    public final void recordProgress(
            long contentId,
            @Nullable String contentKey,
            @Nullable String contentType,
            @Nullable String title,
            @Nullable String backdropUrl,
            long episodeId,
            @Nullable String episodeKey,
            long sourceId,
            @Nullable String playableUrl,
            @Nullable String referer,
            @Nullable String origin,
            @Nullable String userAgent,
            @Nullable String customHeaders,
            @Nullable String sourceTypeCode,
            @Nullable String sourceGroup,
            @Nullable String embedCode,
            @Nullable String subtitlesJson,
            boolean externalSubtitlesDisabled,
            boolean resolvedFromScrapedSource,
            @Nullable String resolverInputKey,
            int positionSeconds,
            int durationSeconds) {
        // The episode key wins over the content key, so for an episode the playback key is the
        // episode key.
        String playbackKey = pickNonBlank(contentKey, episodeKey);
        // Nothing is stored without a playable URL, or without any of a playback key, positive
        // content id or positive episode id to match the snapshot against later.
        if ((TextUtils.isEmpty(playbackKey) && contentId <= 0 && episodeId <= 0)
                || TextUtils.isEmpty(playableUrl)) {
            return;
        }

        // Negative inputs are clamped to 0, so a zero duration leaves the percent at 0 and the
        // item never counts as completed.
        int safePosition = Math.max(0, positionSeconds);
        int safeDuration = Math.max(0, durationSeconds);
        // Example: 5400 of 6000 seconds gives round(90.0) = 90; 1300 of 1400 gives round(92.86) =
        // 93. The result is held between 0 and 100 even if the position runs past the duration.
        int progressPercent = safeDuration > 0
                ? Math.min(100, Math.max(0, Math.round(safePosition * 100f / safeDuration)))
                : 0;
        // Completion needs either 93 percent or at most 120 seconds left. Example: 5890 of 6000
        // seconds is 98 percent with 110 seconds left, so completed; 5400 of 6000 is neither, so
        // not.
        boolean completed = safeDuration > 0
                && (progressPercent >= 93 || safeDuration - safePosition <= 120);
        // A scraped stream with no resolver input key is never stored, because
        // removeExpiredEntries would discard such a record; it may only trigger removal of an
        // existing snapshot for this content, passing the current URL to removeSnapshot.
        if (resolvedFromScrapedSource && TextUtils.isEmpty(resolverInputKey)) {
            if (safePosition < 60 || completed) {
                removeSnapshot(contentKey, episodeKey, playableUrl);
            }
            return;
        }

        // Bare identity built only from keys and ids, used to find existing snapshots of the same
        // content through isSameContent.
        VodPlaybackProgressUiModel identity = new VodPlaybackProgressUiModel();
        identity.playbackKey = playbackKey;
        identity.contentId = contentId;
        identity.contentKey = contentKey;
        identity.episodeId = episodeId;
        identity.episodeKey = episodeKey;
        ArrayList<PlaybackProgressRecord> snapshots = readSnapshots();
        // Old snapshots for this content go first, so at most one record per content remains after
        // the new one is added.
        removeSameContent(snapshots, identity);
        removeExpiredEntries(snapshots, System.currentTimeMillis());
        // Under one minute watched, or completed, only the removals above are saved: no snapshot
        // is kept for content that is barely started or finished.
        if (safePosition < 60 || completed) {
            saveSnapshots(snapshots);
            return;
        }

        VodPlaybackProgressUiModel item = new VodPlaybackProgressUiModel();
        item.playbackKey = playbackKey;
        item.contentId = contentId;
        item.contentKey = contentKey;
        item.contentType = contentType;
        // The kind comes from classifyContentType, so any positive episode id or an episode key
        // yields "series" unless the type mentions animation.
        item.mediaKind = VodPlaybackProgressUiModel.normalizeLabel(classifyContentType(episodeId, contentType, episodeKey));
        item.episodeId = episodeId;
        item.episodeKey = episodeKey;
        item.title = title;
        item.posterUrl = null;
        item.backdropUrl = backdropUrl;
        item.sourceId = sourceId;
        item.playableUrl = playableUrl;
        item.referer = referer;
        item.origin = origin;
        item.userAgent = userAgent;
        item.customHeaders = customHeaders;
        item.sourceTypeCode = sourceTypeCode;
        item.sourceGroup = sourceGroup;
        item.embedCode = embedCode;
        item.externalSubtitlesDisabled = externalSubtitlesDisabled;
        // An empty subtitles value is stored as an empty JSON array; when external subtitles are
        // disabled, external tracks are stripped before storing.
        String sanitizedSubtitles = TextUtils.isEmpty(subtitlesJson) ? "[]" : subtitlesJson;
        item.subtitlesJson = externalSubtitlesDisabled
                ? TextCipher.stripExternalSubtitles(sanitizedSubtitles)
                : sanitizedSubtitles;
        item.hasAccess = true;
        item.positionSeconds = safePosition;
        item.setDurationSeconds(safeDuration);
        item.progressPercent = progressPercent;
        // Completed progress returned earlier, so every stored snapshot item is marked not
        // completed.
        item.completed = false;
        item.updatedAt = System.currentTimeMillis();

        PlaybackProgressRecord entry = new PlaybackProgressRecord(0);
        // The snapshot is stamped with the current scope; applyCachedSnapshot, hasValidStream and
        // selectSnapshots ignore records from any other scope.
        entry.scope = currentScope();
        entry.resolvedFromScrapedSource = resolvedFromScrapedSource;
        entry.resolverInputKey = resolverInputKey;
        entry.updatedAtMillis = item.updatedAt;
        entry.item = item;
        // Prepending puts the new record first, and selectSnapshots keeps the first record per
        // identity key, so it wins over any older duplicate.
        snapshots.add(0, entry);
        saveSnapshots(selectSnapshots(snapshots));
    }

    /**
     * Hides one item from continue watching locally right away, then asks the server to dismiss
     * its session. Every rejection path reports (false, false); a success reports (true, true)
     * before any network call.
     */
    public final void markDismissed(@NonNull VodPlaybackProgressUiModel item, SyncCallback callback) {
        // Items read under another scope (user, tier or server) are refused, so a stale list
        // cannot dismiss entries in the current one.
        if (!TextUtils.equals(item.getPlaybackAccessScope(), buildScope())) {
            callback.onComplete(false, false);
            return;
        }
        ArrayList<VodPlaybackProgressUiModel> continueItems = readCachedList("cached_continue_v3");
        VodPlaybackProgressUiModel continueItem = findByKey(continueItems, item);
        // Refused when local progress already shows this item completed and the item is not newer
        // than that local record.
        if (isCompletedLocally(item)) {
            callback.onComplete(false, false);
            return;
        }
        // Refused when the cached continue entry belongs to a different, newer session than the
        // item being dismissed.
        if (isPreferredOver(continueItem, item)) {
            callback.onComplete(false, false);
            return;
        }
        // Refused when the item has no session identity but the cached entry has one; dismissing
        // by a local key would not hide the session-based entry.
        if (continueItem != null
                && !hasIdentity(item)
                && hasIdentity(continueItem)) {
            callback.onComplete(false, false);
            return;
        }
        // An item whose revision is not current and that predates the last history clear is
        // refused unless it is the same session as the cached entry.
        if (!isCurrentRevision(item.getPlaybackSourceRevision()) && isExpiredHistory(item, continueItem)) {
            callback.onComplete(false, false);
            return;
        }
        HashSet<String> dismissedKeys = getDismissedKeys();
        // Already hidden: reported as success with no change and nothing is rewritten.
        if (isDismissed(item, dismissedKeys)) {
            callback.onComplete(true, false);
            return;
        }
        long itemRevision = item.getPlaybackSourceRevision();
        // Revision 0 marks an item parsed straight from a server response; when the cache holds
        // the current scope's payload, cached history may show it has since been completed, hidden
        // or dismissed.
        if (itemRevision == 0
                && TextUtils.equals(playbackPrefs.getString("playback_source_payload_scope", ""), currentScope())) {
            ArrayList<VodPlaybackProgressUiModel> historyItems = readCachedList("cached_history_v3");
            if (isSuperseded(item, historyItems, dismissedKeys)) {
                callback.onComplete(false, false);
                return;
            }
        }

        // Session keys, or a single "local:" key when the item has no session; an empty set means
        // no identity at all, so nothing could be recorded.
        HashSet<String> keysToHide = sessionKeys(item);
        if (keysToHide.isEmpty()) {
            callback.onComplete(false, false);
            return;
        }
        // Parameters are captured before the edit below; that edit bumps only the stored UI
        // revision, not revisionCounter, so isRequestCurrent still passes afterwards.
        ProgressHolder params = createSyncParams();
        dismissedKeys.addAll(keysToHide);
        if (continueItem != null) {
            // The cached entry's own session keys are added too, so a copy under a different
            // session also stays hidden.
            dismissedKeys.addAll(sessionKeys(continueItem));
        }
        removeMatching(continueItems, item);
        ArrayList<VodPlaybackProgressUiModel> localItems = readCachedList("local_progress_v3");
        removeMatching(localItems, item);
        // One batch writes the dismissed set and both trimmed lists; last_sync is reset to 0 so
        // the next syncIfFresh contacts the server, and the UI revision is bumped to signal a
        // change.
        playbackPrefs.edit()
                .putStringSet("dismissed_playback_identities_v1", dismissedKeys)
                .putString("cached_continue_v3", gson.toJson(limitTo(MAX_CONTINUE_SIZE, continueItems)))
                .putString("local_progress_v3", gson.toJson(limitTo(40, localItems)))
                .putLong("last_sync", 0L)
                .putLong("playback_ui_revision", getRevision() + 1)
                .apply();
        // A null URL removes every snapshot for this content.
        removeSnapshot(item.contentKey, item.episodeKey, null);
        // The local dismissal is complete here; the server request below is best effort and its
        // outcome is not reported through this callback.
        callback.onComplete(true, true);
        // Only session-backed items can be dismissed on the server, and only while the user,
        // token, scope and revision captured above are still current.
        if (!hasIdentity(item)
                || !isRequestCurrent(params)
                || TextUtils.isEmpty((String) params.accessToken)) {
            return;
        }
        if (!ApiClient.checkNetworkConnection(context)) {
            return;
        }

        long sessionId = item.sessionId;
        String sessionUuid = item.sessionUuid;
        ResultRelay relay = new ResultRelay(this, params, (byte) 17);
        String token = apiClient.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The body carries whichever session identifiers exist; hasIdentity guaranteed at least
        // one.
        JSONObject body = new JSONObject();
        try {
            if (sessionId > 0) {
                body.put("session_id", sessionId);
            }
            if (!TextUtils.isEmpty(sessionUuid)) {
                body.put("session_uuid", sessionUuid);
            }
        } catch (Exception ignored) {
            return;
        }
        String baseUrl = apiClient.getServerBaseUrl();
        String url = UrlUtils.concat(baseUrl, "api/v1/user/me/library/playback/dismiss");
        Request request = new PresenceRequest(
                apiClient,
                url,
                body,
                new ResponseListenerAdapter(relay, (byte) 17),
                new DismissErrorHandler(apiClient, relay, token, baseUrl, (byte) 1),
                token,
                (byte) 17);
        request.setShouldCache(false);
        request.setRetryPolicy(new TimeoutRetryPolicy(15000, 1.0F, 0));
        apiClient.enqueueRequest(request);
    }

    /**
     * Cached server entries merged with local progress, minus dismissed items, with recent stream
     * snapshots applied to items lacking a usable source.
     */
    @NonNull
    public final ArrayList<VodPlaybackProgressUiModel> getContinueWatching() {
        return mergeLists(
                readCachedList("cached_continue_v3"),
                readCachedList("local_progress_v3"),
                true,
                Collections.emptySet(),
                getDismissedKeys());
    }

    /**
     * History is the cached list with local progress merged in. Unlike continue watching, no
     * stream snapshots are applied, and the result is deduplicated and cut to 50.
     */
    @NonNull
    public final ArrayList<VodPlaybackProgressUiModel> getHistory() {
        ArrayList<VodPlaybackProgressUiModel> history = readCachedList("cached_history_v3");
        mergeLocalProgress(history,
                readCachedList("local_progress_v3"),
                Collections.emptySet(),
                getDismissedKeys());
        return limitTo(MAX_HISTORY_SIZE, history);
    }

    /**
     * Looks up one title's resume point, first in the cached continue list and then in local
     * progress. A cached continue entry is returned even if completed; a local one only when not
     * completed.
     */
    @Nullable
    public final VodPlaybackProgressUiModel findProgress(@Nullable String contentKey, @Nullable String episodeKey) {
        VodPlaybackProgressUiModel identity = new VodPlaybackProgressUiModel();
        identity.contentKey = contentKey;
        identity.episodeKey = episodeKey;
        identity.playbackKey = pickNonBlank(contentKey, episodeKey);
        HashSet<String> dismissedKeys = getDismissedKeys();
        VodPlaybackProgressUiModel result = notDismissed(
                findByKey(readCachedList("cached_continue_v3"), identity),
                dismissedKeys);
        if (result != null) {
            // Any match is run through applyCachedSnapshot, which may return a copy with a freshly
            // resolved source.
            return applyCachedSnapshot(result, new ResolveRunnable(this, (byte) 4));
        }
        result = notDismissed(
                findByKey(readCachedList("local_progress_v3"), identity),
                dismissedKeys);
        return result == null || result.completed
                ? null
                : applyCachedSnapshot(result, new ResolveRunnable(this, (byte) 4));
    }

    public static boolean isNewerThan(@Nullable VodPlaybackProgressUiModel left,
                                      @Nullable VodPlaybackProgressUiModel right) {
        // Strictly later only; equal timestamps or a null on either side give false.
        return left != null && right != null && left.updatedAt > right.updatedAt;
    }

    /**
     * True only for a different session that is newer, or equally new with a larger positive
     * session id. Example: both updated at 1000, ids 12 and 9, so 12 wins; with id 0 on either
     * side the tie is not broken.
     */
    public static boolean isPreferredOver(@Nullable VodPlaybackProgressUiModel left,
                                          VodPlaybackProgressUiModel right) {
        if (left == null || !isDifferentSession(left, right)) {
            return false;
        }
        return isNewerThan(left, right)
                || left.updatedAt == right.updatedAt
                && left.sessionId > 0
                && right.sessionId > 0
                && left.sessionId > right.sessionId;
    }

    public static boolean isDifferentSession(@NonNull VodPlaybackProgressUiModel left,
                                             @NonNull VodPlaybackProgressUiModel right) {
        // UUIDs decide when both sides have one; otherwise both ids must be positive and differ.
        // Missing identifiers count as the same session, never as different.
        if (!TextUtils.isEmpty(left.sessionUuid) && !TextUtils.isEmpty(right.sessionUuid)) {
            return !left.sessionUuid.equals(right.sessionUuid);
        }
        return left.sessionId > 0 && right.sessionId > 0 && left.sessionId != right.sessionId;
    }

    /**
     * True when the first item is newer than the third one and the second item does not already
     * represent the same state as the third.
     */
    public static boolean isNewerLocalProgress(VodPlaybackProgressUiModel candidate,
                                               VodPlaybackProgressUiModel previous,
                                               VodPlaybackProgressUiModel reference) {
        // False only when previous is newer than the reference, has the reference's state, is the
        // same session as the candidate, is not older than the candidate, and the candidate's
        // state differs. Example: reference 300s at time 100, previous 300s at 200, candidate 350s
        // at 150 with previous's session gives false.
        return isNewerThan(candidate, reference)
                && (previous == null
                || !isNewerThan(previous, reference)
                || !hasSameState(previous, reference)
                || !isSameItem(previous, candidate)
                || isNewerThan(candidate, previous)
                || hasSameState(candidate, reference));
    }

    /**
     * Items stamped before the last increment of revisionCounter, and server items stamped 0, fail
     * this check.
     */
    public static boolean isCurrentRevision(long revision) {
        return revision == revisionCounter.get();
    }

    /**
     * Replaces the source of the item with a recently resolved stream snapshot when one matches.
     * The resolver keeps the loaded snapshots so that several items can share one read.
     */
    @SuppressWarnings("unchecked")
    public static VodPlaybackProgressUiModel applyCachedSnapshot(@Nullable VodPlaybackProgressUiModel item,
                                                                 ResolveRunnable resolver) {
        // Returned unchanged when access is known to be denied, or the item already has a source
        // that is not scraped; a snapshot can only fill a missing source or replace a scraped one.
        if (item == null
                || item.isSourceAccessKnown() && !item.hasAccess
                || item.playbackAccessKnown && !item.hasPlaybackAccess
                || item.hasSource() && !isScraped(item)) {
            return item;
        }
        // The resolver carries its owner and, after the first call, the loaded snapshots, time and
        // scope, so mergeLists reads and prunes storage only once per list.
        VodPlaybackSync owner = (VodPlaybackSync) resolver.owner;
        // Lazy load: expired records are dropped and the pruned list is written back only if
        // something was removed.
        if ((ArrayList<PlaybackProgressRecord>) resolver.snapshots == null) {
            resolver.timestamp = System.currentTimeMillis();
            resolver.scope = owner.currentScope();
            ArrayList<PlaybackProgressRecord> loaded = owner.readSnapshots();
            resolver.snapshots = loaded;
            if (removeExpiredEntries(loaded, resolver.timestamp)) {
                owner.saveSnapshots((ArrayList<PlaybackProgressRecord>) resolver.snapshots);
            }
        }
        ArrayList<PlaybackProgressRecord> snapshots = (ArrayList<PlaybackProgressRecord>) resolver.snapshots;
        PlaybackProgressRecord snapshot = null;
        // The first record in stored order that matches scope, age and content is used, which is
        // the newest because recordProgress prepends.
        for (PlaybackProgressRecord candidate : snapshots) {
            // Snapshots are reused for at most six hours
            if (TextUtils.equals((String) resolver.scope, candidate.scope)
                    && resolver.timestamp - candidate.updatedAtMillis <= 21600000L
                    && isSameContent(candidate.item, item)) {
                snapshot = candidate;
                break;
            }
        }
        if (snapshot == null
                || snapshot.item == null
                || TextUtils.isEmpty(snapshot.item.playableUrl)) {
            return item;
        }
        // A known source id on the item must equal the snapshot's; a source id of 0 accepts any
        // snapshot.
        if (item.sourceId > 0 && item.sourceId != snapshot.item.sourceId) {
            return item;
        }

        // The kind check applies only when the item has a type that is not empty or the literal
        // "null". Scraped and non-scraped must agree; otherwise embed-like types (embed, webview,
        // iframe) must agree with the snapshot's.
        String currentSourceType = normalize(item.sourceTypeCode);
        if (!currentSourceType.isEmpty()
                && !"null".equals(currentSourceType)) {
            boolean currentScraped = isScraped(item);
            boolean snapshotScraped = Boolean.TRUE.equals(snapshot.resolvedFromScrapedSource);
            if (currentScraped || snapshotScraped) {
                if (currentScraped != snapshotScraped) {
                    return item;
                }
            } else {
                boolean currentEmbed = "embed".equals(currentSourceType)
                        || "webview".equals(currentSourceType)
                        || "iframe".equals(currentSourceType);
                String snapshotSourceType = normalize(snapshot.item.sourceTypeCode);
                boolean snapshotEmbed = "embed".equals(snapshotSourceType)
                        || "webview".equals(snapshotSourceType)
                        || "iframe".equals(snapshotSourceType);
                if (currentEmbed != snapshotEmbed) {
                    return item;
                }
            }
        }
        // A scraped snapshot over an unresolved scraped item is used only if the item's current
        // source fingerprint equals the key stored with the snapshot, so a changed scraped link is
        // not overridden.
        if (Boolean.TRUE.equals(snapshot.resolvedFromScrapedSource)
                && !item.isResolvedFromScrapedSource()
                && isScraped(item)
                && item.hasSource()) {
            String currentInputKey = computeFingerprint(item.playableUrl, item.sourceGroup, item.referer,
                    item.origin, item.userAgent, item.customHeaders);
            if (!TextUtils.equals(snapshot.resolverInputKey, currentInputKey)) {
                return item;
            }
        }

        // A copy is returned, leaving the cached item untouched; only source fields come from the
        // snapshot, while progress, titles and images stay from the item.
        VodPlaybackProgressUiModel cached = copyOf(item);
        cached.sourceId = snapshot.item.sourceId;
        cached.playableUrl = snapshot.item.playableUrl;
        cached.referer = snapshot.item.referer;
        cached.origin = snapshot.item.origin;
        cached.userAgent = snapshot.item.userAgent;
        cached.customHeaders = snapshot.item.customHeaders;
        cached.sourceTypeCode = snapshot.item.sourceTypeCode;
        cached.setResolvedFromScrapedSource(Boolean.TRUE.equals(snapshot.resolvedFromScrapedSource));
        cached.sourceGroup = snapshot.item.sourceGroup;
        cached.embedCode = snapshot.item.embedCode;
        // External subtitles stay disabled if either side disabled them; snapshot subtitles
        // replace the item's only when present, and are stripped again when disabled.
        cached.externalSubtitlesDisabled = item.externalSubtitlesDisabled || snapshot.item.externalSubtitlesDisabled;
        String subtitles = TextUtils.isEmpty(snapshot.item.subtitlesJson) ? cached.subtitlesJson : snapshot.item.subtitlesJson;
        cached.subtitlesJson = cached.externalSubtitlesDisabled ? TextCipher.stripExternalSubtitles(subtitles) : subtitles;
        cached.hasAccess = true;
        return cached;
    }

    /**
     * Builds a display list: non-dismissed server items first, then local progress overriding
     * them. The third parameter holds identity keys that force the local copy to win; the fifth is
     * the dismissed identities.
     */
    @NonNull
    public final ArrayList<VodPlaybackProgressUiModel> mergeLists(
            @NonNull ArrayList<VodPlaybackProgressUiModel> progress,
            @NonNull ArrayList<VodPlaybackProgressUiModel> localProgress,
            boolean applyCache,
            @NonNull Set<String> dismissedKeys,
            @NonNull HashSet<String> dismissedIdentities) {
        ArrayList<VodPlaybackProgressUiModel> result = new ArrayList<>(progress.size());
        for (VodPlaybackProgressUiModel item : progress) {
            if (notDismissed(item, dismissedIdentities) != null) {
                result.add(item);
            }
        }
        // Local entries under one minute never appear or override server data.
        for (VodPlaybackProgressUiModel item : localProgress) {
            if (item == null
                    || isDismissed(item, dismissedIdentities)
                    || item.positionSeconds < 60) {
                continue;
            }
            VodPlaybackProgressUiModel serverItem = findByKey(result, item);
            // Local progress wins unless the server entry is strictly newer. Example: server at
            // 1000 and local at 2000, or both at 1000, both let local replace it; server at 3000
            // keeps the server entry.
            if (!isNewerThan(serverItem, item) || dismissedKeys.contains(identityKey(item))) {
                removeMatching(result, item);
                // A completed local entry removes the server copy and adds nothing, so finished
                // titles drop off the list.
                if (!item.completed) {
                    VodPlaybackProgressUiModel merged = mergeProgress(serverItem, item);
                    // Reached with a newer server entry only through the forcing set; the server's
                    // time is then kept.
                    if (isNewerThan(serverItem, item)) {
                        merged.updatedAt = serverItem.updatedAt;
                    }
                    result.add(0, merged);
                }
            }
        }
        // dedupeByKey reorders by its comparator and keeps one item per identity key, so the front
        // insertions above do not fix the final order.
        result = dedupeByKey(result);

        // A single resolver is shared across the loop, so snapshots are loaded and pruned once for
        // the whole list.
        if (applyCache) {
            ResolveRunnable resolver = new ResolveRunnable(this, (byte) 4);
            for (int i = 0; i < result.size(); i++) {
                result.set(i, applyCachedSnapshot(result.get(i), resolver));
            }
        }
        return result;
    }

    @NonNull
    public static VodPlaybackProgressUiModel mergeProgress(
            @Nullable VodPlaybackProgressUiModel base,
            @NonNull VodPlaybackProgressUiModel local) {
        // With no base the local item itself is returned, not a copy, so later edits change that
        // instance.
        if (base == null) {
            return local;
        }
        // Metadata and source come from the base; only position, duration, percent, completion
        // flag and time come from local progress.
        VodPlaybackProgressUiModel merged = copyOf(base);
        merged.positionSeconds = local.positionSeconds;
        merged.setDurationSeconds(local.getDurationSeconds());
        merged.progressPercent = local.progressPercent;
        merged.completed = local.completed;
        merged.updatedAt = local.updatedAt;
        return merged;
    }

    /**
     * Reads one cached list and stamps each item with the current scope and revision. Any mismatch
     * or parse error yields an empty list rather than an exception.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public final ArrayList<VodPlaybackProgressUiModel> readCachedList(@NonNull String key) {
        String expectedServer = getServerLink();
        boolean sameUser = TextUtils.equals(
                playbackPrefs.getString("user_key", ""),
                authSession.getUserId());
        // A missing stored server setting falls back to the expected value and so counts as a
        // match; only an explicitly different server empties the list.
        boolean sameServer = TextUtils.equals(
                playbackPrefs.getString("playback_server_setting", expectedServer),
                expectedServer);
        if (!sameUser || !sameServer) {
            return new ArrayList<>();
        }
        String json = playbackPrefs.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<VodPlaybackProgressUiModel> items =
                    (List<VodPlaybackProgressUiModel>) gson.fromJson(json, progressListType);
            if (items == null) {
                return new ArrayList<>();
            }
            String expectedScope = buildScope();
            // Entries not matching the current base scope are removed by the filter before
            // stamping.
            items.removeIf(new ScopeFilter(expectedScope, (byte) 2));

            long revision = revisionCounter.get();
            // Cached server lists keep their stream links only for the scope they were fetched in
            boolean removeSource = ("cached_continue_v3".equals(key)
                    || "cached_history_v3".equals(key))
                    && !TextUtils.equals(
                    playbackPrefs.getString("playback_source_payload_scope", ""),
                    scopeWithLocale(expectedScope));
            // Every returned item gets the current revision, so an item read before the next
            // persistCache or reset fails isCurrentRevision afterwards.
            for (VodPlaybackProgressUiModel model : items) {
                model.setPlaybackAccessScope(expectedScope);
                model.setPlaybackSourceRevision(revision);
                if (removeSource) {
                    model.playableUrl = null;
                    model.embedCode = null;
                }
            }
            return new ArrayList<>(items);
        } catch (Exception ignored) {
            return new ArrayList<>();
        }
    }

    /**
     * Converts the server's JSON progress array into items. Non-object entries are skipped, and
     * every item is stamped with the current base scope and revision 0 to mark it as fresh from
     * the server.
     */
    @NonNull
    public final ArrayList<VodPlaybackProgressUiModel> parseProgress(@Nullable JSONArray array) {
        ArrayList<VodPlaybackProgressUiModel> result = new ArrayList<>();
        if (array == null) {
            return result;
        }
        String scope = buildScope();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            VodPlaybackProgressUiModel item = new VodPlaybackProgressUiModel();
            item.sessionId = object.optLong("session_id", 0L);
            item.sessionUuid = object.optString("session_uuid", "");
            // The playback key falls back from playback key to episode key to content key,
            // skipping blanks and literal "null" strings.
            item.playbackKey = firstNonBlankOf(
                    readJsonString("playback_key", object),
                    readJsonString("episode_key", object),
                    readJsonString("content_key", object));
            item.contentId = object.optLong("content_id", 0);
            item.contentKey = readJsonString("content_key", object);
            String contentType = readJsonString("content_type", object);
            String presentationKind = firstNonBlankOf(
                    readJsonString("media_kind", object),
                    readJsonString("display_type", object),
                    readJsonString("playback_type", object));
            String badge = readJsonString("type_badge", object);
            item.contentType = contentType;
            item.mediaKind = VodPlaybackProgressUiModel.normalizeLabel(presentationKind);
            item.typeBadge = VodPlaybackProgressUiModel.normalizeLabel(badge);
            item.animation = object.optBoolean("is_animation", false);
            item.episodeId = object.optLong("episode_id", 0);
            item.episodeKey = readJsonString("episode_key", object);
            item.seasonNumber = object.optInt("season_number", 0);
            item.episodeNumber = object.optInt("episode_number", 0);
            item.title = object.optString("title", "");
            item.subtitle = object.optString("subtitle", "");
            item.posterUrl = object.optString("poster_url", "");
            item.backdropUrl = object.optString("backdrop_url", "");
            item.resumeImageUrl = object.optString("resume_image_url", "");
            item.sourceId = object.optLong("source_id", 0);
            item.sourceTitle = object.optString("source_title", "");
            item.sourceQualityLabel = object.optString("source_quality_label", "");
            item.externalSubtitlesDisabled = object.optBoolean("external_subtitles_disabled", false);
            item.setPlaybackAccessScope(scope);
            item.setPlaybackSourceRevision(0L);

            // When a source object exists, its id, title and quality fill only fields the top
            // level left empty; the stream details come only from the source.
            JSONObject source = object.optJSONObject("source");
            if (source != null) {
                if (item.sourceId <= 0) {
                    item.sourceId = source.optLong("id", 0);
                }
                if (TextUtils.isEmpty(item.sourceTitle)) {
                    item.sourceTitle = source.optString("title", "");
                }
                if (TextUtils.isEmpty(item.sourceQualityLabel)) {
                    item.sourceQualityLabel = source.optString("quality_label", "");
                }
                item.playableUrl = readJsonString("playable_url", source);
                item.sourceTypeCode = source.optString("source_type_code",
                        source.optString("source_type", ""));
                item.sourceGroup = source.optString("source_group", "");
                item.embedCode = readJsonString("embed_code", source);
                item.referer = source.optString("referer", "");
                item.origin = source.optString("origin", "");
                item.userAgent = source.optString("user_agent", "");
                item.accessLevel = source.optString("access_level", "");
                // Without an explicit flag, access is inferred from whether a playable URL exists;
                // the flag's presence is recorded separately so applyCachedSnapshot trusts only
                // explicit denials.
                item.hasAccess = source.optBoolean("has_access", !TextUtils.isEmpty(item.playableUrl));
                item.setSourceAccessKnown(source.has("has_access"));
                item.requiresActivation = source.optBoolean("requires_activation", false);
                source.has("requires_activation");
                item.requiresSubscription = source.optBoolean("requires_subscription", false);
                source.has("requires_subscription");
                source.optBoolean("has_subscription_access", false);
                source.has("has_subscription_access");
                item.hasPlaybackAccess = source.optBoolean("has_playback_access",
                        !TextUtils.isEmpty(item.playableUrl));
                item.playbackAccessKnown = source.has("has_playback_access");
                source.optString("access_denied_reason", "");
                source.optString("message_key", "");

                JSONObject headers = source.optJSONObject("custom_headers");
                // Custom headers are kept as a JSON object string, or empty when absent;
                // computeFingerprint later canonicalizes this string.
                item.customHeaders = headers != null ? headers.toString() : "";
                item.externalSubtitlesDisabled = item.externalSubtitlesDisabled
                        || source.optBoolean("external_subtitles_disabled", false);
                JSONArray subtitles = source.optJSONArray("subtitles");
                boolean externalDisabled = item.externalSubtitlesDisabled;
                String subtitlesJson;
                // Subtitles are rebuilt into a normalized array: snake_case and camelCase field
                // names are both accepted, entries without a link or prepare URL are dropped, and
                // duplicates are removed.
                if (subtitles != null && subtitles.length() != 0) {
                    JSONArray sanitized = new JSONArray();
                    HashSet<String> seenSubtitles = new HashSet<>();
                    for (int subtitleIndex = 0; subtitleIndex < subtitles.length(); subtitleIndex++) {
                        JSONObject subtitle = subtitles.optJSONObject(subtitleIndex);
                        if (subtitle == null) {
                            continue;
                        }
                        if (externalDisabled) {
                            String externalId = firstNonBlankOf(readJsonString("externalId", subtitle),
                                    readJsonString("external_id", subtitle));
                            String prepareUrl = firstNonBlankOf(readJsonString("prepareUrl", subtitle),
                                    readJsonString("prepare_url", subtitle));
                            String storageMode = firstNonBlankOf(readJsonString("storageMode", subtitle),
                                    readJsonString("storage_mode", subtitle));
                            // Externally provided subtitles are dropped while they are disabled
                            if (!TextUtils.isEmpty(externalId) || !TextUtils.isEmpty(prepareUrl)
                                    || "external_proxy".equalsIgnoreCase(storageMode)) {
                                continue;
                            }
                        }
                        String link = firstNonBlankOf(readJsonString("link", subtitle),
                                readJsonString("url", subtitle));
                        String prepareUrl = firstNonBlankOf(readJsonString("prepareUrl", subtitle),
                                readJsonString("prepare_url", subtitle));
                        if (TextUtils.isEmpty(link) && TextUtils.isEmpty(prepareUrl)) {
                            continue;
                        }
                        String externalId = firstNonBlankOf(readJsonString("externalId", subtitle),
                                readJsonString("external_id", subtitle));
                        String id = readJsonString("id", subtitle);
                        String providerSource = firstNonBlankOf(readJsonString("providerSource", subtitle),
                                readJsonString("provider_source", subtitle));
                        // Dedupe key order is external id, id, provider source, link, prepare URL;
                        // comparison ignores case, so "EN-1" and "en-1" are one track.
                        String dedupeKey = firstNonBlankOf(externalId, id, providerSource, link, prepareUrl).trim();
                        if (!seenSubtitles.add(dedupeKey.toLowerCase(Locale.US))) {
                            continue;
                        }
                        // Language falls back to "und" and the label falls back to the language,
                        // so every kept entry has both.
                        String lang = firstNonBlankOf(readJsonString("lang", subtitle),
                                readJsonString("language_code", subtitle),
                                readJsonString("language", subtitle), "und");
                        String label = firstNonBlankOf(readJsonString("label", subtitle),
                                readJsonString("title", subtitle), lang);
                        JSONObject entry = new JSONObject();
                        try {
                            entry.put("id", id);
                            entry.put("externalId", externalId);
                            entry.put("link", link);
                            entry.put("lang", lang);
                            entry.put("label", label);
                            entry.put("provider", readJsonString("provider", subtitle));
                            entry.put("providerSource", providerSource);
                            entry.put("releaseName", firstNonBlankOf(readJsonString("releaseName", subtitle),
                                    readJsonString("release_name", subtitle)));
                            entry.put("hearingImpaired", subtitle.optBoolean("hearingImpaired",
                                    subtitle.optBoolean("is_hearing_impaired", false)));
                            entry.put("status", readJsonString("status", subtitle));
                            entry.put("ready", subtitle.optBoolean("ready",
                                    subtitle.optBoolean("is_ready", false)));
                            entry.put("canPrepare", subtitle.optBoolean("canPrepare",
                                    subtitle.optBoolean("can_prepare", false)));
                            entry.put("requiresPreparation", subtitle.optBoolean("requiresPreparation",
                                    subtitle.optBoolean("requires_preparation", false)));
                            entry.put("prepareUrl", prepareUrl);
                            entry.put("storageMode", firstNonBlankOf(readJsonString("storageMode", subtitle),
                                    readJsonString("storage_mode", subtitle)));
                            entry.put("format", readJsonString("format", subtitle));
                            sanitized.put(entry);
                        } catch (Exception ignored) {
                        }
                    }
                    subtitlesJson = sanitized.toString();
                } else {
                    subtitlesJson = "[]";
                }
                item.subtitlesJson = subtitlesJson;
            } else if (object.has("source")) {
                item.setSourceAccessKnown(true);
                item.playbackAccessKnown = true;
            }

            item.positionSeconds = object.optInt("position_seconds", 0);
            item.setDurationSeconds(object.optInt("duration_seconds", 0));
            item.progressPercent = object.optInt("progress_percent", 0);
            item.completed = object.optBoolean("is_completed", false);
            item.setHiddenFromContinue(object.optBoolean("hidden_from_continue", false));
            // Timestamps that fail to parse give 0, which sorts as oldest in every isNewerThan
            // comparison.
            item.updatedAt = parseTimestamp(object.optString("updated_at", ""));
            result.add(item);
        }
        return result;
    }

    /**
     * Parses server history and, when history was cleared locally and some item passes the
     * cleared-history predicate, removes items with the filter that compares against cached
     * history and continue entries.
     */
    @NonNull
    public final ArrayList<VodPlaybackProgressUiModel> parseAndFilterHistory(@Nullable JSONArray array) {
        ArrayList<VodPlaybackProgressUiModel> history = parseProgress(array);
        long cutoff = playbackPrefs.getLong("history_cleared_at", 0L);
        if (cutoff > 0
                && history.stream().anyMatch(new HistoryClearedPredicate(cutoff))) {
            ArrayList<VodPlaybackProgressUiModel> knownModels =
                    readCachedList("cached_history_v3");
            knownModels.addAll(readCachedList("cached_continue_v3"));
            history.removeIf(new HistoryClearFilter(this, cutoff, knownModels));
        }
        return dedupeByKey(history);
    }

    /**
     * Builds continue watching from fresh server items, reconciled with cached history and
     * continue entries, then local progress and snapshots through mergeLists. An empty server list
     * still yields local progress.
     */
    @NonNull
    public final ArrayList<VodPlaybackProgressUiModel> buildContinueList(
            @NonNull ArrayList<VodPlaybackProgressUiModel> progressItems) {
        ArrayList<VodPlaybackProgressUiModel> result = new ArrayList<>();
        HashSet<String> dismissed = getDismissedKeys();
        if (!progressItems.isEmpty()) {
            List<VodPlaybackProgressUiModel> history;
            List<VodPlaybackProgressUiModel> cached;
            // Cached lists are consulted only when they were saved for the current scope;
            // otherwise empty lists make every server item pass through unchanged.
            boolean cacheCurrent = TextUtils.equals(
                    playbackPrefs.getString("playback_source_payload_scope", ""),
                    currentScope());
            if (cacheCurrent) {
                history = readCachedList("cached_history_v3");
                cached = readCachedList("cached_continue_v3");
            } else {
                history = Collections.emptyList();
                cached = Collections.emptyList();
            }
            for (VodPlaybackProgressUiModel serverItem : progressItems) {
                // Server items already completed, hidden or dismissed in newer cached history are
                // skipped.
                if (serverItem == null || isSuperseded(serverItem, history, dismissed)) {
                    continue;
                }
                VodPlaybackProgressUiModel cachedItem = findByKey(cached, serverItem);
                // A newer cached entry from another session replaces the server item outright.
                if (isPreferredOver(cachedItem, serverItem)) {
                    result.add(cachedItem);
                    continue;
                }
                // A newer cache of the same entry, or a same-time copy of the same session,
                // contributes its progress onto the server item's metadata.
                if (cachedItem != null
                        && (isNewerThan(cachedItem, serverItem)
                        || cachedItem.updatedAt == serverItem.updatedAt && isSameItem(cachedItem, serverItem))) {
                    serverItem = mergeProgress(serverItem, cachedItem);
                }
                result.add(serverItem);
            }
        }
        return mergeLists(result,
                readCachedList("local_progress_v3"),
                true,
                Collections.emptySet(),
                dismissed);
    }

    /**
     * Merges local progress into history in place. Unmatched local entries are appended only when
     * they carry a history key; matched ones replace the history entry when it is dismissed,
     * older, or listed in the allowed set.
     */
    public static void mergeLocalProgress(@NonNull ArrayList<VodPlaybackProgressUiModel> items,
                                          @NonNull ArrayList<VodPlaybackProgressUiModel> localItems,
                                          @NonNull Set<String> allowedDismissedKeys,
                                          @NonNull HashSet<String> dismissedIdentities) {
        for (VodPlaybackProgressUiModel item : localItems) {
            if (item == null || item.positionSeconds < 60) {
                continue;
            }
            VodPlaybackProgressUiModel sameProgress = findByKey(items, item);
            if (sameProgress == null) {
                if (!TextUtils.isEmpty(item.getHistoryKey())) {
                    items.add(item);
                }
                continue;
            }
            // A dismissed history entry becomes null here, so mergeProgress returns the local item
            // itself in its place.
            VodPlaybackProgressUiModel dismissedGuard = notDismissed(sameProgress, dismissedIdentities);
            if (dismissedGuard == null
                    || isNewerThan(item, dismissedGuard)
                    || allowedDismissedKeys.contains(identityKey(item))) {
                removeMatching(items, item);
                VodPlaybackProgressUiModel merged = mergeProgress(dismissedGuard, item);
                if (isNewerThan(dismissedGuard, item)) {
                    merged.updatedAt = dismissedGuard.updatedAt;
                }
                // Merged entries are appended at the end; getHistory's limitTo reorders through
                // dedupeByKey.
                items.add(merged);
            }
        }
    }

    /**
     * True only when a current-scope snapshot under six hours old exists for the item, was
     * resolved from a scraped source, and has exactly the item's source fields. Expired snapshots
     * are pruned and saved as a side effect.
     */
    public final boolean hasValidStream(@Nullable VodPlaybackProgressUiModel item) {
        long now = System.currentTimeMillis();
        String scope = currentScope();
        ArrayList<PlaybackProgressRecord> snapshots = readSnapshots();
        if (removeExpiredEntries(snapshots, now)) {
            saveSnapshots(snapshots);
        }
        PlaybackProgressRecord snapshot = null;
        for (PlaybackProgressRecord candidate : snapshots) {
            if (TextUtils.equals(scope, candidate.scope)
                    && now - candidate.updatedAtMillis <= 21600000L
                    && isSameContent(candidate.item, item)) {
                snapshot = candidate;
                break;
            }
        }
        return snapshot != null
                && Boolean.TRUE.equals(snapshot.resolvedFromScrapedSource)
                && hasSameSource(item, snapshot.item);
    }

    /**
     * A server item counts as superseded only if the same key in the given list is completed,
     * hidden or dismissed, and that copy is newer, or equally new and either the same session or a
     * later positive session id.
     */
    public static boolean isSuperseded(@NonNull VodPlaybackProgressUiModel item,
                                       @NonNull List<VodPlaybackProgressUiModel> localItems,
                                       @NonNull HashSet<String> dismissedKeys) {
        VodPlaybackProgressUiModel sameLocal = findByKey(localItems, item);
        if (sameLocal == null
                || (!sameLocal.completed
                && !sameLocal.isHiddenFromContinue()
                && !isDismissed(sameLocal, dismissedKeys))) {
            return false;
        }
        return isNewerThan(sameLocal, item)
                || sameLocal.updatedAt == item.updatedAt
                && (isSameItem(sameLocal, item) || item.sessionId > 0 && sameLocal.sessionId > item.sessionId);
    }

    /**
     * Reads local progress on each call; a null item finds no match and returns false.
     */
    public final boolean isCompletedLocally(@Nullable VodPlaybackProgressUiModel item) {
        VodPlaybackProgressUiModel sameLocal = findByKey(
                readCachedList("local_progress_v3"), item);
        return sameLocal != null && sameLocal.completed && !isNewerThan(item, sameLocal);
    }

    /**
     * Session-less items are matched through their "local:" key; every item is also checked
     * against all identity keys, including session keys.
     */
    public static boolean isDismissed(@NonNull VodPlaybackProgressUiModel item,
                                      @NonNull HashSet<String> dismissedKeys) {
        if (dismissedKeys.isEmpty()) {
            return false;
        }
        if (!hasIdentity(item)
                && dismissedKeys.contains("local:" + identityKey(item))) {
            return true;
        }
        for (String key : identityKeys(item)) {
            if (dismissedKeys.contains(key)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public static VodPlaybackProgressUiModel notDismissed(
            @Nullable VodPlaybackProgressUiModel item,
            @NonNull HashSet<String> dismissedKeys) {
        return item == null || isDismissed(item, dismissedKeys) ? null : item;
    }

    /**
     * A session id of 0 and an empty UUID mean the item cannot be dismissed on the server.
     */
    public static boolean hasIdentity(@NonNull VodPlaybackProgressUiModel item) {
        return item.sessionId > 0 || !TextUtils.isEmpty(item.sessionUuid);
    }

    public final boolean isExpiredHistory(@NonNull VodPlaybackProgressUiModel item,
                                          @Nullable VodPlaybackProgressUiModel cached) {
        // A cutoff of 0 means history was never cleared, so nothing counts as expired.
        return isBeforeCutoff(item, playbackPrefs.getLong("history_cleared_at", 0L))
                && (cached == null || !isSameItem(item, cached));
    }

    public static boolean isSameItem(@Nullable VodPlaybackProgressUiModel left,
                                     @Nullable VodPlaybackProgressUiModel right) {
        if (!isSameContent(left, right)) {
            return false;
        }
        // Reaching here means both sides exist and share content; UUIDs decide when both have one,
        // otherwise matching positive ids are required, so two items without session data are
        // never the same item.
        if (!TextUtils.isEmpty(left.sessionUuid) && !TextUtils.isEmpty(right.sessionUuid)) {
            return TextUtils.equals(left.sessionUuid, right.sessionUuid);
        }
        return left.sessionId > 0 && left.sessionId == right.sessionId;
    }

    public static boolean isSameContent(@Nullable VodPlaybackProgressUiModel left,
                                        @Nullable VodPlaybackProgressUiModel right) {
        if (left == null || right == null) {
            return false;
        }
        String leftPlayback = normalize(left.contentKey);
        String rightPlayback = normalize(right.contentKey);
        String leftEpisode = normalize(left.episodeKey);
        String rightEpisode = normalize(right.episodeKey);
        // Episode keys on either side require both the content key and the episode key to match
        // after trim and lowercase. Example: content "Show" episode "E1" matches " show" with
        // "e1", but not "show" with no episode.
        if (!TextUtils.isEmpty(leftEpisode) || !TextUtils.isEmpty(rightEpisode)) {
            return TextUtils.equals(leftPlayback, rightPlayback)
                    && TextUtils.equals(leftEpisode, rightEpisode);
        }
        if (!TextUtils.isEmpty(leftPlayback) || !TextUtils.isEmpty(rightPlayback)) {
            return TextUtils.equals(leftPlayback, rightPlayback);
        }
        // With no keys on either side, the generated identity keys are compared, so two keyless
        // items both producing "" count as the same content.
        return TextUtils.equals(identityKey(left), identityKey(right));
    }

    public static boolean isSameRevision(@Nullable VodPlaybackProgressUiModel left,
                                         @NonNull VodPlaybackProgressUiModel right) {
        // Same timestamp, source id, position, duration and completion; titles, URLs and other
        // metadata are not compared.
        return left != null
                && left.updatedAt == right.updatedAt
                && left.sourceId == right.sourceId
                && hasSameState(left, right);
    }

    public static boolean hasSameState(@NonNull VodPlaybackProgressUiModel left,
                                       @NonNull VodPlaybackProgressUiModel right) {
        return left.positionSeconds == right.positionSeconds
                && left.getDurationSeconds() == right.getDurationSeconds()
                && left.completed == right.completed;
    }

    public static boolean hasSameSource(@NonNull VodPlaybackProgressUiModel left,
                                        @NonNull VodPlaybackProgressUiModel right) {
        // Exact comparisons, with no trimming or case folding, so "Scraped" and "scraped" differ
        // here though isScraped treats them alike.
        return left.sourceId == right.sourceId
                && TextUtils.equals(left.playableUrl, right.playableUrl)
                && TextUtils.equals(left.sourceTypeCode, right.sourceTypeCode)
                && TextUtils.equals(left.sourceGroup, right.sourceGroup)
                && TextUtils.equals(left.embedCode, right.embedCode)
                && TextUtils.equals(left.referer, right.referer)
                && TextUtils.equals(left.origin, right.origin)
                && TextUtils.equals(left.userAgent, right.userAgent)
                && TextUtils.equals(left.customHeaders, right.customHeaders);
    }

    public static boolean isScraped(@NonNull VodPlaybackProgressUiModel item) {
        String sourceType = normalize(item.sourceTypeCode);
        // Either the resolved flag or a type of "scraped" or "scrap", ignoring case and
        // surrounding spaces.
        return item.isResolvedFromScrapedSource()
                || "scraped".equals(sourceType)
                || "scrap".equals(sourceType);
    }

    /**
     * Field-by-field copy; strings are shared, while labels are renormalized and subtitles are
     * stripped again when external subtitles are disabled.
     */
    @NonNull
    public static VodPlaybackProgressUiModel copyOf(
            @NonNull VodPlaybackProgressUiModel source) {
        VodPlaybackProgressUiModel copy = new VodPlaybackProgressUiModel();
        copy.sessionId = source.sessionId;
        copy.sessionUuid = source.sessionUuid;
        copy.playbackKey = source.playbackKey;
        copy.contentId = source.contentId;
        copy.contentKey = source.contentKey;
        copy.contentType = source.contentType;
        copy.mediaKind = VodPlaybackProgressUiModel.normalizeLabel(source.mediaKind);
        copy.typeBadge = VodPlaybackProgressUiModel.normalizeLabel(source.typeBadge);
        copy.animation = source.animation;
        copy.episodeId = source.episodeId;
        copy.episodeKey = source.episodeKey;
        copy.seasonNumber = source.seasonNumber;
        copy.episodeNumber = source.episodeNumber;
        copy.title = source.title;
        copy.subtitle = source.subtitle;
        copy.posterUrl = source.posterUrl;
        copy.backdropUrl = source.backdropUrl;
        copy.resumeImageUrl = source.resumeImageUrl;
        copy.sourceId = source.sourceId;
        copy.sourceTitle = source.sourceTitle;
        copy.sourceQualityLabel = source.sourceQualityLabel;
        copy.playableUrl = source.playableUrl;
        copy.sourceTypeCode = source.sourceTypeCode;
        copy.setResolvedFromScrapedSource(source.isResolvedFromScrapedSource());
        copy.setPlaybackAccessScope(source.getPlaybackAccessScope());
        copy.setHistoryKey(source.getHistoryKey());
        copy.setPlaybackSourceRevision(source.getPlaybackSourceRevision());
        copy.sourceGroup = source.sourceGroup;
        copy.embedCode = source.embedCode;
        copy.referer = source.referer;
        copy.origin = source.origin;
        copy.userAgent = source.userAgent;
        copy.customHeaders = source.customHeaders;
        copy.externalSubtitlesDisabled = source.externalSubtitlesDisabled;
        copy.subtitlesJson = source.externalSubtitlesDisabled
                ? TextCipher.stripExternalSubtitles(source.subtitlesJson)
                : source.subtitlesJson;
        copy.hasAccess = source.hasAccess;
        copy.accessLevel = source.accessLevel;
        copy.setSourceAccessKnown(source.isSourceAccessKnown());
        copy.requiresActivation = source.requiresActivation;
        copy.requiresSubscription = source.requiresSubscription;
        copy.hasPlaybackAccess = source.hasPlaybackAccess;
        copy.playbackAccessKnown = source.playbackAccessKnown;
        copy.positionSeconds = source.positionSeconds;
        copy.setDurationSeconds(source.getDurationSeconds());
        copy.progressPercent = source.progressPercent;
        copy.completed = source.completed;
        copy.setHiddenFromContinue(source.isHiddenFromContinue());
        copy.updatedAt = source.updatedAt;
        return copy;
    }

    public static boolean isBeforeCutoff(@NonNull VodPlaybackProgressUiModel item,
                                         long historyClearedAt) {
        // Inclusive: an item updated exactly at the clear time counts as before the cutoff.
        return historyClearedAt > 0 && item.updatedAt <= historyClearedAt;
    }

    @NonNull
    public static ArrayList<VodPlaybackProgressUiModel> limitTo(
            int maxItems,
            @NonNull ArrayList<VodPlaybackProgressUiModel> items) {
        // Deduplication comes first, so the cap counts distinct items; trimming drops from the end
        // of dedupeByKey's ordering.
        ArrayList<VodPlaybackProgressUiModel> result = dedupeByKey(items);
        while (result.size() > maxItems) {
            result.remove(result.size() - 1);
        }
        return result;
    }

    @NonNull
    public static ArrayList<VodPlaybackProgressUiModel> dedupeByKey(
            @NonNull ArrayList<VodPlaybackProgressUiModel> items) {
        ArrayList<VodPlaybackProgressUiModel> result = new ArrayList<>();
        // The caller's list is sorted in place before filtering, so the first item per key in
        // comparator order survives and items without any identity key are dropped.
        Collections.sort(items, new SortComparator((byte) 29));
        for (VodPlaybackProgressUiModel item : items) {
            if (item != null && !TextUtils.isEmpty(identityKey(item))
                    && findByKey(result, item) == null) {
                result.add(item);
            }
        }
        return result;
    }

    @Nullable
    public static VodPlaybackProgressUiModel findByKey(
            @Nullable List<VodPlaybackProgressUiModel> items,
            @Nullable VodPlaybackProgressUiModel target) {
        // A null list, null target or target without identity key finds nothing; otherwise the
        // first item with an equal key is returned.
        if (items == null || target == null) {
            return null;
        }
        String key = identityKey(target);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        for (VodPlaybackProgressUiModel item : items) {
            if (item != null && key.equals(identityKey(item))) {
                return item;
            }
        }
        return null;
    }

    public static void removeMatching(@NonNull ArrayList<VodPlaybackProgressUiModel> items,
                                      VodPlaybackProgressUiModel target) {
        // All items sharing the target's key are removed, not only the first; a keyless target
        // removes nothing.
        String key = identityKey(target);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Iterator<VodPlaybackProgressUiModel> iterator = items.iterator();
        while (iterator.hasNext()) {
            VodPlaybackProgressUiModel item = iterator.next();
            if (item != null && key.equals(identityKey(item))) {
                iterator.remove();
            }
        }
    }

    /** Primary lookup key of an item, taken from the most specific identifier it carries. */
    @NonNull
    public static String identityKey(@Nullable VodPlaybackProgressUiModel item) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.playbackKey)) {
                // Example: playback key " S01E02 " becomes "playback:s01e02"; an item whose only
                // identifier is episode id 57 becomes "episode-id:57". No identifier at all gives
                // "".
                return "playback:" + item.playbackKey.trim().toLowerCase(Locale.US);
            }
            if (item.episodeId > 0L) {
                return "episode-id:" + item.episodeId;
            }
            if (!TextUtils.isEmpty(item.episodeKey)) {
                return "episode-key:" + item.episodeKey.trim().toLowerCase(Locale.US);
            }
            if (item.contentId > 0L) {
                return "content-id:" + item.contentId;
            }
            if (!TextUtils.isEmpty(item.contentKey)) {
                return "content-key:" + item.contentKey.trim().toLowerCase(Locale.US);
            }
            if (!TextUtils.isEmpty(item.sessionUuid)) {
                return "session:" + item.sessionUuid.trim().toLowerCase(Locale.US);
            }
            if (item.sessionId > 0L) {
                return "session-id:" + item.sessionId;
            }
        }
        return "";
    }

    /** All keys under which an item may have been dismissed. */
    @NonNull
    public static HashSet<String> identityKeys(@Nullable VodPlaybackProgressUiModel item) {
        HashSet<String> keys = new HashSet<>();
        if (item != null) {
            boolean isEpisode = item.episodeId > 0L || !TextUtils.isEmpty(item.episodeKey);
            String contentKey = normalize(item.contentKey);
            String playbackKey = normalize(item.playbackKey);
            // For an episode whose playback key equals its content key, that key is left out, and
            // the content id/key are skipped below, so an episode's keys never include show-wide
            // content keys.
            if (!playbackKey.isEmpty() && (!isEpisode || !playbackKey.equals(contentKey))) {
                keys.add("playback:".concat(playbackKey));
            }
            if (item.episodeId > 0L) {
                keys.add("episode-id:" + item.episodeId);
            }
            if (!TextUtils.isEmpty(item.episodeKey)) {
                keys.add("episode-key:" + item.episodeKey.trim().toLowerCase(Locale.US));
            }
            if (!isEpisode) {
                if (item.contentId > 0L) {
                    keys.add("content-id:" + item.contentId);
                }
                if (!contentKey.isEmpty()) {
                    keys.add("content-key:".concat(contentKey));
                }
            }
            if (!TextUtils.isEmpty(item.sessionUuid)) {
                keys.add("session:" + item.sessionUuid.trim().toLowerCase(Locale.US));
            }
            if (item.sessionId > 0L) {
                keys.add("session-id:" + item.sessionId);
            }
        }
        return keys;
    }

    /** Session keys of an item, or its local key when it has no session. */
    @NonNull
    public static HashSet<String> sessionKeys(@NonNull VodPlaybackProgressUiModel item) {
        HashSet<String> keys = new HashSet<>();
        // UUIDs are trimmed and lowercased as in identityKeys, so this set matches what
        // isDismissed computes for the same item.
        if (!TextUtils.isEmpty(item.sessionUuid)) {
            keys.add("session:" + normalize(item.sessionUuid));
        }
        if (item.sessionId > 0L) {
            keys.add("session-id:" + item.sessionId);
        }
        if (keys.isEmpty() && !TextUtils.isEmpty(identityKey(item))) {
            // Session-less items get "local:" plus the identity key, which is how isDismissed
            // recognizes them later.
            keys.add("local:".concat(identityKey(item)));
        }
        return keys;
    }

    @NonNull
    public static String normalize(@Nullable String value) {
        if (value == null) {
            return "";
        }
        return value.trim().toLowerCase(Locale.US);
    }

    public static long parseTimestamp(@Nullable String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // The pattern accepts "Z" or a "+hh:mm" offset; a value with fractional seconds
                // does not fit and yields 0. A new formatter is created per call because
                // SimpleDateFormat is not thread-safe.
                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(value);
                if (date != null) {
                    return date.getTime();
                }
            } catch (Exception ignored) {
            }
        }
        return 0L;
    }

    @NonNull
    public static String pickNonBlank(@Nullable String contentKey, @Nullable String episodeKey) {
        // A whitespace-only episode key is not empty to TextUtils, so it is chosen and returns "".
        if (!TextUtils.isEmpty(episodeKey)) {
            return episodeKey.trim();
        }
        if (contentKey == null) {
            return "";
        }
        return contentKey.trim();
    }

    @NonNull
    public static String firstNonBlankOf(String... values) {
        for (String value : values) {
            // Blank and literal "null" values are skipped, but a whitespace-only value is not
            // empty and ends the search with "".
            if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value.trim())) {
                return value.trim();
            }
        }
        return "";
    }

    /** Returns the string value of a key, or an empty string when it is missing or null. */
    @NonNull
    public static String readJsonString(@NonNull String key, @NonNull JSONObject object) {
        // Non-string values come back in their string form; a JSON null, a missing key or the text
        // "null" in any case all give "".
        if (object.has(key) && !object.isNull(key)) {
            String value = object.optString(key, "");
            if (!"null".equalsIgnoreCase(value)) {
                return value;
            }
        }
        return "";
    }

    @NonNull
    public static String classifyContentType(long episodeId, @Nullable String contentType,
                                             @Nullable String episodeKey) {
        String type;
        if (contentType == null) {
            type = "";
        } else {
            type = contentType.trim().toLowerCase(Locale.US);
        }
        // "anim" anywhere in the type wins first; otherwise any episode id or key means series,
        // and everything else is a movie.
        if (type.contains("anim")) {
            return "animation";
        }
        if (episodeId <= 0L && TextUtils.isEmpty(episodeKey)) {
            if (!type.contains("movie")) {
                type.contains("film");
            }
            return "movie";
        }
        return "series";
    }

    /** SHA-256 hex digest of the source fields, with custom headers in sorted key order. */
    @Nullable
    public static String computeFingerprint(String playableUrl, String sourceGroup, String referer,
                                            String origin, String userAgent, String customHeaders) {
        JsonArray parts = new JsonArray();
        // The five fields are trimmed, with null or literal "null" turned into "", so absent and
        // blank values fingerprint the same.
        String[] values = {playableUrl, sourceGroup, referer, origin, userAgent};
        for (int index = 0; index < 5; index++) {
            String value = values[index] == null ? "" : values[index].trim();
            parts.add("null".equalsIgnoreCase(value) ? "" : value);
        }
        String headers = customHeaders == null ? "" : customHeaders.trim();
        if ("null".equalsIgnoreCase(headers)) {
            headers = "";
        }
        try {
            // Headers that parse to a JSON object are re-serialized with sorted keys, so the same
            // headers in another order give the same digest; an empty object becomes "", and
            // unparsable text is used as given.
            JsonElement parsed = JsonParser.parseString(headers);
            if (parsed instanceof JsonObject) {
                JsonObject sorted = new JsonObject();
                JsonObject original = parsed.getAsJsonObject();
                ArrayList<String> names = new ArrayList<>(original.keySet());
                Collections.sort(names);
                for (String name : names) {
                    sorted.add(name, original.get(name));
                }
                headers = !names.isEmpty() ? sorted.toString() : "";
            }
        } catch (RuntimeException ignored) {
        }
        parts.add(headers);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(parts.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length << 1);
            for (byte value : digest) {
                // Masking with 0xff stops a negative byte from sign-extending; example: byte 0xAB
                // yields 'a' then 'b'.
                builder.append(Character.forDigit((value & 0xff) >>> 4, 16));
                builder.append(Character.forDigit(value & 0xf, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.e("VodPlaybackSync", "SHA-256 is unavailable", e);
            // A null return never equals a stored non-empty resolver key, so applyCachedSnapshot
            // keeps the item's own source.
            return null;
        }
    }

    @NonNull
    public final HashSet<String> getDismissedKeys() {
        Set<String> values = playbackPrefs.getStringSet(
                "dismissed_playback_identities_v1",
                new HashSet<>());
        // A copy is returned because the set from getStringSet must not be modified; callers may
        // add to it and write it back.
        return new HashSet<>(values);
    }

    @NonNull
    public final ProgressHolder createSyncParams() {
        // The token is read from the stored session field, the same value isRequestCurrent
        // compares against later.
        return new ProgressHolder(
                authSession.getUserId(),
                authSession.readField("user_auth_access_token"),
                getServerLink(),
                currentScope(),
                revisionCounter.get());
    }

    public final boolean isRequestCurrent(@NonNull ProgressHolder params) {
        // A response is current only if the token, user, scope and in-memory revision are all
        // unchanged since createSyncParams.
        return TextUtils.equals((String) params.accessToken,
                authSession.readField("user_auth_access_token"))
                && TextUtils.equals((String) params.userKey, authSession.getUserId())
                && TextUtils.equals((String) params.scope, currentScope())
                && isCurrentRevision(params.revision);
    }

    public final long getRevision() {
        // UI revision kept in preferences, separate from revisionCounter; bumped whenever
        // displayed lists change.
        return playbackPrefs.getLong("playback_ui_revision", 0);
    }

    /**
     * Writes both lists into the given editor and applies it. With parameters the stamps come from
     * the request and revisionCounter is incremented; without them, only the current user and
     * server are stamped.
     */
    public final void persistCache(@NonNull ArrayList<VodPlaybackProgressUiModel> continueItems,
                                   @NonNull ArrayList<VodPlaybackProgressUiModel> historyItems,
                                   @Nullable ProgressHolder params,
                                   @NonNull SharedPreferences.Editor editor) {
        // Both lists are deduplicated and capped at 20 and 50 before serialization.
        continueItems = limitTo(MAX_CONTINUE_SIZE, continueItems);
        editor.putString("cached_continue_v3", gson.toJson(continueItems))
                .putString("cached_history_v3", gson.toJson(limitTo(MAX_HISTORY_SIZE, historyItems)));
        if (params != null) {
            editor.putString("user_key", (String) params.userKey)
                    .putString("playback_server_setting", (String) params.serverLink)
                    .putString("playback_source_payload_scope", (String) params.scope)
                    .putLong("playback_ui_revision", getRevision() + 1);
        } else {
            editor.putString("user_key", authSession.getUserId())
                    .putString("playback_server_setting", getServerLink());
        }
        editor.apply();
        if (params != null) {
            // Incremented after apply, so items read before this call now fail isCurrentRevision.
            revisionCounter.incrementAndGet();
        }
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public final ArrayList<PlaybackProgressRecord> readSnapshots() {
        // A missing value defaults to an empty JSON array; malformed JSON also yields an empty
        // list.
        String json = playbackPrefs.getString("resolved_stream_snapshots_v1", "[]");
        try {
            List<PlaybackProgressRecord> items = (List<PlaybackProgressRecord>) gson.fromJson(json, snapshotListType);
            return items == null ? new ArrayList<>() : new ArrayList<>(items);
        } catch (Exception ignored) {
            return new ArrayList<>();
        }
    }

    /**
     * Returns up to 40 valid, unexpired current-scope records, keeping the first per identity key.
     */
    @NonNull
    public final ArrayList<PlaybackProgressRecord> selectSnapshots(
            @NonNull ArrayList<PlaybackProgressRecord> snapshots) {
        // Expired records are removed from the passed list itself before selection.
        removeExpiredEntries(snapshots, System.currentTimeMillis());
        ArrayList<PlaybackProgressRecord> result = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        String scope = currentScope();
        for (PlaybackProgressRecord record : snapshots) {
            if (record == null
                    || record.item == null
                    || !TextUtils.equals(scope, record.scope)) {
                continue;
            }
            String key = identityKey(record.item);
            if (TextUtils.isEmpty(key) || seen.contains(key)) {
                continue;
            }
            seen.add(key);
            result.add(record);
            if (result.size() >= 40) {
                break;
            }
        }
        return result;
    }

    public final void saveSnapshots(@NonNull ArrayList<PlaybackProgressRecord> snapshots) {
        // Selection runs again on save, so every write is pruned, scoped, deduplicated and capped
        // at 40 regardless of caller.
        playbackPrefs.edit()
                .putString("resolved_stream_snapshots_v1", gson.toJson(selectSnapshots(snapshots)))
                .apply();
    }

    public final void removeSnapshot(@Nullable String contentKey, @Nullable String episodeKey,
                                     @Nullable String exceptUrl) {
        VodPlaybackProgressUiModel identity = new VodPlaybackProgressUiModel();
        identity.contentKey = contentKey;
        identity.episodeKey = episodeKey;
        identity.playbackKey = pickNonBlank(contentKey, episodeKey);
        ArrayList<PlaybackProgressRecord> snapshots = readSnapshots();
        boolean changed;
        // Without an exception URL, every snapshot for the content is removed and the list is
        // always rewritten; with one, a save happens only if the predicate removed something.
        if (exceptUrl == null) {
            removeSameContent(snapshots, identity);
            changed = true;
        } else {
            changed = snapshots.removeIf(new ProgressPredicate(this, identity, exceptUrl));
        }
        if (changed) {
            saveSnapshots(snapshots);
        }
    }

    public static void removeSameContent(@NonNull ArrayList<PlaybackProgressRecord> records,
                                         @NonNull VodPlaybackProgressUiModel target) {
        // Null records and records without an item are skipped here; removeExpiredEntries discards
        // those.
        records.removeIf(record -> record != null
                && record.item != null
                && isSameContent(record.item, target));
    }

    /** Drops invalid snapshots and those older than one day; returns whether any were removed. */
    public static boolean removeExpiredEntries(@NonNull ArrayList<PlaybackProgressRecord> records,
                                               long now) {
        boolean changed = false;
        for (Iterator<PlaybackProgressRecord> iterator = records.iterator(); iterator.hasNext(); ) {
            PlaybackProgressRecord record = iterator.next();
            // Removed when the record or its item is missing, the scraped flag is unknown, a
            // scraped record lacks a resolver key, or its time is non-positive, in the future or
            // more than 24 hours old.
            if (record == null
                    || record.item == null
                    || record.resolvedFromScrapedSource == null
                    || Boolean.TRUE.equals(record.resolvedFromScrapedSource)
                    && TextUtils.isEmpty(record.resolverInputKey)
                    || record.updatedAtMillis <= 0L
                    || record.updatedAtMillis > now
                    || now - record.updatedAtMillis > 86400000L) {
                iterator.remove();
                changed = true;
            }
        }
        return changed;
    }

    @NonNull
    public final String currentScope() {
        // Current scope as language:country:user scope; it is compared with the stored payload
        // scope before cached stream links are trusted.
        return scopeWithLocale(buildScope());
    }

    @NonNull
    public final String buildScope() {
        String userId = authSession.getUserId();
        if (TextUtils.isEmpty(userId)) {
            // Without a user id the scope uses "logged_in" or "guest", so a signed-out session
            // never shares scope with a user.
            userId = authSession.hasAccessToken() ? "logged_in" : "guest";
        }
        boolean online = NetworkUtils.isFullAccess(context);
        // Paid tiers need the online check too; offline or without a subscription the tier is
        // "free".
        boolean fullAccess = online && NetworkUtils.hasActiveSubscription(context);
        String accessTier = fullAccess
                ? (authSession.hasPremiumSubscription() ? "vip_plus" : "vip")
                : "free";
        // The user label, network mode and tier go through the builder helpers with ":"
        // separators, and the server link is appended last.
        StringBuilder scopeBuilder = StringUtils2.concatBuilder(userId, ":");
        Hasher.appendAll(scopeBuilder,
                online ? "full" : "demo",
                ":",
                accessTier,
                ":");
        scopeBuilder.append(getServerLink());
        return scopeBuilder.toString();
    }

    @NonNull
    public final String scopeWithLocale(@NonNull String userScope) {
        // An empty client language falls back to a fixed default, so scopes stay comparable when
        // none is set.
        String language = TextUtils.isEmpty(apiClient.language)
                ? "fa"
                : apiClient.language.trim().toLowerCase(Locale.US);
        String country = "";
        try {
            country = context.getSharedPreferences("Pref", Context.MODE_PRIVATE)
                    .getString("user_country_code", "");
        } catch (Exception ignored) {
        }
        // The country is read from another preference file and uppercased; read failures and
        // missing values give an empty segment, as in "en::user:...".
        country = country == null ? "" : country.trim().toUpperCase(Locale.US);
        return language + ":" + country + ":" + userScope;
    }

    @NonNull
    public final String getServerLink() {
        String link = appPrefs.getString("pref_server_link", "");
        // Trimmed so surrounding spaces in the preference do not change the scope or server
        // checks.
        return link == null ? "" : link.trim();
    }

    public static void finishSync(@Nullable SyncCallback callback, boolean success, boolean changed,
                                  @Nullable String reason) {
        // The running flag is cleared before the callback so the callback can start another sync.
        syncRunning.set(false);
        if (callback != null) {
            callback.onComplete(success, changed);
        }
    }

    public final void clearAll() {
        // Everything in the playback store is wiped, and incrementing the counter invalidates
        // pending request parameters and earlier reads.
        playbackPrefs.edit().clear().apply();
        revisionCounter.incrementAndGet();
    }

    /**
     * Keeps the cache bound to one user and server. Signing out clears it only if a user was
     * stamped; a new user or server clears it and stamps the new pair.
     */
    public final void resetIfUserChanged() {
        String userId = authSession.getUserId();
        String savedUser = playbackPrefs.getString("user_key", "");
        if (TextUtils.isEmpty(userId)) {
            if (!TextUtils.isEmpty(savedUser)) {
                clearAll();
            }
            return;
        }
        String serverLink = getServerLink();
        // A missing stored server setting counts as matching, so only an explicitly different
        // server triggers a reset.
        if (TextUtils.equals(userId, savedUser)
                && TextUtils.equals(serverLink,
                playbackPrefs.getString("playback_server_setting", serverLink))) {
            return;
        }
        // Clearing and restamping happen in one edit so readCachedList never sees the new user
        // with old lists.
        playbackPrefs.edit()
                .clear()
                .putString("user_key", userId)
                .putString("playback_server_setting", serverLink)
                .apply();
        revisionCounter.incrementAndGet();
    }
}
