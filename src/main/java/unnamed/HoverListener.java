package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

public final class HoverListener implements View.OnHoverListener {
    public final byte kind;
    public final Object target;

    /**
     * Kinds 2 and 9 need no target: hovering a view gives it focus.
     */
    public HoverListener(byte b) {
        this(null, b);
    }

    public HoverListener(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    /**
     * Kinds 0 and 1 behave the same (the cinema tab: a pointer hover ends the tab's pending
     * automatic focus and scroll tasks, then the hovered view takes focus); kinds 2 and 9 focus the
     * hovered view. Every other kind expects a MaterialCardView target.
     */
    @Override
    public final boolean onHover(View view, MotionEvent motionEvent) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                CinemaFragment dynamicSectionFragment = (CinemaFragment) obj;
                int actionMasked = motionEvent.getActionMasked();
                // 9 is ACTION_HOVER_ENTER and 7 is ACTION_HOVER_MOVE. Both give the view focus.
                if (actionMasked != 9 && actionMasked != 7) {
                    return false;
                }
                dynamicSectionFragment.cancelPending();
                view.requestFocus();
                // Returns false, so the hover event is never consumed.
                return false;
            case 1:
                CinemaFragment dynamicSectionFragment2 = (CinemaFragment) obj;
                int actionMasked2 = motionEvent.getActionMasked();
                if (actionMasked2 != 9 && actionMasked2 != 7) {
                    return false;
                }
                dynamicSectionFragment2.cancelPending();
                view.requestFocus();
                return false;
            case 2:
            case 9: {
                int action = motionEvent.getActionMasked();
                // ACTION_HOVER_ENTER (9) or ACTION_HOVER_MOVE (7) moves focus to a focusable view
                // that does not have it yet.
                if ((action == 9 || action == 7) && view.isFocusable() && !view.hasFocus()) {
                    view.requestFocus();
                }
                return false;
            }
            default:
                MaterialCardView materialCardView = (MaterialCardView) obj;
                // On hover enter the card is highlighted whatever its focus.
                if (motionEvent.getActionMasked() == 9) {
                    CardBinder.setHighlighted(materialCardView, true);
                    return false;
                } else if (motionEvent.getActionMasked() != 10) {
                    return false;
                } else {
                    // On ACTION_HOVER_EXIT (10) the highlight stays only while the card still has
                    // focus.
                    CardBinder.setHighlighted(materialCardView, materialCardView.hasFocus());
                    return false;
                }
        }
    }
}
