package unnamed;

/**
 * The account's VIP Plus state: granted when access is known to be on; restricted when it is
 * known to be off for the current session. Neither means not known yet.
 */
public final class AccessStatus {
    public final boolean granted;
    public final boolean restricted;

    public AccessStatus(boolean granted, boolean restricted) {
        this.granted = granted;
        this.restricted = restricted;
    }
}
