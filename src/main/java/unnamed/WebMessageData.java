package unnamed;

import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebMessagePortCompat;

/** A message posted by a page: a string or an array buffer, with the ports sent along. */
public final class WebMessageData extends WebMessageCompat {
    public WebMessageData(String data, WebMessagePortCompat[] ports) {
        super(data, ports);
    }

    public WebMessageData(byte[] arrayBuffer, WebMessagePortCompat[] ports) {
        super(arrayBuffer, ports);
    }
}
