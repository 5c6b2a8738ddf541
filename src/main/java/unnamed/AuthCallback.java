package unnamed;

/**
 * Answer of a Play purchase check run through the billing bridge once the user's session is known:
 * whether a valid subscription was found, and an error code ("" when the check itself succeeded,
 * for example "account_changed" or "billing_error:N").
 */
public interface AuthCallback {
    void onPurchasesChecked(boolean isPremium, String error);
}
