package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.zaldero.com.PlayerActivity;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

/**
 * Shows the subtitles fetched for the playing title (on the UI thread): the fetch is over, the new
 * subtitles join the list, and the subtitle sheet's list, summary and fetch button are refreshed.
 */
public final class ContentListUpdater implements Runnable {
    public final SubtitleFetchHolder holder;
    public final ArrayList subtitles;
    public final LinearLayout container;
    public final TextView titleView;
    public final TextView messageView;
    public final MaterialButton actionButton;
    public final byte kind;

    public ContentListUpdater(SubtitleFetchHolder holder, ArrayList subtitles, LinearLayout container, TextView titleView,
            TextView messageView, MaterialButton actionButton, byte kind) {
        this.holder = holder;
        this.subtitles = subtitles;
        this.container = container;
        this.titleView = titleView;
        this.messageView = messageView;
        this.actionButton = actionButton;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlayerActivity activity = (PlayerActivity) holder.activity;
        activity.isFetchingSubtitles = false;
        activity.mergeTrackLists(subtitles, true);
        activity.populateSubtitleList(container, titleView, messageView);
        activity.updateFetchButton(actionButton);
    }
}
