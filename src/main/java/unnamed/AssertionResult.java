package unnamed;

import android.text.TextUtils;

/**
 * The answer of a sign-in with an identity provider's assertion: the new tokens, the provider and
 * its raw user info, whether the user is new, or why it failed (an error message, or an account
 * that must be confirmed first), with the email, tenant and provider tokens it was tried with.
 */
public final class AssertionResult {
    public boolean needsConfirmation;
    public String errorMessage;
    public String refreshToken;
    public String accessToken;
    public long expiresIn;
    public String providerId;
    public String rawUserInfo;
    public Boolean newUser;
    public String email;
    public String tenantId;
    public String oauthIdToken;
    public String oauthAccessToken;

    /** The provider credential of the answer, or null when it carries no provider token. */
    public final CredentialData getCredential() {
        if (TextUtils.isEmpty(oauthIdToken) && TextUtils.isEmpty(oauthAccessToken)) {
            return null;
        }
        return new CredentialData(providerId, oauthIdToken, oauthAccessToken);
    }
}
