package unnamed;

import java.util.concurrent.Callable;

import app.zaldero.com.tvv2.playback.TvPlaybackActivity;

/** Whether the playback screen may still play for its VIP Plus login (the watcher's listener check). */
public final class LoginCallback implements Callable<Boolean> {
    public final TvPlaybackActivity activity;
    public final String login;

    public LoginCallback(TvPlaybackActivity activity, String login) {
        this.activity = activity;
        this.login = login;
    }

    @Override
    public Boolean call() {
        return activity.checkPlaybackAccess(login);
    }
}
