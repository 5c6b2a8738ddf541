package unnamed;

/**
 * What a playback library request was made for: the user, the access token, the server, the
 * scope and the cache revision. The result is dropped when any of them changed meanwhile.
 */
public final class ProgressHolder {
    public final Object userKey;
    public final Object accessToken;
    public final Object serverLink;
    public final Object scope;
    public final long revision;

    public ProgressHolder(String userKey, String accessToken, String serverLink, String scope, long revision) {
        this.userKey = userKey;
        this.accessToken = accessToken;
        this.serverLink = serverLink;
        this.scope = scope;
        this.revision = revision;
    }
}
