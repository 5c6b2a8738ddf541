/*
 * Handles touches in a way picked by a mode byte. Mode 0 gives the touched view focus when a press
 * starts. Mode 1 stops the parent from intercepting touches while a press or drag goes on. Every
 * mode returns false, so the view still gets the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import app.zaldero.com.NewMainActivity;

public final class PagerTouchListener implements View.OnTouchListener {
    public final byte mode;

    public PagerTouchListener(byte mode) {
        this.mode = mode;
    }

    /**
     * The fragment argument is not read; this constructor always selects mode 1.
     */
    public PagerTouchListener(androidx.fragment.app.Fragment owner) {
        this.mode = 1;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        switch(mode) {
            case 0: {
                int[] stateTable = NewMainActivity.tabIds;
                if (event != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    view.requestFocus();
                }
                return false;
            }
            case 1:
                int action = event.getActionMasked();
                // Passes true for DOWN and MOVE, so a scrolling parent cannot take over the
                // gesture mid-drag; any other action passes false.
                view.getParent().requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
                if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            // Left out: modes 2 and up, AppLovin ad-view touch handlers (private SDK internals; nothing creates these modes).
            default:
                return false;
        }
    }
}
