package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;

/**
 * Reads the signed-in store account's subscriptions from the connected billing client and hands
 * them to the result listener: the purchase list and "" on success, or null and the store's
 * error ("billing_error:" and the response code).
 */
public final class PurchaseQueryTask implements Runnable {
    public final SessionHolder holder;
    public final ErrorListener listener;

    public PurchaseQueryTask(SessionHolder holder, ErrorListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void run() {
        BillingClient client = (BillingClient) holder.billingClient;
        client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (result, purchases) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        listener.onResult(purchases, "");
                    } else {
                        listener.onResult(null, "billing_error:" + result.getResponseCode());
                    }
                });
    }
}
