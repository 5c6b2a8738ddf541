/*
 * Opens a URLConnection for a URL and sets the connect and read time-outs given at construction,
 * in milliseconds, before returning it.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/** Opens connections for a URL (ErrorListener.run), with the time-outs it was made with. */
public final class UrlFetcher {
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;

    public UrlFetcher(int connectTimeoutMillis, int readTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
    }

    public final URLConnection fetch(URL url) throws IOException {
        // The connection comes back unconnected, so the caller still sends the request.
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(this.connectTimeoutMillis);
        connection.setReadTimeout(this.readTimeoutMillis);
        return connection;
    }
}
