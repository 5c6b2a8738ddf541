package unnamed;

/** An error of an ad network adapter: its code, message and the adapter's domain. */
public final class MediationError {
    public final int code;
    public final String message;
    public final String domain;

    public MediationError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\", \"Domain\": \"" + domain + "\" }";
    }
}
