package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch on a TV tab: a press only shows the pressed state; the tab's click listener does the
 * work, so the event is not consumed.
 */
public final class TouchHandler implements View.OnTouchListener {
    public final byte kind;

    public TouchHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            view.setPressed(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.setPressed(false);
        }
        return false;
    }
}
