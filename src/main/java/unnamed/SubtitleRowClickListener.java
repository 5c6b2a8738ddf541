package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

/**
 * Clicks in the subtitle sheet's list. Kind 0 is a row's download cell: the subtitle is fetched
 * into the cache on a worker thread while its row shows it downloading; a payload with readable
 * cues marks it ready, anything else reports the failure. Kind 1 is the row itself: the "off" row
 * clears the subtitles, a ready subtitle is chosen, saved and loaded, and one still to be fetched
 * starts its download. The list and the summary above it are redrawn after each change.
 */
public final class SubtitleRowClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final Subtitle subtitle;
    public final LinearLayout row;
    public final TextView titleLabel;
    public final TextView statusLabel;
    public final byte kind;

    /** The download cell of a row (kind 0). */
    public SubtitleRowClickListener(PlayerActivity activity, Subtitle subtitle, LinearLayout row, TextView titleLabel, TextView statusLabel) {
        this(activity, subtitle, row, titleLabel, statusLabel, (byte) 0);
    }

    /** The row itself (kind 1). */
    public SubtitleRowClickListener(PlayerActivity activity, Subtitle subtitle, TextView titleLabel, TextView statusLabel, LinearLayout row) {
        this(activity, subtitle, row, titleLabel, statusLabel, (byte) 1);
    }

    public SubtitleRowClickListener(PlayerActivity activity, Subtitle subtitle, LinearLayout row, TextView titleLabel, TextView statusLabel, byte kind) {
        this.activity = activity;
        this.subtitle = subtitle;
        this.row = row;
        this.titleLabel = titleLabel;
        this.statusLabel = statusLabel;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            startDownload();
            return;
        }
        Subtitle subtitle = this.subtitle;
        if (subtitle == null) {
            activity.applySubtitleSelection(null, false);
            activity.resetSubtitleOverlay();
            activity.selectSubtitle(null);
            refresh();
            return;
        }
        if (!activity.isSubtitleReady(subtitle)) {
            if (subtitle.isPreparable() || !TextUtils.isEmpty(subtitle.getUrl())) {
                startDownload();
            } else {
                activity.showDialogMessage(R.string.vod_subtitle_download_first);
            }
            return;
        }
        activity.applySubtitleSelection(subtitle, activity.hasCachedSubtitle(subtitle));
        activity.selectSubtitle(subtitle);
        activity.loadSubtitles(subtitle);
        refresh();
    }

    public final void startDownload() {
        final Subtitle subtitle = this.subtitle;
        if (subtitle == null) {
            return;
        }
        final String key = activity.getSubtitleKey(subtitle);
        if (Boolean.TRUE.equals(activity.subtitleStatusMap.get(key))) {
            return;
        }
        activity.subtitleStatusMap.put(key, Boolean.TRUE);
        refresh();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean readable;
                try {
                    String text = activity.loadSubtitleText(subtitle, true);
                    readable = !TextUtils.isEmpty(text) && !PlayerActivity.parseSubtitles(text).isEmpty();
                } catch (Exception e) {
                    readable = false;
                }
                final boolean success = readable;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.subtitleStatusMap.remove(key);
                        if (success) {
                            activity.setSubtitleCached(subtitle, true);
                            subtitle.setReady(true);
                            if (TextUtils.isEmpty(subtitle.getStatus()) || "remote".equalsIgnoreCase(subtitle.getStatus())) {
                                subtitle.setStatus("ready");
                            }
                        } else {
                            activity.showDialogMessage(R.string.vod_subtitle_download_error);
                        }
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            refresh();
                        }
                    }
                });
            }
        }, "vod-subtitle-download").start();
    }

    public final void refresh() {
        ViewParent parent = row != null ? row.getParent() : null;
        if (parent instanceof LinearLayout) {
            activity.populateSubtitleList((LinearLayout) parent, titleLabel, statusLabel);
        }
        activity.updateSubtitleSummary(titleLabel, statusLabel);
    }
}
