package unnamed;

import android.net.Uri;

/** A connection being opened for a request: where to, for which request data, by which middleware, and who is told. */
public final class ConnectRequest {
    public final Object callback;
    public final Object middleware;
    public final Object data;
    public final Object uri;
    public final int port;

    public ConnectRequest(Object callback, Object middleware, Object data, Uri uri, int port) {
        this.callback = callback;
        this.middleware = middleware;
        this.data = data;
        this.uri = uri;
        this.port = port;
    }
}
