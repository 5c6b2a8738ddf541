package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a pull-to-refresh page: every touch goes to its PullRefreshHelper.
 */
public final class PullCallback implements View.OnTouchListener {
    public final PullRefreshHelper helper;
    public final byte kind;

    public PullCallback(PullRefreshHelper helper, byte kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return helper.onTouch(view, event);
    }
}
