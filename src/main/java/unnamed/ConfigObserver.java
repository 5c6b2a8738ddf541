package unnamed;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

/**
 * Posted once the playback content is set: tells the screen that its first frame is up and the
 * player may start (the update gets true). When repost is set, the check is posted again until
 * the activity is ready; the playback screen passes false and runs it once.
 */
public final class ConfigObserver implements Runnable {
    public final Activity activity;
    public final Function1<Boolean, ?> update;
    public final boolean repost;

    public ConfigObserver(Activity activity, Function1 update, boolean repost) {
        this.activity = activity;
        this.update = update;
        this.repost = repost;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (repost && !activity.hasWindowFocus()) {
            MainThread.post(this);
            return;
        }
        update.invoke(Boolean.TRUE);
    }
}
