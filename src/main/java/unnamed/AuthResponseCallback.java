package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Answers of the sign-in service to one pending call: the tokens (with the account), an account
 * lookup, a call without payload, a status that ends it, a second factor that is required, or a
 * failure message or result.
 */
public interface AuthResponseCallback {
    void onSuccessResult(TokenResponse tokenResponse);

    void onRpcResponse(TokenResponse tokenResponse, AccountInfo accountInfo);

    void onSuccessResponse(LookupResponse lookupResponse);

    void onCompleted();

    void handleMfaStatus(Status status);

    void onAuthRequired(TextBlock pendingInfo);

    void onResponseWithStatus(Status status, CredentialData credential);

    void onResult(AuthStorageHolder statusAndResult);

    void onFailureMessage(String message);

    void onResponseReady(ParsableResponse response);
}
