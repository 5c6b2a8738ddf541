/*
 * Runs one of several small jobs picked by the type byte. The three untyped slots first, second
 * and third hold that job's inputs, and each branch casts them back, so a mismatched type code
 * fails with a ClassCastException. The access check stores its result in AccessChecker statics and
 * shared preferences, then hands it to the main thread. The consent branches share the
 * AdConsentController fields loadInProgress, loadCallbacks, formError, consentRequired and
 * lastLoadTime: case 1 starts or joins a request, and case 3 records the outcome and answers every
 * queued callback. Case 13 turns a server list into playable sources and subtitle tracks, then
 * plays directly or shows a picker dialog.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;
import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.DynamicSectionItemsActivity;
import app.zaldero.com.Views.ProfileActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's small tasks, picked by type: 0 the VIP Plus access check (AccessChecker), 1-3 the ad
 * consent request of AdConsentController (start, form loaded, request finished), 8 the sign-in
 * sheet's height limit (or, made with a ProfileActivity, the count-down of a profile refresh),
 * 13 the stream-server picker of a dynamic section,
 * 17 and 18 run-once actions bound to a live activity. (The first commit also dispatched here
 * lambdas of library internals that no app code creates: AppLovin, Mintegral, Firebase
 * Messaging, EmojiCompat, the data transport scheduler and media3 playback/session copies; those
 * types are private to their SDKs or not served, so those forms are left out.)
 */
public final class TaskRunnable implements Runnable {
    /**
     * Input slots whose meaning depends on type; each case below documents its own casts.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Selects the branch in run; values with no case make run do nothing.
     */
    public final byte type;
    /**
     * Only the profile constructor sets this, so it stays null for every other form.
     */
    private Runnable onDone;

    /**
     * Stores the three inputs in the same order as the fields.
     */
    public TaskRunnable(Object first, Object second, Object third, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Same storage as the first constructor, but the parameter order puts first last and requires
     * it to be a String.
     */
    public TaskRunnable(Object second, Object third, String first, byte type) {
        this.type = type;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    /**
     * Takes second before first; the three objects land in the fields by name, not by position.
     */
    public TaskRunnable(byte type, Object second, Object first, Object third, boolean z) {
        this.type = type;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    /**
     * Type 8 for the profile screen: one finished load of a refresh cycle. The last load of the
     * cycle still current ends the loading state and redraws the profile (see case 8).
     */
    public TaskRunnable(ProfileActivity activity, int cycleId, int[] remaining, Runnable onDone, byte type) {
        // cycleId is boxed into second and read back by case 8 as an Integer. remaining is a
        // one-element array shared by every runnable of the same cycle, so they all count down one
        // number.
        this.type = type;
        this.first = activity;
        this.second = cycleId;
        this.third = remaining;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                String scope = (String) first;
                Context context = (Context) second;
                AccessCallback accessCallback = (AccessCallback) third;
                boolean hasAccess = false;
                boolean inScope;
                try {
                    // If the scope changed between queueing and running, the result would belong
                    // to another scope, so nothing is computed, cached or posted.
                    if (!TextUtils.equals(scope, AccessChecker.currentScope(context))) {
                        return;
                    }
                    // Access needs all three conditions; the && chain stops early, so a blocked or
                    // logged-out context never builds a PremiumStateManager.
                    hasAccess = !AccessChecker.isAccessBlocked(context) && AccessChecker.isLoggedIn(context)
                            && new PremiumStateManager(context, (byte) 3).hasVipPlus();
                    // The scope is read again after the check, which may be slow; if it changed
                    // meanwhile, the fresh result is dropped.
                    inScope = TextUtils.equals(scope, AccessChecker.currentScope(context));
                    if (inScope) {
                        AccessChecker.cachedAccess = hasAccess;
                        AccessChecker.cachedScope = scope;
                        // The cache keeps value, time and scope together so later readers can
                        // judge its age and owner; apply() writes asynchronously.
                        context.getSharedPreferences("account_state_runtime", 0).edit().putBoolean("vip_plus_feature_access_cache", hasAccess).putLong("vip_plus_feature_access_cache_time", System.currentTimeMillis()).putString("vip_plus_feature_access_cache_scope", scope).apply();
                    }
                } catch (Throwable unused) {
                    // The live check failed: fall back to the stored access state
                    inScope = TextUtils.equals(scope, AccessChecker.currentScope(context));
                    // On failure with the scope unchanged, the stored value replaces the live one;
                    // otherwise hasAccess stays false but is never delivered.
                    if (inScope) {
                        hasAccess = AccessChecker.readCachedAccess(context);
                    }
                }
                if (!inScope) {
                    return;
                }
                // The callback always runs on the main thread, and only for a scope that was still
                // current after the check.
                AccessChecker.mainHandler.post(new StateRunnable(scope, context, accessCallback, hasAccess));
                return;
            }
            case 1: {
                final AdConsentController adConsentController = (AdConsentController) first;
                final ConsentCallback consentCallback = (ConsentCallback) second;
                final Activity activity = (Activity) third;
                final ArrayList callbacks = adConsentController.loadCallbacks;
                final Context appContext = adConsentController.appContext;
                // Without network no request is made, and the caller hears at once: no error and
                // ads not allowed.
                if (!AccessChecker.isNetworkReady(appContext)) {
                    consentCallback.onResult(null, false);
                    return;
                }
                final AdsConsentInfo consentInfo = AdsConsentInfo.getInstance(appContext);
                final ConsentInformation consentInformation = consentInfo.info;
                // consentRequired is set by case 3 when a request ended with no error or with ads
                // allowed; after that the stored answer is given without asking again.
                if (adConsentController.consentRequired) {
                    consentCallback.onResult(adConsentController.formError, consentInformation.canRequestAds());
                    return;
                } else if (adConsentController.loadInProgress) {
                    callbacks.add(consentCallback);
                    return;
                } else if (adConsentController.formError != null && !consentInformation.canRequestAds() && adConsentController.lastLoadTime > 0L && SystemClock.elapsedRealtime() - adConsentController.lastLoadTime < 15000L) {
                    // A recent failed request is reused for 15 seconds instead of asking again
                    consentCallback.onResult(adConsentController.formError, false);
                    return;
                } else {
                    // Starts a new request: queue the caller first, then mark it in progress and
                    // stamp the time that the 15-second reuse rule compares against.
                    callbacks.add(consentCallback);
                    adConsentController.loadInProgress = true;
                    adConsentController.lastLoadTime = SystemClock.elapsedRealtime();
                    // The type-0 task is passed as the failure listener and is also wrapped by the
                    // type-17 task used as the success listener.
                    final ConsentRequestTask consentRequestTask = new ConsentRequestTask(adConsentController, consentInfo, (byte) 0);
                    consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(), new ConsentRequestTask(consentInfo, activity, consentRequestTask, (byte) 17), consentRequestTask);
                    return;
                }
            }
            case 2: {
                final AdConsentController adConsentController = (AdConsentController) first;
                final FormError formError = (FormError) second;
                final ConsentFormListener consentFormListener = (ConsentFormListener) third;
                if (formError != null) {
                    // Only logs; a form error does not stop the listener call below.
                    Log.w("AdMobConsentController", formError.getErrorCode() + ": " + formError.getMessage());
                }
                // When ads are already allowed, postWhenReady runs before the listener is told.
                if (adConsentController.canRequestAds()) {
                    adConsentController.postWhenReady(null);
                }
                // The listener is always called, with a null error on success and canRequestAds
                // read again here.
                consentFormListener.onConsentFormLoaded(formError, adConsentController.canRequestAds());
                return;
            }
            case 3: {
                final AdConsentController adConsentController = (AdConsentController) first;
                final FormError formError = (FormError) second;
                final AdsConsentInfo adsConsentInfo = (AdsConsentInfo) third;
                final ArrayList callbacks = adConsentController.loadCallbacks;
                // Clearing loadInProgress here lets the next case-1 call start a new request if
                // this one did not settle things.
                adConsentController.formError = formError;
                adConsentController.loadInProgress = false;
                boolean canRequestAds = adsConsentInfo.info.canRequestAds();
                // Example: no error gives true; an error with ads allowed gives true; an error
                // with ads not allowed gives false, so case 1 answers from formError for 15
                // seconds and then requests again.
                adConsentController.consentRequired = formError == null || canRequestAds;
                if (canRequestAds) {
                    adConsentController.postWhenReady(null);
                }
                // The snapshot is answered after the shared list is cleared, so a callback that
                // starts a new request can add to loadCallbacks without disturbing this loop.
                ArrayList<ConsentCallback> pending = new ArrayList<ConsentCallback>(callbacks);
                callbacks.clear();
                for (ConsentCallback pendingCallback : pending) {
                    pendingCallback.onResult(formError, canRequestAds);
                }
                return;
            }
            case 8: {
                // A ProfileActivity in first means the profile form; every other type-8 runnable
                // is the sign-in sheet form.
                if (first instanceof ProfileActivity) {
                    ProfileActivity profile = (ProfileActivity) first;
                    int[] remaining = (int[]) third;
                    // A load of an older cycle counts nothing.
                    if (profile.isStillCurrent((Integer) second) && --remaining[0] <= 0) {
                        profile.setLoadingState(false);
                        profile.refreshProfileUi();
                        // onDone is optional and runs after the loading state ends and the profile
                        // is redrawn.
                        if (onDone != null) {
                            onDone.run();
                        }
                    }
                    return;
                }
                // Sign-in sheet form: second is the sheet view and third an optional child to
                // resize instead.
                AuthActivity authActivity = (AuthActivity) this.first;
                View view = (View) this.second;
                View target = (View) this.third;
                int heightPixels = authActivity.getResources().getDisplayMetrics().heightPixels;
                int landscape = authActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
                // Space kept free below the sheet: 56dp on tablets, otherwise 28dp in landscape
                // and 42dp in portrait.
                int reserved = authActivity.dpToPx(DeviceUtils.isTablet(authActivity) ? 56.0f : landscape != 0 ? 28 : 42);
                int available = heightPixels - reserved;
                // The limit never drops below 360dp. Example at density 2 in portrait: 2000px
                // screen minus 84px gives 1916, and max(720, 1916) keeps 1916.
                int max = Math.max(authActivity.dpToPx(360.0f), available);
                // The target child is resized when given, otherwise the sheet view itself.
                View resized = target != null ? target : view;
                // Only too-tall content is capped; a sheet under the limit keeps its height, and
                // only the chosen view is changed even when the other one triggered this.
                if (resized.getHeight() > max || view.getHeight() > max) {
                    ViewGroup.LayoutParams layoutParams = resized.getLayoutParams();
                    // Skips views without layout params and avoids a needless relayout when the
                    // height is already at the limit.
                    if (layoutParams == null || layoutParams.height == max) {
                        return;
                    }
                    layoutParams.height = max;
                    resized.setLayoutParams(layoutParams);
                    return;
                }
                return;
            }
            case 13: {
                AuthSessionManager authSessionManager = (AuthSessionManager) this.first;
                final CollectionItem collectionItem = (CollectionItem) this.second;
                List list = (List) this.third;
                // The activity comes from authSessionManager.target and is used for strings,
                // validation and the dialog.
                final DynamicSectionItemsActivity dynamicSectionItemsActivity = (DynamicSectionItemsActivity) authSessionManager.target;
                // A null list becomes empty; otherwise it is copied so later changes to the
                // caller's list do not affect the loops below.
                if (list == null) {
                    list = new ArrayList();
                } else {
                    list = new ArrayList(list);
                }
                final ArrayList sources = new ArrayList();
                com.google.gson.Gson serializer = new com.google.gson.Gson();
                // Counts only accepted sources, so fallback titles have no gaps: servers A
                // (invalid), B and C become option 1 and option 2.
                int optionNumber = 1;
                for (Object serverItem : list) {
                    StreamServer streamServer = (StreamServer) serverItem;
                    if (streamServer != null && AccessChecker.isValid(dynamicSectionItemsActivity, streamServer)) {
                        // Prefers the stream URL over the plain URL; a server with neither is
                        // skipped and does not advance optionNumber.
                        String streamUrl = DynamicSectionItemsActivity.firstNonEmpty(streamServer.getStreamUrl(), streamServer.getUrl());
                        if (!TextUtils.isEmpty(streamUrl)) {
                            SourceItem sourceItem = new SourceItem();
                            sourceItem.id = streamServer.getId();
                            sourceItem.streamUrl = streamUrl;
                            sourceItem.mimeType = streamServer.getMimeType();
                            sourceItem.quality = streamServer.getQuality();
                            sourceItem.language = streamServer.getLanguage();
                            // Headers are stored as a Gson JSON string, or null when the server
                            // has none.
                            sourceItem.headersJson = streamServer.getHeaders() != null ? serializer.toJson(streamServer.getHeaders()) : null;
                            sourceItem.userAgent = DynamicSectionItemsActivity.firstNonEmpty(streamServer.getUserAgent(), streamServer.getFallbackUserAgent());
                            sourceItem.referer = streamServer.getReferer();
                            sourceItem.url = streamServer.getUrl();
                            sourceItem.name = streamServer.getName();
                            sourceItem.format = streamServer.getFormat();
                            sourceItem.licenseUrl = streamServer.getLicenseUrl();
                            sourceItem.licenseKey = streamServer.getLicenseKey();
                            sourceItem.keyId = streamServer.getKeyId();
                            sourceItem.key = streamServer.getKey();
                            sourceItem.cookie = streamServer.getCookie();
                            sourceItem.origin = streamServer.getOrigin();
                            sourceItem.priority = streamServer.getPriority();
                            sourceItem.external = streamServer.isExternal();
                            sourceItem.title = DynamicSectionItemsActivity.firstNonEmpty(streamServer.getTitle(), streamServer.getName(), dynamicSectionItemsActivity.getString(R.string.player_source_option, String.valueOf(optionNumber)));
                            sourceItem.description = DynamicSectionItemsActivity.firstNonEmpty(streamServer.getDescription(), streamServer.getServerName(), streamServer.getName(), dynamicSectionItemsActivity.getString(R.string.player_source_available));
                            sources.add(sourceItem);
                            optionNumber++;
                        }
                    }
                }
                // A locked collection item locks every source it offers.
                if (collectionItem.locked) {
                    for (Object sourceObject : sources) {
                        ((SourceItem) sourceObject).locked = true;
                    }
                }
                // With no playable source the user sees a short toast and no dialog, and subtitles
                // are never gathered.
                if (sources.isEmpty()) {
                    ToastUtils.show(dynamicSectionItemsActivity, R.string.No_streaming_servers_available, Toast.LENGTH_SHORT);
                    return;
                }
                ArrayList subtitles = new ArrayList();
                LinkedHashMap subtitlesByKey = new LinkedHashMap();
                // Subtitles are gathered from every non-null server in the list, not only from
                // accepted sources.
                for (Object serverItem : list) {
                    StreamServer streamServer = (StreamServer) serverItem;
                    if (streamServer != null && streamServer.getFiles() != null) {
                        for (Object fileItem : streamServer.getFiles()) {
                            StreamFile streamFile = (StreamFile) fileItem;
                            if (streamFile != null && !TextUtils.isEmpty(streamFile.getUrl())
                                    && (!streamServer.isExternal() || !SubtitleUtils.isEmbedded(streamFile))) {
                                // De-duplication key: the external id prefixed with "external:"
                                // when present, otherwise the file URL; the first file seen for a
                                // key wins.
                                String key = !TextUtils.isEmpty(streamFile.getExternalId()) ? "external:" + streamFile.getExternalId() : streamFile.getUrl();
                                if (!subtitlesByKey.containsKey(key)) {
                                    SubtitleTrack subtitleTrack = new SubtitleTrack(0);
                                    subtitleTrack.setId(streamFile.getId());
                                    subtitleTrack.setExternalId(streamFile.getExternalId());
                                    subtitleTrack.setUrl(streamFile.getUrl());
                                    // Language falls back to the label, then to "und".
                                    subtitleTrack.setLanguage(DynamicSectionItemsActivity.firstNonEmpty(streamFile.getLanguage(), streamFile.getLabel(), "und"));
                                    subtitleTrack.setLabel(DynamicSectionItemsActivity.firstNonEmpty(streamFile.getLabel(), streamFile.getLanguage(), dynamicSectionItemsActivity.getString(R.string.vod_subtitle_label)));
                                    subtitleTrack.setMimeType(streamFile.getMimeType());
                                    subtitleTrack.setCodec(streamFile.getCodec());
                                    subtitleTrack.setEncoding(streamFile.getEncoding());
                                    subtitleTrack.setDefault(streamFile.isDefault());
                                    subtitlesByKey.put(key, subtitleTrack);
                                }
                            }
                        }
                    }
                }
                // LinkedHashMap keeps tracks in first-seen order.
                subtitles.addAll(subtitlesByKey.values());
                // Inflated without a parent because the dialog supplies its own container.
                View dialogView = LayoutInflater.from(dynamicSectionItemsActivity).inflate(R.layout.dialog_stream_servers, (ViewGroup) null, false);
                final AlertDialog dialog = new AlertDialog.Builder(dynamicSectionItemsActivity).setView(dialogView).create();
                RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerServers);
                recyclerView.setLayoutManager(new LinearLayoutManager(dynamicSectionItemsActivity, RecyclerView.VERTICAL, false));
                // The collection item is copied into a ContentItem for the adapter, with type
                // defaulting to "series" and titles and images taken from the first non-empty
                // field.
                ContentItem contentItem = new ContentItem();
                contentItem.id = collectionItem.id;
                contentItem.parentId = collectionItem.parentId;
                contentItem.sectionId = collectionItem.sectionId;
                contentItem.type = DynamicSectionItemsActivity.firstNonEmpty(collectionItem.type, "series");
                contentItem.title = DynamicSectionItemsActivity.firstNonEmpty(collectionItem.displayTitle, collectionItem.title, dynamicSectionItemsActivity.getString(R.string.player_available_sources));
                contentItem.posterUrl = DynamicSectionItemsActivity.firstNonEmpty(collectionItem.posterUrl, collectionItem.imageUrl);
                contentItem.backdropUrl = collectionItem.backdropUrl;
                contentItem.thumbUrl = DynamicSectionItemsActivity.firstNonEmpty(collectionItem.thumbnailUrl, contentItem.backdropUrl);
                contentItem.startPosition = -1L;
                // Decided from the full list, including servers that produced no source.
                boolean hasSelectableServers = SubtitleUtils.hasSelectableServers(list);
                final VodSourceAdapter vodSourceAdapter = new VodSourceAdapter(dynamicSectionItemsActivity, sources, contentItem, subtitles, dialog, hasSelectableServers);
                // When playSingleSource returns true, the flow ends here and the dialog is neither
                // filled nor shown.
                if (vodSourceAdapter.playSingleSource()) {
                    return;
                }
                recyclerView.setAdapter(vodSourceAdapter);
                int size = sources.size();
                View closeButton = dialogView.findViewById(R.id.btnCloseStreamDialog);
                if (closeButton != null) {
                    // The close button is optional in the layout; without it no dismiss handler is
                    // attached.
                    closeButton.setOnClickListener(new DialogDismissListener(dialog, (byte) 0));
                }
                // The list shows up to five rows and never takes more than about half the screen
                final int maxHeight = Math.min((int) (dynamicSectionItemsActivity.getResources().getDisplayMetrics().heightPixels * 0.52f), dynamicSectionItemsActivity.dpToPx(520));
                final int rowHeight = dynamicSectionItemsActivity.dpToPx(106);
                // Example at density 2 on a 2000px screen: the cap is min(1040, 1040) = 1040 and a
                // row is 212px. Three sources give 636px, while eight are held to five rows, 1060,
                // then capped at 1040.
                final int listHeight = Math.max(1, Math.min(size, 5)) * rowHeight;
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                layoutParams.height = Math.min(maxHeight, listHeight);
                recyclerView.setLayoutParams(layoutParams);
                // The dialog gets its show listener before show() so the listener is in place when
                // the dialog first appears.
                dialog.setOnShowListener(new DialogShowListener(dynamicSectionItemsActivity, dialog, ((byte) 1)));
                dialog.show();
                return;
            }
            // Left out: case 14, a dynamic section's channel start through ChannelItem / recordChannel (neither exists;
            // nothing creates kind 14); moved to src/main/leftout/unnamed/TaskRunnable.txt
            case 17: {
                // The activity is held weakly, so a waiting task does not keep a finished activity
                // alive.
                Reference reference = (WeakReference) this.first;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
                Runnable pendingTask = (Runnable) this.third;
                Activity activity = (Activity) reference.get();
                // compareAndSet runs first, so the shared flag is consumed even when the activity
                // is gone or not ready, and the task runs at most once across all runnables
                // sharing that flag.
                if (atomicBoolean.compareAndSet(false, true) && activity != null && ChannelLoadTask.isReady(activity)) {
                    pendingTask.run();
                    return;
                }
                return;
            }
            case 18: {
                Reference reference = (WeakReference) this.first;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
                Runnable runnable = (Runnable) this.third;
                Activity activity = (Activity) reference.get();
                // Same once-only rule as case 17, but gated on ExitAdManager.isAlive instead of
                // the channel readiness check.
                if (atomicBoolean.compareAndSet(false, true) && activity != null && ExitAdManager.isAlive(activity)) {
                    runnable.run();
                    return;
                }
                return;
            }
        }
    }
}
