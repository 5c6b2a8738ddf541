/*
 * One click listener serves several buttons of SubscriptionActivity; the action byte given at
 * construction picks the branch in onClick, which calls back into the activity. Actions 1 to 6
 * open fixed links, switch tier mode, open Telegram support or finish; action 0 handles manage or
 * upgrade; action 7 is the purchase flow, which checks processing, guest and sign-in state,
 * premium status and plan readiness before choosing among a server-created checkout session, an
 * external checkout URL, Telegram support and the store page. Any other value runs restore. Action
 * 7 and restore both return early while activity.processing is set and call startProcessing before
 * their asynchronous work.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import app.zaldero.com.R;
import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.SubscriptionActivity;

import org.json.JSONObject;

public final class SubscriptionClickListener implements View.OnClickListener {
   /**
    * Values 0 through 7 have their own cases; every other value runs restore.
    */
   public final byte action;
   public final SubscriptionActivity activity;

   public SubscriptionClickListener(SubscriptionActivity activity, byte action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      byte action = this.action;
      SubscriptionActivity activity = this.activity;
      switch(action) {
      // Guests only get a toast; a user for whom canUpgradeToPlus is false is sent to the Telegram
      // support link instead of management.
      case 0:
         if(activity.guestMode) {
            ToastUtils.show(activity, R.string.sub_guest_purchase_blocked, 1);
            return;
         }

         if(!activity.canUpgradeToPlus()) {
            activity.openUrlSafely(activity.getString(R.string.sub_support_telegram_url));
            return;
         }

         activity.onManageClicked();
         return;
      case 1:
         activity.openUrlSafely(activity.getString(R.string.sub_support_telegram_url));
         return;
      case 2:
         activity.openUrlSafely(activity.getString(R.string.sub_terms_url));
         return;
      case 3:
         // Actions 3 and 4 differ only in the flag passed to switchTierMode.
         activity.switchTierMode(false);
         return;
      case 4:
         activity.switchTierMode(true);
         return;
      case 5:
         activity.openSupportTelegram();
         return;
      case 6:
         activity.finish();
         return;
      case 7:
         // Ignores the tap while an earlier purchase or restore is still running.
         if(activity.processing) {
            return;
         }

         boolean canUpgrade = activity.canUpgradeToPlus();
         // The guest and signed-out blocks apply only when the user cannot upgrade; a guest with
         // canUpgrade true, for example, passes both checks.
         if(activity.guestMode && !canUpgrade) {
            ToastUtils.show(activity, R.string.sub_guest_purchase_blocked, 1);
            return;
         }

         if(!activity.signedIn && !canUpgrade) {
            activity.startActivity(new Intent(activity, AuthActivity.class));
            return;
         }

         // Premium users never reach a new checkout here: they go to management, or to Telegram
         // when requiresTelegramPurchase says so.
         if(activity.subscriptionPrefs.isPremium()) {
            if(activity.requiresTelegramPurchase()) {
               activity.openSupportTelegram();
               return;
            }

            activity.onManageClicked();
            return;
         }

         if(activity.requiresTelegramPurchase()) {
            activity.openSupportTelegram();
            return;
         }

         FocusPayload plan = activity.getSelectedPlan();
         // For a plan that cannot be selected, the list is rebuilt before the default key is
         // selected and the state rerendered, so the next tap works on a current plan.
         if(!activity.isPlanSelectable(plan)) {
            activity.showError(activity.getString(R.string.sub_not_ready));
            activity.rebuildPlanList();
            activity.selectPlan(activity.resolveDefaultPlanKey());
            activity.renderSubscriptionState();
            return;
         }

         // An upgrade-capable user who picks the plan they already have is sent to management
         // rather than buying it again.
         if(canUpgrade && TextUtils.equals(activity.resolveCurrentPlanId(), plan.getPlanId())) {
            activity.onManageClicked();
            return;
         }

         activity.hasExternalCheckout(plan);
         // The stored user_country_code, trimmed, is compared with a fixed value; a match routes
         // to Telegram support instead of any checkout.
         SharedPreferences preferences = activity.getSharedPreferences("Pref", 0);
         String countryCode = preferences.getString("user_country_code", "");
         if("".equalsIgnoreCase(countryCode != null?countryCode.trim():"")) {
            activity.openSupportTelegram();
            return;
         }

         JSONObject purchaseMethod = activity.findPurchaseMethod(plan);
         if(purchaseMethod != null) {
            // Methods flagged requires_session need a signed-in, non-guest account; others get the
            // sign-in-required error.
            if(purchaseMethod.optBoolean("requires_session", false)) {
               if(activity.signedIn && !activity.guestMode) {
                  String sessionCountryCode = activity.getSharedPreferences("Pref", 0).getString("user_country_code", "");
                  if("".equalsIgnoreCase(sessionCountryCode != null?sessionCountryCode.trim():"")) {
                     activity.openSupportTelegram();
                     return;
                  }

                  if(!activity.processing) {
                     // Candidates are passed in order: the method's plan_code, the provider's
                     // plan_code, then plan.planCode; an empty result shows the not-ready error
                     // before processing starts.
                     String planCode = SubscriptionActivity.firstNonEmpty(purchaseMethod.optString("plan_code", ""), purchaseMethod.optJSONObject("provider") == null?"":purchaseMethod.optJSONObject("provider").optString("plan_code", ""), plan.planCode);
                     if(TextUtils.isEmpty(planCode)) {
                        activity.showError(activity.getString(R.string.sub_not_ready));
                        return;
                     }

                     // Processing starts before the body is built, so the JSON failure path below
                     // calls resetPurchaseState and shows an error before returning.
                     activity.startProcessing("external_checkout");
                     JSONObject body = new JSONObject();

                     try {
                        JSONObject provider = purchaseMethod.optJSONObject("provider");
                        body.put("plan_code", planCode);
                        body.put("product_code", SubscriptionActivity.firstNonEmpty(purchaseMethod.optString("product_code", ""), provider != null?provider.optString("product_code", ""):"", plan.productCode));
                        body.put("platform", "android");
                        body.put("distribution_channel", "sideload");
                        body.put("install_source", GooglePlaySyncManager.getInstallSource(activity));
                        body.put("language", LocaleHelper.getLanguage(activity));
                     } catch (Exception e) {
                        activity.resetPurchaseState();
                        activity.showError(activity.getString(R.string.sub_not_ready));
                        return;
                     }

                     ApiClient api = activity.apiClient;
                     ClientCallbackAdapter callback = new ClientCallbackAdapter(activity, (byte)6);
                     // Without a token the failure is reported through the same callback the
                     // request would use, as "user_not_logged_in", and nothing is sent.
                     String token = api.getAccessToken();
                     if(TextUtils.isEmpty(token)) {
                        callback.onError("user_not_logged_in");
                        return;
                     }

                     String baseUrl = api.getServerBaseUrl();
                     String url = UrlUtil.join(baseUrl, "api/v1/user/me/stripe/checkout-session");
                     Request request = new PresenceRequest(api, url, body, new ResponseListenerAdapter(callback, (byte)0), new MultiCallback(api, callback, token, baseUrl, (byte)7), token, (byte)13);
                     request.setShouldCache(false);
                     // Volley's DefaultRetryPolicy with a 20000 ms timeout, one retry and
                     // multiplier 1.0 allows at most two attempts, the second with a 40000 ms
                     // timeout; caching is off for this request.
                     request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
                     api.enqueueRequest(request);
                  }

                  return;
               } else {
                  activity.showError(activity.getString(R.string.sub_error_signin_required));
                  return;
               }
            }

            // The method's own checkout URL comes first, then the plan's; an empty value or a
            // Telegram link falls through to the plan-URL handling below.
            String checkoutUrl = SubscriptionActivity.getCheckoutUrl(purchaseMethod);
            if(TextUtils.isEmpty(checkoutUrl)) {
               checkoutUrl = plan.checkoutUrl;
            }

            if(!TextUtils.isEmpty(checkoutUrl) && !SubscriptionActivity.isTelegramLink(checkoutUrl)) {
               if(!activity.openExternalUrl(checkoutUrl, "stripe")) {
                  activity.showError(activity.getString(R.string.sub_cant_open_url));
               }

               return;
            }
         }

         // Fallback on plan.checkoutUrl: if empty, Telegram when required, otherwise the store
         // page for this package; a Telegram link opens directly; any other URL opens externally,
         // with an error if that fails.
         String planUrl = plan.checkoutUrl;
         if(TextUtils.isEmpty(planUrl)) {
            if(activity.requiresTelegramPurchase()) {
               activity.openSupportTelegram();
            } else {
               activity.openUrlSafely("market://details?id=" + activity.getPackageName());
            }
         } else if(SubscriptionActivity.isTelegramLink(planUrl)) {
            activity.openUrlSafely(planUrl);
         } else if(!activity.openExternalUrl(planUrl, "stripe")) {
            activity.showError(activity.getString(R.string.sub_cant_open_url));
         }
         break;
      default:
         // Restore uses the same processing, guest and sign-in checks as purchase but without the
         // upgrade exemption. With no product groups it asks entitlementSync for a summary;
         // otherwise it starts a storeInfo sync.
         if(activity.processing) {
            return;
         }

         if(activity.guestMode) {
            ToastUtils.show(activity, R.string.sub_guest_purchase_blocked, 1);
            return;
         }

         if(!activity.signedIn) {
            activity.startActivity(new Intent(activity, AuthActivity.class));
            return;
         }

         activity.startProcessing("restore");
         if(activity.productGroups.isEmpty()) {
            activity.entitlementSync.requestSummary(new SubscriptionRestoreCallback(activity, (byte)1));
         } else {
            RestoreResultCallback restoreCallback = new RestoreResultCallback(activity, (byte)3);
            activity.storeInfo.startSync(true, true, null, restoreCallback);
         }
      }

   }
}
