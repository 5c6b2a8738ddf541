/*
 * Deferred result handler run after an asynchronous lookup, with type choosing between two flows.
 * Type 0 starts a radio recording, but only if the fragment's view is ready and the request id and
 * access token still match the fragment's current state. Any other type applies a fresh purchase
 * catalog to a SubscriptionActivity. It then shows manage options, rejects the purchase with a
 * toast, opens a support, checkout or store URL, or sends an authenticated request for a checkout
 * session. Both flows first check that the request id and token are still current, so late results
 * are dropped.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import android.text.TextUtils;

import app.zaldero.com.R;
import app.zaldero.com.Views.SubscriptionActivity;

import org.json.JSONObject;

public final class SubscriptionCallback implements Runnable {
    /**
     * 0 selects the radio recording flow; any other value selects the subscription flow.
     */
    public final byte type;
    public final Object holder;
    /**
     * Snapshot taken when the request was made; run compares it, together with token, against
     * current state to detect stale results.
     */
    public final long requestId;
    public final String token;
    public final Object payload;
    public final Object extra;

    public SubscriptionCallback(Object holder, long requestId, String token, Object payload, Object extra, byte type) {
        this.type = type;
        this.holder = holder;
        this.requestId = requestId;
        this.token = token;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        SubscriptionHolder subscriptionHolder = (SubscriptionHolder) this.holder;
        switch (this.type) {
            case 0: {
                Channel channel = (Channel) this.payload;
                ChannelSource streamSource = (ChannelSource) this.extra;
                // In the recording flow the fragment sits two owners up: holder, then a nested
                // SubscriptionHolder, then the fragment.
                RadioFragment radioFragment = (RadioFragment) ((SubscriptionHolder) subscriptionHolder.owner).owner;
                // If the playback revision has moved on or the access key has changed since the
                // request, the result is ignored and nothing starts.
                if (radioFragment.isViewReady() && this.requestId == radioFragment.playbackState.revision
                        && this.token.equals(AccessChecker.getAccessKey(radioFragment.requireContext()))) {
                    radioFragment.startRecording(channel, streamSource);
                }
                return;
            }
            default: {
                JSONObject response = (JSONObject) this.payload;
                FocusPayload planOption = (FocusPayload) this.extra;
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) subscriptionHolder.owner;
                if (subscriptionActivity.isPurchaseCurrent(this.requestId, this.token)) {
                    // A null response clears the catalog. optJSONObject also yields null when the
                    // key is missing or not an object.
                    subscriptionActivity.catalogJson = response == null ? null : response.optJSONObject("purchase_options");
                    subscriptionActivity.rebuildPlanList();
                    // planOption is the plan as the user picked it; its id is looked up again in
                    // the rebuilt list to get the plan's current data.
                    String planId = planOption.key();
                    String planCode = planOption.planCode;
                    FocusPayload currentPlan = subscriptionActivity.findPlanById(planId);
                    subscriptionActivity.resetPurchaseState();
                    subscriptionActivity.refreshUi();
                    JSONObject catalogJson = subscriptionActivity.catalogJson;
                    JSONObject subscriptionState = catalogJson != null ? catalogJson.optJSONObject("subscription_state") : null;
                    // A plan the user already holds leads to manage options instead of a new
                    // purchase.
                    if (currentPlan != null && subscriptionActivity.hasWindowFocus() && subscriptionActivity.isActivePlan(currentPlan)) {
                        subscriptionActivity.showManageOptions();
                        return;
                    }
                    JSONObject activeEntitlement = subscriptionActivity.getActiveEntitlement();
                    // If the plan is not selectable, or any condition below fails, control falls
                    // through to the not-ready toast at the end.
                    if (subscriptionActivity.isPlanSelectable(currentPlan)) {
                        String currentPlanCode = currentPlan.planCode;
                        String planUrl = currentPlan.checkoutUrl;
                        // Purchase goes ahead only if the plan code is unchanged, no subscription
                        // is active, the catalog does not report has_vip_plus, the active
                        // entitlement is for a different plan and the window has focus. optString
                        // returns an empty string for a missing plan_code, so that case only
                        // blocks an empty planCode.
                        if (planCode.equals(currentPlanCode) && !subscriptionActivity.entitlementStore.hasActiveSubscription()
                                && (subscriptionState == null || !subscriptionState.optBoolean("has_vip_plus"))
                                && (activeEntitlement == null || !planCode.equals(activeEntitlement.optString("plan_code")))
                                && subscriptionActivity.hasWindowFocus()) {
                            // A price that changed since the user's choice stops the purchase; the
                            // list refreshed above already shows the new price.
                            if (!TextUtils.equals(planOption.price, currentPlan.price)) {
                                subscriptionActivity.showToast(subscriptionActivity.getString(R.string.sub_price_updated));
                                return;
                            }
                            if (subscriptionActivity.isIranUser()) {
                                subscriptionActivity.openUrl(subscriptionActivity.getString(R.string.sub_support_telegram_url));
                                return;
                            }
                            // With no enabled purchase method, control skips ahead to the plan's
                            // own URL.
                            JSONObject purchaseMethod = subscriptionActivity.findEnabledPurchaseMethod(currentPlan);
                            if (purchaseMethod != null) {
                                // Session-based methods need a signed-in, non-guest user, because
                                // the checkout session is created by an authenticated server
                                // request.
                                if (purchaseMethod.optBoolean("requires_session", false)) {
                                    if (!subscriptionActivity.signedIn || subscriptionActivity.guestMode) {
                                        subscriptionActivity.showToast(subscriptionActivity.getString(R.string.sub_error_signin_required));
                                        return;
                                    } else if (subscriptionActivity.isIranUser()) {
                                        subscriptionActivity.openUrl(subscriptionActivity.getString(R.string.sub_support_telegram_url));
                                        return;
                                    } else {
                                        // While a purchase is already in progress this branch does
                                        // nothing, so repeated taps send no second request.
                                        if (!subscriptionActivity.purchaseInProgress) {
                                            String sessionPlanCode = currentPlan.planCode;
                                            if (TextUtils.isEmpty(sessionPlanCode)) {
                                                subscriptionActivity.showToast(subscriptionActivity.getString(R.string.sub_not_ready));
                                                return;
                                            }
                                            // requestId is read after startPurchase, so the
                                            // callback carries the value current once this
                                            // purchase has started.
                                            subscriptionActivity.startPurchase("external_checkout");
                                            long sessionRequestId = subscriptionActivity.requestId;
                                            String accessToken = subscriptionActivity.sessionStore.getString("user_auth_access_token");
                                            JSONObject body = new JSONObject();
                                            try {
                                                body.put("sale_catalog_version", 2);
                                                body.put("plan_code", sessionPlanCode);
                                                body.put("product_code", currentPlan.productCode);
                                                body.put("platform", "android");
                                                body.put("distribution_channel", "sideload");
                                                body.put("install_source", InstallSourceHelper.getInstallSource(subscriptionActivity));
                                                body.put("language", LocaleHelper.getLanguage(subscriptionActivity));
                                            } catch (Exception e) {
                                                subscriptionActivity.resetPurchaseState();
                                                subscriptionActivity.showToast(subscriptionActivity.getString(R.string.sub_not_ready));
                                                return;
                                            }
                                            ApiClient apiClient = subscriptionActivity.apiClient;
                                            CheckoutSessionCallback callback = new CheckoutSessionCallback(subscriptionActivity, sessionRequestId, accessToken, (byte) 1);
                                            String authToken = apiClient.getAccessToken();
                                            // Without an API token no request is sent; the
                                            // callback gets the user_not_logged_in error instead.
                                            if (TextUtils.isEmpty(authToken)) {
                                                callback.onError("user_not_logged_in");
                                                return;
                                            }
                                            String baseUrl = apiClient.getServerBaseUrl();
                                            String url = ev6.c(baseUrl, "api/v1/user/me/stripe/checkout-session");
                                            // The response goes to the callback, and errors go
                                            // through an ErrorForwarder that also receives the
                                            // client, token and base URL.
                                            sp3 request = new AuthJsonRequest(apiClient, url, body, new ResponseForwarder(callback, (byte) 10),
                                                    new ErrorForwarder(apiClient, callback, authToken, baseUrl, (byte) 18), authToken, (byte) 13);
                                            request.i = false;
                                            // Volley's policy: a 20000 ms timeout, one retry, and
                                            // a backoff multiplier of 1, so the retry's timeout
                                            // grows by 20000 × 1 to 40000 ms.
                                            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
                                            apiClient.enqueueRequest(request);
                                            return;
                                        }
                                        return;
                                    }
                                }
                                // For methods without a session, the method's own checkout URL is
                                // used, falling back to the plan URL.
                                String methodUrl = SubscriptionActivity.getCheckoutUrl(purchaseMethod);
                                if (TextUtils.isEmpty(methodUrl)) {
                                    methodUrl = planUrl;
                                }
                                // An empty or Telegram URL is not opened here; control falls
                                // through to the plan URL handling below.
                                if (!TextUtils.isEmpty(methodUrl) && !SubscriptionActivity.isTelegramUrl(methodUrl)) {
                                    if (!subscriptionActivity.openPurchaseUrl(methodUrl, "stripe")) {
                                        subscriptionActivity.showToast(subscriptionActivity.getString(R.string.sub_cant_open_url));
                                        return;
                                    }
                                    return;
                                }
                            }
                            // Telegram plan links open through openUrl, and any other link goes
                            // through openPurchaseUrl tagged stripe, with a toast if it cannot be
                            // opened.
                            if (!TextUtils.isEmpty(planUrl)) {
                                if (SubscriptionActivity.isTelegramUrl(planUrl)) {
                                    subscriptionActivity.openUrl(planUrl);
                                    return;
                                } else if (!subscriptionActivity.openPurchaseUrl(planUrl, "stripe")) {
                                    subscriptionActivity.showToast(subscriptionActivity.getString(R.string.sub_cant_open_url));
                                    return;
                                } else {
                                    return;
                                }
                            }
                            // With no URL at all, users are sent to the support link when every
                            // plan is external, and otherwise to this app's store listing via the
                            // market scheme.
                            if (subscriptionActivity.allPlansExternal()) {
                                subscriptionActivity.openUrl(subscriptionActivity.getString(R.string.sub_support_telegram_url));
                                return;
                            } else {
                                subscriptionActivity.openUrl("market://details?id=" + subscriptionActivity.getPackageName());
                                return;
                            }
                        }
                    }
                    // Reached when the plan is not selectable or the purchase conditions above do
                    // not hold.
                    subscriptionActivity.showToast(subscriptionActivity.getString(R.string.sub_not_ready));
                    return;
                }
                return;
            }
        }
    }
}
