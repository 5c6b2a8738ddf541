package unnamed;

import android.app.Activity;

import app.zaldero.com.tvv2.home.TvHomeRepository;

/**
 * Posted by TvMainActivity once it is created: starts loading the home in the shell's language
 * so the content is ready sooner. onDone, when given, runs after the load has been started.
 * warmHome false skips the load.
 */
public final class StartupTask implements Runnable {
    public final Activity activity;
    public final Runnable onDone;
    public final boolean warmHome;

    public StartupTask(Activity activity, Runnable onDone, boolean warmHome) {
        this.activity = activity;
        this.onDone = onDone;
        this.warmHome = warmHome;
    }

    @Override
    public void run() {
        if (warmHome && !activity.isFinishing()) {
            TvHomeRepository.INSTANCE.prewarm(activity, LanguageState.getLanguage());
        }
        if (onDone != null) {
            onDone.run();
        }
    }
}
