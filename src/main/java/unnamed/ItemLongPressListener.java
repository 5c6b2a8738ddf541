/*
 * Starts a drag on a RecyclerView item when it is long-pressed, by handing that item's view holder
 * to TouchDragHelper.select with state 2. onDown returns true so the gesture detector keeps
 * tracking the press until a long press can fire. enabled lets callers turn this off.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class ItemLongPressListener extends GestureDetector.SimpleOnGestureListener {
    public final TouchDragHelper helper;
    public boolean enabled = true;

    public ItemLongPressListener(TouchDragHelper helper) {
        this.helper = helper;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
        TouchDragHelper dragHelper;
        View view;
        androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder;
        // Gives up when the press is not over a child view or that view has no holder.
        if (this.enabled && (view = (dragHelper = this.helper).findChildView(motionEvent)) != null && (viewHolder = dragHelper.recyclerView.getChildViewHolder(view)) != null) {
            FavoritesTouchCallback favoritesTouchCallback = dragHelper.callback;
            View view2 = dragHelper.recyclerView;
            // The mask 16711680 keeps bits 16 to 23 of the resolved flags, so a drag starts only
            // if some drag bit survives layout-direction resolution.
            if ((ItemTouchCallback.resolveDirection(favoritesTouchCallback.flags << 8 | 0x330033, view2.getLayoutDirection()) & 16711680) != 0) {
                int pointerId = motionEvent.getPointerId(0);
                int activePointerId = dragHelper.activePointerId;
                // Acts only on the pointer the helper is already tracking.
                if (pointerId == activePointerId) {
                    int pointerIndex = motionEvent.findPointerIndex(activePointerId);
                    float x = motionEvent.getX(pointerIndex);
                    float y = motionEvent.getY(pointerIndex);
                    // Resets the start point to the press location and zeroes the deltas, so the
                    // dragged view begins at its current spot.
                    dragHelper.initialTouchX = x;
                    dragHelper.initialTouchY = y;
                    dragHelper.dragDeltaY = 0.0f;
                    dragHelper.dragDeltaX = 0.0f;
                    dragHelper.select(viewHolder, 2);
                }
            }
        }
    }
}
