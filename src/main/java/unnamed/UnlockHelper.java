/*
 * Gates an action behind a rewarded-ad unlock. runWhenRewardReady runs the action at once for paid
 * users, when rewards are off, or during a 30-minute cooldown stored in the "Pref" preferences.
 * Otherwise it shows a dialog whose status text and watch button track the ad's load state through
 * updateStatusViews. Ads load through RewardedAd.load, and preloadAd waits on the shared consent
 * controller first. The two-argument constructor and addMigrations reuse the untyped fields
 * statusView and watchButton for a migration registry and a version set, so each method casts them
 * to the type its own use expects.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.room.migration.Migration;

import app.zaldero.com.R;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;

public final class UnlockHelper {
    public final String rewardUnitId;
    public final Context context;
    /**
     * Holds the dialog's status TextView while a dialog is attached. In the migration form it
     * holds a MigrationRegistry instead.
     */
    public Object statusView;
    /**
     * Holds the dialog's watch Button while attached. In the migration form it holds a HashSet of
     * every start and end version added.
     */
    public Object watchButton;
    /**
     * The "Pref" SharedPreferences, read for the last-unlock timestamp.
     */
    public Object prefs;
    public boolean rewardEnabled;
    /**
     * The loaded RewardedAd, or null when none is held. updateStatusViews treats a non-null value
     * as ready.
     */
    public Object rewardedAd;
    /**
     * True while a load request is outstanding. It stops loadRewardedAd from starting a second
     * one.
     */
    public boolean loading;
    public boolean loadFailed;
    /**
     * PremiumStateManager consulted by hasPaidAccess.
     */
    public Object entitlements;
    public Object mainHandler;

    public UnlockHelper(Context context) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.loading = false;
        this.loadFailed = false;
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("Pref", 0);
        this.prefs = sharedPreferences;
        this.rewardEnabled = sharedPreferences.getBoolean("admob_reward_ad", false);
        this.rewardUnitId = sharedPreferences.getString("admob_reward_unit_id", "");
        this.entitlements = new PremiumStateManager(context.getApplicationContext());
        // Called last because preloadAd reads entitlements, rewardEnabled and rewardUnitId, which
        // must already be set.
        preloadAd();
    }

    /**
     * Migration form: prefs, mainHandler and entitlements stay null, statusView gets an empty
     * registry, and loading starts true.
     */
    public UnlockHelper(Context context, String unitId) {
        this.context = context;
        this.rewardUnitId = unitId;
        this.loading = true;
        MigrationRegistry registry = new MigrationRegistry();
        registry.migrations = new HashMap<>();
        this.statusView = registry;
    }

    /**
     * Files each migration under its start version, in a TreeMap keyed and sorted by end version.
     * For example, 1→2 and 1→3 give {1: {2: m12, 3: m13}} and the version set {1, 2, 3}. A second
     * migration with the same start and end replaces the first after a warning is logged.
     */
    public final void addMigrations(Migration... migrations) {
        if (((HashSet)this.watchButton) == null) {
            this.watchButton = new HashSet();
        }
        for (Migration migration : migrations) {
            ((HashSet)this.watchButton).add((int)migration.startVersion);
            ((HashSet)this.watchButton).add((int)migration.endVersion);
        }
        MigrationRegistry migrationContainer = (MigrationRegistry)this.statusView;
        for (Migration migration : migrations) {
            int currentVersion = migration.startVersion;
            int targetVersion = migration.endVersion;
            HashMap currentVersionsMap = migrationContainer.migrations;
            TreeMap targetVersionsMap = (TreeMap)currentVersionsMap.get(currentVersion);
            if (targetVersionsMap == null) {
                targetVersionsMap = new TreeMap();
                currentVersionsMap.put(currentVersion, (Object)targetVersionsMap);
            }
            Migration existingMigration = (Migration)targetVersionsMap.get(targetVersion);
            if (existingMigration != null) {
                Log.w("ROOM", "Overriding migration " + existingMigration + " with " + migration);
            }
            targetVersionsMap.put(targetVersion, (Object)migration);
        }
    }

    /**
     * Uses identity comparison, so only the views passed in are detached. If a newer dialog has
     * already installed its own views, they stay in place.
     */
    public final void clearViews(TextView statusText, Button watchButton) {
        if ((TextView)this.statusView == statusText) {
            this.statusView = null;
        }
        if ((Button)this.watchButton == watchButton) {
            this.watchButton = null;
        }
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int)(0.5f + dp * this.context.getResources().getDisplayMetrics().density);
    }

    public final boolean hasPaidAccess() {
        PremiumStateManager adConsentChecker = (PremiumStateManager)this.entitlements;
        // Evaluates left to right and stops at the first true. A non-free account is enough
        // without touching the premium manager. The secondary preferences flag server_has_any_paid
        // counts as false when absent.
        return !NetworkUtils.isFreeAccount((Context)this.context) || adConsentChecker.isPremium() || ((SharedPreferences)adConsentChecker.secondary).getBoolean("server_has_any_paid", false) || adConsentChecker.isPremium();
    }

    public final void loadRewardedAd() {
        // When ad requests are not allowed, any held ad is dropped and loading is cleared, so the
        // views show the unavailable/retry state.
        if (!AdsUtils.isAdsRequestAllowed((Context)this.context)) {
            this.rewardedAd = null;
            this.loading = false;
            this.updateStatusViews();
            return;
        }
        // Skips the load if one is in flight, an ad is already held, rewards are off or the unit
        // id is empty. The views are still refreshed.
        if (this.loading || (RewardedAd)this.rewardedAd != null || !this.rewardEnabled || TextUtils.isEmpty((CharSequence)this.rewardUnitId)) {
            this.updateStatusViews();
            return;
        }
        // Set before the request so the button shows disabled loading text while the load runs.
        this.loading = true;
        this.updateStatusViews();
        try {
            String string2 = this.rewardUnitId;
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            Bundle bundle = new Bundle();
            HashSet hashSet = new HashSet();
            HashSet hashSet2 = new HashSet();
            LinkedHashMap linkedHashMap2 = new LinkedHashMap();
            // The request carries only the unit id plus empty collections and bundle. The result
            // goes to ResponseCallback with mode 7.
            RewardedAd.load(new RouteSavedState(string2, linkedHashSet, null, linkedHashMap, bundle, hashSet, hashSet2, linkedHashMap2, null), new ResponseCallback(this, (byte) 7));
            return;
        }
        catch (RuntimeException runtimeException) {
            this.rewardedAd = null;
            this.loading = false;
            this.updateStatusViews();
            Log.w("UnlockHelper", "Rewarded ad load threw: " + runtimeException.getMessage(), (Throwable)runtimeException);
            return;
        }
    }

    public final void preloadAd() {
        // Does nothing for paid users, disabled rewards or an empty unit id.
        if (this.hasPaidAccess() || !this.rewardEnabled || TextUtils.isEmpty((CharSequence)this.rewardUnitId)) {
            return;
        }
        Context context = this.context;
        if (!AdsUtils.isAdsRequestAllowed((Context)context)) {
            return;
        }
        Context context2 = context.getApplicationContext();
        AdConsentController consentManager = AdConsentController.getInstance((Context)context2);
        TaskRunnable2 taskRunnable = new TaskRunnable2(this, (byte) 2);
        // Queues TaskRunnable2 (mode 2) on the app-wide consent controller instead of loading
        // right away.
        consentManager.postWhenReady((Runnable)taskRunnable);
    }

    public final void runOnMainThread(Runnable action) {
        // Runs synchronously when already on the main looper. Otherwise it posts to the main
        // handler and returns before the action runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
            return;
        }
        ((Handler)this.mainHandler).post(action);
    }

    public final void showUnlockDialog(Runnable action) {
        Context context = this.context;
        LayoutInflater layoutInflater2 = LayoutInflater.from((Context)context);
        View view2 = layoutInflater2.inflate(R.layout.dialog_unlock_ad, null, false);
        TextView textView2 = (TextView)view2.findViewById(R.id.tvRewardStatus);
        TextView textView = (TextView)view2.findViewById(R.id.tvRewardCooldown);
        Button button2 = (Button)view2.findViewById(R.id.btnWatchAd);
        Button button = (Button)view2.findViewById(R.id.btnSubscribeRemoveAds);
        Button button3 = (Button)view2.findViewById(R.id.btnCancel);
        long l = ((SharedPreferences)this.prefs).getLong("vod_rewarded_unlock_last_at", 0L);
        long l2 = 0L;
        long remaining;
        // Whole minutes left of the 30-minute cooldown since the last rewarded unlock.
        if (l > 0L && (remaining = 1800000L - (System.currentTimeMillis() - l)) > 0L) {
            // Example: 61,000 ms left gives 61000 / 60000 ≈ 1.02, and ceil makes that 2 minutes.
            double d = Math.ceil((double)remaining / 60000.0);
            l2 = Math.max(1L, (long)d);
        }
        if (textView != null) {
            boolean bl = l2 > 0L;
            // 0 is View.VISIBLE and 8 is View.GONE, so the cooldown line shows only while minutes
            // remain.
            textView.setVisibility(bl ? 0 : 8);
            if (l2 > 0L) {
                Object[] objectArray = new Object[]{l2};
                String string = context.getString(R.string.reward_cooldown_active, objectArray);
                textView.setText((CharSequence)string);
            }
        }
        // The views are stored before updateStatusViews so the new dialog shows the current load
        // state straight away.
        this.statusView = textView2;
        this.watchButton = button2;
        this.updateStatusViews();
        Context context2 = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context2);
        AlertDialog2 alertDialog = builder.setView(view2).applyDefaultStyle().create();
        if (alertDialog.getWindow() != null) {
            // ColorDrawable(0) is fully transparent.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // The subscribe button may be absent from the layout, so it is null-checked. The watch and
        // cancel buttons are used without a check.
        button2.setOnClickListener(new WatchAdClickListener(this, alertDialog, textView2, button2, action, (byte) 4));
        if (button != null) {
            DialogButtonListener subscribeListener = new DialogButtonListener(this, textView2, button2, alertDialog, (byte) 0);
            button.setOnClickListener(subscribeListener);
        }
        // The listener modes tell the buttons apart: 0 for subscribe, 1 for cancel. Both
        // listeners, and the dismiss listener, get the same status view and watch button.
        button3.setOnClickListener(new DialogButtonListener(this, textView2, button2, alertDialog, (byte) 1));
        DialogDismissListener dismissListener = new DialogDismissListener(this, textView2, button2);
        alertDialog.setOnDismissListener(dismissListener);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {
            Window window2 = window;
            ColorDrawable colorDrawable3 = new ColorDrawable(0);
            window2.setBackgroundDrawable(colorDrawable3);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Orientation 2 is landscape. Here n is 1 when the screen is at least 700 dp wide.
            boolean bl = context.getResources().getConfiguration().orientation == 2;
            int n = displayMetrics.widthPixels >= this.dpToPx((float)700.0f) ? 1 : 0;
            if (!bl) {
                // Portrait: only wide screens get a capped width; others keep the layout's size.
                if (n != 0) {
                    int n5 = this.dpToPx((float)560.0f);
                    int n2 = Math.min((int)((float)displayMetrics.widthPixels * 0.92f), n5);
                    // -2 is WRAP_CONTENT, so the height follows the content while the width is
                    // capped at 560 dp or 92% of the screen.
                    window.setLayout(n2, -2);
                }
            } else {
                // Example at density 2.75 on 2400×1080 px: 940 dp = 2585, 88% of 2400 = 2112, so
                // width is 2112. Height is min(972, 1540) = 972.
                float f = n != 0 ? 940.0f : 760.0f;
                int n4 = this.dpToPx((float)f);
                int n2 = Math.min((int)((float)displayMetrics.widthPixels * 0.88f), n4);
                int n3 = Math.min((int)((float)displayMetrics.heightPixels * 0.9f), this.dpToPx((float)560.0f));
                window.setLayout(n2, n3);
            }
        }
        // Starts a load when no ad is held and none is pending, so the watch button can become
        // ready while the dialog is open.
        if ((RewardedAd)this.rewardedAd == null && !this.loading) {
            this.loadRewardedAd();
        }
    }

    public final void runWhenRewardReady(boolean bl, Runnable action) {
        // The gate applies only when bl is false, there is no paid access, rewards are enabled and
        // the unit id is set. Otherwise the action runs at once.
        if (!(bl || this.hasPaidAccess()) && this.rewardEnabled && !TextUtils.isEmpty((CharSequence)this.rewardUnitId)) {
            Context context = this.context;
            if (!AdsUtils.isAdsRequestAllowed((Context)context)) {
                if (context instanceof Activity) {
                    Activity activity = (Activity)context;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        Context context2 = context.getApplicationContext();
                        AdConsentController consentManager = AdConsentController.getInstance((Context)context2);
                        // The consent flow is tried only from a live Activity, and only when a
                        // consent form is available or consent is not required. Other contexts
                        // fall through to the toast.
                        if (AdsConsentInfo.get(context2).consentInformation.isConsentFormAvailable() || !consentManager.consentRequired) {
                            ConsentResultHandler resultHandler = new ConsentResultHandler(this, activity, consentManager, action);
                            TaskRunnable dispatchRunnable4 = new TaskRunnable(consentManager, resultHandler, activity, (byte) 1);
                            // The action is passed to ConsentResultHandler, and this method
                            // returns without running it.
                            consentManager.runOnMainThread((Runnable)dispatchRunnable4);
                            return;
                        }
                    }
                }
                ToastUtils.show((Context)context, R.string.reward_ad_not_allowed, 1);
                return;
            }
            long l = ((SharedPreferences)this.prefs).getLong("vod_rewarded_unlock_last_at", 0L);
            // Still inside the cooldown: unlock without showing another ad.
            if (l > 0L && System.currentTimeMillis() - l < 1800000L) {
                // Example: an unlock 10 minutes ago gives 600,000 < 1,800,000, so the action runs
                // directly. A preload is still requested. With no recorded unlock (0) the dialog
                // is shown.
                this.preloadAd();
                action.run();
                return;
            }
            this.showUnlockDialog(action);
            return;
        }
        action.run();
    }

    public final void updateStatusViews() {
        Button button = (Button)this.watchButton;
        TextView textView = (TextView)this.statusView;
        // Nothing to update when no dialog views are attached.
        if (button == null && textView == null) {
            return;
        }
        // A held ad takes precedence over the loading flag. The states are ready and enabled,
        // loading and disabled, or retry and enabled.
        if ((RewardedAd)this.rewardedAd != null) {
            if (button != null) {
                boolean bl = true;
                button.setEnabled(bl);
                Button button2 = button;
                int n = R.string.reward_watch_ready;
                button2.setText(n);
            }
            if (textView != null) {
                TextView textView2 = textView;
                int n = R.string.reward_status_ready;
                textView2.setText(n);
            }
        } else if (this.loading) {
            if (button != null) {
                boolean bl = false;
                button.setEnabled(bl);
                Button button3 = button;
                int n = R.string.reward_watch_loading;
                button3.setText(n);
            }
            if (textView != null) {
                TextView textView3 = textView;
                int n = R.string.reward_status_loading;
                textView3.setText(n);
            }
        } else {
            if (button != null) {
                boolean bl = true;
                button.setEnabled(bl);
                Button button4 = button;
                int n = R.string.reward_watch_retry;
                button4.setText(n);
            }
            if (textView != null) {
                TextView textView4 = textView;
                int n = R.string.reward_status_unavailable;
                textView4.setText(n);
            }
        }
    }
}
