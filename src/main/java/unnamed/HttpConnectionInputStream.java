/*
 * Exposes an HTTP connection's response body as a stream, falling back to the error body when the
 * normal body can't be opened, and disconnects the connection when the stream is closed.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpConnectionInputStream extends FilterInputStream {
    public final HttpURLConnection connection;

    public HttpConnectionInputStream(HttpURLConnection connection) throws IOException {
        super(openStream(connection));
        this.connection = connection;
        // A null here means neither body was available, so construction fails at once instead of
        // handing out a stream with nothing behind it.
        if (this.in == null) {
            throw new IOException("No response stream from " + connection.getURL());
        }
    }

    private static InputStream openStream(HttpURLConnection connection) {
        try {
            return connection.getInputStream();
        } catch (IOException e) {
            // Error statuses make getInputStream throw, so the server's error body is read
            // instead.
            return connection.getErrorStream();
        }
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final void close() throws IOException {
        super.close();
        this.connection.disconnect();
    }
}
