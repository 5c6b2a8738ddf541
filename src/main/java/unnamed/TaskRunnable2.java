/*
 * Runs one of many small deferred actions chosen by a byte tag, so callers can hand a single
 * Runnable type to executors, handlers or UI threads. Each constructor stores two untyped operands
 * and the tag, and run() casts them to the types that tag's branch expects before acting on
 * Android Auto radio, search, splash, TV pairing, rewarded ads, video details, player recording
 * and VIP Plus state. Branches are independent and share no state here; each reads or writes
 * fields of the objects it was given. Any throwable raised inside a branch, checked or not, leaves
 * run() unchanged.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;
import app.zaldero.com.Search;
import app.zaldero.com.Splash;
import app.zaldero.com.Views.TvPairingApprovalActivity;
import app.zaldero.com.Views.VideoDetailsActivity;
import app.zaldero.com.Views.VipPlusActivity;
import app.zaldero.com.auto.SalinAutoMediaService;

import com.google.android.material.button.MaterialButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * A single Runnable that dispatches on kind. first and second must hold the types that the
 * matching case casts them to; a mismatch throws ClassCastException when run() executes.
 *
 * The app's forms are kept: Android Auto radio (3-5), search (6), seasonal images (7), the splash
 * delay (10), TV pairing (12), rewarded ads (13-15), the details screen (18-21), the player's
 * recording and quality sheets (22, 23) and VIP Plus (27, 28 and the default search). (The first
 * commit also dispatched here lambdas of library internals that no app code creates: font and
 * surface callbacks, media3 RTSP, HLS pathway cloning and player-event copies, the JavaScript
 * engine and Mintegral; their types are private to the libraries or not served, so those forms
 * are left out.)
 */
public final class TaskRunnable2 implements Runnable {
    /**
     * Operand whose type depends on kind, usually the screen, service or callback holder the
     * branch acts on.
     */
    public final Object first;
    /**
     * Second operand, typically the payload delivered to the first: a future to complete, a query
     * string, a result list, a JSON response or an ad object.
     */
    public final Object second;
    /**
     * Selects the switch branch in run(); values with no case of their own, such as 0 or 8, fall
     * to the default branch.
     */
    public final byte kind;

    /**
     * General constructor; the argument order is (first, second, kind) but the tag is assigned
     * first.
     */
    public TaskRunnable2(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Builds the kind 23 form, pairing a StreamRecorder with a list for the quality sheet.
     */
    public TaskRunnable2(StreamRecorder playerController, String str, List list) {
        this.kind = (byte) 23;
        this.first = playerController;
        this.second = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The whole switch sits in one try so that sneakyThrow can pass any throwable out of a
        // run() that cannot declare checked exceptions.
        try {
            switch (this.kind) {
                case 3: {
                    SharedContext radioLibrary = (SharedContext) this.first;
                    com.google.common.util.concurrent.SettableFuture resultFuture = (com.google.common.util.concurrent.SettableFuture) this.second;
                    ArrayList arrayList = new ArrayList();
                    ChannelDatabase channelDatabase = null;
                    try {
                        // The database is opened here rather than outside the try so that a
                        // failure to open it still leads to completing the future, just with no
                        // items.
                        channelDatabase = new ChannelDatabase((Context) radioLibrary.context);
                        ArrayList channels = channelDatabase.loadChannels(0);
                        for (Object item : channels) {
                            Channel data = (Channel) item;
                            if (data != null) {
                                String type = data.type;
                                // A null type is treated as an empty string, so it never matches;
                                // the check ignores case and surrounding spaces, so " Radio " is
                                // kept while a radio entry with an empty code is dropped.
                                if ("radio".equalsIgnoreCase(type == null ? "" : type.trim()) && !TextUtils.isEmpty(data.code)) {
                                    arrayList.add(radioLibrary.toMediaItem(data));
                                }
                            }
                        }
                    } catch (Exception unused2) {
                    } finally {
                        // Closing in finally runs after both a full scan and an exception partway
                        // through, so the channels gathered before the failure are still returned.
                        if (channelDatabase != null) {
                            try {
                                channelDatabase.close();
                            } catch (Exception unused3) {
                            }
                        }
                    }
                    // The future may already be done, for example if it was cancelled, and set()
                    // is then skipped.
                    if (!resultFuture.isDone()) {
                        // An immutable copy is handed out, so later changes to the local list
                        // cannot reach the consumer.
                        resultFuture.set(com.google.common.collect.ImmutableList.copyOf(arrayList));
                    }
                    return;
                }
                case 4:
                    SalinAutoMediaService salinAutoMediaService = (SalinAutoMediaService) this.first;
                    String str5 = (String) this.second;
                    androidx.media3.session.SessionCommand keyFilter = SalinAutoMediaService.CHANGE_SOURCE_COMMAND;
                    // Records which source the Auto service should switch to; the service decides
                    // what to do with it.
                    salinAutoMediaService.setRequestedSourceId(str5);
                    return;
                case 5: {
                    ActionDispatcher serviceRef = (ActionDispatcher) this.first;
                    com.google.common.util.concurrent.SettableFuture resultFuture2 = (com.google.common.util.concurrent.SettableFuture) this.second;
                    serviceRef.getClass();
                    SalinAutoMediaService salinAutoMediaService2 = (SalinAutoMediaService) serviceRef.target;
                    androidx.media3.session.SessionCommand keyFilter2 = SalinAutoMediaService.CHANGE_SOURCE_COMMAND;
                    // Result codes: 0 means the plan advanced, -2 means no player or no matching
                    // active plan, -6 means advance() returned false.
                    int resultCode = 0;
                    if (salinAutoMediaService2.player != null) {
                        PlaybackPlan playbackRequest;
                        // The plan and the player's current item are read under the same lock, so
                        // the match check sees a plan that another thread cannot swap before the
                        // counters are bumped.
                        synchronized (salinAutoMediaService2.stateLock) {
                            playbackRequest = salinAutoMediaService2.playbackPlan;
                            androidx.media3.common.MediaItem mediaItem3L = salinAutoMediaService2.player.getCurrentMediaItem();
                            // The plan is only advanced when it is non-null, matches the item now
                            // playing and is active; any one failing gives -2 without touching the
                            // counters.
                            if (playbackRequest == null || !playbackRequest.matches(mediaItem3L) || !playbackRequest.isActive()) {
                                resultCode = -2;
                            } else if (!playbackRequest.advance()) {
                                resultCode = -6;
                            } else {
                                // Success bumps both the id counter and the plan version and
                                // clears fallbackPending, all before the lock is released.
                                salinAutoMediaService2.idCounter.incrementAndGet();
                                salinAutoMediaService2.planVersion++;
                                salinAutoMediaService2.fallbackPending = false;
                            }
                        }
                        // applyPlaybackPlan runs outside the lock, after the counters have been
                        // updated.
                        if (resultCode == 0) {
                            salinAutoMediaService2.applyPlaybackPlan(playbackRequest);
                        }
                    } else {
                        resultCode = -2;
                    }
                    // The future is completed on every path, so a caller waiting on it always gets
                    // a SessionResult.
                    resultFuture2.set(new androidx.media3.session.SessionResult(resultCode));
                    return;
                }
                case 6:
                    Search search = (Search) this.first;
                    String str6 = (String) this.second;
                    int i8 = Search.DEFAULT_STATE;
                    // The incremented version is stored on the Search and also handed to the
                    // result callback; a newer query bumps the stored value again, so an older
                    // callback then holds a smaller number than searchVersion.
                    int i9 = search.searchVersion + 1;
                    search.searchVersion = i9;
                    View view = search.trendingSection;
                    if (view != null) {
                        // Hides the trending and results views and shows the empty-state view with
                        // loading texts while the request runs; each view is null-checked so a
                        // partly built layout does not throw.
                        view.setVisibility(8);
                    }
                    View view2 = search.emptyStateView;
                    if (view2 != null) {
                        view2.setVisibility(0);
                    }
                    TextView textView = search.emptyTitleView;
                    if (textView != null) {
                        textView.setText(R.string.search_loading_title);
                    }
                    TextView textView2 = search.emptyBodyView;
                    if (textView2 != null) {
                        textView2.setText(R.string.search_loading_body);
                        search.emptyBodyView.setVisibility(0);
                    }
                    View view3 = search.resultsCountView;
                    if (view3 != null) {
                        view3.setVisibility(8);
                    }
                    View view4 = search.resultsList;
                    if (view4 != null) {
                        view4.setVisibility(8);
                    }
                    // The page size depends on the filter: 8 when filterType is "all", otherwise
                    // 36. For example filterType "movie" asks for 36 results.
                    search.api.search(str6, search.filterType, !"all".equals(search.filterType) ? 36 : 8, new DemPrimitive(search, i9, (byte) 11));
                    return;
                case 7:
                    SeasonalThemeConfig seasonalThemeConfig = (SeasonalThemeConfig) this.first;
                    Context context = (Context) this.second;
                    // Work is only queued while callbacks are pending and the config still matches
                    // the current slot; otherwise the pending callbacks are run at once.
                    if (!SeasonalThemeImages.pendingCallbacks.isEmpty() && SeasonalThemeImages.sameTheme(seasonalThemeConfig, TvBadgeScheduler.currentSlot())) {
                        SeasonalThemeImages.executor.execute(new PagerSetupRunnable(context, seasonalThemeConfig, false, (byte) 4));
                        return;
                    } else {
                        SeasonalThemeImages.runPendingCallbacks();
                        return;
                    }
                case 10:
                    Splash splash = (Splash) this.first;
                    AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
                    int i11 = Splash.NO_FLAGS;
                    // compareAndSet lets only the first run that flips the flag from false to true
                    // load the remote config; any later run with the same flag does nothing.
                    if (atomicBoolean.compareAndSet(false, true)) {
                        splash.loadRemoteConfig();
                        return;
                    }
                    return;
                case 12:
                    // The activity is reached through the callback holder's target field.
                    TvPairingApprovalActivity tvPairingApprovalActivity = (TvPairingApprovalActivity) ((ResponseCallback) this.first).target;
                    JSONObject jSONObject = (JSONObject) this.second;
                    int i14 = TvPairingApprovalActivity.DEFAULT_STATE;
                    // Loading is cleared before the outcome is checked, so both branches leave the
                    // spinner off.
                    tvPairingApprovalActivity.setLoading(false);
                    // A null response or one without a true "success" field counts as failure and
                    // keeps the screen open with the failure message; success shows a long toast
                    // and closes the screen.
                    if (jSONObject != null && jSONObject.optBoolean("success", false)) {
                        Toast.makeText(tvPairingApprovalActivity, "تأیید شد. تلویزیون را بررسی کنید.", 1).show();
                        tvPairingApprovalActivity.finish();
                        return;
                    } else {
                        tvPairingApprovalActivity.messageView.setText("اتصال انجام نشد. دوباره از تلویزیون شروع کنید.");
                        return;
                    }
                case 13:
                    RewardAdManager rewardAdManager = (RewardAdManager) ((ResponseCallback) this.first).target;
                    // A failed load clears the held ad and the loading flag and refreshes the
                    // dialog before logging, so the dialog reflects that no ad is available.
                    rewardAdManager.rewardAd = null;
                    rewardAdManager.rewardLoading = false;
                    rewardAdManager.updateDialogState();
                    com.google.android.libraries.ads.mobile.sdk.common.LoadAdError loadError = (com.google.android.libraries.ads.mobile.sdk.common.LoadAdError) this.second;
                    Log.w("UnlockHelper", "Rewarded ad failed to load: code=" + loadError.getCode() + ", message=" + loadError.getMessage() + ", responseInfo=" + loadError.getResponseInfo());
                    return;
                case 14:
                    ResponseCallback serviceRef2 = (ResponseCallback) this.first;
                    com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd rewardedAdHandle = (com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd) this.second;
                    RewardAdManager rewardAdManager2 = (RewardAdManager) serviceRef2.target;
                    rewardAdManager2.rewardAd = rewardedAdHandle;
                    // elapsedRealtime is monotonic and keeps counting during deep sleep, so the
                    // stored load time is not affected by wall clock changes.
                    rewardAdManager2.rewardLoadedAt = SystemClock.elapsedRealtime();
                    rewardAdManager2.rewardLoading = false;
                    rewardAdManager2.updateDialogState();
                    return;
                case 15:
                    RewardAdCallback rewardShowCallback = (RewardAdCallback) this.first;
                    com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError adShowError = (com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError) this.second;
                    // The show error's code is passed through ViewUtils.describeCode before
                    // logging, while the load error in kind 13 logs its raw code.
                    Log.w("UnlockHelper", "Rewarded ad failed to show: code=" + ViewUtils.describeCode(adShowError.getCode()) + ", message=" + adShowError.getMessage());
                    RewardAdManager rewardAdManager3 = rewardShowCallback.manager;
                    // rewardDismissed is reset on a show failure, then a short toast tells the
                    // user the ad failed.
                    rewardAdManager3.rewardDismissed = false;
                    ToastUtils.show(rewardAdManager3.context, R.string.reward_ad_failed, 0);
                    return;
                case 18:
                    Filter filter = (Filter) this.first;
                    String str12 = (String) this.second;
                    VideoDetailsActivity videoDetailsActivity = (VideoDetailsActivity) filter.target;
                    // The error path does nothing for an activity that is already finishing or
                    // destroyed.
                    if (videoDetailsActivity.isFinishing() || videoDetailsActivity.isDestroyed()) {
                        return;
                    }
                    // Any toast still on screen is cancelled before the error toast is shown.
                    ToastUtils.cancel();
                    ToastUtils.show(videoDetailsActivity.getApplicationContext(), null, videoDetailsActivity.errorMessage(str12), 0, 2400L);
                    // Liveness is rechecked after the toast calls, and finish() is only called
                    // while the activity is still alive.
                    if (videoDetailsActivity.isFinishing() || videoDetailsActivity.isDestroyed()) {
                        return;
                    }
                    videoDetailsActivity.finish();
                    return;
                case 19:
                    TaggedHolder taggedHolder = (TaggedHolder) this.first;
                    List list = (List) this.second;
                    VideoDetailsActivity videoDetailsActivity2 = (VideoDetailsActivity) taggedHolder.target;
                    int i15 = VideoDetailsActivity.DEFAULT_ID;
                    // Hands the loaded similar-items list to the details screen.
                    videoDetailsActivity2.bindSimilar(list);
                    return;
                case 20:
                    ResponseCallback fieldWriter4 = (ResponseCallback) this.first;
                    String str13 = (String) this.second;
                    VideoDetailsActivity videoDetailsActivity3 = (VideoDetailsActivity) fieldWriter4.target;
                    // On error the same text view that kind 21 fills with the season count is set
                    // to "0".
                    videoDetailsActivity3.durationText.setText("0");
                    ToastUtils.show(videoDetailsActivity3, null, videoDetailsActivity3.errorMessage(str13), 0, 2400L);
                    return;
                case 21:
                    ResponseCallback fieldWriter5 = (ResponseCallback) this.first;
                    List list2 = (List) this.second;
                    VideoDetailsActivity videoDetailsActivity4 = (VideoDetailsActivity) fieldWriter5.target;
                    // Seasons and episodes are applied for the current item with an empty extra
                    // list, then bound; the count is read afterwards so it reflects the applied
                    // seasons, e.g. three seasons show "3".
                    videoDetailsActivity4.applySeasonsAndEpisodes(videoDetailsActivity4.currentVod, list2, new ArrayList());
                    videoDetailsActivity4.bindSeasons();
                    videoDetailsActivity4.durationText.setText(String.valueOf(videoDetailsActivity4.seasons.size()));
                    return;
                case 22:
                    StreamRecorder playerController = (StreamRecorder) this.first;
                    RecordResult recordItem = (RecordResult) this.second;
                    // The recorder is stopped before any UI work, including when the activity is
                    // already gone and the branch returns early.
                    playerController.stop();
                    PlayerActivity playerActivity = playerController.listener.activity;
                    // Liveness is checked again after setRecordingActive, because that call can change
                    // the activity's state.
                    if (playerActivity.isFinishing() || playerActivity.isDestroyed()) {
                        return;
                    }
                    ExecutorService executorService4 = PlayerActivity.backgroundExecutor;
                    playerActivity.setRecordingActive(false);
                    if (playerActivity.isFinishing() || playerActivity.isDestroyed()) {
                        return;
                    }
                    // errorDialog holds the one sheet shown at a time; any earlier dialog is
                    // dismissed and cleared before the new sheet takes its place.
                    Dialog baseDialog = playerActivity.errorDialog;
                    if (baseDialog != null) {
                        try {
                            baseDialog.dismiss();
                        } catch (Exception unused9) {
                        }
                        playerActivity.errorDialog = null;
                    }
                    BottomSheetDialog sheetDialog = new BottomSheetDialog(playerActivity);
                    View viewInflate = playerActivity.getLayoutInflater().inflate(R.layout.layout_video_recording_result_sheet, null, false);
                    sheetDialog.setContentView(viewInflate);
                    // The sheet container's background is set to 0, fully transparent, so only the
                    // inflated layout's own background shows.
                    View viewFindViewById = sheetDialog.findViewById(R.id.design_bottom_sheet);
                    if (viewFindViewById != null) {
                        viewFindViewById.setBackgroundColor(0);
                    }
                    TextView textView3 = (TextView) viewInflate.findViewById(R.id.txtVideoRecordSheetTitle);
                    TextView textView4 = (TextView) viewInflate.findViewById(R.id.txtVideoRecordSheetMessage);
                    TextView textView5 = (TextView) viewInflate.findViewById(R.id.txtVideoRecordSheetPath);
                    TextView textView6 = (TextView) viewInflate.findViewById(R.id.txtVideoRecordSheetMeta);
                    MaterialButton materialButton = (MaterialButton) viewInflate.findViewById(R.id.btnVideoRecordSheetOpen);
                    MaterialButton materialButton2 = (MaterialButton) viewInflate.findViewById(R.id.btnVideoRecordSheetClose);
                    textView3.setText(R.string.player_record_saved_title);
                    textView4.setText(playerActivity.getString(R.string.player_record_saved_message, recordItem.fileName));
                    textView5.setText(recordItem.path);
                    // Duration is (endTime - startTime) in milliseconds, clamped at 0 and divided
                    // down to whole seconds; for example start 5000 and end 95500 gives 90500 ms,
                    // formatted as 90 seconds.
                    String strFormatDuration = PlayerActivity.formatDuration(Math.max(0L, recordItem.endTime - recordItem.startTime) / 1000);
                    long j5 = recordItem.sizeBytes;
                    // A size of 0 or less uses the format without a size, so the "0 B" branch
                    // inside the expression is never reached from here.
                    if (j5 > 0) {
                        // Thresholds are binary: 1,572,864 bytes is at least 1,048,576 and shows
                        // "1.5 MB"; 5000 bytes shows "5 KB" since 4.88 rounds with no decimals;
                        // 2,147,483,648 bytes shows "2.00 GB"; under 1024 shows raw bytes.
                        textView6.setText(playerActivity.getString(R.string.player_record_meta_format, strFormatDuration, j5 <= 0 ? "0 B" : j5 >= 1073741824 ? String.format(Locale.US, "%.2f GB", Double.valueOf(j5 / 1.073741824E9d)) : j5 >= 1048576 ? String.format(Locale.US, "%.1f MB", Double.valueOf(j5 / 1048576.0d)) : j5 >= 1024 ? String.format(Locale.US, "%.0f KB", Double.valueOf(j5 / 1024.0d)) : j5 + " B"));
                    } else {
                        textView6.setText(playerActivity.getString(R.string.player_record_meta_format_no_size, strFormatDuration));
                    }
                    // The open button gets a listener built from the activity and the recording;
                    // the close button dismisses the sheet.
                    materialButton.setOnClickListener(new ActionClickListener2(playerActivity, recordItem, (byte) 26));
                    materialButton2.setOnClickListener(new DismissClickListener(sheetDialog, (byte) 1));
                    // The dismiss listener receives both the activity and this sheet, so it can
                    // tell whether errorDialog still refers to it.
                    sheetDialog.setOnDismissListener(new DismissListener(playerActivity, sheetDialog, (byte) 3));
                    // The field is assigned before show(), so a dismiss during show already sees
                    // the new sheet.
                    playerActivity.errorDialog = sheetDialog;
                    sheetDialog.show();
                    return;
                case 23:
                    StreamRecorder playerController2 = (StreamRecorder) this.first;
                    List list3 = (List) this.second;
                    PlayerActivity playerActivity2 = playerController2.listener.activity;
                    // Nothing is updated for an activity that is finishing or destroyed.
                    if (playerActivity2.isFinishing() || playerActivity2.isDestroyed()) {
                        return;
                    }
                    ExecutorService executorService5 = PlayerActivity.backgroundExecutor;
                    // The record button is refreshed before the quality sheet opens with the given
                    // list and false as its second argument.
                    playerActivity2.updateRecordButton();
                    playerActivity2.showQualitySheet(list3, false);
                    return;
                case 27:
                    VipPlusActivity vipPlusActivity = (VipPlusActivity) this.first;
                    Runnable runnable = (Runnable) this.second;
                    ExecutorService executorService = VipPlusActivity.sharedWorker;
                    // The wrapped action is dropped once the activity has marked itself destroyed.
                    if (vipPlusActivity.destroyed) {
                        return;
                    }
                    runnable.run();
                    return;
                case 28:
                    ExecutorService executorService2 = (ExecutorService) this.first;
                    PlaylistCache playlistCache = (PlaylistCache) this.second;
                    ExecutorService executorService3 = VipPlusActivity.sharedWorker;
                    try {
                        // A null executor closes the cache at once; otherwise this thread blocks
                        // up to 10 seconds for termination and closes the cache only if it
                        // terminated in time, leaving it open after a timeout.
                        if (executorService2 == null || executorService2.awaitTermination(10L, TimeUnit.SECONDS)) {
                            playlistCache.close();
                        }
                        return;
                    } catch (InterruptedException unused10) {
                        // An interrupt during the wait restores the thread's interrupt flag and
                        // returns without closing the cache.
                        Thread.currentThread().interrupt();
                        return;
                    }
                default:
                    // Every tag without its own case lands here, so it must carry a
                    // MultiTextWatcher and a String or the casts throw.
                    MultiTextWatcher multiTextWatcher = (MultiTextWatcher) this.first;
                    String str20 = (String) this.second;
                    VipPlusActivity vipPlusActivity2 = (VipPlusActivity) multiTextWatcher.target;
                    // The query is stored before reloading so that reloadChannels(true) sees the
                    // new text.
                    vipPlusActivity2.searchQuery = str20;
                    vipPlusActivity2.reloadChannels(true);
                    return;
            }
        } catch (Throwable th) {
            // sneakyThrow always throws; writing throw here only tells the compiler that control
            // ends on this line.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable unchanged, including checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the original throwable
        // itself propagates.
        throw (T) thrown;
    }
}
