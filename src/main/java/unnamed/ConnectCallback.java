package unnamed;

/** Told when a (proxied) connection is made or has failed: the error (null on success) and the socket. */
public interface ConnectCallback {
    void onConnectCompleted(Exception error, Object socket);
}
