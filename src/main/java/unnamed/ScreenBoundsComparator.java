/*
 * Orders accessibility nodes by their on-screen bounds: top edge first, then left edge, bottom
 * edge and right edge. With rtlOrder set, the left and right comparisons are reversed so nodes
 * further right come first, while top and bottom stay ascending. The two Rect fields are
 * overwritten on every call instead of allocating new ones, so one instance must not serve
 * concurrent sorts.
 */
package unnamed;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Comparator;

public final class ScreenBoundsComparator implements Comparator {
    public final Rect firstBounds = new Rect();
    public final Rect secondBounds = new Rect();
    public final boolean rtlOrder;
    public final ScreenContext owner;

    public ScreenBoundsComparator(boolean rtlOrder, ScreenContext owner) {
        super();
        this.rtlOrder = rtlOrder;
        this.owner = owner;
    }

    @Override
    public final int compare(Object first, Object second) {
        AccessibilityNodeInfo accessibilityNodeInfo1 = ((NodeWrapper) first).info;
        Rect rect = this.firstBounds;
        accessibilityNodeInfo1.getBoundsInScreen(rect);
        AccessibilityNodeInfo accessibilityNodeInfo2 = ((NodeWrapper) second).info;
        Rect rect1 = this.secondBounds;
        accessibilityNodeInfo2.getBoundsInScreen(rect1);
        // The smaller top always comes first in both directions, e.g. top 10 sorts before top 40
        // whatever the left edges are.
        if(rect.top < rect1.top) {
            return -1;
        }

        if(rect.top > rect1.top) {
            return 1;
        }

        int left = rect.left;
        int otherLeft = rect1.left;
        // Left-to-right branch: ties are broken by ascending left, then bottom, then right, and
        // identical bounds give 0.
        if(((!this.rtlOrder ? 1 : 0)) != 0) {
            if(left < otherLeft) {
                return -1;
            }

            if(left > otherLeft) {
                return 1;
            }

            if(rect.bottom < rect1.bottom) {
                return -1;
            }

            if(rect.bottom > rect1.bottom) {
                return 1;
            }

            if(rect.right < rect1.right) {
                return -1;
            }

            if(rect.right > rect1.right) {
                return 1;
            }

            return 0;
        }

        // Right-to-left: horizontal edges compare in reverse
        if(left > otherLeft) {
            return -1;
        }

        if(left < otherLeft) {
            return 1;
        }

        if(rect.bottom < rect1.bottom) {
            return -1;
        }

        if(rect.bottom > rect1.bottom) {
            return 1;
        }

        if(rect.right > rect1.right) {
            return -1;
        }

        if(rect.right < rect1.right) {
            return 1;
        }

        return 0;
    }
}
