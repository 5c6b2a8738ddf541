package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import app.zaldero.com.BaseActivity;

/**
 * Callback of one background step, the step chosen by kind. Kind 6 follows the drawer avatar of
 * a shell screen: when the picture cannot be loaded the card falls back to the initials. Kind 7
 * answers Play Billing's purchase query (SwitchTask kind 26) to its SyncCallback: the purchases on
 * success, or null with the store's message.
 */
public final class TaskDispatcher implements ImageRequest2.Callback, PurchasesResponseListener {
    public final byte kind;
    public final Object target;

    public TaskDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess() {
        BaseActivity activity = (BaseActivity) target;
        if (activity.drawerProfileAvatar != null && activity.drawerProfileInitials != null) {
            activity.drawerProfileAvatar.setVisibility(View.VISIBLE);
            activity.drawerProfileInitials.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onError(Exception error) {
        BaseActivity activity = (BaseActivity) target;
        if (activity.drawerProfileAvatar != null && activity.drawerProfileInitials != null) {
            activity.drawerProfileAvatar.setImageDrawable(null);
            activity.drawerProfileAvatar.setVisibility(View.INVISIBLE);
            activity.drawerProfileInitials.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        SyncCallback callback = (SyncCallback) target;
        if (result.getResponseCode() == 0) {
            callback.onSyncResult(purchases, null);
            return;
        }
        String message = result.getDebugMessage();
        callback.onSyncResult(null, TextUtils.isEmpty(message) ? "billing_query_failed:" + result.getResponseCode() : message);
    }
}
