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
            // Left out: kind 1, media3 IMA live-timeline ad update copy (IMA extension internals; nothing creates this kind); moved to src/main/leftout/unnamed/ActionRunnable.txt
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
                // Left out: kind 4's library body, an asset-result reader copy (library internals); PlayerActivity's kind 4 is the embed timeout below; moved to src/main/leftout/unnamed/ActionRunnable.txt
                // PlayerActivity's embed-page timeout: playback stops if that source is still the current one.
                new TaskRunnable4(this.target, this.argument, (byte) 11).run();
                return;
            case 5:
                // PlayerActivity posts the release of the player it just detached.
                if (this.argument instanceof androidx.media3.common.Player) {
                    ((androidx.media3.common.Player) this.argument).release();
                    return;
                }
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
            // Left out: kind 8, MaterialButton's private layout step (private Material fields; nothing creates this kind); moved to src/main/leftout/unnamed/ActionRunnable.txt
            // Left out: kinds 9-12, AppLovin fullscreen-ad and media3 session callbacks (private library internals; nothing creates these kinds).
            // Left out: kinds 13-19, media3 session legacy-stub copies (media3-session private classes; only the uncreated TaskRunnable3 kind 10 makes kind 13); moved to src/main/leftout/unnamed/ActionRunnable.txt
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
