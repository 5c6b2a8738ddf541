package unnamed;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdPlaybackState.AdGroup;
import androidx.media3.common.Timeline;
import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.zaldero.com.MaintenanceActivity;
import app.zaldero.com.Splash;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.button.MaterialButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;
import app.zaldero.com.ChannelEventBadge;
import app.zaldero.com.ChannelsTab;

/**
 * One Runnable per action, selected by kind. Target and argument are cast per kind, so a wrong
 * pairing throws ClassCastException. Kinds outside 0 to 28 run the default branch.
 */
public final class ActionRunnable implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object argument;

    /** True for the one-object form, whose kinds have their own meaning (see runForTarget). */
    public final boolean targetOnly;

    public ActionRunnable(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.targetOnly = false;
    }

    public ActionRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = null;
        this.targetOnly = true;
    }

    /**
     * Kind 17: a channel event badge shows the event that is active now (the badge scheduler runs
     * this on every refresh). Kind 20: the ChannelsTab tabs are laid out again once the tab views
     * exist.
     */
    public final void runForTarget() {
        switch (this.kind) {
            case 17:
                ((ChannelEventBadge) this.target).applyEvent();
                return;
            case 20:
                ChannelsTab channelsTab = (ChannelsTab) this.target;
                ChannelsTab.configureTabLayout(channelsTab.tabLayout);
                return;
        }
    }

    @Override
    public final void run() {
        if (this.targetOnly) {
            runForTarget();
            return;
        }
        switch (this.kind) {
            // Left out: kind 0, an HLS playlist-tracker refresh (media3 internal; nothing creates this kind).
            case 1:
                TimelineUpdateListener updateListener = (TimelineUpdateListener) this.target;
                Timeline timeline = (Timeline) this.argument;
                AdsController controller = updateListener.controller;
                // An unchanged timeline triggers neither the ad adjustment nor the callback.
                if (!timeline.equals(controller.timeline)) {
                    // The ad state is adjusted only for live streams in stream mode 1.
                    if (controller.liveStream && controller.config.streamMode == 1) {
                        AdPlaybackState adState = controller.adPlaybackState;
                        TimelineWindow timelineWindow = timeline.getWindow(0, new TimelineWindow(), 0L);
                        update:  {
                            // Needs a multi-period window and at least two ad groups. Otherwise
                            // the state is written back unchanged.
                            if (timelineWindow.firstPeriodIndex != timelineWindow.lastPeriodIndex && adState.adGroupCount >= 2) {
                                TimelinePeriod timelinePeriod = new TimelinePeriod();
                                int lastPeriodIndex = timelineWindow.lastPeriodIndex;
                                // A last period whose duration is -9223372036854775807
                                // (Long.MIN_VALUE + 1) is not used; the one before it is used
                                // instead.
                                if (timeline.getPeriod(lastPeriodIndex, timelinePeriod, false).durationUs == -9223372036854775807L) {
                                    lastPeriodIndex--;
                                    timeline.getPeriod(lastPeriodIndex, timelinePeriod, false);
                                }
                                long windowStartUs = AdStateUtils.computeWindowStartUs(timelineWindow.windowStartTimeMs, timelineWindow.positionInFirstPeriodUs);
                                int adGroupIndex = adState.getAdGroupIndexForPositionUs(timelinePeriod.positionInWindowUs + windowStartUs, -9223372036854775807L);
                                if (adGroupIndex != -1) {
                                    AdGroup adGroup = adState.getAdGroup(adGroupIndex);
                                    long positionUs = windowStartUs - timelineWindow.positionInFirstPeriodUs;
                                    long adPositionUs = adGroup.timeUs;
                                    long[] durationsUs = adGroup.durationsUs;
                                    // Runs only when the group's time plus its resume offset lies
                                    // past the window position.
                                    if (adGroup.contentResumeOffsetUs + adPositionUs > positionUs) {
                                        // Skip the ads that lie before the window position
                                        int firstAdIndex = 0;
                                        // Example: an ad group at 0 with durations [10, 20] and
                                        // position 25 ends with firstAdIndex 2. An ad in state 1
                                        // aborts the whole update.
                                        while (adPositionUs < positionUs) {
                                            if (adGroup.states[firstAdIndex] == 1) break update;
                                            adPositionUs += durationsUs[firstAdIndex];
                                            firstAdIndex++;
                                        }

                                        // Find the period at which the ad group starts
                                        int periodIndex = timelineWindow.firstPeriodIndex;
                                        // Adds period durations until the group time is reached.
                                        // Running past the last period yields -1, which checkState
                                        // rejects.
                                        while (true) {
                                            if (periodIndex > lastPeriodIndex) {
                                                periodIndex = -1;
                                                break;
                                            } else if (adGroup.timeUs > positionUs) {
                                                positionUs += timeline.getPeriod(periodIndex, timelinePeriod, false).durationUs;
                                                periodIndex++;
                                            } else {
                                                break;
                                            }
                                        }

                                        com.google.common.base.Preconditions.checkState(periodIndex != -1);
                                        // Take the ad durations from the matching period durations
                                        for (int adIndex = firstAdIndex; adIndex < durationsUs.length; adIndex++) {
                                            // Ads pair with consecutive periods. Example:
                                            // firstAdIndex 1 and periodIndex 3 pair ad 1 with
                                            // period 3 and ad 2 with period 4.
                                            int index = (adIndex - firstAdIndex) + periodIndex;
                                            if (index > lastPeriodIndex) {
                                                break;
                                            }
                                            timeline.getPeriod(index, timelinePeriod, false);
                                            long periodDurationUs = timelinePeriod.durationUs;
                                            if (periodDurationUs != durationsUs[adIndex]) {
                                                adState = AdStateUtils.updateAdDuration(adGroupIndex, adIndex, periodDurationUs, adState);
                                            }
                                        }
                                        // The resume offset becomes the sum of the group's
                                        // durations after the corrections.
                                        adState = adState.withContentResumeOffsetUs(adGroupIndex, androidx.media3.common.util.Util.sum(adState.getAdGroup(adGroupIndex).durationsUs));
                                    }
                                }
                            }
                        }
                        // Also reached through the labelled break, with adState possibly
                        // unchanged.
                        controller.adPlaybackState = adState;
                    }
                    // Stored before the callback so that it sees the new timeline.
                    controller.timeline = timeline;
                    controller.onTimelineChanged();
                }
                return;
            case 2:
                java.util.concurrent.Callable task = (java.util.concurrent.Callable) this.target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.argument;
                try {
                    taskCompletionSource.setResult(task.call());
                    return;
                } catch (Exception e) {
                    // Any Exception reaches the task. Errors propagate to the caller.
                    taskCompletionSource.setException(e);
                    return;
                }
            // Left out: kind 3, a media3 update consumer (library internal; nothing creates this kind).
            case 4:
                ResultRetrievalTask retrievalTask = (ResultRetrievalTask) this.target;
                AssetFileDescriptor afd = (AssetFileDescriptor) this.argument;
                // Registered before reading, so every outcome below reaches a registered
                // completer.
                retrievalTask.registry.register(retrievalTask.completer);
                String result;
                try {
                    result = AssetReader.readString(afd, false);
                } catch (IOException | UnsupportedOperationException e) {
                    retrievalTask.completer.setException(new NamedValue("Retrieving result failed: " + e.getMessage(), (byte) 7));
                    return;
                } catch (RetrievalException e) {
                    String message = e.getMessage();
                    if (message != null) {
                        // The message is passed on when present. Otherwise the error is built
                        // without one.
                        retrievalTask.completer.setException(new RetrievalError(e.getMessage(), (byte) 7));
                        return;
                    } else {
                        retrievalTask.completer.setException(new RetrievalError((byte) 7));
                        return;
                    }
                }
                retrievalTask.completer.set(result);
                return;
            case 5:
                ((Context) this.target).unbindService((android.content.ServiceConnection) this.argument);
                return;
            case 6:
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                // Passing false to jobFinished asks the scheduler not to reschedule this job.
                jobService.jobFinished(jobParameters, false);
                return;
            case 7:
                RetryClickListener headers = (RetryClickListener) this.target;
                JSONObject settings = (JSONObject) this.argument;
                MaintenanceActivity activity = (MaintenanceActivity) headers.target;
                AppStateUtils.saveMaintenanceSettings(activity, settings);
                SharedPreferences prefs = activity.getSharedPreferences("Pref", 0);
                // Reads the flag that applySettings may just have written. A missing key counts as
                // not in maintenance.
                if (prefs.getBoolean("maintenance_enabled", false)) {
                    // Still in maintenance
                    int state = MaintenanceActivity.UNSET_FLAG;
                    activity.updateMaintenanceViews();
                    if (activity.retryButton != null) activity.retryButton.setEnabled(true);
                } else {
                    // Maintenance over, go to splash
                    int state = MaintenanceActivity.UNSET_FLAG;
                    Intent intent = new Intent(activity, Splash.class);
                    // 268468224 is 0x10008000, FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK,
                    // so the splash screen starts a fresh task.
                    intent.addFlags(268468224);
                    activity.startActivity(intent);
                    activity.finish();
                }
                return;
            case 8:
                MaterialButton materialButton = (MaterialButton) this.target;
                Runnable runnable = (Runnable) this.argument;
                int[] states = MaterialButton.N;
                // The action runs before the button is re-laid out.
                runnable.run();
                LinearLayout.LayoutParams layoutParams = materialButton.C;
                if (layoutParams != null) {
                    materialButton.setLayoutParams(layoutParams);
                    materialButton.C = null;
                    materialButton.z = Integer.MIN_VALUE;
                }
                materialButton.requestLayout();
                return;
            // Left out: kinds 9-12, AppLovin fullscreen-ad and media3 session callbacks (private library internals; nothing creates these kinds).
            case 13:
                Future futureMl = (Observable) this.target;
                ResultCallback callbackMl = (CustomActionCallback) this.argument;
                try {
                    // Blocks until the result is ready. A null result fails the check and is not
                    // caught here.
                    SessionResult sessionResult = (SessionResult) futureMl.get();
                    com.google.common.base.Preconditions.checkNotNull(sessionResult, "SessionResult must not be null");
                    callbackMl.sendResult(sessionResult.extras);
                    return;
                } catch (CancellationException | ExecutionException | InterruptedException e2) {
                    AppUtils.logWarning("MLSLegacyStub", "Custom action failed", e2);
                    callbackMl.sendError();
                    return;
                }
            case 14:
                ChainedFuture chainedFuture = (ChainedFuture) this.target;
                ArrayList controllerStubs = (ArrayList) this.argument;
                // Stub futures are cancelled only when the chained future was cancelled. Passing
                // false leaves running work uninterrupted.
                if (chainedFuture.state instanceof CancelledState) {
                    for (int i = 0; i < controllerStubs.size(); i++) {
                        if (controllerStubs.get(i) != null) {
                            ((Observable) controllerStubs.get(i)).cancel(false);
                        }
                    }
                }
                return;
            case 15:
                PendingItemsTask itemsWithStart = (PendingItemsTask) this.target;
                ArrayList<PendingRequest> pending = (ArrayList<PendingRequest>) this.argument;
                BrowserStub browserStub = itemsWithStart.stub;
                SessionImpl sessionImpl = browserStub.session;
                for (int i = 0; i < pending.size(); i++) {
                    PendingRequest requestData = pending.get(i);
                    Bundle extras = requestData.extras;
                    ResultCallback callbackStub = requestData.callback;
                    int page = 0;
                    int pageSize = Integer.MAX_VALUE;
                    // Without extras a request gets the whole list: page 0 with size
                    // Integer.MAX_VALUE.
                    if (extras != null) {
                        try {
                            extras.setClassLoader(sessionImpl.context.getClassLoader());
                            page = extras.getInt("android.media.browse.extra.PAGE", -1);
                            pageSize = extras.getInt("android.media.browse.extra.PAGE_SIZE", -1);
                        } catch (BadParcelableException e3) {
                            // An unreadable bundle answers this request with null and stops
                            // processing the rest of the list.
                            callbackStub.sendResult(null);
                            return;
                        }
                    }
                    // Missing keys give -1, and size 0 is invalid too. Both fall back to the whole
                    // list.
                    if (page < 0 || pageSize < 1) {
                        page = 0;
                        pageSize = Integer.MAX_VALUE;
                    }
                    LibraryParams params = ParamsConverter.toLibraryParams(sessionImpl.context, extras);
                    ChainedFuture futureL = ConstantsHolder.transform(browserStub.session.onGetChildren(requestData.controllerInfo, requestData.query, page, pageSize, params), new SessionFunction(browserStub, (byte) 1));
                    futureL.addListener(new SessionRunnable(futureL, callbackStub, (byte) 1), Identity.INSTANCE);
                }
                return;
            case 16:
                SessionImpl sessionImplV = (SessionImpl) this.target;
                PlayerWrapper player = (PlayerWrapper) this.argument;
                ControllerHolder holder = sessionImplV.controllerHolder;
                sessionImplV.playerWrapper = player;
                PlayerListener listener = new PlayerListener(sessionImplV, player);
                // The listener is registered before the state snapshot below is taken.
                player.registerListener(listener);
                sessionImplV.playerListener = listener;
                try {
                    holder.legacyStub.onPlayerChanged(0, player);
                } catch (RemoteException e4) {
                    // A legacy stub failure is only logged, and the session is still activated.
                    AppUtils.logError("MediaSessionImpl", "Exception in using media1 API", e4);
                }
                ((PlatformSession) holder.sessionCompat.impl).session.setActive(true);
                // Fields behind an unavailable command take defaults. Example: without command 22
                // the volume is 1.0.
                sessionImplV.playerInfo = new PlayerState(player.playerError(), 0, player.sessionPositionInfo(), player.positionInfo(), player.positionInfo(), 0, player.getPlaybackParameters(), player.getRepeatMode(), player.getShuffleModeEnabled(), player.videoSize(), player.timelineWithCommandCheck(), 0, player.hasCommand(18) ? player.playlistMetadata() : MediaDescription2.EMPTY, player.hasCommand(22) ? player.getVolume() : 1.0f, 1.0f, player.hasCommand(21) ? player.audioAttributes() : AudioAttrs.DEFAULT, 0, player.hasCommand(28) ? player.currentCues() : CueList.EMPTY, player.deviceInfo(), player.hasCommand(23) ? player.deviceVolume() : 0, player.deviceMuted(), player.getPlayWhenReady(), 1, player.playbackSuppressionReason(), player.getPlaybackState(), player.isPlaying(), player.isLoading(), player.mediaMetadataWithCommandCheck(), player.seekBackIncrement(), player.seekForwardIncrement(), player.maxSeekToPreviousPosition(), player.hasCommand(30) ? player.currentTracks() : TrackList.EMPTY, player.trackSelectionParameters());
                sessionImplV.setAvailableCommands(player.availableCommands());
                return;
            case 17:
                SessionImpl sessionV = (SessionImpl) this.target;
                SessionConfig sessionConfig = (SessionConfig) this.argument;
                sessionV.sessionConfig = sessionConfig;
                ControllerHolder holder2 = sessionV.controllerHolder;
                // The config goes to both session and holder before it is applied and dispatched.
                holder2.sessionConfig = sessionConfig;
                holder2.applySessionConfig();
                sessionV.dispatchToControllers(new FunctionWrapper(sessionConfig, (byte) 1));
                return;
            case 18:
                Future futureCmd = (Observable) this.target;
                ResultReceiver commandReceiver = (ResultReceiver) this.argument;
                SessionResult cmdResult;
                try {
                    cmdResult = (SessionResult) futureCmd.get();
                    com.google.common.base.Preconditions.checkNotNull(cmdResult, "SessionResult must not be null");
                } catch (CancellationException e5) {
                    AppUtils.logWarning("MediaSessionLegacyStub", "Custom command cancelled", e5);
                    // A cancelled command reports result code 1 and a failed one -1. The receiver
                    // is answered in every case.
                    cmdResult = new SessionResult(1);
                } catch (ExecutionException | InterruptedException e6) {
                    AppUtils.logWarning("MediaSessionLegacyStub", "Custom command failed", e6);
                    cmdResult = new SessionResult(-1);
                }
                commandReceiver.send(cmdResult.resultCode, cmdResult.extras);
                return;
            case 19:
                SessionImpl sessionV2 = (SessionImpl) this.target;
                Intent mediaIntent = (Intent) this.argument;
                ControllerInfo notificationController = sessionV2.getMediaNotificationController();
                // The notification controller is used when present. Otherwise the controller is
                // built from the intent.
                if (!sessionV2.handleMediaButtonIntent(notificationController == null ? ControllerInfos.fromIntent(mediaIntent) : notificationController, mediaIntent)) {
                    AppUtils.logMessage("MSessionService", "Ignored unrecognized media button intent.");
                }
                return;
            case 20:
                // Left out: a media3 item consumer step (library internal); the app's kind 20 (ChannelsTab) runs in runForTarget.
                return;
            // Left out: kind 21, an AppLovin mediation callback (private SDK internal; nothing creates this kind).
            case 22:
                MobileUpdater updater = (MobileUpdater) this.target;
                Activity activity2 = (Activity) this.argument;
                // The activity is bound before the update check that uses it.
                updater.attachActivity(activity2);
                updater.checkForUpdates(activity2, true);
                return;
            case 23:
                ((com.google.android.material.progressindicator.BaseProgressIndicator) this.target).setIndicatorColor((int[]) this.argument);
                return;
            case 24:
                ((ProgressBar) this.target).setIndeterminateTintList((ColorStateList) this.argument);
                return;
            case 25:
                View view1 = (View) this.target;
                GradientDrawable drawable = (GradientDrawable) this.argument;
                // The foreground is cleared only if it is still this drawable, so a newer
                // foreground stays in place.
                if (view1.getForeground() == drawable) view1.setForeground(null);
                return;
            case 26:
                ((View) this.target).setBackground((Drawable) this.argument);
                return;
            // Left out: kind 27, a Mintegral native component callback (unserved SDK internal; nothing creates this kind).
            case 28:
                NetworkStateTracker func = (NetworkStateTracker) this.target;
                Context context = (Context) this.argument;
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Connectivity broadcasts go to an ActionReceiver of kind 8.
                context.registerReceiver(new ActionReceiver(func, (byte) 8), filter);
                return;
            default:
                // case 29: network broadcast receiver
                ActionReceiver receiver = (ActionReceiver) this.target;
                Context ctx = (Context) this.argument;
                NetworkStateTracker netFunc = (NetworkStateTracker) receiver.target;
                // A missing ConnectivityManager leaves the type at 0.
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService("connectivity");
                int networkType = 0;
                if (cm != null) {
                    NetworkInfo netInfo = null;
                    boolean permissionDenied = false;
                    try {
                        netInfo = cm.getActiveNetworkInfo();
                    } catch (SecurityException e7) {
                        permissionDenied = true;
                    }
                    if (permissionDenied) {
                        // The network state can't be read, so the type stays unknown
                        networkType = 0;
                    } else if (netInfo == null || !netInfo.isConnected()) {
                        networkType = 1;
                    } else {
                        // ConnectivityManager types 0, 4 and 5 are mobile variants and are split
                        // by subtype.
                        switch (netInfo.getType()) {
                            case 0:
                            case 4:
                            case 5:
                                switch (netInfo.getSubtype()) {
                                    case 1:
                                    case 2:
                                        networkType = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkType = 4;
                                        break;
                                    case 20:
                                        // NR (subtype 20) maps only on API 29 and above. Below
                                        // that the type stays 0.
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            networkType = 9;
                                        }
                                        break;
                                    case 18:
                                        networkType = 2;
                                        break;
                                    case 13:
                                        networkType = 5;
                                        break;
                                    default:
                                        networkType = 6;
                                        break;
                                }
                                break;
                            case 1:
                                networkType = 2;
                                break;
                            case 6:
                                networkType = 5;
                                break;
                            case 9:
                                networkType = 7;
                                break;
                            default:
                                networkType = 8;
                                break;
                        }
                    }
                }
                // On API 31 and above, type 5 goes through the override helper instead of being
                // set directly.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    NetworkTypeOverrideHelper.register(ctx, netFunc);
                } else {
                    netFunc.setNetworkType(networkType);
                }
                return;
        }
    }
}
