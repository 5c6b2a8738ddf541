/*
 * Turns an error string from the sign-in service into a Google Play services Status, so callers
 * can switch on numeric codes. The string may carry a detail after its first colon; the detail is
 * kept in the status message next to the code.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Maps an error code of the sign-in service ("EMAIL_EXISTS", or "CODE : detail") to the status
 * the client reports; the detail, when there is one, becomes the status message. Unknown codes
 * give the internal-error status 17499.
 */
public final class AuthErrors {
    private AuthErrors() {
    }

    public static Status statusFromCode(String message) {
        // A null message does not throw: it gets the internal-error code and a generic message.
        if (message == null) {
            return new Status(17499, "An internal error has occurred.");
        }
        String code = message;
        String detail = null;
        // Only the first colon splits, so "WEAK_PASSWORD : Too short: 6" gives the code
        // "WEAK_PASSWORD" and the detail "Too short: 6".
        int separator = message.indexOf(':');
        if (separator >= 0) {
            code = message.substring(0, separator).trim();
            detail = message.substring(separator + 1).trim();
        }
        int statusCode;
        // Matching is exact and case-sensitive; without a colon the message is not trimmed, so a
        // padded code falls to 17499.
        switch (code) {
            case "INVALID_CUSTOM_TOKEN": statusCode = 17000; break;
            case "CREDENTIAL_MISMATCH": statusCode = 17002; break;
            case "INVALID_IDP_RESPONSE": statusCode = 17004; break;
            case "USER_DISABLED": statusCode = 17005; break;
            case "OPERATION_NOT_ALLOWED": statusCode = 17006; break;
            case "EMAIL_EXISTS": statusCode = 17007; break;
            case "INVALID_EMAIL": statusCode = 17008; break;
            case "INVALID_PASSWORD": statusCode = 17009; break;
            case "TOO_MANY_ATTEMPTS_TRY_LATER": statusCode = 17010; break;
            case "EMAIL_NOT_FOUND":
            case "USER_NOT_FOUND": statusCode = 17011; break;
            case "CREDENTIAL_TOO_OLD_LOGIN_AGAIN": statusCode = 17014; break;
            case "INVALID_ID_TOKEN": statusCode = 17017; break;
            case "TOKEN_EXPIRED": statusCode = 17021; break;
            case "WEAK_PASSWORD": statusCode = 17026; break;
            case "MISSING_PASSWORD": statusCode = 17035; break;
            case "REQUIRES_SECOND_FACTOR_AUTH": statusCode = 17078; break;
            default: statusCode = 17499;
        }
        // Code and detail are joined again without spaces, e.g. "WEAK_PASSWORD:Too short: 6"; an
        // unknown code keeps its text but gets 17499.
        return new Status(statusCode, detail == null ? code : code + ":" + detail);
    }
}
