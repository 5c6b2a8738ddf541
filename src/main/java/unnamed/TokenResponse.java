package unnamed;

/** Tokens the sign-in service hands back: the ID (access) token, the refresh token and its lifetime in seconds. */
public final class TokenResponse {
    public String accessToken;
    public String refreshToken;
    public long expiresInSeconds;
    public String tokenType = "Bearer";

    public TokenResponse() {
    }

    public TokenResponse(String accessToken, String refreshToken, long expiresInSeconds) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresInSeconds = expiresInSeconds;
    }
}
