/*
 * Media3 HTTP data-source failure carrying the HTTP status code and the response headers, built
 * with error code 2004 and TYPE_OPEN, so the failure counts as occurring while the request was
 * opened.
 */
package unnamed;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;

import java.util.Map;

public final class HttpStatusException extends HttpDataSource.HttpDataSourceException {
    public final Map headers;
    public final int statusCode;

    public HttpStatusException(int statusCode, DataSpec dataRequest, Map headers) {
        // The message is built from the status code and the "Response code: " text.
        super(Hasher.concat(statusCode, "Response code: "), dataRequest, 2004, TYPE_OPEN);
        this.statusCode = statusCode;
        this.headers = headers;
    }
}
