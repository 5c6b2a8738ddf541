/*
 * Click listener that cancels resolution of its stored item on the given ChannelSourceResolver.
 */
package unnamed;

import android.view.View;

public final class ClickAction implements View.OnClickListener {
    public final byte actionType;
    public final ChannelSourceResolver controller;
    public final ErrorReporter item;

    public ClickAction(ChannelSourceResolver controller, ErrorReporter item, byte actionType) {
        this.actionType = actionType;
        this.controller = controller;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Cases 0, 1 and the default all make the same cancelResolve call, so the actionType value
        // does not change the outcome.
        switch (actionType) {
            case 0:
                controller.cancelResolve(item);
                break;
            case 1:
                controller.cancelResolve(item);
                break;
            default:
                controller.cancelResolve(item);
        }
    }
}
