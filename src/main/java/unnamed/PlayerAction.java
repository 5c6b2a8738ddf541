package unnamed;

import android.content.res.Configuration;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

/**
 * The player screen's posted actions, chosen by kind:
 * 0 / 1 the source list was filled / shown: it scrolls to the selected source;
 * 2 the volume or brightness level and the live controls auto-hide (updateControlsVisibility keeps the controls while
 * recording);
 * 3 / 4 / 6 a VOD source was blocked, failed to resolve, or may not be played: playback ends with the
 * VOD error path (resetPlayback) or, for 6, the player stops;
 * 7 / 9 the online-users badge is brought up to date;
 * 8 the server refused the stream for the concurrent-stream limit: the limit dialog;
 * 10 / 11 / 12 the ticker bar is shown, its text scrolls across, and the bar is hidden again;
 * 13 (TV) focus moves to the selected source chip, else to the play/pause button;
 * 14 consent allows ads: the banner is loaded.
 */
public final class PlayerAction implements Runnable {
    /** How long one ticker text takes to cross the screen. */
    private static final long TICKER_SCROLL_MS = 40000L;

    public final PlayerActivity activity;
    public final byte kind;

    public PlayerAction(PlayerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PlayerActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (this.kind) {
            case 0:
            case 1:
                scrollToSelectedSource(activity);
                return;
            case 2:
                PlayerActivity.fadeOutView(activity.topBar);
                PlayerActivity.fadeOutView(activity.bottomBar);
                activity.updateControlsVisibility();
                return;
            case 3:
            case 4:
                activity.resetPlayback();
                return;
            case 6:
                activity.stopPlayback(false);
                return;
            case 7:
            case 9:
                activity.updateOnlineUsersBadge();
                return;
            case 8:
                activity.showConcurrentStreamLimit();
                return;
            case 10:
                activity.setSubtitleViewsVisible(true);
                return;
            case 11:
                scrollTicker(activity.brightnessText2);
                return;
            case 12: {
                TextView ticker = activity.brightnessText2;
                if (ticker != null) {
                    ticker.animate().cancel();
                    ticker.setTranslationX(0f);
                }
                activity.setSubtitleViewsVisible(false);
                return;
            }
            case 13:
                focusSelectedControl(activity);
                return;
            case 14:
                activity.initializeBannerAd();
                return;
            default:
                return;
        }
    }

    private static int selectedSource(PlayerActivity activity) {
        if (activity.sourceAdapter != null && activity.sourceAdapter.selectedPosition >= 0) {
            return activity.sourceAdapter.selectedPosition;
        }
        return Math.max(activity.currentSourceIndex, 0);
    }

    private static void scrollToSelectedSource(PlayerActivity activity) {
        RecyclerView list = activity.sourcesRecyclerView;
        if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            return;
        }
        int position = Math.min(selectedSource(activity), list.getAdapter().getItemCount() - 1);
        list.scrollToPosition(position);
    }

    /** The text starts just off the start edge (PlayerTickTask sets that margin) and moves across. */
    private static void scrollTicker(TextView ticker) {
        if (ticker == null || ticker.getVisibility() != View.VISIBLE) {
            return;
        }
        View parent = (View) ticker.getParent();
        float distance = (parent != null ? parent.getWidth() : ticker.getRootView().getWidth())
                + ticker.getPaint().measureText(ticker.getText().toString()) + 50f;
        boolean rtl = ticker.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        ticker.setTranslationX(0f);
        ticker.animate()
                .translationX(rtl ? -distance : distance)
                .setDuration(TICKER_SCROLL_MS)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    private static void focusSelectedControl(PlayerActivity activity) {
        RecyclerView list = activity.sourcesRecyclerView;
        if (list != null && list.getVisibility() == View.VISIBLE) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(selectedSource(activity));
            if (holder != null && holder.itemView.requestFocus()) {
                return;
            }
        }
        View playPause = activity.findViewById(R.id.exo_play_pause);
        if (playPause != null && playPause.getVisibility() == View.VISIBLE && playPause.requestFocus()) {
            return;
        }
        if (activity.playerView != null
                && (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                        == Configuration.UI_MODE_TYPE_TELEVISION) {
            activity.playerView.requestFocus();
        }
    }
}
