package unnamed;

/** Answer of the TV pairing approval request (the failure reaches TaggedCallback kind 1). */
public interface PairingApproveCallback {
    /** The error key or message ApiClient built for the failed request. */
    void onError(String message);
}
