/*
 * Response record for a network request. The constructor wraps the URL chain and the header list
 * in unmodifiable views and a ResponseHeaders object, and each getter returns one of these fields.
 * The received byte count is kept in an AtomicLong; no method here changes it after construction.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.chromium.net.UrlResponseInfo;

public final class UrlResponseInfoImpl extends UrlResponseInfo {

    public final List urlChain;
    public final int httpStatusCode;
    public final String httpStatusText;
    public final ResponseHeaders headers;
    public final boolean wasCached;
    public final String negotiatedProtocol;
    public final String proxyServer;
    public final AtomicLong receivedByteCount;
    public final boolean proxied;

    public UrlResponseInfoImpl(List urlChain, int httpStatusCode, String httpStatusText, List allHeadersList, boolean wasCached, String negotiatedProtocol, String proxyServer, long receivedByteCount, boolean proxied) {
        // unmodifiableList makes a view, so later changes to the caller's list still show through;
        // the chain must be non-empty, because getUrl and toString read its last element.
        this.urlChain = Collections.unmodifiableList(urlChain);
        this.httpStatusCode = httpStatusCode;
        this.httpStatusText = httpStatusText;
        // getAllHeaders builds its map through ResponseHeaders.getAsMap, while getAllHeadersAsList
        // returns the stored list view.
        this.headers = new ResponseHeaders(Collections.unmodifiableList(allHeadersList));
        this.wasCached = wasCached;
        this.negotiatedProtocol = negotiatedProtocol;
        this.proxyServer = proxyServer;
        this.receivedByteCount = new AtomicLong(receivedByteCount);
        this.proxied = proxied;
    }

    @Override
    public final Map getAllHeaders() {
        return headers.getAsMap();
    }

    @Override
    public final List getAllHeadersAsList() {
        return headers.entries;
    }

    @Override
    public final int getHttpStatusCode() {
        return httpStatusCode;
    }

    @Override
    public final String getHttpStatusText() {
        return httpStatusText;
    }

    @Override
    public final String getNegotiatedProtocol() {
        return negotiatedProtocol;
    }

    @Override
    public final String getProxyServer() {
        return proxyServer;
    }

    @Override
    public final long getReceivedByteCount() {
        return this.receivedByteCount.get();
    }

    @Override
    public final String getUrl() {
        List list = this.urlChain;
        // The final URL is the chain's last entry, reached after any redirects; an empty chain
        // throws IndexOutOfBoundsException.
        return (String) list.get(list.size() - 1);
    }

    @Override
    public final List getUrlChain() {
        return this.urlChain;
    }

    @Override
    public final String toString() {
        Locale locale = Locale.ROOT;
        // The identity hash in hex tells instances apart, so the output begins like
        // UrlResponseInfo@[1a2b3c][final url]: urlChain = [...].
        String hexString = Integer.toHexString(System.identityHashCode(this));
        List list = this.urlChain;
        String str = (String) list.get(list.size() - 1);
        String obj = list.toString();
        String obj2 = this.headers.entries.toString();
        long j = this.receivedByteCount.get();
        StringBuilder concat = StringUtils3.concat("UrlResponseInfo@[", hexString, "][", str, "]: urlChain = ");
        concat.append(obj);
        concat.append(", httpStatus = ");
        concat.append(this.httpStatusCode);
        concat.append(" ");
        BulletFormatter.appendAll(concat, this.httpStatusText, ", headers = ", obj2, ", wasCached = ");
        concat.append(this.wasCached);
        concat.append(", negotiatedProtocol = ");
        concat.append(this.negotiatedProtocol);
        concat.append(", proxyServer= ");
        concat.append(this.proxyServer);
        concat.append(", receivedByteCount = ");
        concat.append(j);

        return concat.toString();
    }

    @Override
    public final boolean wasCached() {
        return this.wasCached;
    }
}
