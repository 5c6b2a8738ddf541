package unnamed;

/**
 * Names a fire-and-forget API call in the log, by kind. Kind 16: the sign-out call sent after the
 * profile screen has already cleared the local session.
 */
public final class RequestTag {
    public final byte kind;

    public RequestTag(byte kind) {
        this.kind = kind;
    }

    /** The log tag of the call. */
    public final String tag() {
        switch (kind) {
            case 16:
                return "UserLogout";
            default:
                return "ApiRequest";
        }
    }
}
