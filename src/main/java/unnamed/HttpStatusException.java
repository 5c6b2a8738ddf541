/*
 * Data-source error for an HTTP response status, created with error code 2004 and keeping the
 * status code and response headers.
 */
package unnamed;

import java.util.Map;

public final class HttpStatusException extends HttpDataException {
    public final Map headers;
    public final int statusCode;

    public HttpStatusException(int statusCode, DataRequest dataRequest, Map headers) {
        super(2004, dataRequest, Hasher.concat(statusCode, "Response code: "));
        this.statusCode = statusCode;
        this.headers = headers;
    }
}
