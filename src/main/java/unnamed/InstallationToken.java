/*
 * Immutable value holding a token string with its expiration and creation timestamps; equality,
 * hashing and the text form all cover the three fields together, so equal tokens always hash
 * alike.
 */
package unnamed;

public final class InstallationToken {
    public final String token;
    public final long expirationTimestamp;
    public final long creationTimestamp;

    public InstallationToken(String token, long expirationTimestamp, long creationTimestamp) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;
        this.creationTimestamp = creationTimestamp;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof InstallationToken) {
            InstallationToken installationToken = (InstallationToken) o;
            // A null token throws NullPointerException here, as it also does in hashCode.
            if (this.token.equals(installationToken.token) && this.expirationTimestamp == installationToken.expirationTimestamp && this.creationTimestamp == installationToken.creationTimestamp) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are mixed with the multiplier 1000003 and XOR; each long is folded to an int by
        // XORing its high and low 32 bits, so 0x1_0000_0003 folds to 1 ^ 3 = 2.
        int hashCode = ((this.token.hashCode() ^ 1000003) * 1000003);
        long expiration = this.expirationTimestamp;
        int result = (hashCode ^ ((int) (expiration ^ (expiration >>> 32)))) * 1000003;
        long creation = this.creationTimestamp;
        return ((int) ((creation >>> 32) ^ creation)) ^ result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InstallationTokenResult{token=");
        sb.append(this.token);
        sb.append(", tokenExpirationTimestamp=");
        sb.append(this.expirationTimestamp);
        sb.append(", tokenCreationTimestamp=");
        // StringConcat.finish receives the builder, the creation timestamp and the closing brace
        // to end the text.
        return StringConcat.finish(sb, this.creationTimestamp, "}");
    }
}
