package unnamed;

import org.chromium.net.UrlResponseInfo;

/** The response a URL request got (ErrorListener kind 26): what its callbacks are told about. */
public final class ResponseDetails {
    public final UrlResponseInfo info;

    public ResponseDetails(UrlResponseInfo info) {
        this.info = info;
    }
}
