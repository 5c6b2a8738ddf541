/*
 * Shows a long toast with the channel-open error text whenever the player reports an error, using
 * the activity of the playback fragment it was built with.
 */
package app.zaldero.com.ui;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import app.zaldero.com.R;

/** Tells the viewer when the channel or movie cannot be played. */
public class PlayerErrorListener implements Player.Listener {
    public final PlaybackOverlayFragment fragment;

    public PlayerErrorListener(PlaybackOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        FragmentActivity activity = fragment.getActivity();
        // Skips the toast when the fragment has no activity or that activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, R.string.open_channel_error_text, Toast.LENGTH_LONG).show();
        }
    }
}
