package unnamed;

import android.content.DialogInterface;

import app.zaldero.com.PlayerActivity;

/**
 * Dismissal of a track selection dialog. The audio (kind 0) and quality (kind 1) buttons share
 * one flag that keeps a second dialog from opening; it is cleared here, and after the audio
 * dialog the audio button follows the player's tracks again.
 */
public final class TrackSelectionCallback implements DialogInterface.OnDismissListener {
    public final PlayerActivity activity;
    public final byte kind;

    public TrackSelectionCallback(PlayerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.isPlayableFixed = false;
        if (kind == 0) {
            activity.updateAudioTrackButton();
        }
    }
}
