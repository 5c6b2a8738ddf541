/*
 * Decides whether an action must first be unlocked by a rewarded video ad, and handles the unlock
 * dialog, ad preloading and consent fallback. gateWithRewardAd is the entry point: it runs the
 * action immediately for forced calls, paid access, disabled reward settings or an unlock still
 * inside its 30-minute window; otherwise it builds the dialog and stores its status text and watch
 * button in statusView and watchButton. updateDialogState repaints those views from rewardAd and
 * rewardLoading. Settings come from the private "Pref" preferences, read once in the constructor,
 * and runOnMainThread with mainHandler moves work onto the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.zaldero.com.R;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;

public final class RewardAdManager
{
    public final android.content.Context context;
    /**
     * Read once at construction, so later preference changes reach only a new instance.
     */
    public final boolean rewardEnabled;
    public final String rewardUnitId;
    public final PremiumStateManager rewardProvider;
    public final android.content.SharedPreferences prefs;
    public final android.os.Handler mainHandler;

    /**
     * Checked together with rewardAd to choose the dialog state and to decide whether opening the
     * dialog starts a preload.
     */
    public boolean rewardLoading;
    public boolean rewardDismissed;
    public RewardedAd rewardAd;
    /**
     * An elapsedRealtime stamp compared against a 55-minute limit before a loaded ad is reused.
     */
    public long rewardLoadedAt;
    /**
     * A non-null watchButton also means an unlock dialog is open, which stops gateWithRewardAd
     * from opening a second one.
     */
    public TextView statusView;
    public Button watchButton;

    public static boolean isActivityAlive(android.app.Activity activity)
    {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public final void clearViews(TextView loadedStatusView, Button loadedWatchButton)
    {
        // Clears only fields that still point at the given views, so the views of a newer dialog
        // survive when an older one goes away.
        if (statusView == loadedStatusView)
        {
            statusView = null;
        }
        if (watchButton == loadedWatchButton)
        {
            watchButton = null;
        }
    }

    /** Posts to main thread when not already there. */
    public final void runOnMainThread(Runnable runnable)
    {
        // On the main thread the runnable runs synchronously before this returns; from any other
        // thread it is queued and runs later.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper())
        {
            runnable.run();
            return;
        }
        mainHandler.post(runnable);
    }

    public final int dpToPx(float dp)
    {
        float d = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dp * d + 0.5f);
    }

    public final boolean hasPaidAccess()
    {
        if (NetworkUtils.isFreeAccount(context))
        {
            // Own entitlement OR server reports any paid product.
            PremiumStateManager pm = rewardProvider;
            // The stored server flag counts only while isServerSyncValid holds, and it defaults to
            // false when absent.
            return pm.isPremium()
                   || (pm.isServerSyncValid()
                       && ((SharedPreferences) pm.secondary)
                               .getBoolean("server_has_any_paid", false))
                   || pm.isPremium();
        }
        // A subscribed account is paid, so no ad is needed.
        return true;
    }

    public final boolean isUnlockActive()
    {
        long ts = prefs.getLong("vod_rewarded_unlock_last_at", 0L);
        // An unlock lasts 30 minutes (1,800,000 ms) of wall-clock time; a stamp of 0 or a missing
        // stamp means no unlock, and a stamp in the future gives a negative difference, which
        // counts as active.
        return ts > 0L && System.currentTimeMillis() - ts < 30L * 60L * 1000L;
    }

    public RewardAdManager(android.content.Context context)
    {
        this.mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        this.rewardLoading   = false;
        this.rewardDismissed = false;
        this.context         = context;
        this.prefs           = context.getSharedPreferences("Pref", android.content.Context.MODE_PRIVATE);
        this.rewardEnabled   = prefs.getBoolean("admob_reward_ad", false);
        // A missing unit id becomes empty, which makes both preloading and gating skip ads.
        this.rewardUnitId    = prefs.getString("admob_reward_unit_id", "");
        this.rewardProvider  = new PremiumStateManager(
                                       context.getApplicationContext(),
                                       (byte) 3);
    }

    /** Requests a rewarded ad in the background if no paid access is held. */
    public final void preloadRewardAd()
    {
        // Preloading is skipped for paid users, when rewards are off, and when ads cannot be
        // requested; otherwise a RewardAdTask with mode 1 is handed to the consent controller's
        // postWhenReady.
        if (hasPaidAccess())                           return;
        if (!rewardEnabled || TextUtils.isEmpty(rewardUnitId)) return;
        if (!AdsUtils.canRequestAds(context))                 return;
        AdConsentController
                .getInstance(context.getApplicationContext())
                .postWhenReady(new RewardAdTask(this, (byte) 1));
    }

    /**
     * Gates a Runnable behind an "access" ad (rewarded video).
     */
    public final void gateWithRewardAd(boolean force, Runnable viewOrAction)
    {
        // Fast pass-through: no gating needed.
        if (force || hasPaidAccess())
        {
            viewOrAction.run();
            return;
        }
        // With rewards off or no unit id there is no ad to show, so the action runs unblocked.
        if (!rewardEnabled || TextUtils.isEmpty(rewardUnitId))
        {
            viewOrAction.run();
            return;
        }

        Context ctx = context;
        if (AdsUtils.canRequestAds(ctx))
        {
            // Ads are allowed here, so an unlock still in its window passes straight through.
            if (isUnlockActive())
            {
                viewOrAction.run();
                return;
            }
            // Only one unlock dialog at a time.
            if (watchButton != null)
            {
                // Returns without running the action, so this call's action is dropped while
                // another dialog is open.
                return;
            }
            // Drop a loaded ad older than 55 minutes.
            if (rewardAd != null && SystemClock.elapsedRealtime() - rewardLoadedAt >= 55L * 60L * 1000L)
            {
                // Clearing it makes updateDialogState show the retry state and lets the preload
                // check below fetch a fresh ad.
                rewardAd = null;
            }
            View dialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_unlock_ad, null, false);
            TextView statusText = (TextView) dialogView.findViewById(R.id.tvRewardStatus);
            TextView cooldownText = (TextView) dialogView.findViewById(R.id.tvRewardCooldown);
            Button watchAdButton = (Button) dialogView.findViewById(R.id.btnWatchAd);
            View subscribeButton = (Button) dialogView.findViewById(R.id.btnSubscribeRemoveAds);
            View cancelButton = (Button) dialogView.findViewById(R.id.btnCancel);

            long lastUnlockAt = prefs.getLong("vod_rewarded_unlock_last_at", 0L);
            long remainingMs;
            long remainingMinutes;
            if (lastUnlockAt > 0L
                && (remainingMs = 30L * 60L * 1000L - (System.currentTimeMillis() - lastUnlockAt)) > 0L)
            {
                // Remaining cooldown in whole minutes, rounded up with a floor of 1: 90,000 ms
                // left gives ceil(1.5) = 2, and 1 ms left gives 1.
                remainingMinutes = Math.max(1L, (long) Math.ceil(remainingMs / 60000.0));
            } else
            {
                remainingMinutes = 0L;
            }
            if (cooldownText != null)
            {
                cooldownText.setVisibility(remainingMinutes > 0L ? View.VISIBLE : View.GONE);
                if (remainingMinutes > 0L)
                {
                    cooldownText.setText(ctx.getString(R.string.reward_cooldown_active, Long.valueOf(remainingMinutes)));
                }
            }

            // Stored before updateDialogState so that it paints these new views.
            statusView = statusText;
            watchButton = watchAdButton;
            updateDialogState();

            AlertDialog dialog = new AlertDialog.Builder(ctx).setView(dialogView).setCancelable(true).create();
            if (dialog.getWindow() != null)
            {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
            // The watch handler receives the action, while the subscribe and cancel buttons share
            // one listener class told apart by mode 10 or 11.
            watchAdButton.setOnClickListener(
                    new ClickHandler2(this, statusText, watchAdButton, dialog, viewOrAction));
            if (subscribeButton != null)
            {
                subscribeButton.setOnClickListener(
                        new DialogButtonListener(this, statusText, watchAdButton, dialog, (byte) 10));
            }
            cancelButton.setOnClickListener(
                    new DialogButtonListener(this, statusText, watchAdButton, dialog, (byte) 11));
            dialog.setOnDismissListener(
                    new RewardDialogDismissListener(this, statusText, watchAdButton, (byte) 1));
            dialog.show();

            Window window = dialog.getWindow();
            if (window != null)
            {
                window.setBackgroundDrawable(new ColorDrawable(0));
                DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
                boolean landscape = ctx.getResources().getConfiguration().orientation
                                    == Configuration.ORIENTATION_LANDSCAPE;
                boolean wideScreen = displayMetrics.widthPixels >= dpToPx(700.0F);
                // Portrait on a narrow screen keeps the dialog's default size.
                if (!landscape)
                {
                    // Portrait: size only on wide screens, otherwise keep the default.
                    if (wideScreen)
                    {
                        // Portrait on a wide screen uses 92% of the width, capped at 560 dp, with
                        // height wrapping the content.
                        int maxWidth = dpToPx(560.0F);
                        window.setLayout(
                                Math.min((int) (displayMetrics.widthPixels * 0.92F), maxWidth),
                                WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                } else
                {
                    // Example at density 3 with a 2400×1080 px landscape screen: 2400 ≥ 2100 px
                    // (700 dp), so the cap is 940 dp = 2820 px; width is min(2112, 2820) = 2112
                    // and height is min(972, 1680) = 972.
                    int maxWidth = dpToPx(wideScreen ? 940.0F : 760.0F);
                    window.setLayout(
                            Math.min((int) (displayMetrics.widthPixels * 0.88F), maxWidth),
                            Math.min((int) (displayMetrics.heightPixels * 0.9F), dpToPx(560.0F)));
                }
            }
            // Loads only when nothing is cached or in flight, so reopening the dialog does not
            // stack requests.
            if (rewardAd == null && !rewardLoading)
            {
                preloadRewardAd();
            }
            return;
        }

        // Ads cannot be requested yet: try to resolve consent from a live activity.
        if (ctx instanceof android.app.Activity)
        {
            android.app.Activity activity = (android.app.Activity) ctx;
            // The consent route needs a live Activity as the context; any other context falls
            // through to the toast.
            if (isActivityAlive(activity))
            {
                AdConsentController controller =
                        AdConsentController.getInstance(ctx.getApplicationContext());
                // Consent handling runs when a load is in progress or consent is not required,
                // with the action passed on to ConsentFormCallback; failing this check leads to
                // the toast and the action is not run.
                if (controller.loadInProgress || !controller.consentRequired)
                {
                    ConsentFormCallback cb = new ConsentFormCallback(
                            this, activity, controller, viewOrAction);
                    controller.runOnMainThread(
                            new TaskRunnable(controller, cb, activity, (byte) 1));
                    return;
                }
            }
        }

        // Ads cannot be requested: tell the user and block the action.
        ToastUtils.show(ctx, R.string.reward_ad_not_allowed, 1);
    }

    public final void updateDialogState()
    {
        // Returns early when no dialog views are attached.
        if (watchButton == null && statusView == null) return;
        // A loaded ad takes priority over the loading flag, and only the loading state disables
        // the button.
        if (rewardAd != null)
        {
            if (watchButton != null) { watchButton.setEnabled(true); watchButton.setText(R.string.reward_watch_ready); }
            if (statusView  != null) { statusView.setText(R.string.reward_status_ready); }
        } else if (rewardLoading)
        {
            if (watchButton != null) { watchButton.setEnabled(false); watchButton.setText(R.string.reward_watch_loading); }
            if (statusView  != null) { statusView.setText(R.string.reward_status_loading); }
        } else
        {
            if (watchButton != null) { watchButton.setEnabled(true); watchButton.setText(R.string.reward_watch_retry); }
            if (statusView  != null) { statusView.setText(R.string.reward_status_unavailable); }
        }
    }
}
