/*
 * Scroller whose scrolls always last scrollDuration milliseconds, whatever duration the caller
 * passes.
 */
package unnamed;

import android.content.Context;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {

    public short scrollDuration;

    @Override
    public void startScroll(int startX, int startY,
                            int deltaX, int deltaY, int duration) {
        // The duration argument is ignored; scrollDuration is 0 until it is assigned.
        super.startScroll(startX, startY, deltaX, deltaY, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int deltaX, int deltaY) {
        super.startScroll(startX, startY, deltaX, deltaY, scrollDuration);
    }

    public FixedDurationScroller(Context context) {
        super(context);
    }
}
