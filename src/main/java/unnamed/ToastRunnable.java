package unnamed;

import android.os.HandlerThread;
import android.view.View;

import app.zaldero.com.Views.ProfileActivity;

import java.util.concurrent.Future;

/**
 * Small posted steps, picked by kind:
 * 10: ProfileActivity on a television, once the signed-out box is laid out: the sign-in button takes focus.
 * 15: end of PullRefreshHelper.reset()'s hide animation: the hint goes back to its initial hidden state.
 * 18: RtspMessageSender.close(): the sender thread quits once the messages posted before it are written.
 * 20: the 30 s limit of a station-sources request (Football360Callback): a request still pending then ends.
 */
public final class ToastRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    public ToastRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 10:
                ProfileActivity activity = (ProfileActivity) this.target;
                if (!activity.isFinishing() && activity.signInButton != null
                        && activity.signInButton.getVisibility() == View.VISIBLE) {
                    activity.signInButton.requestFocus();
                }
                return;
            case 15:
                PullRefreshHelper helper = (PullRefreshHelper) this.target;
                // A pull that expanded again while the hint was hiding keeps the hint shown.
                if (!helper.expanded) {
                    helper.hintView.setVisibility(View.INVISIBLE);
                    helper.hintView.setRotation(0.0F);
                }
                return;
            case 18:
                ((HandlerThread) this.target).quit();
                return;
            case 20:
                // The request's listener (TaskRunnable4 kind 26) drops it from the pending set once it is done.
                Future future = (Future) this.target;
                if (!future.isDone()) {
                    future.cancel(false);
                }
                return;
            default:
                throw new IllegalStateException("ToastRunnable kind " + this.kind);
        }
    }
}
