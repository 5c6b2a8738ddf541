/*
 * A touch-forwarding listener for two kinds of host, chosen by type: an action menu item view
 * (type 0) or an overflow button (type 1). getActionProvider finds the popup that a drag should
 * forward into, and startForwarding opens or triggers it. For type 1, tryExpand closes the
 * overflow menu; type 0 uses the base behaviour. For type 1, the listener is attached to the
 * anchor, while the presenter is read from the other button.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class ActionMenuItemForwarder extends ForwardingTouchListener {
    public final byte type;
    public final View hostView;

    public ActionMenuItemForwarder(ActionMenuItemView view) {
        super(view);
        this.type = 0;
        this.hostView = view;
    }

    /**
     * The base listener is built on anchor, but hostView is button, so every later presenter
     * lookup goes through button.
     */
    public ActionMenuItemForwarder(OverflowButton button, OverflowButton anchor) {
        super(anchor);
        this.type = 1;
        this.hostView = button;
    }

    @Override
    public final ShowablePopup getActionProvider() {
        switch (this.type) {
            case 0:
                // Type 0 reaches the popup through the item view's provider, cast to
                // ActionPopupCallback, and then the presenter's action popup; a null at either
                // link means there is nothing to forward to.
                PopupProvider provider = ((ActionMenuItemView) this.hostView).m;
                if (provider == null) {
                    return null;
                }
                PopupHelper helper = ((ActionPopupCallback) provider).presenter.actionPopup;
                if (helper == null) {
                    return null;
                }
                return helper.getPopup();
            default:
                PopupHelper overflowHelper = ((OverflowButton) this.hostView).presenter.overflowPopup;
                if (overflowHelper != null) {
                    return overflowHelper.getPopup();
                }
                return null;
        }
    }

    @Override
    public final boolean startForwarding() {
        switch (this.type) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) this.hostView;
                MenuItemInvoker invoker = actionMenuItemView.k;
                // Forwarding starts only if invoking the item succeeds and its popup is showing
                // afterwards; any other outcome returns false.
                if (invoker != null && invoker.invokeItem(actionMenuItemView.h)) {
                    ShowablePopup popup = getActionProvider();
                    if (popup != null && popup.isShowing()) {
                        return true;
                    }
                }
                return false;
            default:
                ((OverflowButton) this.hostView).presenter.openOverflow();
                return true;
        }
    }

    @Override
    public final boolean tryExpand() {
        switch (this.type) {
            case 1:
                OverflowPresenter presenter = ((OverflowButton) this.hostView).presenter;
                // While an overflow open is still pending, nothing is closed and false is
                // returned.
                if (presenter.pendingOverflow != null) {
                    return false;
                }
                presenter.closeOverflow();
                return true;
            default:
                return super.tryExpand();
        }
    }
}
