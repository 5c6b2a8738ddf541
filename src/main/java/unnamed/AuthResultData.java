package unnamed;

/** What a failed sign-in still returns: the email and credential it was tried with, and the tenant. */
public final class AuthResultData {
    public final String email;
    public final CredentialData credential;
    public final String tenantId;

    public AuthResultData(String email, CredentialData credential, String tenantId) {
        this.email = email;
        this.credential = credential;
        this.tenantId = tenantId;
    }
}
