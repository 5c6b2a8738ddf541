/*
 * An immutable result holding a token, its expiration timestamp and an int response code, with
 * value-based equals, hashCode and toString.
 */
package unnamed;

public final class TokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final int responseCode;

    public TokenResult(String token, long tokenExpirationTimestamp, int responseCode) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TokenResult) {
            TokenResult other = (TokenResult) o;
            if ((this.token == null ? other.token == null : this.token.equals(other.token))
                    && this.tokenExpirationTimestamp == other.tokenExpirationTimestamp) {
                int i = this.responseCode;
                int i2 = other.responseCode;
                // Both branches reduce to i == i2, so the response codes must simply be equal.
                if (i == 0 ? i2 == 0 : i == i2) {
                    return true;
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        // Each field is mixed in with the multiplier 1000003. The long is folded with its upper 32
        // bits, as Long.hashCode does.
        int h = (1000003 * (1000003 ^ (this.token == null ? 0 : this.token.hashCode()))) ^ ((int) (this.tokenExpirationTimestamp ^ (this.tokenExpirationTimestamp >>> 32)));
        int i = this.responseCode;
        return (h * 1000003) ^ (i != 0 ? Integer.hashCode(i) : 0);
    }

    public final String toString() {
        int i = this.responseCode;
        // Response code 1 prints as an empty string, 2 as BAD_CONFIG, 3 as AUTH_ERROR and any
        // other value, including 0, as null.
        return "TokenResult{token=" + this.token + ", tokenExpirationTimestamp=" + this.tokenExpirationTimestamp + ", responseCode=" + (i != 1 ? i != 2 ? i != 3 ? "null" : "AUTH_ERROR" : "BAD_CONFIG" : "") + "}";
    }
}
