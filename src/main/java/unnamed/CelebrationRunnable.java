/*
 * Runs one of two UI flows chosen by kind, with kind 0 showing a celebration overlay and any other
 * value showing the unlock flow. The celebration path shows a non-cancelable transparent dialog,
 * starts a reward sound and a one-shot Lottie animation, and hands the dialog, the player holder,
 * a done flag and the callback to a single TaskRunnable3. That task is wired to an animation
 * listener and also posted after 2600 ms, and it runs at once if setup throws. The unlock path
 * loads a rewarded ad and then shows the unlock dialog with the callback, but only while the
 * activity is alive.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import app.zaldero.com.R;

import com.airbnb.lottie.LottieAnimationView;

public final class CelebrationRunnable implements Runnable
{
    /**
     * 0 selects the celebration overlay, and every other value selects the ad and unlock flow.
     */
    public final byte kind;
    public final UnlockHelper unlockHelper;
    public final Activity activity;
    public final Runnable callback;

    public CelebrationRunnable(final UnlockHelper unlockHelper, final Activity activity, final Runnable callback, final byte kind) {
        this.kind = kind;
        this.unlockHelper = unlockHelper;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final byte kind = this.kind;
        final Activity activity = this.activity;
        final UnlockHelper unlockHelper = this.unlockHelper;
        switch (kind) {
            default: {
                // A finishing or destroyed activity gets no dialog, and the callback is not passed
                // on in that case.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    break;
                }
                // The ad load is started before the unlock dialog appears, and the dialog receives
                // the callback.
                unlockHelper.loadRewardedAd();
                unlockHelper.showUnlockDialog(this.callback);
                break;
            }
            case 0: {
                final Context context = unlockHelper.context;
                final Dialog dialog = new Dialog(activity);
                // Single-element arrays act as mutable holders shared with TaskRunnable3, so the
                // player created later and the done flag are visible to it.
                final MediaPlayer[] players = { null };
                final boolean[] done = { false };
                // The handler is bound to the main looper, so the delayed fallback runs on the UI
                // thread.
                final Handler handler = new Handler(Looper.getMainLooper());
                final TaskRunnable3 taskRunnable3 = new TaskRunnable3(done, dialog, players, this.callback, (byte)29);
                try {
                    final View inflate = LayoutInflater.from(context).inflate(R.layout.view_celebration_overlay, null, false);
                    // 1 is Window.FEATURE_NO_TITLE, and it must be requested before
                    // setContentView.
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(inflate);
                    // Back presses and outside touches cannot dismiss the overlay.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    final Window window = dialog.getWindow();
                    if (window != null) {
                        // A ColorDrawable of 0 is fully transparent, and clearing flag 2
                        // (FLAG_DIM_BEHIND) keeps the activity behind undimmed.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        window.clearFlags(2);
                    }
                    dialog.setOnShowListener(new ShowListener(dialog));
                    dialog.show();
                    final LottieAnimationView lottieAnimationView = (LottieAnimationView)inflate.findViewById(R.id.animation_view);
                    try {
                        // Sound failures are swallowed so the animation still plays, and
                        // players[0] then stays null.
                        players[0] = MediaPlayer.create(context, R.raw.reward);
                        if (players[0] != null) {
                            players[0].start();
                        }
                    }
                    catch (Exception ex) {}
                    if (lottieAnimationView != null) {
                        lottieAnimationView.setRepeatCount(0);
                        lottieAnimationView.setAnimation("reward_swing.json");
                        lottieAnimationView.n.add(PlayOption.PLAY_OPTION);
                        lottieAnimationView.h.k();
                        // The listener is given the same handler and finishing task that the timed
                        // fallback uses.
                        lottieAnimationView.h.b.addListener(new AnimationEndListener2(handler, taskRunnable3, (byte)4));
                    }
                    // Posting the task after 2600 ms means it runs even if the animation view is
                    // missing or never reports an end.
                    handler.postDelayed(taskRunnable3, 2600L);
                }
                catch (Exception ex2) {
                    // If inflation or showing fails, the finishing task runs immediately so the
                    // flow still reaches its end.
                    taskRunnable3.run();
                }
                break;
            }
        }
    }
}
