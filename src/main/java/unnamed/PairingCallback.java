package unnamed;

/** Receives the failure of a TV pairing approval (the error key with its status). */
public interface PairingCallback {
    void onError(String error);
}
