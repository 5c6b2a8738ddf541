/*
 * Tracks whether a rewarded ad is ready for an unlock prompt and mirrors that state onto an
 * optional status text and watch button. The first constructor reads the reward settings from the
 * "Pref" preferences, builds a PremiumStateManager and starts preloadAd, which stops early for
 * paying users, disabled rewards, an empty unit id or when ad requests are not allowed.
 * updateStatusViews picks labels from the held ad and the loading flag, and clearViews unbinds
 * views. The second constructor and addMigrations reuse the same untyped fields to index Room
 * migrations by start and end version.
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
     * Holds the bound TextView in the ad flow, or the MigrationRegistry once the second
     * constructor has run; each use casts it.
     */
    public Object statusView;
    /**
     * Holds the bound Button in the ad flow, or the HashSet of migration versions built by
     * addMigrations.
     */
    public Object watchButton;
    public Object prefs;
    public boolean rewardEnabled;
    public Object rewardedAd;
    /**
     * When no ad is held, true selects the loading labels in updateStatusViews.
     */
    public boolean loading;
    public boolean loadFailed;
    public Object entitlements;
    public Object mainHandler;

    public UnlockHelper(Context context) {
        // Bound to the main looper so that actions posted from background threads run on the UI
        // thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.loading = false;
        this.loadFailed = false;
        this.context = context;
        // Mode 0 is private. Rewards default to off and the unit id defaults to empty, so with
        // nothing stored preloadAd returns at once.
        SharedPreferences sharedPreferences = context.getSharedPreferences("Pref", 0);
        this.prefs = sharedPreferences;
        this.rewardEnabled = sharedPreferences.getBoolean("admob_reward_ad", false);
        this.rewardUnitId = sharedPreferences.getString("admob_reward_unit_id", "");
        this.entitlements = new PremiumStateManager(context.getApplicationContext());
        // Runs last because it reads prefs-derived fields and entitlements set above.
        preloadAd();
    }

    public UnlockHelper(Context context, String unitId) {
        this.context = context;
        this.rewardUnitId = unitId;
        this.loading = true;
        MigrationRegistry registry = new MigrationRegistry();
        // Outer map is keyed by a migration's start version, and each value maps end versions to
        // migrations.
        registry.migrations = new HashMap<>();
        this.statusView = registry;
    }

    public final void addMigrations(Migration... migrations) {
        // The version set is created on the first call and kept across later calls.
        if (((HashSet)this.watchButton) == null) {
            this.watchButton = new HashSet();
        }
        // Records both ends of every migration, so 1→2 and 2→3 leave {1, 2, 3}.
        for (Migration migration : migrations) {
            ((HashSet)this.watchButton).add((int)migration.startVersion);
            ((HashSet)this.watchButton).add((int)migration.endVersion);
        }
        MigrationRegistry migrationContainer = (MigrationRegistry)this.statusView;
        for (Migration migration : migrations) {
            int currentVersion = migration.startVersion;
            int targetVersion = migration.endVersion;
            HashMap currentVersionsMap = migrationContainer.migrations;
            // The inner TreeMap keeps the target versions for one start version in ascending
            // order.
            TreeMap targetVersionsMap = (TreeMap)currentVersionsMap.get(currentVersion);
            if (targetVersionsMap == null) {
                targetVersionsMap = new TreeMap();
                currentVersionsMap.put(currentVersion, (Object)targetVersionsMap);
            }
            Migration existingMigration = (Migration)targetVersionsMap.get(targetVersion);
            // A second migration with the same start and end replaces the first, and the
            // replacement is logged under the tag ROOM.
            if (existingMigration != null) {
                Log.w("ROOM", "Overriding migration " + existingMigration + " with " + migration);
            }
            targetVersionsMap.put(targetVersion, (Object)migration);
        }
    }

    public final void clearViews(TextView statusText, Button watchButton) {
        // Compares by identity, so a field is cleared only when the caller passes the very view
        // that is bound, leaving a view bound since by someone else in place.
        if ((TextView)this.statusView == statusText) {
            this.statusView = null;
        }
        if ((Button)this.watchButton == watchButton) {
            this.watchButton = null;
        }
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (int)(0.5f + dp * this.context.getResources().getDisplayMetrics().density);
    }

    public final boolean hasPaidAccess() {
        PremiumStateManager adConsentChecker = (PremiumStateManager)this.entitlements;
        // Paid access means a non-free account, a premium state, or the server flag
        // "server_has_any_paid" in the manager's secondary preferences.
        return !NetworkUtils.isFreeAccount((Context)this.context) || adConsentChecker.isPremium() || ((SharedPreferences)adConsentChecker.secondary).getBoolean("server_has_any_paid", false) || adConsentChecker.isPremium();
    }

    // Left out: loadRewardedAd, the twin's rewarded-ad load (RewardAdManager.preloadRewardAd is this version's; nothing creates an UnlockHelper); moved to src/main/leftout/unnamed/UnlockHelper.txt

    public final void preloadAd() {
        if (this.hasPaidAccess() || !this.rewardEnabled || TextUtils.isEmpty((CharSequence)this.rewardUnitId)) {
            return;
        }
        Context context = this.context;
        // Checked only after the cheap local settings have passed.
        if (!AdsUtils.isAdsRequestAllowed((Context)context)) {
            return;
        }
        Context context2 = context.getApplicationContext();
        AdConsentController consentManager = AdConsentController.getInstance((Context)context2);
        // Left out: queueing the twin's load (loadRewardedAd, moved to src/main/leftout/unnamed/UnlockHelper.txt) on the consent manager.
    }

    public final void runOnMainThread(Runnable action) {
        // On the main thread the action runs at once. Otherwise it is queued, so it runs later and
        // not before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
            return;
        }
        ((Handler)this.mainHandler).post(action);
    }

    // Left out: showUnlockDialog, the twin's unlock dialog (RewardAdManager shows this version's; nothing creates an UnlockHelper); moved to src/main/leftout/unnamed/UnlockHelper.txt

    // Left out: runWhenRewardReady, the twin's consent-gated unlock (RewardAdManager's is this version's; nothing creates an UnlockHelper); moved to src/main/leftout/unnamed/UnlockHelper.txt

    public final void updateStatusViews() {
        Button button = (Button)this.watchButton;
        TextView textView = (TextView)this.statusView;
        // With neither view bound there is nothing to update.
        if (button == null && textView == null) {
            return;
        }
        // A held ad takes precedence over the loading flag, so the ready labels show even while
        // loading is still true.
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
