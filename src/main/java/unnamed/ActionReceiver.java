/*
 * Routes each broadcast to one of many handler objects, choosing the handler by the actionType
 * byte fixed at construction rather than by the intent. Each receiver holds a single untyped
 * target, and onReceive casts it to the type the chosen branch expects, so target and actionType
 * must be paired correctly when the receiver is built or the cast fails on delivery. Some branches
 * act inline on the intent, covering network, media-button, radio, player-control and
 * update-install broadcasts. Others hand the work to an executor or call one method on the target.
 */
package unnamed;

import com.google.android.material.snackbar.Snackbar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.media3.ui.PlayerView;

import app.zaldero.com.MyService;
import app.zaldero.com.NewMainActivity;
import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.chromium.base.TraceEvent;
import org.chromium.net.ProxyChangeListener;

public final class ActionReceiver extends BroadcastReceiver {
    /**
     * Object the broadcast is forwarded to; its runtime type must match the branch chosen by
     * actionType, because onReceive casts it without checking.
     */
    public final Object target;
    /**
     * Selects the branch in onReceive: values 0 to 14 each have their own case, and any other
     * value falls into the default proxy branch.
     */
    public final byte actionType;

    public ActionReceiver() {
        // The no-argument constructor always binds branch 11 to the static d_2 instance of si3.
        this.actionType = 11;
        this.target = ads_mobile_sdk.si3.d_2;
    }

    public ActionReceiver(Object target, byte actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    /**
     * Gives the same result as the (target, actionType) constructor, with the arguments in the
     * other order.
     */
    public ActionReceiver(byte actionType, Object target, boolean flag) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean yes = true;

        switch(this.actionType) {
            case 0: {
                // The work is queued on the container's executor instead of running inline, so
                // onReceive returns at once; the runnable gets the container and code 2.
                ExecutorContainer adService = (ExecutorContainer)this.target;
                Executor executor = adService.executor;
                ActionRunnable actionRunnable = new ActionRunnable(adService, (byte)2);
                executor.execute(actionRunnable);
                break;
            }
            case 1:
                ((BroadcastTarget) this.target).handleBroadcast();
                break;
            case 2: {
                CapabilitiesTracker updateController = (CapabilitiesTracker)this.target;
                // A sticky broadcast replayed at registration is skipped, so only changes that
                // arrive afterwards recompute the capabilities.
                if (!this.isInitialStickyBroadcast()) {
                    List devices = updateController.currentDevices();
                    // Capabilities are rebuilt from the intent plus the tracker's attributes,
                    // routed device and current device list, then pushed back into the tracker.
                    updateController.onCapabilitiesChanged(CapabilitiesResolver.resolve(context, intent, updateController.attributes, updateController.routedDevice, devices));
                }
                break;
            }
            case 3:
                if (intent != null) {
                    IntentProcessor voiceRecord = (IntentProcessor)this.target;
                    voiceRecord.process(intent);
                }
                break;
            case 4: {
                TvBadgeScheduler tvbadageScheduler = (TvBadgeScheduler)this.target;
                // As in branch 1, the intent content is not read.
                tvbadageScheduler.refreshBadges();
                break;
            }
            case 5: {
                NetworkDispatcher networkListener = (NetworkDispatcher)this.target;
                if (intent != null) {
                    String stringIntent = intent.getAction();
                    DispatcherHandler handler;
                    int airplaneState;
                    NetworkInfo activeNetworkInfo;
                    // Airplane-mode changes reach the handler as message 10 with the new state in
                    // arg1: a state extra of true gives arg1 = 1, false gives 0, and a broadcast
                    // without the extra sends nothing.
                    if ("android.intent.action.AIRPLANE_MODE".equals(stringIntent)) {
                        if (intent.hasExtra("state")) {
                            if (intent.getBooleanExtra("state", false)) {
                                airplaneState = 1;
                            } else {
                                airplaneState = 0;
                            }

                            handler = (DispatcherHandler)networkListener.handler;
                            handler.sendMessage(handler.obtainMessage(10, airplaneState, 0));
                        }
                    } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(stringIntent)) {
                        // Connectivity changes send message 9 with the active NetworkInfo as obj,
                        // which is null when no network is active.
                        activeNetworkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
                        handler = (DispatcherHandler)networkListener.handler;
                        Message message = handler.obtainMessage(9, activeNetworkInfo);
                        handler.sendMessage(message);
                    }
                }
                break;
            }
            case 6:
                // Only MEDIA_BUTTON intents that carry a KeyEvent are forwarded, through the
                // session's own controller, so the key is handled as if the session had received
                // it.
                if (Objects.equals(intent.getAction(), "android.intent.action.MEDIA_BUTTON")) {
                    KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    if (keyEvent != null) {
                        MediaSessionCompat controllerHolder = (MediaSessionCompat)this.target;
                        controllerHolder.getController().dispatchMediaButtonEvent(keyEvent);
                    }
                }
                break;
            case 7: {
                MyService myService = (MyService)this.target;
                if (intent != null) {
                    String action = intent.getAction();
                    // A status request is answered only while a player exists: the service
                    // rebroadcasts its current state and its audio session.
                    if ("app.zaldero.com.action.REQUEST_STATUS".equals(action)) {
                        boolean running = MyService.running;
                        if (myService.player != null) {
                            PlayerState state = myService.buildPlayerState();
                            myService.broadcastState(state);
                            myService.broadcastAudioSession(true);
                        }
                    } else if ("app.zaldero.com.ACTION_PLAY_PAUSE".equals(action)) {
                        boolean running = MyService.running;
                        String extraKey = "isPlaying";
                        // The isPlaying extra gives the sender's view and falls back to the
                        // service's own state when absent; true pauses and false starts. For
                        // example, no extra while playing leads to pausePlayback.
                        boolean currentlyPlaying = myService.buildPlayerState().isPlaybackActive();
                        if (intent.getBooleanExtra(extraKey, currentlyPlaying)) {
                            myService.pausePlayback();
                        } else {
                            myService.startPlayback();
                        }
                    }
                }
                break;
            }
            case 8: {
                ExecutorContainer commandHistoryManager = (ExecutorContainer)this.target;
                Executor executor = (Executor)commandHistoryManager.executor;
                // Unlike branch 0, the runnable receives this receiver and the context with code
                // 29, and runs on the container's executor.
                ActionRunnable deferredTask = new ActionRunnable(this, context, (byte)29);
                executor.execute(deferredTask);
                break;
            }
            case 9: {
                RadioFragment radioFragmentObj = (RadioFragment)this.target;
                if (intent != null && intent.getAction() != null) {
                    String action = intent.getAction();
                    // Play/pause updates set the fragment fields below directly, while radio-state
                    // changes are passed whole to applyPlaybackBroadcast; other actions are
                    // ignored.
                    if ("app.zaldero.com.ACTION_UPDATE_PLAY_PAUSE".equals(action)) {
                        // A broadcast without a revision is taken as it is; one with a revision only
                        // when the gate accepts it as newer. mode defaults to 1 when absent.
                        if ((intent.getLongExtra("radio_state_revision", 0L) == 0L
                                || radioFragmentObj.playbackState.accept(intent.getLongExtra("radio_state_revision", 0L), false,
                                RadioFragment.cleanValue(intent.getStringExtra("radio_selection_token"))))
                                && intent.getIntExtra("mode", 1) == 1) {
                            // With nothing selected (playback inactive, no channel and an empty
                            // channel code), the fragment resyncs its status instead of using the
                            // broadcast values.
                            if (!radioFragmentObj.playbackActive && radioFragmentObj.currentChannel == null && TextUtils.isEmpty(radioFragmentObj.currentChannelCode)) {
                                radioFragmentObj.syncPlaybackStatus();
                            } else {
                                boolean buffering = intent.getBooleanExtra("isBuffering", false);
                                // actualIsPlaying and showPauseAction both fall back to the plain
                                // isPlaying extra, so a sender that sets only isPlaying drives
                                // both.
                                boolean actualIsPlaying = intent.getBooleanExtra("actualIsPlaying",
                                        intent.getBooleanExtra("isPlaying", false));
                                boolean showPauseAction = intent.getBooleanExtra("showPauseAction",
                                        intent.getBooleanExtra("isPlaying", false));
                                radioFragmentObj.playbackActive = yes;
                                radioFragmentObj.isPlaying = actualIsPlaying;
                                boolean connecting;
                                // Connecting means the pause action is shown while audio is not
                                // yet playing and the stream is buffering or reconnecting. For
                                // example, showPauseAction true, actualIsPlaying false and
                                // isBuffering true give isBuffering = true, but actualIsPlaying
                                // true gives false.
                                if (showPauseAction && !actualIsPlaying && (buffering || intent.getBooleanExtra("radio_reconnecting", false))) {
                                    connecting = yes;
                                } else {
                                    connecting = false;
                                }

                                radioFragmentObj.isBuffering = connecting;
                                // hasCurrentSource mirrors whether a channel is selected.
                                radioFragmentObj.hasCurrentSource = radioFragmentObj.currentChannel == null ? false : yes;
                                if (radioFragmentObj.isBuffering) {
                                    radioFragmentObj.getString(R.string.radio_connecting_badge);
                                } else {
                                    radioFragmentObj.buildNowPlayingSubtitle();
                                }

                                // The mini-player title comes from the selected channel, or is
                                // empty when there is none; the refresh calls come after all
                                // fields are set, so they read the new state.
                                Channel channel = radioFragmentObj.currentChannel;
                                String title;
                                if (channel != null) {
                                    title = channel.title;
                                } else {
                                    title = "";
                                }

                                radioFragmentObj.bindMiniPlayer(title);
                                radioFragmentObj.refreshUi();
                                radioFragmentObj.updateMiniPlayer();
                                radioFragmentObj.scheduleHideControls(false);
                            }
                        }
                    } else if ("app.zaldero.com.ACTION_RADIO_STATE_CHANGED".equals(action)) {
                        radioFragmentObj.applyPlaybackBroadcast(intent);
                    }
                }
                break;
            }
            case 10: {
                PlayerActivity playerActivity = (PlayerActivity)this.target;
                // Control intents are ignored when no player exists, and also while an ad plays
                // unless autoPlay is set.
                if (intent != null && "media_control".equals(intent.getAction())) {
                    int controlType = intent.getIntExtra("control_type", 0);
                    if (playerActivity.player != null && (!playerActivity.player.isPlayingAd() || playerActivity.autoPlay)) {
                        // Code 1 plays, 2 pauses and shows the controller, 4 mutes and 3 unmutes;
                        // any other code, including the default 0, does nothing.
                        switch (controlType) {
                            case 2:
                                playerActivity.player.setPlayWhenReady(false);
                                PlayerView player = playerActivity.playerView;
                                if (player != null) {
                                    player.showController();
                                    break;
                                }
                                break;
                            case 1:
                                playerActivity.player.setPlayWhenReady(true);
                                break;
                            case 4:
                                // Muting sets the volume to 0 but leaves unmuteVolume unchanged,
                                // so code 3 can restore the earlier level.
                                playerActivity.isMuted = true;
                                playerActivity.player.setVolume(0.0F);
                                break;
                            case 3:
                                playerActivity.isMuted = false;
                                // Unmuting restores unmuteVolume as the volume. A non-positive
                                // value is replaced by 1.0, and 1.0 is also stored.
                                float volume = playerActivity.unmuteVolume;
                                if (volume <= 0.0F) {
                                    volume = 1.0F;
                                    playerActivity.unmuteVolume = 1.0F;
                                }

                                playerActivity.player.setVolume(volume);
                        }
                    }
                }
                break;
            }
            case 11: {
                ads_mobile_sdk.si3 conditionMonitor = (ads_mobile_sdk.si3)this.target;
                // SCREEN_OFF calls a with true and sets b; SCREEN_ON calls a with false and clears
                // b; both pass c, and other actions change nothing.
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    conditionMonitor.a(true, conditionMonitor.c);
                    conditionMonitor.b = yes;
                } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    conditionMonitor.a(false, conditionMonitor.c);
                    conditionMonitor.b = false;
                }
                break;
            }
            case 12: {
                ScreenStateObserver omidEventListeners = (ScreenStateObserver)this.target;
                // Follows the same pattern as branch 11: observers get true on screen off and
                // false on screen on, and screenOff keeps the last state seen.
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    omidEventListeners.notifyScreenState(yes, omidEventListeners.observers);
                    omidEventListeners.screenOff = yes;
                } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    omidEventListeners.notifyScreenState(false, omidEventListeners.observers);
                    omidEventListeners.screenOff = false;
                }
                break;
            }
            case 13: {
                TokenTaskHandler tokenTaskHandler = (TokenTaskHandler)this.target;
                // The intent is not read; handleUpdate runs for every delivery.
                tokenTaskHandler.handleUpdate();
                break;
            }
            case 14: {
                ListenerRegistryBase eventListenerImpl = (ListenerRegistryBase)this.target;
                UpdateListenerRegistry boas = (UpdateListenerRegistry)eventListenerImpl;
                String packageName = context.getPackageName();
                String intentPackage = intent.getStringExtra("package.name");
                // Install-state broadcasts for another package, or with no package extra, are only
                // logged and dropped, so listeners hear only about this app's own update.
                if (!packageName.equals(intentPackage)) {
                    String thirdPartyPackage = intent.getStringExtra("package.name");
                    boas.logger.log("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", thirdPartyPackage);
                    break;
                }

                boas.logger.log("List of extras in received intent:");
                // Every extra is logged by key first, then the extras used to build the install
                // state are logged again one by one.
                Iterator iterator = intent.getExtras().keySet().iterator();

                while(iterator.hasNext()) {
                    String key = (String)iterator.next();
                    boas.logger.log("Key: %s; value: %s", key, intent.getExtras().get(key));
                }

                boas.logger.log("List of extras in received intent needed by fromUpdateIntent:");
                boas.logger.log("Key: %s; value: %s", "install.status", intent.getIntExtra("install.status", 0));
                boas.logger.log("Key: %s; value: %s", "error.code", intent.getIntExtra("error.code", 0));
                ReceiverListener listener = boas.logger;
                String update = "ListenerRegistryBroadcastReceiver.onReceive: %s";
                int installStatus = intent.getIntExtra("install.status", 0);
                long bytesDownloaded = intent.getLongExtra("bytes.downloaded", 0L);
                long totalBytes = intent.getLongExtra("total.bytes.to.download", 0L);
                int errorCode = intent.getIntExtra("error.code", 0);
                String updatePackage = intent.getStringExtra("package.name");
                // The install state is built from five extras, and missing numeric extras default
                // to 0.
                InstallState installState = InstallState.zza(installStatus, bytesDownloaded, totalBytes, errorCode, updatePackage);
                listener.log(update, installState);
                // Listeners are copied into a new set under the registry's lock, so the loop walks
                // a snapshot rather than the live collection.
                synchronized(boas) {
                    Iterator fuGoogle = (new HashSet(boas.listeners)).iterator();

                    while(fuGoogle.hasNext()) {
                        InstallStateListener listener1 = (InstallStateListener)fuGoogle.next();
                        AppHelper appHelper = listener1.helper;
                        // Only status 11, the case the snackbar text reports as a finished
                        // download, does anything; other statuses are ignored.
                        if (installState.installStatus() == 11) {
                            // The helper's second holds the activity used to find the content
                            // view, and first holds the update manager used by the Install action.
                            NewMainActivity newMainActivity = (NewMainActivity) appHelper.second;
                            View content = newMainActivity.findViewById(android.R.id.content);
                            // Duration -2 is Snackbar.LENGTH_INDEFINITE, so the notice stays on
                            // screen until dismissed or acted on.
                            Snackbar notice = Snackbar.make(content, "An update has just been downloaded.", -2);
                            // Install completes the downloaded update through the helper's update manager.
                            View.OnClickListener installAction = view -> ((AppUpdateManager) appHelper.first).completeUpdate();
                            notice.setAction("Install", installAction);
                            notice.show();
                        }
                    }
                }
                break;
            }
            // Left out: kind 15, Firebase Analytics' AppMeasurementReceiver (trigger and batch broadcasts). It calls the
            // measurement service's private logger, scheduler and flag internals; nothing in the app registers kind 15.
            // Every other actionType, including values not listed, treats target as a
            // ProxyChangeListener.
            default: {
                // The trace span opens before the action check and closes on both the normal and
                // the throwing path; if the body throws, any failure while closing is attached as
                // suppressed and the original is rethrown.
                TraceEvent trace = TraceEvent.scoped("ProxyBroadcastReceiver#onReceive");

                try {
                    // Intents other than PROXY_CHANGE only open and close the trace, and target is
                    // cast only when a proxy change arrives.
                    if ("android.intent.action.PROXY_CHANGE".equals(intent.getAction())) {
                        ProxyChangeListener proxyChangeListener = (ProxyChangeListener)this.target;
                        proxyChangeListener.updateProxyConfigFromConnectivityManager(intent);
                    }
                } catch (Throwable throwable) {
                    if (trace != null) {
                        try {
                            trace.close();
                        } catch (Throwable throwable2) {
                            throwable.addSuppressed(throwable2);
                        }
                    }
                    throw throwable;
                }

                if (trace != null) {
                    trace.close();
                }
            }
        }
    }
}
