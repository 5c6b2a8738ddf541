package unnamed;

import android.view.View;
import android.widget.TextView;

import app.zaldero.com.PlayerActivity;

/**
 * Buttons of the subtitle sync row. Kind 0 resets the offset; kinds 1 to 3 move the subtitles
 * earlier by a large, medium or small step and kinds 4 to 6 later by a small, medium or large
 * step. The player clamps, shows, saves and applies the new offset.
 */
public final class SyncAdjustListener implements View.OnClickListener {
    public static final int SMALL_STEP_MS = 100;
    public static final int MEDIUM_STEP_MS = 500;
    public static final int LARGE_STEP_MS = 1000;

    public final PlayerActivity activity;
    public final TextView valueView;
    public final byte kind;

    public SyncAdjustListener(PlayerActivity activity, TextView valueView, byte kind) {
        this.activity = activity;
        this.valueView = valueView;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        int offset = activity.subtitleOffsetMs;
        switch (kind) {
            case 0:
                offset = 0;
                break;
            case 1:
                offset -= LARGE_STEP_MS;
                break;
            case 2:
                offset -= MEDIUM_STEP_MS;
                break;
            case 3:
                offset -= SMALL_STEP_MS;
                break;
            case 4:
                offset += SMALL_STEP_MS;
                break;
            case 5:
                offset += MEDIUM_STEP_MS;
                break;
            default:
                offset += LARGE_STEP_MS;
                break;
        }
        activity.setSubtitleSyncOffset(offset, valueView);
    }
}
