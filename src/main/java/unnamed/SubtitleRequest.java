package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.zaldero.com.R;

/**
 * A request to prepare one VOD subtitle picked in the player's subtitle list: the track shown before the pick, the
 * row's label and the row's views. The request callbacks (ApiResponseCallback / ResponseHandler kind 5) end in
 * onFailed when the server answers no usable track or the preparation fails.
 */
public final class SubtitleRequest {
    public Subtitle current;
    public String label;
    public LinearLayout container;
    public TextView titleView;
    public TextView statusView;

    public SubtitleRequest(Subtitle current, String label, LinearLayout container, TextView titleView, TextView statusView) {
        this.current = current;
        this.label = label;
        this.container = container;
        this.titleView = titleView;
        this.statusView = statusView;
    }

    /** The row tells that the subtitle could not be had; it is told on the UI thread, whatever thread fails. */
    public final void onFailed() {
        TextView status = this.statusView;
        if (status == null) {
            return;
        }
        status.post(() -> status.setText(R.string.vod_subtitle_download_error));
    }
}
