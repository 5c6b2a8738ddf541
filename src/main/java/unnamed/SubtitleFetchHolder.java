package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.zaldero.com.PlayerActivity;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

/**
 * The subtitle sheet a subtitle fetch reports to: its list, summary and fetch button. A failed
 * fetch ends the same way as one that found nothing (the sheet is refreshed with no new
 * subtitles).
 */
public final class SubtitleFetchHolder {
    public final PlayerActivity activity;
    public final LinearLayout container;
    public final TextView titleView;
    public final TextView messageView;
    public final MaterialButton actionButton;

    public SubtitleFetchHolder(PlayerActivity activity, LinearLayout container, TextView titleView, TextView messageView,
                               MaterialButton actionButton) {
        this.activity = activity;
        this.container = container;
        this.titleView = titleView;
        this.messageView = messageView;
        this.actionButton = actionButton;
    }

    public final void onFailure() {
        activity.runOnUiThread(new ContentListUpdater(this, new ArrayList(), container, titleView, messageView, actionButton, (byte) 0));
    }
}
