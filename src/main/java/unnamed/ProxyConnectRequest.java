package unnamed;

/** A connection made through a proxy: its socket and the request (ConnectRequest) that asked for it. */
public final class ProxyConnectRequest {
    public final Object socket;
    public final Object request;

    public ProxyConnectRequest(Object socket, Object request) {
        this.socket = socket;
        this.request = request;
    }
}
