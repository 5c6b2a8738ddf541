package unnamed;

import android.net.Uri;

/** Upgrades a connected socket to TLS for a request and reports the result to the callback. */
public interface SslMiddleware {
    void tryHandshake(SocketConnection socket, RequestData data, Uri uri, int port, ConnectCallback callback);
}
