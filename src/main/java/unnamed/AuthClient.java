package unnamed;

/**
 * The sign-in service client's settings: the project's API key and the two service endpoints
 * (the secure-token endpoint for token refreshes, the identity endpoint for sign-in and account
 * calls), each an ApiEndpoint that builds the call URLs.
 */
public final class AuthClient {
    public final Object apiKey;
    public final Object tokenEndpoint;
    public final Object identityEndpoint;

    public AuthClient(String apiKey, Object tokenEndpoint, Object identityEndpoint) {
        this.apiKey = apiKey;
        this.tokenEndpoint = tokenEndpoint;
        this.identityEndpoint = identityEndpoint;
    }
}
