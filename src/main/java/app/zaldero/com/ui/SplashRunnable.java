package app.zaldero.com.ui;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import app.zaldero.player_lib.ChannelService;
import app.zaldero.player_lib.LinkDecoder;

/**
 * The splash's two steps. Kind 0 (background): picks the server from the stored server link, as
 * the first screen does. Kind 1 (after 4 s): opens the first screen and closes the splash.
 */
public class SplashRunnable implements Runnable {
    public final TvSplashFragment fragment;
    public final int kind;

    public SplashRunnable(TvSplashFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (kind == 0) {
            SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
            String serverLink = prefs.getString("pref_server_link", "");
            if (serverLink != null && serverLink.length() > 4) {
                try {
                    String serverUrl = LinkDecoder.decode(serverLink);
                    if (serverUrl != null && serverUrl.startsWith("http")) {
                        ChannelService.baseUrl = serverUrl;
                    }
                } catch (Exception e) {
                    // An undecodable link keeps the default server.
                }
            }
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, FirstActivity.class));
        activity.finish();
    }
}
