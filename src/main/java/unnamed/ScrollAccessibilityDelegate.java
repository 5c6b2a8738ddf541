/*
 * Adjusts accessibility events, node info and actions, with behaviour picked by a mode byte fixed
 * at construction. Mode 4 makes a NestedScrollView report itself as a ScrollView, exposes its
 * scroll position and range, and pages it by one visible height on scroll actions. Other modes let
 * the wrapped delegate fill node info and then clear its parent, collection info, scrollability or
 * visibility.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.WeakHashMap;

public final class ScrollAccessibilityDelegate extends AccessibilityDelegateWrapper {

    /**
     * Chooses the branch in every callback; only 4 changes events and actions, every other value
     * changes node info only.
     */
    public final byte mode;

    public ScrollAccessibilityDelegate(byte b) {
        this.mode = b;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 4:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                accessibilityEvent.setClassName(ScrollView.class.getName());
                // Scrollable only when content extends past the viewport, that is a scroll range
                // above zero.
                accessibilityEvent.setScrollable(nestedScrollView.getScrollRange() > 0);
                accessibilityEvent.setScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setScrollY(nestedScrollView.getScrollY());
                // Max X is reported as the current X and max Y as the full scroll range.
                accessibilityEvent.setMaxScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setMaxScrollY(nestedScrollView.getScrollRange());
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeWrapper nodeWrapper) {
        switch (this.mode) {
            case 0:
                this.superDelegate.onInitializeAccessibilityNodeInfo(view, nodeWrapper.node);
                int[] iArr = DrawerLayout.C;
                WeakHashMap weakHashMap = ViewCompat2.tags;
                // Values 2 and 4 are the platform's no and no-hide-descendants importance; either
                // detaches the node from its parent.
                if (view.getImportantForAccessibility() == 4 || view.getImportantForAccessibility() == 2) {
                    nodeWrapper.node.setParent(null);
                    return;
                }
                return;
            // Modes 1 and 3 act the same: they drop any collection info the delegate set.
            case 1:
                this.superDelegate.onInitializeAccessibilityNodeInfo(view, nodeWrapper.node);
                nodeWrapper.node.setCollectionInfo(null);
                return;
            // Mode 2 keeps the delegate's node info but marks it not scrollable.
            case 2:
                this.superDelegate.onInitializeAccessibilityNodeInfo(view, nodeWrapper.node);
                nodeWrapper.setScrollable(false);
                return;
            case 3:
                this.superDelegate.onInitializeAccessibilityNodeInfo(view, nodeWrapper.node);
                nodeWrapper.node.setCollectionInfo(null);
                return;
            case 4:
                this.superDelegate.onInitializeAccessibilityNodeInfo(view, nodeWrapper.node);
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                nodeWrapper.setClassName(ScrollView.class.getName());
                // A disabled view, or one with nothing to scroll, gets only the class name and no
                // scroll actions.
                if (nestedScrollView.isEnabled()) {
                    int scrollRange = nestedScrollView.getScrollRange();
                    if (scrollRange > 0) {
                        nodeWrapper.setScrollable(true);
                        // Backward and up are offered only when not at the top; with scrollY 200
                        // and range 500 both are added.
                        if (nestedScrollView.getScrollY() > 0) {
                            nodeWrapper.addAction(AccessibilityActionWrapper.SCROLL_BACKWARD);
                            nodeWrapper.addAction(AccessibilityActionWrapper.SCROLL_UP);
                        }
                        // Forward and down are offered only when not at the bottom; at scrollY 500
                        // with range 500 they are left out.
                        if (nestedScrollView.getScrollY() < scrollRange) {
                            nodeWrapper.addAction(AccessibilityActionWrapper.SCROLL_FORWARD);
                            nodeWrapper.addAction(AccessibilityActionWrapper.SCROLL_DOWN);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Any mode outside 0 to 4, including negative bytes, hides the node after the delegate
            // fills it.
            default:
                this.superDelegate.onInitializeAccessibilityNodeInfo(view, nodeWrapper.node);
                nodeWrapper.node.setVisibleToUser(false);
                return;
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        switch (this.mode) {
            case 4:
                // The wrapped delegate gets first chance; if it handles the action, no scrolling
                // happens here.
                if (!super.performAccessibilityAction(view, i, bundle)) {
                    NestedScrollView nestedScrollView = (NestedScrollView) view;
                    // A disabled view does not scroll and reports the action unhandled.
                    if (!nestedScrollView.isEnabled()) {
                        return false;
                    }
                    // Page by the visible height when the view is not transformed.
                    int height = nestedScrollView.getHeight();
                    Rect rect = new Rect();
                    // If the view is transformed or not on screen at all, the full height is kept;
                    // a 1000 px view with 600 px visible pages by 600.
                    if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(rect)) {
                        height = rect.height();
                    }
                    // 4096 is scroll forward and 8192 scroll backward; forward and the explicit
                    // scroll-down id both reach the downward paging below.
                    if (i != 4096) {
                        if (i == 8192 || i == android.R.id.accessibilityActionScrollUp) {
                            // The page excludes top and bottom padding: height 600 with 20 on each
                            // side gives 560.
                            int pageHeight = height - nestedScrollView.getPaddingBottom() - nestedScrollView.getPaddingTop();
                            // Clamped at 0, so from scrollY 300 a 560 page lands at the top.
                            int scrollY = Math.max(nestedScrollView.getScrollY() - pageHeight, 0);
                            // Already at the top, so nothing moves and the action reports failure.
                            if (scrollY == nestedScrollView.getScrollY()) {
                                return false;
                            }
                            // Both arguments are offsets from the current position: minus scrollX
                            // for x and the page step for y.
                            nestedScrollView.u(0 - nestedScrollView.getScrollX(), scrollY - nestedScrollView.getScrollY(), true);
                            return true;
                        }
                        // Any other action id is left unhandled.
                        if (i != android.R.id.accessibilityActionScrollDown) {
                            return false;
                        }
                    }
                    int pageHeight = height - nestedScrollView.getPaddingBottom() - nestedScrollView.getPaddingTop();
                    // Clamped at the scroll range: scrollY 400, page 560 and range 500 give 500.
                    int scrollY = Math.min(nestedScrollView.getScrollY() + pageHeight, nestedScrollView.getScrollRange());
                    // Already at the bottom, so nothing moves and false is returned.
                    if (scrollY == nestedScrollView.getScrollY()) {
                        return false;
                    }
                    nestedScrollView.u(0 - nestedScrollView.getScrollX(), scrollY - nestedScrollView.getScrollY(), true);
                    return true;
                }
                // The wrapped delegate handled the action itself.
                return true;
            default:
                // Modes other than 4 leave actions wholly to the wrapped delegate.
                return super.performAccessibilityAction(view, i, bundle);
        }
    }
}
