/*
 * Adapts an org.chromium.net UrlRequest.StatusListener to the android.net.http listener interface,
 * forwarding each status code unchanged.
 */
package unnamed;

import org.chromium.net.UrlRequest;

public final class StatusListenerAdapter implements android.net.http.UrlRequest.StatusListener {

    public final UrlRequest.StatusListener delegate;

    public StatusListenerAdapter(UrlRequest.StatusListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onStatus(int i) {
        delegate.onStatus(i);
    }
}
