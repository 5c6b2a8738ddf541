package unnamed;

/** A sign-in credential the service returned with a result: its provider and tokens. */
public final class CredentialData {
    public final String providerId;
    public final String idToken;
    public final String accessToken;

    public CredentialData(String providerId, String idToken, String accessToken) {
        this.providerId = providerId;
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
