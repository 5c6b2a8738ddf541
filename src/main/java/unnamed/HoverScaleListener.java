/*
 * Hover listener for a list item. On enter, it selects the item view, updates hover state through
 * PlaybackState3 and starts a slight horizontal scale-up. On exit, it keeps the item selected only
 * if it is selectable or focused, and it resets the scale unless the view has focus.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class HoverScaleListener implements View.OnHoverListener {
    public final HoverTarget target;

    public final boolean selectable;

    /**
     * The helper argument is not stored; only target and selectable are kept.
     */
    public HoverScaleListener(PlaybackState3 helper, HoverTarget target, boolean selectable) {
        this.target = target;
        this.selectable = selectable;
    }

    @Override
    public final boolean onHover(View v, MotionEvent event) {
        HoverTarget target = this.target;
        View view = target.itemView;
        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                view.setSelected(true);
                PlaybackState3.applyHoverState(target, selectable, true);
                // Only scaleX is set to 1.025 on enter, while exit resets both axes to 1.0 over
                // the same 100 ms.
                ViewUtils.finishScale(v.animate().scaleX(1.025F), 1.025F, 100L);
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                view.setSelected(selectable || v.hasFocus());
                PlaybackState3.applyHoverState(target, selectable, v.hasFocus());
                if (!v.hasFocus()) v.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100L).start();

                break;
        }
        // Returning false leaves the hover event unconsumed for other handlers.
        return false;
    }
}
